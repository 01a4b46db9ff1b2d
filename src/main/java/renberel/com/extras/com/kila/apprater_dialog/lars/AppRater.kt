package renberel.com.extras.com.kila.apprater_dialog.lars

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import dev.leo.loshipeo.R
import java.util.concurrent.TimeUnit

/**
 * Asks the user to rate an app on its store page, once it has been launched often enough and long
 * enough since the first launch. Rate and Never end the prompts; Later starts the count over.
 */
class AppRater {
    class DefaultBuilder(private val context: Context, private val packageName: String) {
        private var title = ""
        private var message = ""
        private var rate = ""
        private var later = ""
        private var never: String? = null
        private var waitMillis = 0L
        private var launches = 0

        fun showDefault() = apply {
            title = context.getString(R.string.rate_title)
            message = context.getString(R.string.rate_message)
            rate = context.getString(R.string.rate)
            later = context.getString(R.string.rate_later)
            never = context.getString(R.string.rate_never)
        }

        fun timeToWait(unit: TimeUnit, time: Long) = apply { waitMillis = unit.toMillis(time) }

        fun timesToLaunch(count: Int) = apply { launches = count }

        /** Null leaves the never button out. */
        fun neverButton(text: String?) = apply { never = text }

        /** Records this launch, then shows the prompt when it is due. */
        fun appLaunched() {
            val pref = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            val now = System.currentTimeMillis()
            val count = pref.getInt(LAUNCHES, 0) + 1
            val first = pref.getLong(FIRST_LAUNCH, now)
            pref.edit().putInt(LAUNCHES, count).putLong(FIRST_LAUNCH, first).apply()
            if (pref.getBoolean(DONE, false) || count < launches || now - first < waitMillis) {
                return
            }
            val done = { pref.edit().putBoolean(DONE, true).apply() }
            AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(rate) { _, _ ->
                    done()
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                }
                .setNeutralButton(later) { _, _ -> pref.edit().remove(LAUNCHES).remove(FIRST_LAUNCH).apply() }
                .apply { never?.let { setNegativeButton(it) { _, _ -> done() } } }
                .show()
        }
    }

    companion object {
        private const val PREFS = "apprater"
        private const val LAUNCHES = "launches"
        private const val FIRST_LAUNCH = "first_launch"
        private const val DONE = "done"
    }
}
