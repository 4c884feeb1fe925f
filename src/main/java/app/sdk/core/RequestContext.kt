/*
 * Pairs a request with its type, start time and metadata, and derives a short kind label from the
 * request's subtype.
 */
package app.sdk.core

import ttp.orbu.sdk.requestvalidator.Request

data class RequestContext(
    val requestType: String,
    val request: Request,
    val startTime: Long,
    val metadata: Map<String, String>,
) {
    /**
     * This when has no else branch, so it must cover every Request subtype, and a new subtype
     * needs a label here.
     */
    val requestKind: String
        get() = when (request) {
            is Request.Http -> "network"
            is Request.Configuration -> "settings"
            is Request.Gecko -> "gecko"
            is Request.PreDefinedFlow -> "predefined"
            is Request.SDK -> "sdk"
            is Request.WebRouter -> "webrouter"
            is Request.SystemAPI -> "systemAPI"
            is Request.AppToApp -> "apptoapp"
            is Request.LiveVideo -> "liveVideo"
            is Request.LiveAudio -> "liveAudio"
            is Request.LiveSEI -> "liveSei"
        }
}
