/*
 * Finds the module name of a continuation's class by reflecting on Class.getModule,
 * Module.getDescriptor and ModuleDescriptor.name, loading the last two classes through the
 * continuation's class loader. The three Method handles are looked up once and kept in the shared
 * moduleInfoCache. If any lookup throws, NO_MODULE_INFO is cached instead, so later calls return
 * null without retrying. getModuleName invokes the handles in order and stops with null at the
 * first null result.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package androidx.core

import java.lang.reflect.Method
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

object ModuleNameResolver {
    @JvmField
    val NO_MODULE_INFO = ModuleInfo(null, null, null)

    @JvmField
    var moduleInfoCache: ModuleInfo? = null

    fun initModuleInfo(continuation: BaseContinuationImpl): ModuleInfo = try {
        ModuleInfo(
            Class::class.java.getDeclaredMethod("getModule"),
            continuation.javaClass.getClassLoader().loadClass("java.lang.Module").getDeclaredMethod("getDescriptor"),
            continuation.javaClass.getClassLoader()
                .loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name")
        ).also { moduleInfoCache = it }
    } catch (_: Exception) {
        NO_MODULE_INFO.also { moduleInfoCache = it }
    }

    fun getModuleName(continuation: BaseContinuationImpl): String? {
        val cache = moduleInfoCache ?: initModuleInfo(continuation)
        // Identity check against the sentinel, so a failed lookup returns null.
        if (cache === NO_MODULE_INFO) return null
        val module = cache.getModuleMethod?.invoke(continuation::class.java) ?: return null
        val moduleDescriptor = cache.getDescriptorMethod?.invoke(module) ?: return null
        // Returns null if the name is not a String.
        return cache.getNameMethod?.invoke(moduleDescriptor) as? String
    }

    class ModuleInfo(
        @JvmField val getModuleMethod: Method?,
        @JvmField val getDescriptorMethod: Method?,
        @JvmField val getNameMethod: Method?
    )
}
