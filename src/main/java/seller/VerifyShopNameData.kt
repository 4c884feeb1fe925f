/*
 * Carries one optional flag from a JSON response so that it can be passed in a Parcel or
 * Java-serialized. The parcel layout is a presence int, followed by the boolean stored as an int
 * only when that presence int is present, and CREATOR must read the fields in that same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

 data class VerifyShopNameData(

    @SerializedName("is_repeated")
    val isRepeated: Boolean? = null,

) : Parcelable, Serializable{

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
            // For example, true writes 1 then 1, false writes 1 then 0, and null writes only 0.
            isRepeated?.let {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyShopNameData> =
            object : Parcelable.Creator<VerifyShopNameData> {
            override fun createFromParcel(parcel: Parcel) = VerifyShopNameData(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            )

            override fun newArray(size: Int) = arrayOfNulls<VerifyShopNameData?>(size)
            }
    }
}
