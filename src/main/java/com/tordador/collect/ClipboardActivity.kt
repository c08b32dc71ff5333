package com.tordador.collect

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tordador.collect.adapter.ClipStringListAdapter
import com.tordador.collect.utils.ClipUtils
import com.example.clipboard.R

class ClipboardActivity : AppCompatActivity() {
    /**
     * The list is cleared and refilled in place rather than reassigned, because it is the list
     * handed to the adapter.
     */
    private val clipList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clipboard)
        setupList()
        loadClipboard()
    }


    private fun loadClipboard() {
        // The clipboard is read one second after the call. If the recycler is missing, nothing is
        // scheduled.
        findViewById<RecyclerView>(R.id.recycler)?.postDelayed(Runnable {
            clipList.clear()
            clipList.addAll(ClipUtils.getClipBoard(this))
            findViewById<RecyclerView>(R.id.recycler)?.adapter?.notifyDataSetChanged()
        },1000)
    }

    private fun setupList() {
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = ClipStringListAdapter(clipList)
    }

    fun clearClipboard(view: View) {
        ClipUtils.clearAllClipData(this)
        // The cleared clipboard shows in the list only after that same one-second delay.
        loadClipboard()
    }


}
