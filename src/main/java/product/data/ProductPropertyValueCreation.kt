/*
 * Carries the id and name of a property value being created, with Gson names for its JSON fields,
 * and can pass through a Parcel. The Parcel constructor reads the two strings in the order
 * writeToParcel writes them: id first, then name.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 创建属性值
 */
data class ProductPropertyValueCreation(
    @SerializedName("id") private var id: String = "",
    @SerializedName("name") private var name: String = ""
) : Parcelable, Serializable {

    /**
     * Both strings must be present, since a null read throws NullPointerException at the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPropertyValueCreation> = object : Parcelable.Creator<ProductPropertyValueCreation> {

            override fun createFromParcel(parcel: Parcel): ProductPropertyValueCreation {
                return ProductPropertyValueCreation(parcel)
            }

            override fun newArray(size: Int): Array<ProductPropertyValueCreation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
