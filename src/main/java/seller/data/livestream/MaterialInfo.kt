/*
 * Names a material's type and image URI. They are parceled as a flagged enum name followed by the
 * URI string, and MaterialCheckTask embeds these fields inline in its own parcel.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.codes.MaterialType

data class MaterialInfo(
    @SerializedName("material_type")
    val materialType: MaterialType? = null,
    @SerializedName("image_uri")
    val imageUri: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null type writes only 0. Otherwise it writes 1 and the constant's name, which valueOf
        // maps back to the same constant on read.
        if (materialType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(materialType.name)
        }
        out.writeString(imageUri)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialInfo> =
            object : Parcelable.Creator<MaterialInfo> {
                override fun createFromParcel(parcel: Parcel): MaterialInfo {
                    return MaterialInfo(
                        parcel.run {
                            // Any nonzero flag counts as present. A name that is not among
                            // MaterialType's constants throws.
                            if (readInt() == 0) null else MaterialType.valueOf(
                                readString()!!
                            )
                        },
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<MaterialInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
