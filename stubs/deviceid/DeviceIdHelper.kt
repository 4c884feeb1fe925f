// Stand-in for the device-registration SDK's DeviceIdHelper: no registration server answers here, so registering gives this install ids made on the device, once, and tells the listeners as the SDK would.
package deviceid

import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object DeviceIdHelper {

    /** What the SDK reports while it registers the device. */
    interface Listener {
        fun onDeviceConfigChanged(success: Boolean, noPreviousDid: Boolean)

        fun onDeviceConfigFinished(success: Boolean)

        fun onDeviceIdChanged(did: String?, iid: String?)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @Volatile
    private var deviceId: String? = null

    @Volatile
    private var installId: String? = null

    /** Register and alert-check URLs last handed in; registering uses them when a server exists. */
    @Volatile
    var hostConfig: Pair<Array<String>, Array<String>>? = null
        private set

    @JvmStatic
    fun registerListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun getDeviceId(): String? = deviceId

    @JvmStatic
    fun getInstallId(): String? = installId

    @JvmStatic
    fun setHostConfig(registerUrls: Array<String>, alertCheckUrls: Array<String>) {
        hostConfig = registerUrls to alertCheckUrls
    }

    /** Registers the device; a device already registered keeps its ids and reports them again. */
    @JvmStatic
    fun initAppLog() {
        val noPreviousDid: Boolean
        synchronized(this) {
            noPreviousDid = deviceId == null
            if (noPreviousDid) {
                deviceId = newId()
                installId = newId()
            }
        }
        listeners.forEach { it.onDeviceIdChanged(deviceId, installId) }
        listeners.forEach { it.onDeviceConfigChanged(true, noPreviousDid) }
        listeners.forEach { it.onDeviceConfigFinished(true) }
    }

    /** Registers the device if it has no id yet. */
    @JvmStatic
    fun ensureDeviceId() {
        if (deviceId == null) initAppLog()
    }

    private fun newId(): String = (UUID.randomUUID().mostSignificantBits ushr 1).toString()
}
