// Stand-in for the Helios network API's replace config: what a request part (scheme, host, query, header) is replaced with.
package com.bytedance.helios.network.api.service

/** Replace the whole part with [replaceAllString]; [target] says whether the key or the "value" is replaced. */
data class ReplaceConfig(val replaceAllString: String? = null, val target: String = "value")
