/*
 * Keeps the device id and hands it to callers who wait for it, either through a DidListener or
 * through the suspending awaitDid. The id is first read from d0_2.c() when the object is first
 * used. After that it is updated by a RegionListener that the object registers with DeviceIdHelper
 * on first access. Waiting listeners are one-shot: each is told when the id becomes non-empty and
 * is then dropped. A listener added after the id is known is told at once and never stored.
 */
package app.applog

import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.ss.android.common.applog.d0_2
import app.device.RegionListener
import deviceid.DeviceIdHelper
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object DeviceIdManager {
    private val listeners = CopyOnWriteArrayList<DidListener>()
    private var did: String = d0_2.c() ?: ""

    /**
     * 获取存储的Did
     */
    private fun getCachedDid(): String? {
        return did.ifEmpty { d0_2.c() }
    }

    /**
     * 更新Did并通知监听者
     */
    private fun storeDidAndNotify(deviceId: String?) {
        // Null or empty ids are ignored, so waiting listeners stay queued until a real id arrives.
        if (deviceId.isNullOrEmpty()) return

        did = deviceId
        listeners.forEach { listener ->
            listener.onDidAvailable(deviceId)
            listeners.remove(listener)
        }
    }

    /**
     * 添加Did变化监听者
     */
    fun addDidListener(listener: DidListener) {
        getCachedDid()?.let { id ->
            if (id.isNotEmpty()) {
                listener.onDidAvailable(id)
                return
            }
        }
        listeners.add(listener)
    }

    /**
     * 协程挂起等待将会收到Did
     */
    suspend fun awaitDid(): String = suspendCoroutine { continuation ->
        addDidListener(object : DidListener {
            override fun onDidAvailable(did: String) {
                continuation.resume(did)
            }
        })
    }


    private val listener: RegionListener = object : RegionListener {
        override fun onDeviceConfigChanged(success: Boolean, noPreviousDid: Boolean) {}
        override fun onDeviceIdChanged(did: String?, iid: String?) {
            storeDidAndNotify(did)
        }

        override fun onDeviceConfigFinished(success: Boolean) {
            if (success) {
                // On success, the id is read again from d0_2.c() 500 ms later on the main thread.
                BPEATransmitHandler(Looper.getMainLooper()).postDelayed({
                    storeDidAndNotify(d0_2.c())
                }, 500)
            }
        }
    }

    init {
        DeviceIdHelper.registerListener(listener)
    }

    fun unregisterDidListener() {
        DeviceIdHelper.removeListener(listener)
    }

}
