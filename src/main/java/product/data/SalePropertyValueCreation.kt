/*
 * Models a sale property value being created, with an id, a name, an optional UploadImage and an
 * optional custom flag, for Gson JSON mapping, value comparison and Parcelable transfer.
 * SalePropertyCreation parcels its value list by calling writeToParcel and CREATOR here for each
 * entry. Nullable fields carry a presence int before the value, and createFromParcel must consume
 * the same ints in the same order or every later field is misread.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SalePropertyValueCreation(
        @SerializedName("id")
        private val id: String = "",
        @SerializedName("name")
        private val name: String = "",
        @SerializedName("image")
        private val image: UploadImage? = null,
        @SerializedName("is_custom")
        private val isCustom: Boolean? = null
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SalePropertyValueCreation) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // Image equality depends on UploadImage's own equals.
        if (image != other.image) return false
        if (isCustom != other.isCustom) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (isCustom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SalePropertyValueCreation(id=$id, name=$name, image=$image, isCustom=$isCustom)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // A 0 marks a missing image; otherwise 1 is written and UploadImage writes its own layout,
        // which UploadImage.CREATOR reads back.
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        // The three states need up to two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (isCustom == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt((if (isCustom) 1 else 0))
        }
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<SalePropertyValueCreation> = object : Parcelable.Creator<SalePropertyValueCreation> {
            override fun newArray(size: Int) = kotlin.arrayOfNulls<SalePropertyValueCreation?>(size)
            override fun createFromParcel(source: Parcel): SalePropertyValueCreation {
                val id = source.readString()!!
                val name = source.readString()!!
                var image: UploadImage? = null
                if (source.readInt() != 0) {
                    image = UploadImage.CREATOR.createFromParcel(source)
                }
                var isCustom: Boolean? = null
                // A second int is read for the flag value only when the presence int is non-zero.
                if (source.readInt() != 0) {
                    isCustom = source.readInt() != 0
                }
                return SalePropertyValueCreation(id, name, image, isCustom)
            }
        }
    }
}
