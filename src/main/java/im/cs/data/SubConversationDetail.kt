package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Parcelable for in-process passing and Serializable for Java serialization; the SerializedName annotation
 * gives the wire key for each field.
 */
data class SubConversationDetail(
    @SerializedName("status")
    val status: Int = 0
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<SubConversationDetail> {
        override fun createFromParcel(parcel: Parcel): SubConversationDetail {
            // Reads exactly the one Int that writeToParcel writes, so both must change together.
            return SubConversationDetail(parcel.readInt())
        }

        override fun newArray(size: Int): Array<SubConversationDetail?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }


}
