/*
 * Carries a response of two integers, a message and an optional PreCheckComment payload, mapped
 * from JSON by Gson and parcelled in a fixed order. writeToParcel emits st, code and msg, then a
 * 0/1 flag, and appends the payload's own string only when the flag is 1. The creator reads the
 * flag and then hands the rest of the parcel to PreCheckComment.CREATOR.
 */
package comment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PreCheckCommentResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: PreCheckComment? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // The flag tells the reader whether any payload bytes follow, since a null cannot be
        // written through the payload's own writeToParcel.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "PreCheckCommentResp(st=$st, code=$code, msg=$msg, data=$data)"
    }

    class PreCheckCommentRespCreator : Parcelable.Creator<PreCheckCommentResp> {
        override fun createFromParcel(parcel: Parcel): PreCheckCommentResp {
            // Kotlin evaluates the arguments left to right, so the flag is read only after msg. A
            // payload with pigeonCid "a" gives the parcel int, int, msg, 1, "a".
            return PreCheckCommentResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else PreCheckComment.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PreCheckCommentResp?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreCheckCommentResp> = PreCheckCommentRespCreator()
    }
}
