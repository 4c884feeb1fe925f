/*
 * Reports scene debug mode from PreloadManager and does not consult the receiver host.
 */
package com.ss.android.ugc.aweme

import preload.PreloadManager

fun SAFFragmentHost.isSceneDebug(): Boolean {
    return PreloadManager.isDebugEnabled()
}
