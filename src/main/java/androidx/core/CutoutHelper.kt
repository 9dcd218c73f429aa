/*
 * Answers whether a window has a notch and how tall the notch is in pixels, through one cached
 * implementation chosen by SDK level. From API 28 the platform's cutout insets are read. Below
 * that, MakerNotch asks each maker's own class or system property, and it reports the status bar
 * height as the notch height. Any failure during reflection counts as having no notch.
 */
package androidx.core

import android.os.Build
import android.view.Window

/**
 * A display cutout (notch) helper: hasCutout() whether the window has one, getCutoutHeight() its height in px. getInstance()
 * gives DisplayCutoutNotch from API 28, before that the maker's own notch (RomUtils tells the maker).
 */
abstract class CutoutHelper {

    abstract fun hasCutout(window: Window): Boolean

    abstract fun getCutoutHeight(window: Window): Int

    companion object {
        private var instance: CutoutHelper? = null

        /**
         * The implementation is chosen on the first call and reused afterwards, so
         * RomUtils.getInstance() is reached only below API 28.
         */
        @JvmStatic
        fun getInstance(): CutoutHelper = instance ?: (if (Build.VERSION.SDK_INT >= 28) DisplayCutoutNotch() else MakerNotch(RomUtils.getInstance())).also { instance = it }
    }

    /** Huawei, Xiaomi, OPPO and vivo told of their notches in their own ways; its height is the status bar's. */
    private class MakerNotch(private val rom: RomUtils) : CutoutHelper() {
        override fun hasCutout(window: Window): Boolean = when {
            rom.isHuawei() -> call("com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen")
            rom.isMiui() -> rom.getSystemProperty("ro.miui.notch") == "1"
            rom.isOppo() -> window.context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
            rom.isVivo() -> call("android.util.FtFeature", "isFeatureSupport", 0x20)
            else -> false
        }

        override fun getCutoutHeight(window: Window): Int {
            if (!hasCutout(window)) return 0
            val res = window.context.resources
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 for a missing resource, so the height is then 0.
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }

        private fun call(className: String, method: String, vararg args: Int): Boolean = try {
            val cls = Class.forName(className)
            // Only zero or one argument is supported. With an argument, the method is looked up as
            // taking a single int, which is how the vivo branch passes its value.
            val m = if (args.isEmpty()) cls.getMethod(method) else cls.getMethod(method, Int::class.javaPrimitiveType)
            // The boxed result is compared to true, so a null or non-Boolean return counts as
            // false.
            m.invoke(null, *args.toTypedArray()) == true
        } catch (e: Exception) {
            false
        }
    }
}
