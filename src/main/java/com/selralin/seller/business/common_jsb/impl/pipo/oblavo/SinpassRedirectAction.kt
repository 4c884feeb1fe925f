/*
 * Passes a routed URL to AppAuth's RedirectUriReceiverActivity, treating a null url as an empty
 * string. It returns true even when the context is null and nothing is started.
 */
package com.selralin.seller.business.common_jsb.impl.pipo.oblavo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bytedance.router.route.RouteAction
import net.openid.appauth.RedirectUriReceiverActivity

class SinpassRedirectAction : RouteAction {
    override fun open(context: Context?, url: String?, extras: Bundle?): Any {
        if (context != null) {
            val intent = Intent(context, RedirectUriReceiverActivity::class.java)
            intent.data = Uri.parse(url ?: "")
            context.startActivity(intent)
        }
        return true
    }
}
