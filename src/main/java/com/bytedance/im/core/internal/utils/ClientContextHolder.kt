/*
 * Wraps a ClientContext in a private field; the companion object is empty.
 */
package com.bytedance.im.core.internal.utils

import im.client.ClientContext

class ClientContextHolder(private val clientContext: ClientContext) {

    companion object
}
