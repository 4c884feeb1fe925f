/*
 * Holds a currency's formatting settings and price bounds, filled from JSON through the Gson key
 * names and passed between Android components as a Parcel. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, so any field added, removed or reordered must
 * change in both places together, or every later field is read from the wrong slot.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Represents currency
 */
data class Currency(
    @SerializedName("currency_name")
    private var currencyName: String = "",
    @SerializedName("currency_symbol")
    private var currencySymbol: String = "",
    @SerializedName("symbol_position")
    private var symbolPosition: Int = 0,
    @SerializedName("decimal_places")
    private var decimalPlaces: Int = 0,
    @SerializedName("decimal_symbol")
    private var decimalSymbol: String = "",
    @SerializedName("separator")
    private var separator: String = "",
    @SerializedName("separator_index")
    private var separatorIndex: String = "",
    @SerializedName("between")
    private var between: String = "",
    @SerializedName("min_price")
    private var minPrice: String? = null,
    @SerializedName("max_price")
    private var maxPrice: String? = null,
    @SerializedName("min_dutiable_price")
    private var minDutiablePrice: String? = null,
    @SerializedName("max_dutiable_price")
    private var maxDutiablePrice: String? = null
) : Parcelable, Serializable {

    /**
     * Reads the twelve fields back in write order. The six non-null String fields use !!, so a
     * parcel holding null in one of those slots throws instead of falling back to the empty-string
     * default; the four price strings may come back null.
     */
    constructor(parcel: Parcel) : this(
        currencyName = parcel.readString()!!,
        currencySymbol = parcel.readString()!!,
        symbolPosition = parcel.readInt(),
        decimalPlaces = parcel.readInt(),
        decimalSymbol = parcel.readString()!!,
        separator = parcel.readString()!!,
        separatorIndex = parcel.readString()!!,
        between = parcel.readString()!!,
        minPrice = parcel.readString(),
        maxPrice = parcel.readString(),
        minDutiablePrice = parcel.readString(),
        maxDutiablePrice = parcel.readString()
    )

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor; newArray
     * returns an array of the requested size with every slot null.
     */
    companion object CREATOR : Parcelable.Creator<Currency> {
        override fun createFromParcel(parcel: Parcel): Currency {
            return Currency(parcel)
        }

        override fun newArray(size: Int): Array<Currency?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The two Int fields go through writeInt and every other field through writeString, including
     * the nullable prices, so the reader must use readInt and readString in the same positions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currencyName)
        parcel.writeString(currencySymbol)
        parcel.writeInt(symbolPosition)
        parcel.writeInt(decimalPlaces)
        parcel.writeString(decimalSymbol)
        parcel.writeString(separator)
        parcel.writeString(separatorIndex)
        parcel.writeString(between)
        parcel.writeString(minPrice)
        parcel.writeString(maxPrice)
        parcel.writeString(minDutiablePrice)
        parcel.writeString(maxDutiablePrice)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
