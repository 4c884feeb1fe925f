/*
 * Redirects a route to the auto-generate schema from the video center config, appending the
 * incoming URL's query after an ampersand, then opens the result and returns Unit.
 */
package com.selralin.seller.business.auto_generate.router

import android.content.Context
import android.os.Bundle
import com.selralin.seller.business.setting.VideoCenterConfig
import complaint.ComplaintSource
import router.RouteNavigator
import com.bytedance.router.route.RouteAction

class AutoGenerateRouter : RouteAction {
    override fun open(context: Context?, url: String?, extra: Bundle?): Any {
        ComplaintSource.markEntry()
        val config = StringBuilder(VideoCenterConfig.fetchVideoCenterConfig().autoGenerateSchema)
        url?.let {
            val urlSize = it.split("?")
            // Only a URL with exactly one question mark passes its query on, so "p?a=1" appends
            // "&a=1".
            if (urlSize.size == 2) {
                config.append("&")
                config.append(urlSize[1])
            }
        }
        RouteNavigator.open(config.toString())
        return Unit
    }
}
