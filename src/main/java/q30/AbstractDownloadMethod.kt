package q30

import app.dalnelio.params.UploadParams as DownloadParams
import dalnelio.BridgeContext.AccessLevel
import dalnelio.BridgeContext.BridgeCallback
import dalnelio.BridgeType
import dalnelio.IxdeNex
import dalnelio.base.BaseStorageMethod
import s30.DownloadResponse

/**
 * The base of the download bridge method (x.downloadFile): reads the call's params, hands them to
 * [download] and answers the page with the download's response or failure.
 */
abstract class AbstractDownloadMethod : BaseStorageMethod() {

    override val name = "x.downloadFile"

    override fun getAccess() = AccessLevel.PRIVATE

    /** How a download answers, once: a failure with its code and message, or the response. */
    interface Callback {
        fun onFailure(code: Int, msg: String)

        fun success(response: DownloadResponse)
    }

    abstract fun download(params: DownloadParams, callback: Callback, type: BridgeType)

    /** The service the container registered for [clazz], or null. */
    fun <T> findService(clazz: Class<T>): T? = getService(clazz)

    override fun handle(params: IxdeNex, callback: BridgeCallback, type: BridgeType) =
        runWithSaveOptions(params, callback, type)

    /**
     * Params without a url or an extension are rejected with -3 before [download] runs; the
     * response goes to the page as its HTTP code, client code, headers and where the file was
     * saved.
     */
    open fun runWithSaveOptions(params: IxdeNex, callback: BridgeCallback, type: BridgeType) {
        val downloadParams = DownloadParams.parse(params) ?: run {
            sendError(callback, -3, "url and extension are required")
            return
        }
        download(downloadParams, object : Callback {
            override fun onFailure(code: Int, msg: String) {
                sendError(callback, code, msg)
            }

            override fun success(response: DownloadResponse) {
                sendSuccess(
                    callback,
                    linkedMapOf(
                        "httpCode" to response.code,
                        "clientCode" to response.status,
                        "header" to response.headers,
                        "filePath" to response.data
                    )
                )
            }
        }, type)
    }
}
