/*
 * Groups five optional Tag values, with Gson field names, and moves them through a Parcel. Every
 * slot is written as a 0/1 presence int, followed by the Tag's own data only when the int is 1.
 * The constructor reads the five slots in the same order. Because all five share one type,
 * reordering them in only one of the two methods would raise no error but would put tags in the
 * wrong fields.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MissionTag(
    @SerializedName("reward_remaining_tag")
    val rewardRemainingTag: Tag? = null,
    @SerializedName("count_down_tag")
    val countDownTag: Tag? = null,
    @SerializedName("progress_tag")
    val progressTag: Tag? = null,
    @SerializedName("gmv_forecast_tag")
    val gmvForecastTag: Tag? = null,
    @SerializedName("progress_bar_tag")
    val progressBarTag: Tag? = null
) : Parcelable, Serializable {
    /**
     * The slot order is reward remaining, count down, progress, GMV forecast, progress bar, which
     * is the order of the constructor parameters and of writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            Tag.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Tag.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Tag.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Tag.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Tag.CREATOR.createFromParcel(parcel)
        })

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, with only progressTag set this writes 0, 0, 1 and that tag's data, and then 0,
     * 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (rewardRemainingTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rewardRemainingTag.writeToParcel(parcel, flags)
        }
        if (countDownTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            countDownTag.writeToParcel(parcel, flags)
        }
        if (progressTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progressTag.writeToParcel(parcel, flags)
        }
        if (gmvForecastTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gmvForecastTag.writeToParcel(parcel, flags)
        }
        if (progressBarTag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            progressBarTag.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MissionTag> {
        override fun createFromParcel(parcel: Parcel): MissionTag {
            return MissionTag(parcel)
        }

        /**
         * Gives typed arrays filled with null, sized for Parcel's array reads.
         */
        override fun newArray(size: Int): Array<MissionTag?> {
            return arrayOfNulls(size)
        }
    }
}
