package dalnelio.media

import com.bytedance.ies.dalnelio.base.runtime.depend.IChooseMediaResultCallback
import com.bytedance.ies.dalnelio.base.runtime.depend.XBaseRuntime
import dalnelio.BridgeContext
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod
import dalnelio.optArray
import dalnelio.optInt
import dalnelio.optString
import media.ChooseMediaParams
import media.ChooseMediaResults

/**
 * x.chooseMedia: hands the page's request (source, camera, media types, count) to the host's media
 * depend (the page's runtime's, else the app's) from the page's activity, and answers the files it
 * took; its failure keeps its code, and without a depend or an activity it fails with 0.
 */
class ChooseMediaMethod(override val name: String = "x.chooseMedia") : BaseStorageMethod() {

    /** Set by the web container for a page opened with not_open_album=1: its album requests fail. */
    private var albumDisabled = false

    fun setAlbumDisabled(disabled: Boolean) {
        albumDisabled = disabled
    }

    override fun handle(params: IxdeNex, callback: BridgeContext.BridgeCallback, type: BridgeType) {
        val context = getActivity() ?: getContext() ?: return sendFailure(callback, 0, "context not provided in host")
        val media = (getService(XBaseRuntime::class.java) ?: XBaseRuntime.getINSTANCE())?.getMediaDepend()
            ?: return sendFailure(callback, 0, "media depend not provided in host")
        if (albumDisabled && params.optString("sourceType", "album") == "album") return sendFailure(callback, 0, "album not allowed")
        val types = params.optArray("mediaTypes")?.toList()?.map { it.toString() }?.ifEmpty { null } ?: listOf("image")
        val request = ChooseMediaParams(
            params.optString("sourceType", "album"),
            params.optString("cameraType", "back"),
            types,
            params.optInt("maxCount", 1)
        )
        media.handleJsInvoke(context, request, object : IChooseMediaResultCallback {
            override fun onSuccess(result: ChooseMediaResults) {
                sendResult(callback, mapOf("tempFiles" to result.getFiles().map {
                    mapOf("tempFilePath" to it.path, "size" to it.size, "mediaType" to it.mediaType, "base64Data" to it.getBase64Data())
                }))
            }

            override fun onFailure(code: Int, msg: String) = sendFailure(callback, code, msg)
        })
    }
}
