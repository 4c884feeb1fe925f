/*
 * Suspend function object that runs an "email" identity check through ShopActivity. On success it
 * opens the seller email edit route, choosing add when no email is stored and change otherwise.
 * buildUrl merges the verification data into the route.
 */
package com.selralin.seller.business.setting.shop

import android.app.Activity
import android.view.View
import kotlinx.coroutines.CoroutineScope
import router.RouteNavigator as Router
import seller.ContactInfo

internal class ShopEmailEditSellerFlow(
    private val activity: ShopActivity,
    private val view: View,
    private val info: ContactInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if the view's context is not an Activity.
        val hostActivity = view.context as Activity
        val result = activity.verifyIdentity(hostActivity, "email")
        if (result.isSuccess) {
            val email = info.email
            // A null email and an empty email both count as missing, so "" opens
            // add_email_for_seller.
            val url = if (email.isNullOrEmpty()) {
                "ttseller://edit_email?edit_email_type=add_email_for_seller"
            } else {
                "ttseller://edit_email?edit_email_type=change_email_for_seller"
            }
            Router.open(
                activity,
                activity.buildUrl(url, result.data)
            )
        }
    }
}
