/*
 * Open base for runtime API classes that gives subclasses the NLESession.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

import nleruntime.NLESession

open class NLERuntimeApiBaseImpl(protected val session: NLESession) {
    companion object

    private var lock: Any = Any()
}
