/*
 * Holds one staff member's record, read by Gson from the JSON keys named in the annotations and
 * passable between Android components as a Parcelable or Serializable.
 */
package customer_service

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an omitted value keeps it; online alone defaults to null, which
 * keeps an unknown state apart from false.
 */
@Parcelize
data class AssignStaffInfo(
    @SerializedName("pigeonCid")
    val pigeonCid: String = "",
    @SerializedName("staffName")
    val staffName: String = "",
    @SerializedName("maxServiceNum")
    val maxServiceNum: Long = 0,
    @SerializedName("status")
    val status: Long = 0,
    @SerializedName("saturation")
    val saturation: String = "",
    @SerializedName("currServiceNum")
    val currServiceNum: Long = 0,
    @SerializedName("personalAvatarUri")
    val personalAvatarUri: String = "",
    @SerializedName("online")
    val online: Boolean? = null,
) : Parcelable, Serializable
