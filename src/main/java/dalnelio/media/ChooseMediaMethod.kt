package dalnelio.media

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.magellan.infra.utillib.acitivty.startForResultSafely
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod
import dalnelio.optInt
import dalnelio.optString

/**
 * x.chooseMedia: lets the user pick pictures (or videos, as the page's mediaType says) with the
 * system picker from the page's activity, up to its maxCount, and answers the files picked; a
 * closed picker is 0, outside an activity 0.
 */
class ChooseMediaMethod(override val name: String = "x.chooseMedia") : BaseStorageMethod() {

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val activity = (getActivity() ?: getContext()) as? FragmentActivity
            ?: return sendFailure(callback, 0, "activity not provided in host")
        val mediaType = if (params.optString("mediaType") == "video") "video" else "image"
        val maxCount = params.optInt("maxCount", 1)
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("$mediaType/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1)
        activity.startForResultSafely(intent, 0, null) { _, resultCode, data ->
            if (resultCode != Activity.RESULT_OK || data == null) return@startForResultSafely sendFailure(callback, 0, "cancelled")
            val picked = data.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } }
                ?: listOfNotNull(data.data)
            sendResult(callback, mapOf("tempFiles" to picked.take(maxCount).map { mapOf("path" to it.toString(), "mediaType" to mediaType) }))
        }
    }
}
