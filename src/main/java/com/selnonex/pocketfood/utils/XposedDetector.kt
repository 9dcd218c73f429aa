package com.selnonex.pocketfood.utils

object XposedDetector {
    /**
     * Native check for the Xposed framework.
     */
    external fun getXposedStat(): Int

    /** 2 when Xposed is found. */
    val xposedStat: Int @JvmName("xposedStat") get() = getXposedStat()

    /**
     * Loads the native library when this object is first used, before getXposedStat can run.
     */
    init {
        System.loadLibrary("pocketfood")
    }
}
