/*
 * Holds one country entry read from JSON, with Gson field names set by SerializedName, and carries
 * it across Android components as a Parcelable. It is also Serializable. writeToParcel writes the
 * fields one after another in constructor order, and CountryElementCreator reads them back in that
 * same order. The two methods must always change together. Booleans travel as ints, and the
 * nullable enum is preceded by a presence flag.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.ShopStatus

data class CountryElement(
        @SerializedName("country_code")
        private val countryCode: String = "",
        @SerializedName("country_text")
        val countryText: String = "",
        @SerializedName("active")
        val active: Boolean = false,
        @SerializedName("tips")
        val tips: String? = null,
        @SerializedName("schema")
        val schema: String? = null,
        @SerializedName("normal_count")
        private val normalCount: String? = null,
        @SerializedName("urgent_count")
        private val urgentCount: String? = null,
        @SerializedName("seller_id")
        val sellerId: String? = null,
        @SerializedName("shop_region")
        val shopRegion: String? = null,
        @SerializedName("shop_status")
        val shopStatus: ShopStatus? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(countryText)
        // The Boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(tips)
        parcel.writeString(schema)
        parcel.writeString(normalCount)
        parcel.writeString(urgentCount)
        parcel.writeString(sellerId)
        parcel.writeString(shopRegion)
        // A null status writes only 0. A set status writes 1 and then its constant name, which
        // createFromParcel turns back into the enum with valueOf.
        if (shopStatus != null) {
            parcel.writeInt(1)
            parcel.writeString(shopStatus.name)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CountryElement> = CountryElementCreator()
    }

    class CountryElementCreator : Parcelable.Creator<CountryElement> {
        override fun createFromParcel(parcel: Parcel): CountryElement {
            // The arguments are positional and must follow the write order. The first two strings
            // come from non-null fields, which is why they carry non-null assertions.
            return CountryElement(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else ShopStatus.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CountryElement?> {
            return arrayOfNulls(size)
        }
    }
}
