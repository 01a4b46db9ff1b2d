package com.valvotra.client

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.io.File

fun ViewGroup.inflate(layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, this, false)

/**
 * Opens a chooser titled [title] to send [file] with [text] and [subject]; [type] null sends it as
 * any type. The manifest targets SDK 23, so a file Uri may leave the app.
 */
fun Activity.shareFile(file: File, text: String, subject: String, title: String, type: String?) {
    val send = Intent(Intent.ACTION_SEND).setType(type ?: "*/*")
        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        .putExtra(Intent.EXTRA_TEXT, text)
        .putExtra(Intent.EXTRA_SUBJECT, subject)
    startActivity(Intent.createChooser(send, title))
}
