/*
 * Holds optional allowedDfidList and blockChannelList collections, both null by default.
 */
package com.jalnemex.debug

data class DfidBlockConfig(
    val allowedDfidList: List<String>? = null,
    val blockChannelList: Map<String,String>? = null
)
