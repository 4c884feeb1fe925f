/*
 * Carries one outer URL string, read from the JSON key outerUrl through Gson, and can be passed as
 * a Parcelable or Serializable.
 */
package order

import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserOrderOuterUrl(
    @SerializedName("outerUrl")
    val outerUrl: String = ""
) : Parcelable, Serializable
