/*
 * Routes action strings tapped in rich text: network URLs and strings starting with "snssdk1180"
 * open through an ACTION_VIEW intent, and any other string is handed to SmartRouter as a route.
 */
package com.selralin.seller.business.linkaccount.page.marketing_account_page

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import com.bytedance.router.SmartRouter
import app.richtext.RichTextRenderer

class ActionLinkHandler internal constructor(
    private val fragment: LinkedTikTokAccountFragment,
) : RichTextRenderer.ActionListener {

    override fun onAction(action: String) {
        if (URLUtil.isNetworkUrl(action) || action.startsWith("snssdk1180")) {
            // If the fragment is detached, context is null and the intent is silently skipped.
            fragment.context?.startActivity(Intent(Intent.ACTION_VIEW).apply {
                // NEW_TASK is set because the context is not necessarily an Activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.parse(action)
            })

        } else {
            SmartRouter.buildRoute(fragment.context, action).open()
        }

    }
}
