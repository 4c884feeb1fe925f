package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A parcel holds only a record count followed by the records, each written inline by
 * AutoGenVideoRecord itself.
 */
data class PreAutoGenVideoTask(

        @SerializedName("auto_gen_video_records")
        val autoGenVideoRecords: List<AutoGenVideoRecord> = listOf()

) : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.autoGenVideoRecords.size)
        for (value in this.autoGenVideoRecords) value.writeToParcel(parcel, flags)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreAutoGenVideoTask> = PreAutoGenVideoTaskCreator()
    }

    class PreAutoGenVideoTaskCreator : Parcelable.Creator<PreAutoGenVideoTask> {
        override fun createFromParcel(parcel: Parcel) =
            PreAutoGenVideoTask(

                autoGenVideoRecords = (0 until parcel.readInt()).map {
                    AutoGenVideoRecord.CREATOR.createFromParcel(parcel)
                }
            )

        override fun newArray(size: Int) = arrayOfNulls<PreAutoGenVideoTask?>(size)
    }
}
