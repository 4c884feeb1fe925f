/*
 * Declares contracts for a module spec naming a LynxModule class with its params, a channel bound
 * to one spec that accepts JSON listeners, and a props provider meant to be called on worker
 * threads.
 */
package com.bytedance.android.latch

import androidx.annotation.WorkerThread
import channel.BaseChannel
import com.zenlafen.jsbridge.LynxModule
import org.json.JSONObject

interface Latch {

  interface ModuleSpec {
    val name: String
    val moduleClass: Class<out LynxModule>
    val params: Any
  }

  interface LatchChannel : BaseChannel {
    val spec: ModuleSpec
    fun addListener(listener: (params: JSONObject) -> Unit)
  }

  interface PropsProvider {
    @get:WorkerThread
    val globalProps: Map<String, Any>

    @WorkerThread
    fun getProp(tag: String): Any?
  }

  companion object {
    const val TAG = "Latch"
    val version = 1
  }
}
