/*
 * Carries one optional shop name, readable by Gson under its serialized key, and moves it through
 * a Parcel, where writeToParcel and createFromParcel handle that single string.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LocalSGBaseInfoData(
    @SerializedName("shop_name")
    private val shopName: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // writeString accepts null, so a missing name comes back as null from readString
            // without any presence flag.
            writeString(shopName)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalSGBaseInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalSGBaseInfoData {
            return LocalSGBaseInfoData(
                shopName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LocalSGBaseInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
