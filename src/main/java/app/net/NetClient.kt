/*
 * Client contract where send returns the NetResponse directly rather than through a callback.
 */
package app.net

/**
 * 网络请求客户端
 */
interface NetClient {

    fun send(netRequest: NetRequest): NetResponse

}
