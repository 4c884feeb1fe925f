/*
 * Holds a price decoded by Gson, with display string, value, currency, promotions and an optional
 * color role, and carries it between Android components by Parcel. The parcel constructor reads
 * fields in the exact order writeToParcel writes them, so the two must change together.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.ColorRole
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Price(
    @SerializedName("price_str") val priceStr: String? = null,
    @SerializedName("price_val") val priceVal: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("promotions") val promotions: List<Promotion> = emptyList(),
    @SerializedName("price_text_color") val priceTextColor: ColorRole? = null
) : Parcelable, Serializable {
    /**
     * Reads the promotions as a count followed by that many Promotion records. It reads the color
     * role as a 0/1 flag, followed by the enum name only when the flag is not 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { count ->
            ArrayList<Promotion>(count).apply { repeat(count) { add(Promotion.CREATOR.createFromParcel(parcel)) } }
        },
        parcel.readInt().let { flag -> if (flag == 0) null else ColorRole.valueOf(parcel.readString()!!) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(priceStr)
        parcel.writeString(priceVal)
        parcel.writeString(currency)
        // For example, two promotions write the int 2 and then two Promotion records, each a
        // single id string.
        parcel.writeInt(promotions.size)
        promotions.forEach { it.writeToParcel(parcel, flags) }
        // A null color writes only the flag 0, so the reader consumes no string in that case.
        if (priceTextColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(priceTextColor.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            return Price(parcel)
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }
}
