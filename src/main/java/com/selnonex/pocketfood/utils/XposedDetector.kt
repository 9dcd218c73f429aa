package com.selnonex.pocketfood.utils

object XposedDetector {
    /**
     * Native check for the Xposed framework: 2 when Xposed is found.
     */
    external fun getXposedStat(): Int

    /**
     * Loads the native library when this object is first used, before getXposedStat can run.
     */
    init {
        System.loadLibrary("pocketfood")
    }
}
