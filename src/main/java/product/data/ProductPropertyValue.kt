/*
 * Holds one property value (id, name and an optional custom flag), with Gson names for its JSON
 * fields, and writes it to and reads it from an Android Parcel. The Parcel constructor must read
 * the fields in exactly the order writeToParcel writes them.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 属性值
 */
data class ProductPropertyValue(
    @SerializedName("id") private var id: String = "",
    @SerializedName("name") private var name: String = "",
    @SerializedName("is_custom") private var isCustom: Boolean? = null
) : Parcelable, Serializable {

    /**
     * Reads a presence marker before the nullable flag: 0 means null, and otherwise the next int
     * gives the Boolean.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // For a non-null flag, the let block first writes the marker 1, then the outer call writes
        // 1 or 0. A null flag writes only 0, so false is stored as 1, 0 and null as a single 0.
        parcel.writeInt(isCustom?.let {
            parcel.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPropertyValue> = object : Parcelable.Creator<ProductPropertyValue> {

            override fun createFromParcel(parcel: Parcel): ProductPropertyValue {
                return ProductPropertyValue(parcel)
            }

            override fun newArray(size: Int): Array<ProductPropertyValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
