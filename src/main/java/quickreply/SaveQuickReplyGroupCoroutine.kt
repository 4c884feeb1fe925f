/*
 * Saves a quick reply group by serializing it to JSON with the shared Gson instance and writing
 * the string to key "data" in the "im_quick_reply" storage.
 */
package quickreply

import com.selralin.seller.business.pigeon.service.QuickReplyGroupData
import pigeon.switchflow.PigeonHolder

class SaveQuickReplyGroupCoroutine(
    private val data: QuickReplyGroupData
) {
    fun run() {
        PigeonHolder.pigeonDepend.storage().putString(
            name = "im_quick_reply",
            key = "data",
            value = PigeonHolder.pigeonDepend.getGson().gson.toJson(data)
        )
    }
}
