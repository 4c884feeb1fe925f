// Stand-in for the MelveRen network SDK's NetworkParams: the api and monitor hook types the app hands the stack at start.
package com.bytedance.frameworks.baselib.network.http

object NetworkParams {
    interface ApiProcessHook<T>

    interface MonitorProcessHook<T>
}
