/*
 * Describes the outcome of a check as a nullable pass flag, a plain message and a rich-text
 * message. Gson reads them from JSON, and they are written to a Parcel in a fixed order that the
 * Parcel constructor mirrors.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.RichText

data class CheckResultMsg(
    @SerializedName("is_pass")
    val isPass: Boolean? = null,
    @SerializedName("msg")
    val msg: String? = null,
    @SerializedName("rich_msg")
    val richMsg: RichText? = null
) :
    Parcelable, Serializable {
    /**
     * The nullable Boolean takes one or two ints: null is a single 0, false is 1 then 0, and true
     * is 1 then 1. The rich message is then read only when its own flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isPass == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Encodes the Boolean as 1 or 0, because the reader turns any nonzero int back into
            // true.
            parcel.writeInt(if (isPass == true) 1 else 0)
        }
        parcel.writeString(msg)
        if (richMsg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            richMsg.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckResultMsg> {
        override fun createFromParcel(parcel: Parcel): CheckResultMsg {
            return CheckResultMsg(parcel)
        }

        override fun newArray(size: Int): Array<CheckResultMsg?> {
            return arrayOfNulls(size)
        }
    }
}
