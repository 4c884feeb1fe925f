/*
 * Returns the handler's fragmentHost when the handler is a SAFFragmentHostActivity, and null
 * otherwise.
 */
package com.ss.android.ugc.aweme

fun SAFSceneBackHandler.asFragmentHost(): SAFFragmentHost? {
    return (this as? SAFFragmentHostActivity)?.fragmentHost
}
