/*
 * Wraps a status, code, message and optional GetCustomerServiceConfigItem as the config response.
 * Gson maps it from JSON, and it is written to a Parcel in the field order st, code, msg, data.
 */
package customer_service

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetCustomerServiceConfigResp(
    @SerializedName("st")
    val st: Int = 0,
    @SerializedName("code")
    val code: Int = 0,
    /**
     * 错误码说明
     */
    @SerializedName("msg")
    val msg: String = "",
    @SerializedName("data")
    val data: GetCustomerServiceConfigItem? = null
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // writeTypedObject records a presence marker before the item, so a null data survives the
        // round trip; readTypedObject then uses the item's CREATOR to rebuild it.
        parcel.writeTypedObject(data, flags)
    }

    // 手动写CREATOR
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetCustomerServiceConfigResp> {
            override fun createFromParcel(parcel: Parcel): GetCustomerServiceConfigResp {
                // msg is cast from readString, so it must have been written non-null, which the
                // non-null property ensures.
                return GetCustomerServiceConfigResp(
                    st = parcel.readInt(),
                    code = parcel.readInt(),
                    msg = parcel.readString() as String,
                    data = parcel.readTypedObject(GetCustomerServiceConfigItem.CREATOR)
                )
            }

            override fun newArray(size: Int): Array<GetCustomerServiceConfigResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
