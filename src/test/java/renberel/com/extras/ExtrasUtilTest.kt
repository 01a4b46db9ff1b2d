/*
 * Tests ExtrasUtil's interstitial gate and the rate prompt seen when MainActivity starts. The
 * interstitial tests read a time kept under key d in preferences PF and count how often the passed
 * action runs; the prompt tests launch MainActivity again and again and inspect the latest
 * AlertDialog.
 */
package renberel.com.extras

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import dev.leo.loshipeo.presenter.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ExtrasUtilTest {
    val pref = RuntimeEnvironment.getApplication().getSharedPreferences("PF", 0)
    var runs = 0

    /**
     * Seeds the stored time when one is given, calls showInterstitial, and returns the time left
     * stored afterwards.
     */
    fun show(storedMillis: Long?): Long {
        storedMillis?.let { pref.edit().putLong("d", it).commit() }
        ExtrasUtil.showInterstitial { runs++ }
        return pref.getLong("d", 0)
    }

    @Test
    fun interstitialRunsActionAtOnceWhenNoAdIsLoaded() {
        val before = System.currentTimeMillis()
        assertTrue(show(null) >= before)
        assertEquals(1, runs)
        // A time 10 s back is expected to stay and one 30 s back to be replaced, while the action
        // runs at once on every call because InterstitialAd.isLoaded is always false.
        val recent = System.currentTimeMillis() - 10_000
        assertEquals(recent, show(recent))
        val old = System.currentTimeMillis() - 30_000
        assertNotEquals(old, show(old))
        assertEquals(3, runs)
    }

    @Test
    fun closingTheAdRunsThePendingAction() {
        show(System.currentTimeMillis())
        ExtrasUtil.interstitialAd.adListener!!.onAdClosed()
        assertEquals(2, runs)
    }

    fun start(): AlertDialog? {
        // Clears the remembered dialog so that a null result means this launch showed none.
        ShadowAlertDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun ratePromptComesFirstThenAtFourLaunchesAndEndsAfterRate() {
        // On the first launch the negative button is GONE, so no never button was given.
        assertEquals(View.GONE, start()!!.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        assertNull(start())
        assertNull(start())
        start()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Intent has no content equality, so both are compared by their URI strings.
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=dev.leo.loshipeo")).toUri(0), store.toUri(0))
        assertNull(start())
    }

    @Test
    fun laterStartsTheLaunchCountOver() {
        start()!!.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        ShadowLooper.idleMainLooper()
        repeat(3) { assertNull(start()) }
    }
}
