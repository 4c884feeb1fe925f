/*
 * Holds review details decoded by Gson and moves them across a Parcel field by field.
 * writeToParcel and the creator use the same fixed order, and each nullable enum is sent as a 0/1
 * presence flag followed by the constant's name.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.ProfileApplyType
import app.chat.model2.ReviewStatus
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReviewInfo (
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("edit_status")
    val editStatus: ReviewStatus? = null,
    @SerializedName("reasons")
    val reasons: List<String> = listOf(),
    @SerializedName("apply_type")
    val applyType: ProfileApplyType? = null,
    @SerializedName("apply_id")
    val applyId: String? = null,
        ) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.content)
        // 0 marks a null status; 1 means the name string follows, so the reader checks this flag
        // before reading any string.
        if (editStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.editStatus.name)
        }
        dest.writeStringList(this.reasons)
        if (applyType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.applyType.name)
        }

        dest.writeString(this.applyId)
    }

    class ReviewInfoCreator: Parcelable.Creator<ReviewInfo> {
        override fun createFromParcel(parcel: Parcel): ReviewInfo {
            // Kotlin evaluates these arguments left to right, so each read lines up with the write
            // at the same position; a stored name that matches no constant makes valueOf throw.
            return ReviewInfo(
                parcel.readString(),
                if (parcel.readInt() == 0) null else ReviewStatus.valueOf(parcel.readString()!!),
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else ProfileApplyType.valueOf(parcel.readString()!!),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ReviewInfo?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewInfo> = ReviewInfoCreator()
    }
}
