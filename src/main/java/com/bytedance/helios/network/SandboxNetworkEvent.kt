/*
 * Immutable data holder for one sandbox network request: method, URL, headers, body buffer with
 * its size, and extra string fields.
 */
package com.bytedance.helios.network

import java.nio.ByteBuffer

data class SandboxNetworkEvent(
    val method: String?,
    val url: String?,
    val headers: Map<String, String>?,
    val body: ByteBuffer?,
    val bodySize: Int,
    val extra: Map<String, String>?

)
