/*
 * Holds a possibly null receiver typed to a ProxyRenderState subtype.
 */
package app.viewproxy

interface ProxyReceiverHolder<RECEIVER : ProxyRenderState> {
    /**
     * 被代理的对象
     */
    val receiver: RECEIVER?
}
