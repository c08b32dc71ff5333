/*
 * Shows ClipDataBean rows in a RecyclerView, each with its content, formatted time and a check
 * toggle. onCreateViewHolder inflates item_clip_data. onBindViewHolder fills a holder from
 * dataList by position and wires the toggle. The toggle flips the bean's isChecked and reports to
 * the optional listener given through setSelectedListener.
 */
package com.tordador.collect.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tordador.collect.bean.ClipDataBean
import com.tordador.collect.utils.TimeUtils
import com.example.clipboard.R

/**
 * dataList is held by reference, so its owner may change it but must call the notify methods for
 * rows to update.
 */
class ClipDataListAdapter(val dataList: ArrayList<ClipDataBean>) : RecyclerView.Adapter<ClipDataListAdapter.ViewHolder>() {
    private var selectedListener: OnClipSelectChangedListener? = null

    /**
     * Passing null removes the listener; toggles still change the bean, but nothing is told.
     */
    fun setSelectedListener(listener: OnClipSelectChangedListener?) {
        this.selectedListener = listener
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val tv_content: TextView = itemView.findViewById(R.id.tv_content)
        internal val tv_time: TextView = itemView.findViewById(R.id.tv_time)
        internal val tv_check_status: TextView = itemView.findViewById(R.id.tv_check_status)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean: ClipDataBean = dataList[position]
        holder.tv_content.text = bean.content
        holder.tv_time.text = TimeUtils.formatCommentTime(bean.time)
        // Setting isSelected on every bind resets a recycled row that last showed a checked bean.
        holder.tv_check_status.isSelected = bean.isChecked

        // The toggle writes to the bean, so the state survives recycling; the listener gets the
        // holder's current position, which moves when rows are inserted above it.
        holder.tv_check_status.setOnClickListener {
            bean.isChecked = !bean.isChecked
            // adapterPosition is RecyclerView.NO_POSITION (-1) if the row was removed before this
            // click is handled.
            selectedListener?.onDataSelectedChanged(holder.adapterPosition, bean)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context: Context = parent.context
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_clip_data, parent, false))
    }
}
