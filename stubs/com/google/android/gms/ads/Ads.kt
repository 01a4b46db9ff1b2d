// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which can't be had here:
// only the members the app calls. There is no ad network, so no ad ever loads.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdClosed() {}
}

/** A banner's place in a layout; every load fails. */
class AdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var adListener: AdListener? = null

    /** Answers after the call returns, on the main thread, as the SDK does: 3 is "no fill". */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { adListener?.onAdFailedToLoad(3) }
    }

    fun resume() {}
    fun pause() {}
    fun destroy() {}
}

/** Never loaded, so never shown. */
class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    val isLoaded = false

    fun loadAd(request: AdRequest) {}
    fun show() {}
}
