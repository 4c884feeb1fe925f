/*
 * Chooses between the email and phone editors from the top activity just like
 * AddEmailOrPhoneAction, but tags the started screen with the ADD_EMAIL_OR_PHONE_FOR_TT mode
 * values instead.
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

internal class AddEmailOrPhoneForTTAction : RouteAction {
    override fun open(context: Context?, url: String?, extra: Bundle?) {
        val topActivity = ActivityTracker.getTopActivity() ?: return
        // This branch runs only when extra is non-null, so extra is smart-cast and copied below
        // without a null check.
        if (extra?.getString("default_add_type") == "email") {
            val intent = Intent(topActivity, EditEmailActivity::class.java)
            intent.data = url?.let { Uri.parse(it) }
            intent.putExtras(extra)
            intent.putExtra("edit_email_type", EmailActionType.ADD_EMAIL_OR_PHONE_FOR_TT)
            topActivity.startActivity(intent)
        } else {
            val intent = Intent(topActivity, EditPhoneActivity::class.java)
            intent.data = url?.let { Uri.parse(url) }
            // Extras are copied only when a bundle exists, and the mode extra is put afterwards so
            // it overrides any same-named key from the bundle.
            extra?.let {
                intent.putExtras(it)
            }
            intent.putExtra("edit_phone_type", EditPhoneType.ADD_EMAIL_OR_PHONE_FOR_TT)
            topActivity.startActivity(intent)
        }
    }
}
