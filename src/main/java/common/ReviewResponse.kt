/*
 * Holds a review application result: content text, status, reasons, apply type and apply id. It is
 * mapped from JSON by Gson and passed between components by Parcel.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReviewResponse(
    @SerializedName( value = "content")
    val content : String = "", // 文案
    @SerializedName(value = "status")
    val status : Long = 0,
    @SerializedName(value = "reasons")
    val reasons : List<String> = emptyList(), //申请理由
    @SerializedName(value = "applyType")
    val applyType : Long = 0,
    @SerializedName(value ="applyId")
    val applyId : String = ""
) : Parcelable, Serializable {
    /**
     * Reads a string, a long, a string list, a long and a string, matching the order of
     * writeToParcel. The strings and the list are non-null properties, so those reads assert
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.createStringArrayList()!!,
        parcel.readLong(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeLong(status)
        // writeStringList stores the size and then each string, which createStringArrayList reads
        // back as an ArrayList.
        parcel.writeStringList(reasons)
        parcel.writeLong(applyType)
        parcel.writeString(applyId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReviewResponse> {
        override fun createFromParcel(parcel: Parcel): ReviewResponse {
            return ReviewResponse(parcel)
        }

        override fun newArray(size: Int): Array<ReviewResponse?> {
            return arrayOfNulls(size)
        }
    }
}
