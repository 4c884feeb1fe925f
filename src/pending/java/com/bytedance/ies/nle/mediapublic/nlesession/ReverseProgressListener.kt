/*
 * Passes each progress value unchanged to the caller's OnProgressChangedListener;
 * NLEMediaUtilPublic registers it and ReverseDoneListener removes it.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

import com.bytedance.ies.nle.editor_jni.NLEMediaOnProgressChangedWrapper
import com.bytedance.ies.nle.editor_jni.OnProgressChangedListener

internal class ReverseProgressListener(
    private val listener: OnProgressChangedListener
) : NLEMediaOnProgressChangedWrapper() {
    override fun onChanged(progress: Double) {
        listener.onChanged(progress)
    }
}
