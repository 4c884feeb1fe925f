package com.selralin.seller.business.account.impl.business.seller_plus.evrovik.migration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The error page that the shop integration route hands to the binding page (scene 6, extra
 * "EXTRA"): its icon, texts, buttons with their deep links, and the names it is tracked under.
 */
@Parcelize
data class TokoMigrationErrorData(
    val iconUrl: Int,
    val title: String,
    val desc: String,
    val subDesc: String,
    val topVerticalText: String = "",
    val buttonTitle: String,
    val deeplinkUrl: String,
    val leftActionBtnTitle: String = "",
    val leftActionBtnDeeplink: String = "",
    val ucmPageName: String,
    val actionBtnType: String,
    val leftActionBtnType: String = "",
) : Parcelable
