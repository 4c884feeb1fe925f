package app.viewproxy

/**
 * 用来标记被代理的接收者
 */
interface ProxyRenderState {

}
