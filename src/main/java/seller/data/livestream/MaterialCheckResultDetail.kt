/*
 * Describes a check result's type and its description text. It is parceled as a flagged enum name
 * followed by a nullable string. MaterialCheckResult writes it inline after its own presence flag,
 * so the read order here must match the write order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.codes.MaterialCheckResultType

data class MaterialCheckResultDetail(
//   结果类型
    @SerializedName("type")
    val type: MaterialCheckResultType? = null,
//   结果描述
    @SerializedName("type_desc")
    val typeDesc: String? = null
) : Parcelable, Serializable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        // writeString accepts null and readString returns it, so typeDesc needs no separate flag,
        // unlike the enum.
        out.writeString(typeDesc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialCheckResultDetail> =
            object : Parcelable.Creator<MaterialCheckResultDetail> {
                override fun createFromParcel(parcel: Parcel): MaterialCheckResultDetail {
                    return MaterialCheckResultDetail(
                        parcel.run {
                            // A type name with no matching constant makes valueOf throw, and the
                            // whole enclosing read fails.
                            if (readInt() == 0) null else MaterialCheckResultType.valueOf(
                                readString()!!
                            )
                        },
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<MaterialCheckResultDetail?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
