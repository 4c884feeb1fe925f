/*
 * Carries a flag read from the is_holiday_mode JSON field together with a list of
 * ProductStarlingText reasons, and writes both into a Parcel in a fixed order.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PrineNixStatus(
    @SerializedName("is_holiday_mode") var isPrineNix: Boolean = false,
    @SerializedName("reasons") var reasons: List<ProductStarlingText> = emptyList()
) : Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The Parcel holds the flag as 1 or 0, then the reason count, then each reason as its own
        // writeToParcel writes it, and createFromParcel reads them back in that order; an empty
        // list writes just 0 after the flag.
        out.writeInt(if (isPrineNix) 1 else 0)
        out.writeInt(reasons.size)
        reasons.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PrineNixStatus> {
        override fun createFromParcel(parcel: Parcel): PrineNixStatus {
            return PrineNixStatus(
                parcel.readInt() != 0,
                ArrayList<ProductStarlingText>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(ProductStarlingText.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<PrineNixStatus?> {
            return arrayOfNulls(size)
        }
    }
}
