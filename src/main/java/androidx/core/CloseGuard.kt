/*
 * Reaches the platform's hidden dalvik.system.CloseGuard through reflection, so that a resource
 * can be marked as opened and warned about later. Factory.get looks up the three methods once.
 * createAndOpen then calls get and open to obtain a guard instance, and warnIfOpen passes that
 * instance back. Every failure is swallowed and shows only as a null or false return.
 */
package androidx.core

import java.lang.reflect.Method

class CloseGuard(
    val getMethod: Method?,
    val openMethod: Method?,
    val warnIfOpenMethod: Method?,
) {
    companion object Factory {
        /**
         * Uses reflection because CloseGuard is a hidden platform class; if lookup fails, open
         * returns null.
         */
        fun get(): CloseGuard {
            var getMethod: Method? = null
            var openMethod: Method? = null
            var warnIfOpenMethod: Method? = null
            try {
                val cls = Class.forName("dalvik.system.CloseGuard")
                getMethod = cls.getMethod("get")
                openMethod = cls.getMethod("open", String::class.java)
                warnIfOpenMethod = cls.getMethod("warnIfOpen")
            } catch (ignore: Exception) {
                // Clearing both keeps open from reaching openMethod when get was found but open
                // was not.
                getMethod = null
                openMethod = null
            }
            return CloseGuard(getMethod, openMethod, warnIfOpenMethod)
        }
    }

    /**
     * Returns the guard to pass to warnIfOpen later, or null if unavailable or the call failed.
     */
    fun createAndOpen(closer: String): Any? {
        getMethod?.run {
            try {
                // get is a static method, so it is invoked with a null receiver.
                val closeGuardInstance = invoke(null)
                // When this object was built by Factory.get, a non-null getMethod means the whole
                // lookup succeeded, so openMethod is set.
                openMethod!!.invoke(closeGuardInstance, closer)
                return closeGuardInstance
            } catch (ignore: Exception) { }
        }
        return null
    }

    /**
     * Returns true only when a warning call was made without throwing.
     */
    fun warnIfOpen(closeGuardInstance: Any?): Boolean {
        closeGuardInstance?.run {
            try {
                // A null warnIfOpenMethod makes this throw, and the catch turns that into a false
                // result.
                warnIfOpenMethod!!.invoke(closeGuardInstance)
                return true
            } catch (ignore: Exception) { }
        }
        return false
    }
}
