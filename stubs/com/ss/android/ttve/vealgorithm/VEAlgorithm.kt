// Stand-in for the video editor SDK's image algorithm engine (the background matting that the gallery's edit page asks for): no matting engine runs here, so start reports an error to its error listener and no result is made.
package com.ss.android.ttve.vealgorithm

import com.ss.android.ttve.vealgorithm.params.VEBachCommonImageParam

class VEAlgorithm {
    fun interface ProcessListener { fun onProcess(progress: Int, completed: Boolean) }
    fun interface ErrorListener { fun onError(errorCode: Int, errorMsg: String?) }

    private var param: VEBachCommonImageParam? = null
    private var processListener: ProcessListener? = null
    private var errorListener: ErrorListener? = null

    /** Always null: nothing is computed without the engine. */
    val result: Any? get() = null

    fun init(param: VEBachCommonImageParam) { this.param = param }
    fun updateParams(param: VEBachCommonImageParam) { this.param = param }
    fun setProcessListener(listener: ProcessListener) { processListener = listener }
    fun setErrorListener(listener: ErrorListener) { errorListener = listener }

    fun start() {
        errorListener?.onError(if (param == null) ERROR_NOT_INITIALIZED else ERROR_NO_ENGINE, "no matting engine for ${param?.algorithmType}")
    }

    fun destroy() {
        param = null
        processListener = null
        errorListener = null
    }

    companion object {
        const val ERROR_NOT_INITIALIZED = -1
        const val ERROR_NO_ENGINE = -2
    }
}
