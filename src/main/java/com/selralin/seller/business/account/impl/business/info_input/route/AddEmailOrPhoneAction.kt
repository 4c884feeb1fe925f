/*
 * Handles a router action by starting, from the currently tracked top activity, either the email
 * editor or the phone editor. It forwards the route URL as intent data, the incoming extras, and a
 * mode value for the add-email-or-phone entry.
 */
package com.selralin.seller.business.account.impl.business.info_input.route

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.selralin.seller.business.account.impl.business.info_input.email.EditEmailActivity
import com.selralin.seller.business.account.impl.business.info_input.phone.EditPhoneActivity
import app.email.verify.EmailActionType
import editphone.EditPhoneType
import com.bytedance.router.route.RouteAction
import app.activity.ActivityTracker

/**
 * 添加邮箱或者手机号
 * 1. 如果 default_add_type = email,那么进入添加邮箱页面
 * 2. 否则进入添加手机号页面
 */
internal class AddEmailOrPhoneAction : RouteAction {
    override fun open(context: Context?, url: String?, extra: Bundle?) {
        // With no tracked top activity the action returns without opening anything, and the passed
        // context is not used.
        val topActivity = ActivityTracker.getTopActivity() ?: return
        // Only the exact value "email" picks the email editor, so a null bundle, a missing key or
        // any other value opens the phone editor.
        if (extra?.getString("default_add_type") == "email") {
            val intent = Intent(topActivity, EditEmailActivity::class.java)
            intent.data = url?.let { Uri.parse(it) }
            intent.putExtras(extra)
            intent.putExtra("edit_email_type", EmailActionType.ADD_EMAIL_OR_PHONE)
            topActivity.startActivity(intent)
        } else {
            val intent = Intent(topActivity, EditPhoneActivity::class.java)
            intent.data = url?.let { Uri.parse(url) }
            extra?.let {
                intent.putExtras(it)
            }
            intent.putExtra("edit_phone_type", EditPhoneType.ADD_EMAIL_OR_PHONE)
            topActivity.startActivity(intent)
        }
    }
}
