// Stand-in for the hybrid kit's web view hooker: the hooks and client extensions that the kit puts on each web view it makes, the clients in priority order (higher first).
package com.bytedance.lynx.hybrid.webkit

import java.util.concurrent.CopyOnWriteArrayList

/** A hook the kit runs on each web view it makes. */
interface WebViewHook

object WebViewHooker {
    private val hooks = CopyOnWriteArrayList<WebViewHook>()
    private val clients = CopyOnWriteArrayList<WebViewClientExtension>()

    @JvmStatic
    fun addWebViewHook(hook: WebViewHook) {
        hooks.addIfAbsent(hook)
    }

    @JvmStatic
    @Synchronized
    fun addWebViewClient(client: WebViewClientExtension) {
        if (clients.contains(client)) return
        val at = clients.indexOfFirst { it.priority < client.priority }
        if (at < 0) clients.add(client) else clients.add(at, client)
    }

    @JvmStatic
    fun webViewHooks(): List<WebViewHook> = hooks

    @JvmStatic
    fun webViewClients(): List<WebViewClientExtension> = clients
}
