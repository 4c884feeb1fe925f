/*
 * Carries the shop's name, ids, logo and region together with its customer-service account and
 * type, read from the annotated JSON keys and passable as a Parcelable or Serializable.
 */
package customer_service

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName
import servicetype.CustomerServiceType

/**
 * No parameter has a default, so Kotlin callers must supply every value; the nested types must be
 * ones Parcelize can write.
 */
@Parcelize
data class CurrentUserRealResp(
    @SerializedName("shopName")
    val shopName: String,
    @SerializedName("pigeonShopId")
    val pigeonShopId: String,
    @SerializedName("shopLogo")
    val shopLogo: String,
    @SerializedName("customerServiceInfo")
    val customerServiceInfo: CustomerServiceInfo,
    @SerializedName("customerServiceType")
    val customerServiceType: CustomerServiceType,
    @SerializedName("regionCode")
    val regionCode: String,
    @SerializedName("outerShopId")
    val outerShopId: String,
    @SerializedName("ext")
    val ext: Map<String, String>,
) : Parcelable, Serializable
