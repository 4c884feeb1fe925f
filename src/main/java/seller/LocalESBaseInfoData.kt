/*
 * Holds an optional shop name for JSON, parcels and Java serialization; equality, hashing and the
 * parcel form all rest on that one string.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class LocalESBaseInfoData(
    @SerializedName("shop_name")
    private val shopName: String? = null,
) : Parcelable, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalESBaseInfoData) return false

        if (shopName != other.shopName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null shop name hashes to 0, so an instance built with the default has hash 0.
        return shopName?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "LocalESBaseInfoData(shopName=$shopName)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString in createFromParcel gives it back, so this field
        // needs no presence int, unlike the enum and Boolean fields in the other models.
        parcel.writeString(shopName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalESBaseInfoData> {
            override fun createFromParcel(parcel: Parcel): LocalESBaseInfoData {
                return LocalESBaseInfoData(parcel.readString())
            }

            override fun newArray(size: Int): Array<LocalESBaseInfoData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
