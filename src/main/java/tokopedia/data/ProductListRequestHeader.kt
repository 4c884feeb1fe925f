/*
 * Carries a shop product id and a list of merge strategies as request header data, readable from
 * JSON through Gson and passable as a Parcelable. The parcel form is the nullable id string, then
 * the strategy count, then each strategy's enum name, which createFromParcel rebuilds with
 * MergeStrategy.valueOf in the same order.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import im.enums.MergeStrategy
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ProductListRequestHeader(

    @SerializedName("pid_toko")
    val pidToko: String?= null,

    @SerializedName("merge_status")
    val mergeStatus: List<MergeStrategy> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pidToko)
        parcel.writeInt(mergeStatus.size)
        mergeStatus.forEach { status ->
            parcel.writeString(status.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListRequestHeader> {
        override fun createFromParcel(parcel: Parcel): ProductListRequestHeader {
            return ProductListRequestHeader(
                parcel.readString(),
                mutableListOf<MergeStrategy>().apply {
                    // The count is read first and bounds the loop; two strategies mean two name
                    // strings follow.
                    val size = parcel.readInt()
                    for (i in 0 until size) {
                        add(MergeStrategy.valueOf(parcel.readString()!!))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ProductListRequestHeader?> {
            return arrayOfNulls(size)
        }
    }
}
