/*
 * Publishes item lists through LiveData, choosing per update between an immediate setValue and a
 * posted value. Callbacks for posted updates queue under the instance lock and are attached to the
 * next value set that carries none.
 */
package com.bytedance.ies.powerlist

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.CopyOnWriteArrayList
import state.CallbackHolder
import state.ListData
import state.ListMode

/**
 * 维护业务数据状态，提供数据源订阅接口。
 *
 */
public abstract class ListState<T> {

  private val listeners = CopyOnWriteArrayList<CallbackHolder>()

  private val mutableLiveData = object : MutableLiveData<ListData<T>>() {
    override fun setValue(value: ListData<T>) {
      // postValue keeps only the latest pending value, so queued callbacks are drained here: two
      // posts before the main thread runs drop the first value, but both callbacks ride on the
      // second.
      if (!value.hasCallbacks()) {
        synchronized(this@ListState) {
          value.setCallbacks(listeners.toList())
          listeners.clear()
        }
      }
      super.setValue(value)
    }
  }

  private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

  private var mode: ListMode = ListMode.LATEST

  public val liveData: LiveData<ListData<T>>
    get() = mutableLiveData

  private fun isMainThread(): Boolean = Thread.currentThread() == Looper.getMainLooper().thread

  protected fun notify(
    items: List<T>,
    manual: Boolean = false,
    refresh: Boolean = false,
    callback: Runnable? = null,
  ) {
    val data = ListData(items, manual, refresh)
    // Manual updates, and buffer mode on the main thread, are delivered synchronously with the
    // callback attached directly.
    if (manual || (mode == ListMode.BUFFER && isMainThread())) {
      data.sync = true
      if (callback != null) {
        data.setCallbacks(listOf(CallbackHolder(callback)))
      }
      mutableLiveData.setValue(data)
    } else {
      data.sync = false
      if (callback != null) {
        synchronized(this) {
          val callbackHolder = CallbackHolder(callback)
          listeners.add(callbackHolder)
        }
      }
      mutableLiveData.postValue(data)
    }
  }
}
