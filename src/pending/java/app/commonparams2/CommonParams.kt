/*
 * Declares a config whose three hooks default to doing nothing: clearing state, adding parameters,
 * and returning the URL unchanged.
 */
package app.commonparams2

import app.config.ConfigModel
import app.http.RemoteConfigClient

interface CommonParams : RemoteConfigClient.Config<ConfigModel> {

    fun clearState() = Unit

    fun putCommonParams(params: MutableMap<String, String>, toMonitor: Boolean) = Unit

    fun resolveUrl(url: String, toMonitor: Boolean, vararg dependencies: Any) = url
}
