/*
 * Request body holding one productId for the shop-info lookup, mapped to JSON under productId and
 * parcelled as a single string.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 根据产品id获取店铺信息
 */
data class GetShopInfoByProductIdReq(
    @field:SerializedName("productId")
    val productId : String = ""
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This is the only field written, so createFromParcel reads exactly one string. A new
        // field needs its write and its read at matching positions.
        out.writeString(productId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetShopInfoByProductIdReq> {
            override fun createFromParcel(parcel: Parcel): GetShopInfoByProductIdReq {
                return GetShopInfoByProductIdReq(
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<GetShopInfoByProductIdReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}
