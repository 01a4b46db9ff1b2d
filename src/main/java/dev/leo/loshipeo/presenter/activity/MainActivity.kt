/*
 * Main screen: loads the installed user apps into a RecyclerView and shows a banner ad. A row tap
 * goes through ExtrasUtil.showInterstitial, then asks for storage write permission, and once it is
 * granted shares that app's APK file with its Play Store link.
 */
package dev.leo.loshipeo.presenter.activity

import android.Manifest
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView

import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.request.PermissionRequest
import com.google.android.gms.ads.AdView
import com.valvotra.client.shareFile

import dev.leo.loshipeo.AdapterApp
import dev.leo.loshipeo.OSAppCollection
import dev.leo.loshipeo.R

import renberel.com.extras.ExtrasUtil
import renberel.com.extras.LifeCycleBanner

class MainActivity : AppCompatActivity() {
    val adapter = AdapterApp{ app ->
        ExtrasUtil.showInterstitial{
            permissionsBuilder(Manifest.permission.WRITE_EXTERNAL_STORAGE).build().apply {
                acceptedListener(object : PermissionRequest.AcceptedListener {
                    override fun onPermissionsAccepted(permissions: Array<out String>) {
                        // loadAllApps sets sourceDir for every app it lists, so the !! holds for
                        // rows from that list.
                        shareFile(app.sourceDir!!, "https://play.google.com/store/apps/details?id=${app.packageName}", "", "", null)
                    }
                })
                send()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)
        setSupportActionBar(findViewById(R.id.toolbar))
        OSAppCollection(this).apply {
            loadAllApps()
            findViewById<RecyclerView>(R.id.rv).apply {
                // Qualified because inside this RecyclerView scope a bare adapter means the
                // RecyclerView's own property.
                adapter = this@MainActivity.adapter
            }
            // Runs after loadAllApps, which fills the lateinit totalAppList on the main thread
            // before this submit.
            adapter.submitList(totalAppList)
        }
        lifecycle.addObserver(LifeCycleBanner(findViewById<AdView>(R.id.adView2)))

        ExtrasUtil.rathisApp(this)
    }


}
