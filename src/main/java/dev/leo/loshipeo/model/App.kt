/*
 * Holds one installed app's label, package name and display data, which OSAppCollection fills in
 * after construction; toString gives the label.
 */
package dev.leo.loshipeo.model

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import java.io.File

class App(
    val appName : String,
    val packageName: String,
    drawable: Drawable? = null
){
    var size: String = ""
    var isCurrentlyInstalled = false
    private var mInstalledOn: Float = 0f
    var sourceDir: File? = null
    var icon: Drawable? = drawable
        internal set

    fun setDrawable(drawable: Drawable) {
        icon = drawable
    }

    /**
     * Returns a Bitmap only when the icon is a BitmapDrawable; any other drawable type, or no
     * icon, gives null.
     */
    fun getIconBitmap(): Bitmap? {
        if (icon is BitmapDrawable) {
            return (icon as BitmapDrawable).bitmap
        }
        return null

    }

    override fun toString(): String {
        return appName
    }
}
