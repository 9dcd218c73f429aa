package androidx.core

/** The actions MGlobalViewModel.dispatchAction takes (pv.a). */
sealed class mv {

    /** Shows (or clears) the bind dialog. */
    class a(private val dialog: j2?) : mv() {
        fun a() = dialog
    }

    /** Signs the device in when the region allows it. */
    object b : mv()

    /** Signs in again, then binds the pending bind link. */
    class c(private val url: String?) : mv() {
        fun a() = url
    }

    /** Binds a web account to this game. */
    class d(private val url: String) : mv() {
        fun a() = url
    }

    /** Stores a blocking state. */
    class e(private val state: gd?) : mv() {
        fun a() = state
    }

    /** Clears the open ad. */
    object f : mv()

    /** Clears the reward popup. */
    object g : mv()

    /** Fetches the open ad. */
    object h : mv()

    /** Reports the open ad shown (1) or clicked (2). */
    class i(private val adId: String, private val position: Int) : mv() {
        fun a() = adId
        fun b() = position
    }

    /** Shows (or clears) the bind-link popup. */
    class j(private val popup: p80?) : mv() {
        fun a() = popup
    }

    class k(private val loading: Boolean) : mv() {
        fun a() = loading
    }

    /** Clears the sign-in error and signs in again. */
    object l : mv()

    /** The reward popup: reward type (1 gold), amount, and whether an interstitial follows. */
    class m(private val type: Int, private val amount: Int, private val showInterAd: Boolean = false) : mv() {
        fun c() = type
        fun a() = amount
        fun b() = showInterAd
    }

    /** Shows (or clears) the update dialog. */
    class n(private val update: ya1?) : mv() {
        fun a() = update
    }
}
