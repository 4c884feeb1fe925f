/*
 * Wraps one read index value from a JSON response, mapped by Gson from the index key and sent
 * through a Parcel as a single long. It defaults to 0 when built without arguments.
 */
package seller.seller_velvovel

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealSellerGetUserReadIndexResp(
    @SerializedName("index")
    val index: Long = 0,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(index)
    }

    class RealSellerGetUserReadIndexRespParcelCreator : Parcelable.Creator<RealSellerGetUserReadIndexResp> {
        /**
         * Reads back only the one long that writeToParcel wrote. The reader must not consume more
         * than the writer put in.
         */
        override fun createFromParcel(parcel: Parcel): RealSellerGetUserReadIndexResp = RealSellerGetUserReadIndexResp(
            index = parcel.readLong(),
        )

        override fun newArray(size: Int): Array<RealSellerGetUserReadIndexResp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RealSellerGetUserReadIndexResp> = RealSellerGetUserReadIndexRespParcelCreator()
    }
}
