/*
 * Pairs an optional order-page action with a parameter string from the server, Gson-mapped from
 * snake_case keys and transferable as a Parcelable or Serializable.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.OrderPageAction
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class FetchInfo(
    @SerializedName("fetch_api_type")
    private val fetchApiType: OrderPageAction? = null,
    @SerializedName("server_issued_params")
    private val serverIssuedParams: String? = null
) : Parcelable, Serializable {
    /**
     * The enum is restored by its name after a 0/1 presence marker, so a stored name that no
     * longer matches an OrderPageAction constant makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else OrderPageAction.valueOf(parcel.readString()!!) },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (fetchApiType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(fetchApiType.name)
        }
        parcel.writeString(serverIssuedParams)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FetchInfo> {
        override fun createFromParcel(parcel: Parcel) = FetchInfo(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FetchInfo?>(size)
    }
}
