/*
 * Holds one customer-service account record, read by Gson from the annotated JSON keys and
 * passable as a Parcelable or Serializable.
 */
package customer_service

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Each value defaults to an empty string or zero when it is not supplied.
 */
@Parcelize
data class CustomerServiceInfo(
    @SerializedName("pigeonCid")
    val pigeonCid: String = "",
    @SerializedName("screenName")
    val screenName: String = "",
    @SerializedName("avatarUrl")
    val avatarUrl: String = "",
    @SerializedName("lang")
    val lang: String = "",
    @SerializedName("status")
    val status: Long = 0,
    @SerializedName("outerCid")
    val outerCid: String = "",
) : Parcelable, Serializable
