/*
 * Keeps a list of ad values that are ready to show, adding entries only when the given ad reports
 * that it is ready.
 */
package androidx.core

open class ReadyAdQueue  {

    /**
     * Insertion order is kept and duplicates are allowed, since one value can be queued several
     * times.
     */
    private val readyAds = mutableListOf<Int>()


    /**
     * Returns the live queue, so callers' changes alter it.
     */
    fun getReadyAds(): MutableList<Int> {
        return readyAds
    }

    // Queues adValue count times when the ad is ready; a count of 0 adds it only to an empty queue.
    fun addReadyAds(ad: BaseAd?, adValue: Int, count: Int = 1) {
        // A null or unready ad queues nothing.
        if (ad?.isAdReady() == true) {
            // Negative counts add nothing.
            if (count in Int.MIN_VALUE until 0) {
            } else {
                when (count) {
                    1 -> readyAds.add(adValue)
                    // For example, count 0 with [3] already queued leaves the list unchanged,
                    // while count 3 appends the value three times.
                    0 -> if (readyAds.isEmpty()) {
                        readyAds.add(adValue)
                    }
                    else -> repeat(count) {
                        readyAds.add(adValue)
                    }
                }
            }
        }
    }

}
