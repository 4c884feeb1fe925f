/*
 * Holds the single pigeonCid string that PreCheckCommentResp carries in its data field, and
 * parcels it as one string so the response can embed it directly in its own Parcel.
 */
package comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PreCheckComment(
    @SerializedName("pigeonCid")
    val pigeonCid: String = ""
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonCid)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PreCheckComment(pigeonCid=$pigeonCid)"
    }

    class PreCheckCommentCreator : Parcelable.Creator<PreCheckComment> {
        override fun createFromParcel(parcel: Parcel): PreCheckComment {
            return PreCheckComment(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PreCheckComment?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        /**
         * CREATOR is exposed as a static Java field so Android can find it by name, and
         * PreCheckCommentResp also calls it directly to read the nested value.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PreCheckComment> = PreCheckCommentCreator()
    }
}
