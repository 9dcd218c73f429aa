package androidx.core

import com.selnonex.pocketfood.http.bean.ad.OpenAd

/**
 * MGlobalViewModel's state: sign-in loading, successful sign-ins, update info, sign-in error,
 * blocking state, bind dialog, loading flag, bind-link popup and open ad.
 */
data class qv(
    val loading: Boolean = false,
    val authCount: Int = 0,
    val update: ya1? = null,
    val authError: SignInError? = null,
    val state: gd? = null,
    val dialog: j2? = null,
    val loadingState: Boolean = false,
    val popup: p80? = null,
    val openAd: OpenAd? = null,
) {
    /** The decompiled defaults form: bit i of mask set gives field i+1 its default. */
    constructor(
        a: Boolean, b: Int, c: ya1?, d: SignInError?, e: gd?, f: j2?, g: Boolean, h: p80?, i: OpenAd?, mask: Int, marker: Any?,
    ) : this(
        a && mask and 1 == 0, if (mask and 2 != 0) 0 else b, c.takeIf { mask and 4 == 0 }, d.takeIf { mask and 8 == 0 },
        e.takeIf { mask and 16 == 0 }, f.takeIf { mask and 32 == 0 }, g && mask and 64 == 0, h.takeIf { mask and 128 == 0 },
        i.takeIf { mask and 256 == 0 },
    )

    fun isLoading() = loading

    fun k() = authCount

    fun f() = authError

    fun g() = popup

    companion object {
        /** The decompiled copy form: bit i of mask set keeps field i+1 of src. */
        fun b(
            src: qv, a: Boolean, b: Int, c: ya1?, d: SignInError?, e: gd?, f: j2?, g: Boolean, h: p80?, i: OpenAd?, mask: Int, marker: Any?,
        ): qv {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return qv(
                if (keep(0)) src.loading else a, if (keep(1)) src.authCount else b, if (keep(2)) src.update else c,
                if (keep(3)) src.authError else d, if (keep(4)) src.state else e, if (keep(5)) src.dialog else f,
                if (keep(6)) src.loadingState else g, if (keep(7)) src.popup else h, if (keep(8)) src.openAd else i,
            )
        }
    }
}
