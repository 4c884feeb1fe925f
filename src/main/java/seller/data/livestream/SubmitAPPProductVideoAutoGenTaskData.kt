/*
 * Holds the result of submitting product-video auto-generation tasks and carries it through
 * Parcels, with writeToParcel and the Parcel constructor sharing one field order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SubmitAPPProductVideoAutoGenTaskData(
    @SerializedName("auto_gen_task_id") val autoGenTaskId: String? = null,
    @SerializedName("video_num") val videoNum: Int? = null,
    @SerializedName("auto_gen_task_ids") val autoGenTaskIds: List<String> = emptyList()
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(autoGenTaskId)
        // also returns the non-null value, so the elvis branch writes 0 only when videoNum is
        // null. For example, 5 writes 1 then 5.
        videoNum?.also {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // The list is never null, so on read createStringArrayList returns a list and the !!
        // holds; an empty list comes back empty.
        parcel.writeStringList(autoGenTaskIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubmitAPPProductVideoAutoGenTaskData> {
        override fun createFromParcel(parcel: Parcel): SubmitAPPProductVideoAutoGenTaskData {
            return SubmitAPPProductVideoAutoGenTaskData(parcel)
        }

        override fun newArray(size: Int): Array<SubmitAPPProductVideoAutoGenTaskData?> {
            return arrayOfNulls(size)
        }
    }

}
