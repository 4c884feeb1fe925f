/*
 * Shows the "message" extra as a toast. It returns true whether or not a message is present, so
 * the route always counts as handled.
 */
package com.selralin.seller.business.schema

import android.content.Context
import android.os.Bundle
import com.bytedance.router.route.RouteAction
import app.toast.MuxToast

class ShowToastCommand : RouteAction {

    override fun open(
        context: Context?,
        url: String?,
        extra: Bundle?
    ): Any {
        val message = extra?.get("message")?.toString() ?: return true
        MuxToast.show(context, message)
        return true
    }
}
