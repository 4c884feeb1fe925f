/*
 * Wraps one optional gray tag, mapped from the JSON key gray_tag. It is made Parcelable by writing
 * a presence int followed by the tag's enum name. UKGraytagDataCreator reads that int and, only
 * when it is not 0, reads the name and resolves it with GrayTag.valueOf.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.GrayTag
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class GetLocalUKOnboardGraytagData(
    @SerializedName("gray_tag")
    private val grayTag: GrayTag? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetLocalUKOnboardGraytagData> = UKGraytagDataCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetLocalUKOnboardGraytagData) return false

        return grayTag == other.grayTag
    }

    override fun hashCode(): Int {
        // A null tag hashes to 0.
        return grayTag?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "GetLocalUKOnboardGraytagData(grayTag=$grayTag)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (grayTag == null) {
            // An absent tag takes a single int in the parcel, and a present tag takes an int plus
            // a string.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(grayTag.name)
        }
    }

    class UKGraytagDataCreator : Parcelable.Creator<GetLocalUKOnboardGraytagData> {
        override fun createFromParcel(parcel: Parcel): GetLocalUKOnboardGraytagData {
            return GetLocalUKOnboardGraytagData(
                grayTag = if (parcel.readInt() == 0) {
                    null
                } else {
                    // An unknown name makes valueOf throw, and a null string fails at the !!.
                    GrayTag.valueOf(parcel.readString()!!)
                }
            )
        }

        override fun newArray(size: Int): Array<GetLocalUKOnboardGraytagData?> {
            return arrayOfNulls(size)
        }
    }
}
