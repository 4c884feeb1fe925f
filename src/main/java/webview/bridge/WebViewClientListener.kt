/*
 * Callbacks for load start, page start, redirect and finish; returning true on a redirect
 * intercepts it.
 */
package webview.bridge

interface WebViewClientListener {
    fun onLoadStart()

    /**
     * 当页面开始加载时调用
     */
    fun onPageStarted(url: String)

    /**
     * 当页面重定向时回调，返回是否需要拦截
     */
    fun shouldOverrideUrl(url: String?): Boolean

    fun onPageFinished(url: String)
}
