/*
 * Response for a shop configuration query, holding a status, code, message and an optional config,
 * mapped by Gson and parcelable. The parcel layout is st, code, msg, then a presence flag before
 * the config, and createFromParcel reads them back in that exact order.
 */
package shop

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 查询店铺配置信息
 */
data class GetShopConfigInfoResp (
    @SerializedName("st")
    val st:Int = 0,
    @SerializedName("code")
    val code:Int = 0,
    @SerializedName("msg")
    val msg:String = "",
    @SerializedName("data")
    val data: ShopConfig? = null
):Parcelable,Serializable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(st)
        parcel.writeInt(code)
        parcel.writeString(msg)
        // Flag 1 means a config follows; a null config writes only 0, which the reader turns back
        // into null.
        data?.run {
            parcel.writeInt(1)
            writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetShopConfigInfoResp> {
        override fun createFromParcel(parcel: Parcel) =
            GetShopConfigInfoResp(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else {
                    ShopConfig.createFromParcel(parcel)
                }
            )

        override fun newArray(size: Int): Array<GetShopConfigInfoResp?> {
            return arrayOfNulls(size)
        }
    }
}
