/*
 * Runtime API class tied to an NLESession through its base class, holding a nullable, reassignable
 * NLEEditor, and adding no members of its own.
 */
package com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi

import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.mediapublic.nlesession.NLERuntimeApiBaseImpl
import session.NLESession

public class NLERhythmPointRuntimeImplPublic(
        session: NLESession,
        private var editor: NLEEditor?
) : NLERuntimeApiBaseImpl(session) {
    public companion object
}
