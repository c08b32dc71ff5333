package com.tordador.collect.service

import android.app.Service
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import com.tordador.collect.bean.ClipDataBean
import com.tordador.collect.constant.ClipMessage
import com.tordador.collect.repo.ClipDataRepo
import com.tordador.collect.repo.ClipLocalDataRepo

/**
 * Records each new clipboard text into clip.db and talks to its bound clients by Messenger with
 * the ClipMessage codes. Messages and database work run on one worker thread, in order; obj
 * carries plain objects, so clients live in this process.
 */
class ClipDataListenerService : Service(), Handler.Callback, ClipboardManager.OnPrimaryClipChangedListener {
    private val worker = HandlerThread("ClipDataListener").apply { start() }
    private val handler = Handler(worker.looper, this)
    private val clients = ArrayList<Messenger>()
    private lateinit var repo: ClipDataRepo
    private var clipboard: ClipboardManager? = null

    override fun onCreate() {
        super.onCreate()
        repo = ClipLocalDataRepo(this)
        clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.addPrimaryClipChangedListener(this)
    }

    override fun onBind(intent: Intent?): IBinder = Messenger(handler).binder

    override fun onPrimaryClipChanged() {
        val clip = clipboard?.primaryClip
        val text = if (clip != null && clip.itemCount > 0) clip.getItemAt(0).text else null
        if (!TextUtils.isEmpty(text)) {
            val content = text.toString()
            handler.post { record(content) }
        }
    }

    /** Stores text not yet stored and sends it to every client. */
    private fun record(content: String) {
        if (repo.isDataExisted(content) != null) {
            return
        }
        val bean = ClipDataBean(content)
        repo.insertClipData(bean)
        for (client in ArrayList(clients)) {
            send(client, ClipMessage.MSG_INSERT_NEW, bean)
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            ClipMessage.MSG_LOAD_ALL -> msg.replyTo?.let { client ->
                clients.add(client)
                send(client, ClipMessage.MSG_LOAD_ALL, repo.queryAllClipData())
            }
            ClipMessage.MSG_DELETE_CLIENT -> (msg.obj as? Messenger)?.let { clients.remove(it) }
            ClipMessage.MSG_SOME_DELETE -> (msg.obj as? List<*>)?.let { deletes ->
                repo.deleteClipData(*deletes.filterIsInstance<ClipDataBean>().toTypedArray())
            }
        }
        return true
    }

    private fun send(client: Messenger, what: Int, obj: Any) {
        try {
            client.send(Message.obtain(null, what, obj))
        } catch (e: RemoteException) {
            clients.remove(client)
        }
    }

    override fun onDestroy() {
        clipboard?.removePrimaryClipChangedListener(this)
        worker.quitSafely()
        super.onDestroy()
    }
}
