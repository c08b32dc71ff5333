/*
 * Binds a plain list of strings to RecyclerView rows inflated from simple_item, putting each
 * string into its row's text view by position.
 */
package com.tordador.collect.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.example.clipboard.R

class ClipStringListAdapter constructor(listMessage: ArrayList<String>) : RecyclerView.Adapter<ClipStringListAdapter.ViewHolder>() {

    /**
     * The caller's list itself is kept, so getItemCount follows its size after the caller changes
     * it.
     */
    private val messages: ArrayList<String> = listMessage

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Both views are looked up once per inflated row, so binding needs no findViewById calls.
     */
    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val textView: TextView = itemView.findViewById(R.id.textView)
        internal val checkbox: CheckBox = itemView.findViewById(R.id.checkBox)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = (messages)[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context: Context = parent.context
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.simple_item, parent, false)
        return ViewHolder(view)
    }
}
