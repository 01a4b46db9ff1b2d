/*
 * Shows an AdMob interstitial at most once every 30 seconds and configures an app-rating prompt.
 * initManager must run first: it stores the Application, creates the shared InterstitialAd and its
 * reusable AdRequest, and starts the first load. showInterstitial reads a timestamp from
 * preferences to decide whether to show the ad or run the caller's action at once. The ad listener
 * reloads the ad after it is closed and then runs the action that showInterstitial stored in
 * onClose.
 */
package renberel.com.extras

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import renberel.com.extras.com.kila.apprater_dialog.lars.AppRater
import org.joda.time.DateTime
import org.joda.time.Seconds
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class ExtrasUtil {
    companion object {
        /**
         * Set by initManager and read by showInterstitial to open its preferences.
         */
        val app = AtomicReference<Application>()
        val interistial_admob = AtomicReference<String>()
        lateinit var interstitialAd: InterstitialAd
        lateinit var request: AdRequest
        /**
         * Replaced on every showInterstitial call and run by the listener in onAdClosed, so it
         * always belongs to the latest call.
         */
        lateinit var onClose: () -> Unit

        /**
         * One AdRequest is built here and reused for every later load.
         */
        fun initManager(app: Application, interistial_admob: String) {

            this.app.set(app)
            this.interistial_admob.set(interistial_admob)
            this.interstitialAd = InterstitialAd(this.app.get())
            this.interstitialAd.adUnitId = interistial_admob
            this.request = AdRequest.Builder().build()
            interstitialAd.adListener = object : AdListener() {
                override fun onAdClosed() {
                    // Preload the next ad and run the pending action once the ad is dismissed
                    interstitialAd.loadAd(request)
                    onClose.invoke()
                }
            }
            this.interstitialAd.loadAd(this.request)

        }

        fun showInterstitial(action_close: () -> Unit) {

            // Stored before branching so that, when show() runs, closing the ad runs this caller's
            // action through the listener.
            onClose = action_close

            var pref = this.app.get().getSharedPreferences("PF", Context.MODE_PRIVATE)
            var lastShownMillis = pref.getLong("d", 0)


            // A stored value of 0, the getLong default, is treated as no earlier show.
            if (lastShownMillis.toInt() == 0) {
                //Si es la primera vez lo guardo
                pref.edit().putLong("d", DateTime().millis).commit()
                if (interstitialAd.isLoaded) {
                    Log.d("AdMob", "Admob Interistial showed")
                    this.interstitialAd.show()
                } else {
                    // When no ad is ready, a new load is started and the action runs at once. The
                    // timestamp has already been written, so the 30-second window restarts anyway.
                    this.interstitialAd.loadAd(this.request)
                    action_close.invoke()
                }
            } else {
                var lastShown = DateTime(lastShownMillis)
                var now = DateTime()
                // For example, a last show 20 seconds ago fails the check and the action runs at
                // once; 45 seconds passes it, refreshes the timestamp and shows the ad if one is
                // loaded.
                var duration = Seconds.secondsBetween(lastShown, now)
                if (duration.seconds >= 30) {
                    pref.edit().putLong("d", DateTime().millis).commit()
                    if (interstitialAd.isLoaded) {
                        Log.d("AdMob", "Admob Interistial showed")
                        this.interstitialAd.show()
                    } else {
                        this.interstitialAd.loadAd(this.request)
                        action_close.invoke()
                    }
                } else {
                    action_close.invoke()
                }
            }
        }

        /**
         * The first call saves the "first" flag and passes a launch count of 0 to AppRater; later
         * calls pass 4. Both use no wait time and no never button.
         */
        fun rathisApp(context: Context) {
            var pref = context.getSharedPreferences("r", Context.MODE_PRIVATE)
            if (!pref.getBoolean("first", false)) {
                pref.edit().putBoolean("first", true).commit()

                AppRater.DefaultBuilder(context, context.packageName)
                        .showDefault()
                        .timeToWait(TimeUnit.SECONDS, 0)
                        .timesToLaunch(0)
                        .neverButton(null)
                        .appLaunched()

            }else{
                AppRater.DefaultBuilder(context, context.packageName)
                        .showDefault()
                        .timeToWait(TimeUnit.SECONDS, 0)
                        .timesToLaunch(4)
                        .neverButton(null)
                        .appLaunched()
            }

        }


    }
}
