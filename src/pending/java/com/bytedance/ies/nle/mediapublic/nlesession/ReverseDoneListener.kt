/*
 * Forwards the done callback to the caller's OnDoneListener, then removes both its own entry and
 * the paired progress entry from NLEMediaUtilPublic's callback map.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

import com.bytedance.ies.nle.editor_jni.NLEMediaOnDoneWrapper
import com.bytedance.ies.nle.editor_jni.OnDoneListener

internal class ReverseDoneListener(
    private val listener: OnDoneListener,
    private val progressKey: String,
    private val doneKey: String
) : NLEMediaOnDoneWrapper() {
    override fun onDone(result: Int) {
        listener.onDone(result)

        NLEMediaUtilPublic.getCallbacks().let {
            it.remove(progressKey)
            it.remove(doneKey)
        }
    }
}
