package com.bytedance.ies.nle.mediapublic.nlesession

import com.bytedance.ies.nle.editor_jni.INLEMediaOnDone

/**
 * Bridge class between real callback and kotlin lambda
 */
internal class PreloadDoneAdapter(
    private val function: ((Int) -> Unit)?

) : INLEMediaOnDone() {
    /**
     * Forwards the native result code unchanged; a null lambda makes this a no-op.
     */
    override fun onDone( result: Int) {
        function?.invoke(result)

    }

}
