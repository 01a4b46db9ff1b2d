/*
 * Builds a list of the installed non-system apps, each as an App with label, package name, APK
 * file, size text and icon. loadAllApps reads the package manager and replaces totalAppList.
 * loadedApps and getAppText only read that list, so loadAllApps must run first or the lateinit
 * property throws.
 */
package dev.leo.loshipeo

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log

import dev.leo.loshipeo.model.App

import java.io.File
import java.text.DecimalFormat

class OSAppCollection(internal var mContext: Context) {
    val packageManager: PackageManager

    var defaultIcon: Drawable

    lateinit var totalAppList: ArrayList<App>

    val loadedApps: List<App>
        get() = totalAppList

    init {
        packageManager = mContext.packageManager
        defaultIcon = packageManager.defaultActivityIcon
    }

    /**
     * Linear search by package name; returns the first match, or null when no loaded app has that
     * package.
     */
    fun getAppText(packageName: String): App? {
        totalAppList.forEach {
            if (it.packageName == packageName) {
                return it
            }
        }
        return null
    }

    fun loadAllApps() {
        val installedApplications =
            packageManager.getInstalledApplications(0)
        val appList = ArrayList<App>()
        for (applicationInfo in installedApplications) {
            // Only user-installed apps are listed
            if (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0 || applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0) {
                continue
            }
            val icon = packageManager.getApplicationIcon(applicationInfo)

            val appName = applicationInfo.loadLabel(packageManager).toString()
            val packageName = applicationInfo.packageName
            val addApp = App(appName, packageName)
            addApp.isCurrentlyInstalled = true

            // publicSourceDir is the app's APK path; File.length gives its size in bytes, or 0 if
            // the file cannot be read.
            val f = File(applicationInfo.publicSourceDir)
            Log.d("Dir", applicationInfo.publicSourceDir)
            val length = f.length()
            addApp.sourceDir = f

            // Bytes to megabytes with one decimal and digit grouping: 1,572,864 bytes gives
            // "1.5Mb", and 1,610,612,736 gives "1,536.0Mb".
            addApp.size =  DecimalFormat("#,##0.0").format(length.toFloat()/ 1024 / 1024)+"Mb"


            if (icon != null) {
                addApp.icon = icon
            }
            appList.add(addApp)
        }
        totalAppList = appList
    }

    fun postLoading() {
    }
}
