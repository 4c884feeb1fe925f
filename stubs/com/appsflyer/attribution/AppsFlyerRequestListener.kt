// Stand-in for the AppsFlyer attribution SDK: the result callback of a logged event.
package com.appsflyer.attribution

interface AppsFlyerRequestListener {
    fun onSuccess()
    fun onError(code: Int, message: String)
}
