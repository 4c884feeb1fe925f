// Stand-in for the MelveRen network SDK's NetworkParams: the api and monitor hook types the app hands the stack at start.
package com.bytedance.frameworks.baselib.network.http

object NetworkParams {
    interface ApiProcessHook<T> {
        /** The stack asks this for each request's URL: the url with the app's common params added. */
        fun addCommonParams(url: String, isApi: Boolean): String = url
    }

    interface MonitorProcessHook<T>
}
