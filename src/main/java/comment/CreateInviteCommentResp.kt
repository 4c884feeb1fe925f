/*
 * Holds a response status of two integers and a message with no payload, mapped from the JSON keys
 * st, code and msg by Gson and parcelled as int, int, string.
 */
package comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CreateInviteCommentResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = ""
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CreateInviteCommentResp(st=$st, code=$code, msg=$msg)"
    }

    class CreateInviteCommentRespCreator : Parcelable.Creator<CreateInviteCommentResp> {
        /**
         * Arguments are read in the order writeToParcel wrote them, two ints and then the string.
         * Because st and code are both ints, swapping those two reads would exchange their values
         * without any error.
         */
        override fun createFromParcel(parcel: Parcel): CreateInviteCommentResp {
            return CreateInviteCommentResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CreateInviteCommentResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateInviteCommentResp> = CreateInviteCommentRespCreator()
    }
}
