/*
 * Carries a learning id and a score, mapped from JSON keys by Gson and parcelled as one long
 * followed by one int.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetFiveStarCommentData(

    @SerializedName("learning_id")
    private val learningId: Long = 0L,

    @SerializedName("score")
    private val score: Int = 0

) : Parcelable, Serializable {
    /**
     * Reads the long before the int, matching writeToParcel. Neither field has a null flag, so
     * swapping the order would misread both values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(learningId)
        parcel.writeInt(score)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetFiveStarCommentData> {
        override fun createFromParcel(parcel: Parcel): GetFiveStarCommentData {
            return GetFiveStarCommentData(parcel)
        }

        override fun newArray(size: Int): Array<GetFiveStarCommentData?> {
            return arrayOfNulls(size)
        }
    }
}
