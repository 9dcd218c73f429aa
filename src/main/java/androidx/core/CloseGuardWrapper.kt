package androidx.core

import java.lang.reflect.Method

class CloseGuardWrapper(
    val getOpenMethod: Method?,
    val openMethod: Method?,
    val warnMethod: Method?,
) {
    companion object Factory {
        /**
         * Uses reflection because CloseGuard is a hidden platform class; if lookup fails, open
         * returns null.
         */
        fun create(): CloseGuardWrapper {
            var getOpenMethod: Method? = null
            var openMethod: Method? = null
            var warnMethod: Method? = null
            try {
                val cls = Class.forName("dalvik.system.CloseGuard")
                getOpenMethod = cls.getMethod("get")
                openMethod = cls.getMethod("open", String::class.java)
                warnMethod = cls.getMethod("warnIfOpen")
            } catch (ignore: Exception) {
                // Clearing both keeps open from reaching openMethod when get was found but open
                // was not.
                getOpenMethod = null
                openMethod = null
            }
            return CloseGuardWrapper(getOpenMethod, openMethod, warnMethod)
        }
    }

    /**
     * Returns the guard to pass to warnIfOpen later, or null if unavailable or the call failed.
     */
    fun open(closer: String): Any? {
        getOpenMethod?.run {
            try {
                val o = invoke(null)
                openMethod!!.invoke(o, closer)
                return o
            } catch (ignore: Exception) { }
        }
        return null
    }

    /**
     * Returns true only when a warning call was made without throwing.
     */
    fun warnIfOpen(o: Any?): Boolean {
        o?.run {
            try {
                warnMethod!!.invoke(o)
                return true
            } catch (ignore: Exception) { }
        }
        return false
    }
}
