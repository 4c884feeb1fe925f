/*
 * Holds the video pre-check settings that Gson fills from the JSON keys in the annotations, and
 * lets them travel between Android components as a Parcelable or through Java serialization.
 * writeToParcel and CREATOR must walk the five fields in the same order. Each nullable number or
 * flag goes out as a presence marker followed by its value.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetVideoPreCheckConfigData(
    @field:SerializedName("show_pre_check")
    private val showPreCheck: Boolean? = null,

    @field:SerializedName("unread_finished_pre_check_task_num")
    private val unreadFinishedPreCheckTaskNum: Int? = null,

    @field:SerializedName("today_total_quota")
    private val todayTotalQuota: Int? = null,

    @field:SerializedName("today_remaining_quota")
    private val todayRemainingQuota: Int? = null,

    @field:SerializedName("pre_check_tool_guidance")
    private val preCheckToolGuidance: String? = null,
) : Parcelable, Serializable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable Boolean or Int is written as a 0 marker alone for null, or a 1 marker then
        // the value. For example, showPreCheck = false writes 1 then 0, while null writes only 0.
        if (showPreCheck == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Parcel has no Boolean slot here, so true becomes 1 and false becomes 0; the reader
            // maps any non-zero value back to true.
            out.writeInt(if (showPreCheck) 1 else 0)
        }
        if (unreadFinishedPreCheckTaskNum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(unreadFinishedPreCheckTaskNum)
        }
        if (todayTotalQuota == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(todayTotalQuota)
        }
        if (todayRemainingQuota == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(todayRemainingQuota)
        }
        // The nullable String needs no marker because writeString and readString carry null
        // themselves.
        out.writeString(preCheckToolGuidance)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetVideoPreCheckConfigData> {
            override fun createFromParcel(parcel: Parcel): GetVideoPreCheckConfigData {
                // Each argument reads its marker first and reads the value only when the marker is
                // non-zero, so the read sequence exactly mirrors writeToParcel.
                return GetVideoPreCheckConfigData(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GetVideoPreCheckConfigData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
