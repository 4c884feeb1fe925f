// Stand-in for the hybrid kit's global-props injector: puts the props on the web kit view for its page.
package com.bytedance.lynx.hybrid.webkit

object GlobalPropsInjector {
    fun initGlobalProps(view: WebKitView, globalProps: Map<String, Any>?) {
        view.setGlobalProps(globalProps)
    }

    /** Later props replace the earlier ones key by key. */
    fun updateGlobalProps(view: WebKitView, globalProps: Map<String, Any>?) {
        if (globalProps == null) return
        view.setGlobalProps((view.getGlobalProps() ?: emptyMap<String, Any?>()) + globalProps)
    }
}
