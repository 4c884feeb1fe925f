/*
 * Holds the try-on video settings, all optional: whether the feature is shown, the number of
 * unread video generation tasks, daily and monthly total and remaining quotas, and an available
 * time. Every field is parcelled as a flag Int followed, when present, by one Int.
 * createFromParcel reads the seven pairs back in declaration order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 试穿视频配置
 *
 */
data class GetFashionTryOnConfigData(
    @SerializedName("show_fashion_try_on")
    val showFashionTryOn: Boolean? = null,
    @SerializedName("unread_video_gen_task_num")
    val unreadVideoGenTaskNum: Int? = null,
    @SerializedName("today_total_quota")
    val todayTotalQuota: Int? = null,
    @SerializedName("today_remaining_quota")
    val todayRemainingQuota: Int? = null,
    @SerializedName("month_total_quota")
    val monthTotalQuota: Int? = null,
    @SerializedName("month_remaining_quota")
    val monthRemainingQuota: Int? = null,
    @SerializedName("available_time")
    val availableTime: Int? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each value is preceded by a presence flag (0 = null, 1 = present)
        parcel.writeInt(if (showFashionTryOn == null) 0 else 1)
        // showFashionTryOn is stored as 1 for true and 0 for false, so true writes 1, 1 and false
        // writes 1, 0.
        showFashionTryOn?.let { parcel.writeInt(if(it) 1 else 0) }
        parcel.writeInt(if (unreadVideoGenTaskNum == null) 0 else 1)
        // A present zero, such as no unread tasks, is written as 1, 0 and stays 0 after reading.
        // This keeps it distinct from null, which is written as a single 0.
        unreadVideoGenTaskNum?.let { parcel.writeInt(it) }
        parcel.writeInt(if (todayTotalQuota == null) 0 else 1)
        todayTotalQuota?.let { parcel.writeInt(it) }
        parcel.writeInt(if (todayRemainingQuota == null) 0 else 1)
        todayRemainingQuota?.let { parcel.writeInt(it) }
        parcel.writeInt(if (monthTotalQuota == null) 0 else 1)
        monthTotalQuota?.let { parcel.writeInt(it) }
        parcel.writeInt(if (monthRemainingQuota == null) 0 else 1)
        monthRemainingQuota?.let { parcel.writeInt(it) }
        parcel.writeInt(if (availableTime == null) 0 else 1)
        availableTime?.let { parcel.writeInt(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetFashionTryOnConfigData> {
        override fun createFromParcel(parcel: Parcel): GetFashionTryOnConfigData {
            // Each line reads a flag and then, only if the flag is nonzero, the value. The seven
            // lines must keep field order because the constructor is positional.
            return GetFashionTryOnConfigData(
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<GetFashionTryOnConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
