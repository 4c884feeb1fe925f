/*
 * Holds a shop name and an optional choice of how that name is used, mapped to JSON keys and
 * parceled by hand. The name goes in as a nullable string, and the option as a 0/1 flag followed
 * by its constant name.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.seller.enums.NickNameUsage

data class LocalUKBaseInfoData(
        @field:SerializedName(value = "shop_name")
        val shopName: String? = null,
        @field:SerializedName(value = "shop_name_option")
        val shopNameOption: NickNameUsage? = null,
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalUKBaseInfoData> = UKBaseInfoCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(shopName)
            if (shopNameOption == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(shopNameOption.name)
            }
        }
    }

    class UKBaseInfoCreator : Parcelable.Creator<LocalUKBaseInfoData> {
        override fun createFromParcel(parcel: Parcel): LocalUKBaseInfoData {
            return with(parcel) {
                // Positional arguments read the name first and the flag second, the same order
                // writeToParcel uses. A stored option name that NickNameUsage does not contain
                // makes valueOf throw.
                LocalUKBaseInfoData(
                        readString(),
                        if (readInt() == 0) null else NickNameUsage.valueOf(readString()!!),
                )
            }
        }

        override fun newArray(size: Int): Array<LocalUKBaseInfoData?> = arrayOfNulls(size)
    }
}
