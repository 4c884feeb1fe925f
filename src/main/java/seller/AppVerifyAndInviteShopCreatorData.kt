/*
 * Holds an optional numeric code, an error message and two lists of check results and rich-text
 * entries, decoded by Gson and sent as a Parcelable. The code is written behind a presence flag
 * and the message as a plain string. Each list is written as a count followed by its elements,
 * each written by that element's own writeToParcel. The private constructor reads the same fields
 * in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.RichText
import java.io.Serializable

data class AppVerifyAndInviteShopCreatorData(
        @SerializedName("code")
        val code: Int? = null,
        @SerializedName("error_message")
        val errorMessage: String? = null,
        @SerializedName("check_result")
        val checkResult: List<CheckResultMsg> = emptyList(),
        @SerializedName("exception")
        val exception: List<RichText> = emptyList()
) : Parcelable, Serializable {
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            arrayListOf<CheckResultMsg>().apply {
                // An empty list is written as count 0 and reads back as an empty list, not null.
                val count = parcel.readInt()
                for (i in 0 until count) {
                    add(CheckResultMsg.CREATOR.createFromParcel(parcel))
                }
            },
            arrayListOf<RichText>().apply {
                val count = parcel.readInt()
                for (i in 0 until count) {
                    add(RichText.CREATOR.createFromParcel(parcel))
                }
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (code == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        parcel.writeString(errorMessage)
        parcel.writeInt(checkResult.size)
        checkResult.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(exception.size)
        exception.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppVerifyAndInviteShopCreatorData> {
        override fun createFromParcel(parcel: Parcel): AppVerifyAndInviteShopCreatorData {
            return AppVerifyAndInviteShopCreatorData(parcel)
        }

        override fun newArray(size: Int): Array<AppVerifyAndInviteShopCreatorData?> {
            return arrayOfNulls(size)
        }
    }
}
