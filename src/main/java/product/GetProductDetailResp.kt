/*
 * Holds a response of two ints, a message and optional ProductInfo data, mapped from JSON by Gson
 * and carried through a parcel. The parcel form is st, code and msg, then a presence flag for
 * data.
 */
package product

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetProductDetailResp(
    @SerializedName("st")
    private val st: Int = 0,
    @SerializedName("code")
    private val code: Int = 0,
    @SerializedName("msg")
    private val msg: String = "",
    @SerializedName("data")
    private val data: ProductInfo? = null,
) : Parcelable, Serializable {

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        if (0 == parcel.readInt()) null else ProductInfo.CREATOR.createFromParcel(parcel),
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.st)
        parcel.writeInt(this.code)
        parcel.writeString(this.msg)
        // The let block ends in a Unit-returning write, so the elvis branch writes the 0 flag only
        // when data is null.
        data?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetProductDetailResp> {
            override fun createFromParcel(source: Parcel): GetProductDetailResp =
                GetProductDetailResp(source)

            override fun newArray(size: Int): Array<GetProductDetailResp?> = arrayOfNulls(size)
        }
    }
}
