package androidx.core

/** The Facebook interstitial's placement id (a placeholder, as t7's ad unit id is). */
object g3 {
    object a {
        fun a() = "FACEBOOK_INTERSTITIAL_PLACEMENT_ID"
    }
}
