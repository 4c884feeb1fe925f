/*
 * Holds one shipping address record whose fields Gson fills from the JSON keys in the annotations,
 * and which Android components can pass along as a Parcelable. writeToParcel writes the fields in
 * a fixed order, and ShippingAddressCreator reads them back in that same order, so the two must
 * always change together. Each list is written as a count followed by each element's own parcel
 * form, and the nullable region is preceded by a 0/1 presence flag.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ShippingAddress(
    @SerializedName("id")
    private val id: String = "",

    @SerializedName("items")
    private val items: List<AddressItem> = listOf(),

    @SerializedName("region")
    private val region: District? = null,

    @SerializedName("districts")
    private val districts: List<District> = listOf(),

    @SerializedName("address_id")
    private val addressId: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ShippingAddress> = ShippingAddressCreator()
    }

    class ShippingAddressCreator : Parcelable.Creator<ShippingAddress> {
        override fun createFromParcel(parcel: Parcel): ShippingAddress = with(parcel) {
            // The id is read with !!, so a null string at this position throws; writeToParcel
            // always writes the non-null id here.
            ShippingAddress(id = readString()!!,
                    items = readInt().let { count ->
                        ArrayList<AddressItem>(count).apply {
                            for (i in 0 until count) add(AddressItem.CREATOR.createFromParcel(parcel))
                        }
                    },
                    region = if (readInt() == 0) null else District.CREATOR.createFromParcel(parcel),
                    districts = readInt().let { count ->
                        ArrayList<District>(count).apply {
                            for (i in 0 until count) add(District.CREATOR.createFromParcel(parcel))
                        }
                    },
                    addressId = readString())
        }

        override fun newArray(size: Int): Array<ShippingAddress?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(out, flags)
            }
            // Without this flag, createFromParcel could not tell a missing region from a present
            // one.
            if (region == null) writeInt(0) else {
                writeInt(1)
                region.writeToParcel(out, flags)
            }
            writeInt(districts.size)
            districts.forEach {
                it.writeToParcel(out, flags)
            }
            writeString(addressId)
        }
    }
}
