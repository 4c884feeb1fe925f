package app.viewproxy

/**
 * 代理句柄的标记接口
 */
interface ProxyHandle {


}
