/*
 * Holds filter and sort criteria (order id lists, country codes, a start and end time, a type, a
 * sort field and order, and a tagged flag), mapped to JSON names by Gson and passed between
 * Android components as a Parcelable. The parcel constructor must read values in exactly the order
 * writeToParcel writes them. That order is two string lists, then a counted list of country-code
 * names, then each nullable field as a 0/1 presence int followed by its value when present. Enums
 * travel by name and are restored with valueOf.
 */
package reverse.data

import android.os.Parcel
import android.os.Parcelable
import app.enums.CountryCode
import app.order.model.RefundFilterType
import app.order.model.SortField
import app.order.model.SortOrder
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ListCondition(
    @SerializedName("reverse_main_order_ids")
    private var reverseMainOrderIds: List<String> = emptyList(),
    @SerializedName("main_order_ids")
    private var mainOrderIds: List<String> = emptyList(),
    @SerializedName("country_codes")
    private var countryCodes: List<CountryCode> = emptyList(),
    @SerializedName("start_time")
    private var startTime: Int? = null,
    @SerializedName("end_time")
    private var endTime: Int? = null,
    @SerializedName("reverse_type")
    private var reverseType: RefundFilterType? = null,
    @SerializedName("sort_field")
    private var sortField: SortField? = null,
    @SerializedName("sort_type")
    private var sortType: SortOrder? = null,
    @SerializedName("tagged")
    private var tagged: Boolean? = null,
) : Parcelable,
    Serializable {

    /**
     * The non-null assertions mean a parcel holding a null list or string, rather than one written
     * by writeToParcel, fails with an exception instead of yielding an empty value.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        mutableListOf<CountryCode>().apply {
            // The count written first decides how many names are read; a count of 2 consumes the
            // next two strings, and valueOf throws IllegalArgumentException for a name that
            // matches no constant.
            repeat(parcel.readInt()) {
                add(CountryCode.valueOf(parcel.readString()!!))
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            RefundFilterType.valueOf(parcel.readString()!!)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            SortField.valueOf(parcel.readString()!!)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            SortOrder.valueOf(parcel.readString()!!)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            // The flag is stored as an int, so any nonzero value reads back as true.
            parcel.readInt() != 0
        },
    ) {
    }

    /**
     * Fields are written in the order the parcel constructor reads them; reordering either side
     * shifts every later read onto the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(reverseMainOrderIds)
        parcel.writeStringList(mainOrderIds)
        parcel.writeInt(countryCodes.size)
        countryCodes.forEach { parcel.writeString(it.name) }
        // A startTime of 1700 writes 1 then 1700, while null writes only 0, which lets the reader
        // know whether a value follows.
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(startTime!!)
        }
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(endTime!!)
        }
        if (reverseType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums are written by name, so a parcel holding a name no longer among the constants
            // fails in valueOf when read.
            parcel.writeString(reverseType!!.name)
        }
        if (sortField == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(sortField!!.name)
        }
        if (sortType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(sortType!!.name)
        }
        if (tagged == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (tagged!!) 1 else 0)
        }
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListCondition> {
            override fun createFromParcel(parcel: Parcel): ListCondition {
                return ListCondition(parcel)
            }

            override fun newArray(size: Int): Array<ListCondition?> = arrayOfNulls(size)
        }
    }
}
