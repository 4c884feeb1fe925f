/*
 * Declares callbacks for surface lifecycle events; implementers must supply onSurfaceChanged and
 * onSurfaceError, while def is a shared listener whose callbacks all do nothing.
 */
package com.ss.android.ugc.aweme.player.sdk.api

interface ISurfaceListener {
    fun onSurfaceCreated() {}

    fun onSurfaceChanged(isValid: Boolean, reason: String)

    fun onSurfaceReleased(reason: String) {}

    fun onSurfaceError(reason: String)

    companion object {
        val def: ISurfaceListener = object : ISurfaceListener {
            override fun onSurfaceChanged(isValid: Boolean, reason: String) {
            }

            override fun onSurfaceError(reason: String) {
            }
        }
    }
}
