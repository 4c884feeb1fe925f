/*
 * Holds a seller ID pair, mapped by Gson to snake_case JSON keys.
 */
package shop2

import com.google.gson.annotations.SerializedName

data class ShopSelectInfo(
    @SerializedName("seller_id")
    val sellerID: String,
    @SerializedName("global_seller_id")
    val globalSellerID: String,
)
