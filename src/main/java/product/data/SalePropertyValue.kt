/*
 * Models an existing sale property value, with an id, a name, an optional image and an optional
 * custom flag, for Gson JSON mapping, value comparison and Parcelable transfer. Each nullable
 * field is parcelled with a presence marker: 0 for null, or 1 followed by the value.
 * createFromParcel reads the same markers in the same order, so the two methods must change
 * together.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SalePropertyValue(
        @SerializedName("id")
        private val id: String = "",
        @SerializedName("name")
        private val name: String = "",
        @SerializedName("image")
        private val image: Image? = null,
        @SerializedName("is_custom")
        private val isCustom: Boolean? = null
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SalePropertyValue) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (image != other.image) return false
        if (isCustom != other.isCustom) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // Null fields contribute 0, which matches equals, where two nulls count as equal.
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (isCustom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SalePropertyValue(id=$id, name=$name, image=$image, isCustom=$isCustom)"
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // The image's own parcel layout follows the marker, and Image.CREATOR reads it back on the
        // other side.
        if (image == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        }
        // The nullable flag takes two ints when set and one when null: false writes 1 then 0, true
        // writes 1 then 1, and null writes a single 0, so all three states stay distinct.
        if (isCustom == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt((if (isCustom) 1 else 0))
        }
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<SalePropertyValue> = object : Parcelable.Creator<SalePropertyValue> {
            override fun newArray(size: Int) = kotlin.arrayOfNulls<SalePropertyValue?>(size)
            override fun createFromParcel(source: Parcel): SalePropertyValue {
                val id = source.readString()!!
                val name = source.readString()!!
                var image: Image? = null
                if (source.readInt() != 0) {
                    image = Image.CREATOR.createFromParcel(source)
                }
                var isCustom: Boolean? = null
                if (source.readInt() != 0) {
                    isCustom = source.readInt() != 0
                }
                return SalePropertyValue(id, name, image, isCustom)
            }
        }
    }
}
