/*
 * Wraps one pigeonShopId string as a request body, written to JSON under the key pigeonShopId and
 * to a Parcel as a single string.
 */
package comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PreCheckCommentReq(
    @SerializedName("pigeonShopId")
    val pigeonShopId: String = ""
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonShopId)
    }

    /**
     * Zero means the parcelled form carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PreCheckCommentReq(pigeonShopId=$pigeonShopId)"
    }

    class PreCheckCommentReqCreator : Parcelable.Creator<PreCheckCommentReq> {
        /**
         * The single string read here is the pigeonShopId written by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PreCheckCommentReq {
            return PreCheckCommentReq(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PreCheckCommentReq?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreCheckCommentReq> = PreCheckCommentReqCreator()
    }
}
