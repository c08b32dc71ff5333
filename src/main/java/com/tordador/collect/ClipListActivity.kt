package com.tordador.collect

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tordador.collect.adapter.ClipDataListAdapter
import com.tordador.collect.adapter.OnClipSelectChangedListener
import com.tordador.collect.bean.ClipDataBean
import com.tordador.collect.constant.ClipMessage
import com.tordador.collect.service.ClipDataListenerService
import com.example.clipboard.R

class ClipListActivity : AppCompatActivity(), Handler.Callback, OnClipSelectChangedListener {
    private var serviceMessenger: Messenger? = null

   /**
    * Message protocol: what=0 registers replyMessenger as replyTo, -1 unregisters it through obj,
    * and 2 carries the removed beans in obj.
    */
   val connection: ServiceConnection = object : ServiceConnection{
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            service?.apply {
                serviceMessenger = Messenger(this)
                val msg = Message.obtain()
                msg.what = ClipMessage.MSG_LOAD_ALL
                msg.replyTo = replyMessenger
                sendMessage(msg)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            serviceMessenger?.apply {
                val msg = Message.obtain()
                msg.what = ClipMessage.MSG_DELETE_CLIENT
                msg.obj = replyMessenger
                sendMessage(msg)
            }
        }
    }
    /**
     * This is declared after connection but read only inside its callbacks, which run after
     * construction, so it is already set. Replies are handled on the main thread by handleMessage.
     */
    val replyMessenger = Messenger(Handler(Looper.getMainLooper(),this))
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clipboard)
        //顶部
        findViewById<TextView>(R.id.tv_bar_title).text = "粘贴板管理"
        findViewById<ImageView>(R.id.iv_bar_icon).setOnClickListener( object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        val recycler = findViewById<RecyclerView>(R.id.recycler)
        val clips = ArrayList<ClipDataBean>()
        recycler.adapter = ClipDataListAdapter(clips).apply {
            setSelectedListener(this@ClipListActivity)
        }
         recycler.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL))
         bindService(Intent(this, ClipDataListenerService::class.java),connection,Context.BIND_AUTO_CREATE)
         findViewById<TextView>(R.id.tv_delete).setOnClickListener( object : View.OnClickListener {
             override fun onClick(v: View?) {
                 this@ClipListActivity.deleteSelected()
             }
         })
    }

    private fun deleteSelected() {
        val deletes = ArrayList<ClipDataBean>()
        (findViewById<RecyclerView>(R.id.recycler)?.adapter as? ClipDataListAdapter)?.apply {
            //找出需要删除的item
            for (bean in dataList) {
                if (bean.isChecked){
                    deletes.add(bean)
                }
            }
            // The test is on the whole list, not on deletes, so with nothing checked an empty list
            // is still sent.
            if (dataList.size>0){
                dataList.removeAll(deletes)
                notifyDataSetChanged()

                //删除
                val msg  = Message.obtain()
                msg.what = ClipMessage.MSG_SOME_DELETE
                msg.obj = deletes
                sendMessage(msg)
            }
        }
    }

    /**
     * Until the service connects, serviceMessenger is null and the message is dropped. Send
     * failures are only logged.
     */
    private fun sendMessage( message : Message){
        try {
            serviceMessenger?.apply {
                send(message)
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun onDataSelectedChanged(position :Int, bean: ClipDataBean) {
        findViewById<RecyclerView>(R.id.recycler)?.apply { adapter?.notifyItemChanged(position) }
    }

    override fun handleMessage(msg: Message?): Boolean {
        msg?.let { message ->
            when(message.what){
                // what=0 appends a whole list, while what=1 puts one new bean at the top.
                ClipMessage.MSG_LOAD_ALL->{
                        (findViewById<RecyclerView>(R.id.recycler)?.adapter as? ClipDataListAdapter)?.let { listAdapter ->
                            (message.obj as? List<ClipDataBean>)?.let { list ->
                                listAdapter.dataList.addAll(list)
                                listAdapter.notifyDataSetChanged()
                            }
                        }
                }
                ClipMessage.MSG_INSERT_NEW->{
                    (findViewById<RecyclerView>(R.id.recycler)?.adapter as? ClipDataListAdapter)?.let { listAdapter ->
                        (message.obj as? ClipDataBean)?.let { bean ->
                            listAdapter.dataList.add(0,bean)
                            listAdapter.notifyItemInserted(0)
                        }
                    }
                }

            }
        }
        // Returning false lets the Handler run its own handleMessage as well, which does nothing
        // for a plain Handler.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters replyMessenger, so the service keeps no stale client; then undoes the
        // bindService of onCreate.
        sendMessage(Message.obtain(null, ClipMessage.MSG_DELETE_CLIENT, replyMessenger))
        unbindService(connection)
    }

}
