/*
 * Ties an AdView banner to an owner's Lifecycle so that loading, pausing, resuming and destroying
 * follow the owner's events.
 */
package renberel.com.extras

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * Register on a Lifecycle. The banner loads once on create, is paused and resumed with its
 * owner and destroyed with it.
 */
class LifeCycleBanner(var banner: AdView) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        this.banner.apply {
            loadAd(AdRequest.Builder().build())
            // The banner is shown only after an ad loads and is hidden with GONE on a failure, so
            // it takes no layout space.
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    visibility = View.GONE
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Resume and pause pass straight to the AdView and follow the owner's foreground state.
        this.banner.resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        this.banner.pause()

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // On the destroy event the AdView's own resources are released.
        this.banner.destroy()
    }
}
