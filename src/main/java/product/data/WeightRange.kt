/*
 * Carries a maximum and a minimum weight as ints under the max_weight and min_weight JSON keys,
 * and parcels them as two ints.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class WeightRange(
    @SerializedName("max_weight")
    private var maxWeight: Int = 0,

    @SerializedName("min_weight")
    private var minWeight: Int = 0

) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Max is written before min, and createFromParcel passes them back by position to match
        // the constructor's maxWeight-then-minWeight order. No relation between the two values is
        // enforced.
        parcel.writeInt(maxWeight)
        parcel.writeInt(minWeight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeightRange> {
        override fun createFromParcel(parcel: Parcel): WeightRange {
            return WeightRange(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WeightRange?> {
            return arrayOfNulls(size)
        }
    }
}
