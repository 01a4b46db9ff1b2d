package dev.leo.loshipeo

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app in its host, Robolectric: the Application, then the launcher activity (MainActivity) as
 * the launcher opens it, and prints the listed apps. Run by the README's start command, not with the tests.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        ShadowLooper.idleMainLooper()
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        for (i in 0 until rv.childCount) {
            val row = rv.getChildAt(i)
            println("${row.findViewById<TextView>(R.id.name).text}  ${row.findViewById<TextView>(R.id.size).text}")
        }
    }
}
