package app.viewproxy

/**
 * 代理相关的标记接口
 */
interface ProxyMarker {

}
