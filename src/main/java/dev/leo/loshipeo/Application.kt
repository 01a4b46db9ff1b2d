/*
 * Initializes process-wide libraries once at app start: Joda-Time for Android, OneSignal, then
 * ExtrasUtil with the interistial string resource.
 */
package dev.leo.loshipeo

import android.support.multidex.MultiDexApplication

import com.onesignal.OneSignal

import renberel.com.extras.ExtrasUtil

import net.danlew.android.joda.JodaTimeAndroid

class Application : MultiDexApplication(){
    override fun onCreate() {
        super.onCreate()
        JodaTimeAndroid.init(this)
        OneSignal.startInit(this).init()
        ExtrasUtil.initManager(this,getString(R.string.interistial))
    }
}
