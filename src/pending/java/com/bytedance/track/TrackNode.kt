/*
 * Holds a scope, an active flag and prev/next links for chaining nodes.
 */
package com.bytedance.track

import com.bytedance.provider.VScope

open class TrackNode(val scope: VScope) {
    var active = false
    var prev: TrackNode? = null
    var next: TrackNode? = null

    companion object
}
