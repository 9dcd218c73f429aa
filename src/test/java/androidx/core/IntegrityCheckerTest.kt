/*
 * Tests the device checks the same way each time: assert the clean result first, then change the
 * one input a check reads and assert the flagged result. The inputs are the build fingerprint, the
 * build tags, an su file at a fixed path and a jar mapped into the process. File changes are
 * undone in finally blocks so later tests start clean.
 */
package androidx.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.selnonex.pocketfood.utils.XposedDetector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class IntegrityCheckerTest {

    @Test
    fun emulatorIsToldByItsBuildFingerprint() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertFalse(IntegrityChecker.isEmulator(context))
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1.201013.001/6903271:userdebug/dev-keys")
        assertTrue(IntegrityChecker.isEmulator(context))
    }

    @Test
    fun rootIsToldByTestKeysOrAnSuBinary() {
        assertFalse(IntegrityChecker.isRooted())
        ShadowBuild.setTags("test-keys")
        assertTrue(IntegrityChecker.isRooted())
        // Tags go back to release-keys first, so only the su file can make the final assert true.
        ShadowBuild.setTags("release-keys")
        // Where the check looks for su needs the right to write at the file system's root.
        val dir = File("/su")
        // assumeTrue skips the rest of the test, rather than failing it, when /su already exists
        // or / cannot be written.
        assumeTrue(!dir.exists() && File("/").canWrite())
        try {
            File(dir, "bin").mkdirs()
            File(dir, "bin/su").createNewFile()
            assertTrue(IntegrityChecker.isRooted())
        } finally {
            dir.deleteRecursively()
        }
    }

    @Test
    fun xposedIsToldByItsBridgeMappedIntoTheProcess() {
        assertNotEquals(2, XposedDetector.getXposedStat())
        val jar = File(Files.createTempDirectory("xposed").toFile(), "XposedBridge.jar").apply { writeBytes(ByteArray(4096)) }
        // The mapping stays valid after use closes the file, so the jar remains mapped until unmap
        // below.
        val map = RandomAccessFile(jar, "r").use { it.channel.map(FileChannel.MapMode.READ_ONLY, 0, 4096) }
        try {
            assertEquals(2, XposedDetector.getXposedStat())
        } finally {
            // Unmapping comes before deleting, so the last assert sees the detector's result once
            // the mapping is gone.
            unmap(map)
            jar.parentFile.deleteRecursively()
        }
        assertNotEquals(2, XposedDetector.getXposedStat())
    }

    private fun unmap(buffer: ByteBuffer) {
        // invokeCleaner frees a direct buffer's mapping at once instead of at garbage collection.
        // sun.misc.Unsafe is reached by reflection through its theUnsafe field.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        unsafe.javaClass.getMethod("invokeCleaner", ByteBuffer::class.java).invoke(unsafe, buffer)
    }
}
