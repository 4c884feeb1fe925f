/*
 * Wraps a single pigeonUid string as a request body, written to JSON under the same key by Gson
 * and passed through a Parcel as one string.
 */
package comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreateInviteCommentReq(
    @SerializedName("pigeonUid")
    val pigeonUid: String = ""
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonUid)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CreateInviteCommentReq(pigeonUid=$pigeonUid)"
    }

    class CreateInviteCommentReqCreator : Parcelable.Creator<CreateInviteCommentReq> {
        /**
         * Reads back the one string that writeToParcel wrote from the non-null property, so the
         * non-null assertion expects that slot to hold a string.
         */
        override fun createFromParcel(parcel: Parcel): CreateInviteCommentReq {
            return CreateInviteCommentReq(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CreateInviteCommentReq?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateInviteCommentReq> = CreateInviteCommentReqCreator()
    }
}
