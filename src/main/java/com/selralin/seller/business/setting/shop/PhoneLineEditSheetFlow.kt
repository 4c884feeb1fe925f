/*
 * Suspend function object that asks ShopActivity to verify identity for "phone". Only when that
 * check succeeds, it shows a PhoneLineEditSheet built from the whole verification result.
 */
package com.selralin.seller.business.setting.shop

import android.app.Activity
import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class PhoneLineEditSheetFlow(
    private val activity: ShopActivity,
    private val view: View
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if the view's context is not an Activity.
        val hostActivity = view.context as Activity
        val result = activity.verifyIdentity(hostActivity, "phone")
        if (result.isSuccess) {
            PhoneLineEditSheet.create(activity, result).show(
                activity.supportFragmentManager,
                "PhoneLineEditSheet"
            )
        }
    }
}
