/*
 * Drives MainActivity in Robolectric over a faked package list: each test installs apps whose APK
 * files have chosen sizes, starts the activity and reads its RecyclerView rows keyed by their name
 * text. The tests check which apps are listed and with what size, that tapping a row sends a
 * chooser with the APK and a store link only once storage is granted, that the banner ends hidden,
 * and that OSAppCollection finds only loaded apps.
 */
package dev.leo.loshipeo

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdView
import dev.leo.loshipeo.presenter.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    val app = RuntimeEnvironment.getApplication()
    lateinit var alphaApk: File

    @Before
    fun installApps() {
        // 5_242_880 bytes is 5 × 1_048_576, which the size test expects to read as 5.0Mb; Beta's
        // 1_000_000 bytes, about 0.95 of that unit, is expected as 1.0Mb.
        alphaApk = install("com.example.alpha", "Alpha", 0, 5_242_880)
        install("com.example.beta", "Beta", 0, 1_000_000)
        // The system and updated-system flags mark apps that the list is expected to leave out.
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, 1)
        install("com.example.updated", "Updated", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 1)
    }

    /**
     * Creates an empty file of the given length and points the package's publicSourceDir at it, so
     * the size shown comes from that file; the returned file is what the shared Uri must match.
     */
    fun install(packageName: String, label: String, flags: Int, bytes: Long): File {
        val apk = folder.newFile("$packageName.apk")
        RandomAccessFile(apk, "rw").use { it.setLength(bytes) }
        shadowOf(app.packageManager).installPackage(PackageInfo().also {
            it.packageName = packageName
            it.applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
                this.flags = flags
                publicSourceDir = apk.path
            }
        })
        return apk
    }

    /** Starts MainActivity and gives its rows by app name. */
    fun rows(): Pair<MainActivity, Map<String, View>> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs tasks posted to the main thread, such as the banner's failed load, before the views
        // are read.
        ShadowLooper.idleMainLooper()
        val rv = activity.findViewById<RecyclerView>(R.id.rv)
        // Only rows the RecyclerView has laid out are its children, so every app must fit on
        // screen; rows with the same name would collapse into one key.
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }
        return activity to rows.associateBy { it.findViewById<TextView>(R.id.name).text.toString() }
    }

    @Test
    fun listsUserAppsWithSizeAndLeavesSystemAndUninstalledAppsOut() {
        install("com.example.gone", "Gone", 0, 1)
        shadowOf(app.packageManager).deletePackage("com.example.gone")
        val rows = rows().second
        assertEquals("5.0Mb", rows.getValue("Alpha").findViewById<TextView>(R.id.size).text)
        assertEquals("1.0Mb", rows.getValue("Beta").findViewById<TextView>(R.id.size).text)
        // The app under test is installed too, so its own label is taken out before comparing.
        assertEquals(setOf("Alpha", "Beta"), rows.keys - app.applicationInfo.loadLabel(app.packageManager).toString())
    }

    @Test
    fun tapSharesApkAndStoreLinkWhenStorageIsGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val (activity, rows) = rows()
        rows.getValue("Alpha").performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(Uri.fromFile(alphaApk), send.getParcelableExtra(Intent.EXTRA_STREAM))
        assertEquals("https://play.google.com/store/apps/details?id=com.example.alpha", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun tapSharesNothingWithoutStorage() {
        val (activity, rows) = rows()
        rows.getValue("Alpha").performClick()
        ShadowLooper.idleMainLooper()
        // Drains the started-activity queue until it yields null; the permission request is
        // expected to be its only entry, with no chooser.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action }.toList()
        assertEquals(listOf("android.content.pm.action.REQUEST_PERMISSIONS"), started)
    }

    @Test
    fun bannerIsGoneAfterItsFailedLoad() {
        assertEquals(View.GONE, rows().first.findViewById<AdView>(R.id.adView2).visibility)
    }

    @Test
    fun getAppTextFindsLoadedAppsOnly() {
        val collection = OSAppCollection(app).apply { loadAllApps() }
        assertEquals("Alpha", collection.getAppText("com.example.alpha")?.appName)
        assertNull(collection.getAppText("com.example.system"))
    }
}
