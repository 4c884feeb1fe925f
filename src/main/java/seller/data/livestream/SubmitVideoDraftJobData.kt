/*
 * Describes a video draft job: a required job id plus an optional interval, a ProductInfo2 video
 * type and a video count. writeToParcel and createFromParcel share one layout. The job id string
 * comes first, then each optional field gets an Int marker (0 for null, or 1 before the value),
 * with the enum stored by its name.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.codes.ProductInfo2

data class SubmitVideoDraftJobData(
    @field:SerializedName("job_id")
    val jobId: String = "",
    @field:SerializedName("interval")
    val interval: Int? = null,
    @field:SerializedName("video_type")
    val videoType: ProductInfo2? = null,
    @field:SerializedName("video_num")
    val videoNum: Int? = null
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitVideoDraftJobData> = object : Parcelable.Creator<SubmitVideoDraftJobData> {
            override fun createFromParcel(parcel: Parcel): SubmitVideoDraftJobData {
                return SubmitVideoDraftJobData(
                    jobId = parcel.readString()!!,
                    interval = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    videoType = when (parcel.readInt()) {
                        0 -> null
                        else -> ProductInfo2.valueOf(parcel.readString()!!)
                    },
                    videoNum = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                )
            }

            override fun newArray(size: Int): Array<SubmitVideoDraftJobData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jobId)
        when (interval) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // Example: an interval of 30 is written as 1 then 30, so a present value takes two
                // Ints and a null one takes one.
                parcel.writeInt(interval)
            }
        }
        when (videoType) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeString(videoType.name)
            }
        }
        when (videoNum) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(videoNum)
            }
        }
    }
}
