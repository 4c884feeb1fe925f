/*
 * Wraps st, code and msg values around an optional CurrentUserRealResp payload read from JSON.
 */
package customer_service

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * data defaults to null, so a response without a payload leaves it empty.
 */
@Parcelize
data class CurrentUserResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: CurrentUserRealResp? = null
) : Parcelable, Serializable
