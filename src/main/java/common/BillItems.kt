/*
 * Describes one bill line made of a type, a name, a price, a logo and a text color, all optional,
 * with JSON keys mapped by Gson and the object carried in Android parcels. Each enum or nested
 * field is written after a 0/1 presence flag, and enums travel by constant name. The private
 * constructor reads the fields in the same order writeToParcel writes them: type, name, price,
 * logo, color.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.ColorRole
import app.enums.PriceItemType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BillItems(
    @SerializedName("item_type") val itemType: PriceItemType? = null,
    @SerializedName("item_name") val itemName: String? = null,
    @SerializedName("item_price") val itemPrice: Price? = null,
    @SerializedName("logo") val logo: Icon? = null,
    @SerializedName("item_text_color") val itemTextColor: ColorRole? = null
    ): Parcelable, Serializable{
    /**
     * PriceItemType.valueOf throws IllegalArgumentException when the stored name matches no
     * constant, so renaming a constant stops older parcels from being read.
     */
    private constructor(parcel: Parcel) : this(
        (if (parcel.readInt() == 0 )null else PriceItemType.valueOf(parcel.readString()!!)),
        parcel.readString(),
        with(parcel) { if (readInt() == 0) null else Price.CREATOR.createFromParcel(this)},
        with(parcel) { if (readInt() == 0) null else Icon.CREATOR.createFromParcel(this)},
        (if (parcel.readInt() == 0 )null else ColorRole.valueOf(parcel.readString()!!))
    )
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (itemType) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeString(itemType.name)
            }
        }
        // itemName has no presence flag because Parcel.writeString accepts null and readString
        // returns it as null.
        dest.writeString(itemName)

        if (itemPrice == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            itemPrice.writeToParcel(dest, flags)
        }
        if (logo == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            logo.writeToParcel(dest, flags)
        }
        // For example, a null color writes only 0, while a set color writes 1 and then its name,
        // which the constructor turns back into a constant with valueOf.
        when (itemTextColor) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeString(itemTextColor.name)
            }
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BillItems> = object : Parcelable.Creator<BillItems> {
            override fun createFromParcel(source: Parcel) = BillItems(source)
            override fun newArray(size: Int) = arrayOfNulls<BillItems>(size)
        }
    }

}
