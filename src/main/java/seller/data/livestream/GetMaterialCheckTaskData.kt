/*
 * Wraps the material-check results and parcels them as a count followed by each result's own
 * parcel form. createFromParcel reads the count and rebuilds that many results in their original
 * order through MaterialCheckResult.CREATOR.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetMaterialCheckTaskData(
    @field:SerializedName("results")
    val results: List<MaterialCheckResult> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(results.size)
        results.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GetMaterialCheckTaskData> {
        override fun createFromParcel(parcel: Parcel): GetMaterialCheckTaskData {
            // The count doubles as the list capacity and the loop bound, so 0 yields an empty
            // results list.
            val resultsSize = parcel.readInt()
            val results = ArrayList<MaterialCheckResult>(resultsSize)
            for (i in 0 until resultsSize) {
                results.add(MaterialCheckResult.CREATOR.createFromParcel(parcel))
            }
            return GetMaterialCheckTaskData(results)
        }

        override fun newArray(size: Int): Array<GetMaterialCheckTaskData?> = arrayOfNulls(size)
    }
}
