/*
 * Suspend function object that runs a "phone" identity check through ShopActivity. On success it
 * opens the seller phone edit route, choosing the add variant when no mobile number is stored and
 * the change variant otherwise. buildUrl combines the route with the verification data.
 */
package com.selralin.seller.business.setting.shop

import android.app.Activity
import android.view.View
import kotlinx.coroutines.CoroutineScope
import router.RouteNavigator as Router
import seller.ContactInfo

internal class SellerPhoneEditFlow(
    private val activity: ShopActivity,
    private val view: View,
    private val info: ContactInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if the view's context is not an Activity.
        val hostActivity = view.context as Activity
        val result = activity.verifyIdentity(hostActivity, "phone")
        if (result.isSuccess) {
            val phone = info.mobile
            // A null mobile and an empty mobile both count as missing, so "" opens
            // add_phone_for_seller.
            val url = if (phone.isNullOrEmpty()) {
                "ttseller://edit_phone?edit_phone_type=add_phone_for_seller"
            } else {
                "ttseller://edit_phone?edit_phone_type=change_phone_for_seller"
            }
            Router.open(
                activity,
                activity.buildUrl(url, result.data)
            )
        }
    }
}
