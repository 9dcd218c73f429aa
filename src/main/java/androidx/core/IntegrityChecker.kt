/*
 * Detects rooted and emulated devices from local evidence alone: android.os.Build strings, whether
 * fixed file paths exist, one kernel system property read through SystemPropertiesReader, and the
 * telephony operator name. Both checks keep no state and stop at the first match, so a single hit
 * returns true, and the cheap Build string tests run before any file-system probe.
 */
package androidx.core

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.io.File

/**
 * Root and emulator checks of the device's own files and build properties (they also fill
 * AndroidAdsParam.isRoot and isEmulator).
 */
object IntegrityChecker {

    /**
     * Any one of these paths existing, as a file or a directory, is enough for isRooted.
     */
    private val suPaths = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sd/xbin/su",
        "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
        "/system/app/Superuser.apk",
    )

    /**
     * Probed only after every Build test and the ro.kernel.qemu property have failed; if any of
     * these paths exists, the telephony check is skipped.
     */
    private val emulatorFiles = listOf("/dev/socket/qemud", "/dev/qemu_pipe", "/system/bin/qemu-props")

    /** A build signed with test keys, or an su binary in one of its usual places. */
    fun isRooted(): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }

    /** The build properties, the qemu files or the phone network of an emulator. */
    fun isEmulator(context: Context): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown") ||
            Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu") ||
            Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion") ||
            (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
            Build.PRODUCT.contains("sdk_gphone") || Build.PRODUCT == "google_sdk" || Build.PRODUCT.contains("vbox86p") ||
            SystemPropertiesReader.getInstance().get("ro.kernel.qemu") == "1" || emulatorFiles.any { File(it).exists() } ||
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName.equals("Android", true)
}
