/*
 * Carries a seller's optional return type from the JSON key return_type. It is parcelled as a
 * presence flag followed by the constant's name string, which AttrCreator reads back in the same
 * order.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import orbu.state.ReturnType
import com.google.gson.annotations.SerializedName

data class SellerAttr(
    @SerializedName("return_type")
    private val returnType: ReturnType? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.returnType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(this.returnType.name)
        }
    }

    class AttrCreator : Parcelable.Creator<SellerAttr> {
        override fun createFromParcel(parcel: Parcel): SellerAttr {
            // The !! holds for parcels produced by writeToParcel, which writes a name only after
            // flag 1. A name that matches no ReturnType constant makes valueOf throw.
            val returnType = if (parcel.readInt() == 0) null else ReturnType.valueOf(parcel.readString()!!)
            return SellerAttr(
                returnType = returnType,
            )
        }

        override fun newArray(size: Int): Array<SellerAttr?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerAttr> = AttrCreator()
    }
}
