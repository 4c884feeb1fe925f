package q30

import s30.DownloadResponse

/** The base of the download bridge method. */
abstract class AbstractDownloadMethod {

    /** How a download answers, once: a failure with its code and message, or the response. */
    interface Callback {
        fun onFailure(code: Int, msg: String)

        fun success(response: DownloadResponse)
    }
}
