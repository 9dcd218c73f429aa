package androidx.core

import java.util.ServiceLoader

object j90 {
    @JvmField
    val b = f41.f("kotlinx.coroutines.fast.service.loader", true)

    @JvmField
    val c: h90 = a()

    fun a(): h90 {
        return try {
            val factories = if (b) {
                fq.c()
            } else {
                nx0.v(
                    lx0.c(
                        ServiceLoader.load(i90::class.java, i90::class.java.classLoader).iterator()
                    )
                )
            }
            // The factory with the highest c() wins. If there are no factories, or anything
            // throws, k90 supplies the fallback instead.
            factories.maxByOrNull { (it as i90).c() }?.let { k90.e(it as i90, factories) }
                ?: k90.b()
        } catch (e: Throwable) {
            k90.b(e)
        }
    }

}
