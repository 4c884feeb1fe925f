/*
 * Wraps a conversation page response, made of three scalar fields and an optional
 * GetUserConversationsData, for use with Gson, Java serialization and Parcels. writeToParcel and
 * UserConversationsResqCreator share one fixed order: st, code, msg, the presence marker, then the
 * nested data's own layout. This means the data's creator picks up the same Parcel exactly where
 * this reader stops.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetUserConversationsResq(
    @SerializedName("st")
    val st: Int = 0,

    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("msg")
    val msg: String = "",

    @SerializedName("data")
    val data: GetUserConversationsData? = null
) : Parcelable, Serializable {


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<GetUserConversationsResq> = UserConversationsResqCreator()

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(st)
        dest.writeInt(code)
        dest.writeString(msg)
        // The 1 or 0 marker lets the reader decide whether to hand the parcel to
        // GetUserConversationsData.CREATOR or to leave data null.
        data?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
    }

    class UserConversationsResqCreator : Parcelable.Creator<GetUserConversationsResq> {
        override fun createFromParcel(source: Parcel): GetUserConversationsResq {

            return GetUserConversationsResq(
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                if (source.readInt() != 0) GetUserConversationsData.CREATOR.createFromParcel(source) else null
            )

        }

        override fun newArray(size: Int): Array<GetUserConversationsResq?> {
            return arrayOfNulls(size)
        }

    }

}
