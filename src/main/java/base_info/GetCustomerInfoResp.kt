/*
 * Response to the customer-info lookup, carrying st, code, msg and an optional SimpleCustomerInfo
 * payload. Gson decodes it and it travels as a Parcelable, with writeToParcel and
 * GetCustomerInfoRespCreator sharing one field order.
 */
package base_info

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 根据pigeonShopId和pigeonCid获取客服信息 返回结果
 * */
@SuppressLint("ParcelCreator")
data class GetCustomerInfoResp(
    @SerializedName("st") val st: Int = 0,
    @SerializedName("code") val code: Int = 0,
    @SerializedName("msg") val msg: String = "",
    @SerializedName("data") val data: SimpleCustomerInfo? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.apply {
            writeInt(st)
            writeInt(code)
            writeString(msg)
            // A presence int guards data. A 0 means null and nothing more follows. A 1 means
            // SimpleCustomerInfo's own writeToParcel output follows, which
            // SimpleCustomerInfo.CREATOR consumes.
            if (data == null) {
                writeInt(0)
            } else {
                writeInt(1)
                data.writeToParcel(out, flag)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCustomerInfoResp> = GetCustomerInfoRespCreator()
    }

    class GetCustomerInfoRespCreator : Parcelable.Creator<GetCustomerInfoResp> {
        override fun createFromParcel(parcel: Parcel): GetCustomerInfoResp {
            // msg defaults to an empty string and is always written non-null, so its !! read holds
            // for parcels written above.
            return GetCustomerInfoResp(
                st = parcel.readInt(),
                code = parcel.readInt(),
                msg = parcel.readString()!!,
                data = if (parcel.readInt() == 0) null else SimpleCustomerInfo.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<GetCustomerInfoResp?> {
            return arrayOfNulls(size)
        }
    }
}
