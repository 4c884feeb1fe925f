/*
 * Carries only a product id as a request body, mapped to JSON by Gson and sent through a parcel as
 * one string.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetProductDetailReq(
    @SerializedName("productId")
    private val productId: String = "",
) : Parcelable, Serializable {
    /**
     * Reads the one string written by writeToParcel; a null string read back makes the !! throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.productId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetProductDetailReq> {
            override fun createFromParcel(source: Parcel): GetProductDetailReq =
                GetProductDetailReq(source)

            override fun newArray(size: Int): Array<GetProductDetailReq?> = arrayOfNulls(size)
        }
    }
}
