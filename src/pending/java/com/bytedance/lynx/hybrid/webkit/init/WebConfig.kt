/*
 * Holds web settings behind IWebConfig; enabled, interceptor and serviceProvider can be written
 * from anywhere, while debugMode and cacheEnabled can be written only inside this class.
 */
package com.bytedance.lynx.hybrid.webkit.init

import config.IWebConfig
import webservice.ServiceProvider
import webservice.WebInterceptor

class WebConfig : IWebConfig {
    var enabled: Boolean = false

    var interceptor: WebInterceptor? = null

    var serviceProvider: ServiceProvider? = null

    var debugMode: Boolean = false
        private set

    var cacheEnabled: Boolean = true
        private set

    companion object
}
