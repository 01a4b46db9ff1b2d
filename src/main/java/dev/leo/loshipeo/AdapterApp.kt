/*
 * Shows App entries in a RecyclerView, one row each with icon, label and size text, and hands a
 * tapped row's App to the click callback. ListAdapter takes new lists through submitList and
 * compares them with AppDiffCallback before updating rows.
 */
package dev.leo.loshipeo

import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.valvotra.client.inflate

import dev.leo.loshipeo.model.App

class AdapterApp(var click : (App) -> Unit) :  ListAdapter<App,AdapterApp.ViewHolder>(AppDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.recycler_view_item))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = getItem(position)
        holder.bind(app)
    }


   /**
    * Declared inner so that bind can call the outer adapter's click lambda.
    */
   inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(app: App) {
            itemView.findViewById<ImageView>(R.id.image).apply {
                setImageDrawable(app.icon)

            }
            itemView.findViewById<TextView>(R.id.name).apply {
                text = app.appName
            }
            // size is already text, such as "1.5Mb" from OSAppCollection, so nothing is formatted
            // here.
            itemView.findViewById<TextView>(R.id.size).apply {
                text = app.size
            }
            // The listener is replaced on each bind, so a recycled row reports the app it now
            // shows.
            itemView.setOnClickListener {
                click(app)
            }
        }
    }

    class AppDiffCallback : DiffUtil.ItemCallback<App>() {
        override fun areItemsTheSame(oldItem: App, newItem: App): Boolean {
            return true
        }

        override fun areContentsTheSame(oldItem: App, newItem: App): Boolean {
            return true
        }

    }

}
