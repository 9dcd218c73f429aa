/*
 * Tests rewarded ads under Robolectric, stepping the main looper by hand. One test expects the
 * show, reward and close callbacks in that order after SDK setup. The other makes every load fail
 * and checks two things: reloading stops at AdManager.maxReloadCount, and one more round starts
 * only once AdManager.reloadDelay has fully passed.
 */
package androidx.core

import android.app.Activity
import android.os.Looper
import com.applovin.mediation.ads.MaxRewardedAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun rewardedAdGivesItsRewardOnceThenCloses() {
        SdkInitializer.init(activity, true)
        looper.idle()
        val seen = mutableListOf<String>()
        AdHelper.showRewardedAd(activity, { seen += "show $it" }, { seen += "reward" }, { seen += "close" })
        looper.idle()
        assertEquals(listOf("show true", "reward", "close"), seen)
    }

    @Test
    fun rewardedAdReloadStopsAtTheMaximumAndRetriesAfterTheDelay() {
        // fill is shared static state, so the finally block restores it and cancels the reload job
        // even if an assert fails.
        MaxRewardedAd.fill = false
        val ad = ApplovinRewardedAd()
        try {
            ad.initAdLoader(activity)
            runDueTasks()
            assertEquals(AdManager.maxReloadCount(), ad.rewardedAd!!.loads)
            // Worked numbers: after reloadDelay - 1 ms the count is still the maximum, and one
            // more millisecond doubles it, so the second round begins exactly at the delay.
            ShadowSystemClock.advanceBy(Duration.ofMillis(AdManager.reloadDelay() - 1))
            runDueTasks()
            assertEquals(AdManager.maxReloadCount(), ad.rewardedAd!!.loads)
            ShadowSystemClock.advanceBy(Duration.ofMillis(1))
            runDueTasks()
            assertEquals(2 * AdManager.maxReloadCount(), ad.rewardedAd!!.loads)
        } finally {
            MaxRewardedAd.fill = true
            ad.loadJob?.cancel()
        }
    }

    /** Runs what is due on the main thread, at most 50 tasks, so that an endless reload fails instead of hanging. */
    private fun runDueTasks() {
        repeat(50) { if (!looper.isIdle) looper.runOneTask() }
    }
}
