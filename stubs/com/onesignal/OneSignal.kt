// Stand-in for the OneSignal push SDK, which can't be had here: there is no push service, so init
// registers nothing.
package com.onesignal

import android.content.Context
import android.util.Log

object OneSignal {
    fun startInit(context: Context) = Builder()

    class Builder {
        fun init() {
            Log.i("OneSignal", "no push service here: nothing registered")
        }
    }
}
