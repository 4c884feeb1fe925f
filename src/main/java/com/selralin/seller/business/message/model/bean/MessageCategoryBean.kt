package com.selralin.seller.business.message.model.bean

import android.os.Parcelable
import common.Icon
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * tabbar内容
 */
@Parcelize
data class MessageCategoryBean(
    @SerializedName("icon")
    val icon: Icon,
    @SerializedName("tab_name")
    val categoryName: String,
    @SerializedName("has_new_message")
    var hasNewMessage: Boolean,
    @SerializedName("msg_category_type")
    val categoryType: Long?,
) : Parcelable
