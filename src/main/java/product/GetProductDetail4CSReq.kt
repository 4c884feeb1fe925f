/*
 * Carries a product id and a pigeonUid as a request body, mapped to JSON by Gson and written to a
 * parcel as two strings in field order.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetProductDetail4CSReq(
    @SerializedName("productId")
    private val productId: String = "",
    @SerializedName("pigeonUid")
    private val pigeonUid: String = "",
) : Parcelable, Serializable {
    /**
     * Reads the two strings in the same order writeToParcel writes them. The !! throws if either
     * comes back null, which the non-null fields never write.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.productId)
        parcel.writeString(this.pigeonUid)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetProductDetail4CSReq> {
            override fun createFromParcel(source: Parcel): GetProductDetail4CSReq =
                GetProductDetail4CSReq(source)

            override fun newArray(size: Int): Array<GetProductDetail4CSReq?> = arrayOfNulls(size)
        }
    }
}
