/*
 * Response holding a status, code, message and list of login shops. Gson maps it from JSON by
 * field name, and it can be flattened to an Android Parcel. writeToParcel and CREATOR must use the
 * same field order: st, code, msg, then the shop list.
 */
package shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetLoginShopsResp(
    @SerializedName("st")
    val st:Int = 0,
    @SerializedName("code")
    val code:Int = 0,
    @SerializedName("msg")
    val msg:String = "",
    @SerializedName("data")
    val data:List<LoginShop> = emptyList()
):Parcelable,Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // The count goes first so createFromParcel knows how many LoginShop records follow; an
        // empty list writes 0 and reads back empty.
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetLoginShopsResp> {
        override fun createFromParcel(parcel: Parcel) =
            GetLoginShopsResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                mutableListOf<LoginShop>().apply {
                    val size = parcel.readInt()
                    (0 until size).forEach { _ ->
                        add(LoginShop.createFromParcel(parcel))
                    }
                },
            )

        override fun newArray(size: Int): Array<GetLoginShopsResp?> {
            return arrayOfNulls(size)
        }
    }
}
