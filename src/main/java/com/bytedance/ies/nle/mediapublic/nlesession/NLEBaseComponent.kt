/*
 * Open base class that holds only a private lock object and an empty companion.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

open class NLEBaseComponent {
    companion object

    private var lock: Any = Any()
}
