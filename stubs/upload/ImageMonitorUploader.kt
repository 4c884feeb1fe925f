// Stand-in for the in-house image monitor's uploader: keeps every event it is given, in order, so a test can read it back; nothing is sent.
package upload

import org.json.JSONObject

class ImageMonitorUploader(private val event: JSONObject) {
    fun upload() {
        synchronized(uploaded) { uploaded.add(event) }
    }

    companion object {
        private val uploaded = mutableListOf<JSONObject>()

        @JvmStatic
        fun uploaded(): List<JSONObject> = synchronized(uploaded) { uploaded.toList() }
    }
}
