/*
 * Request body holding one outerShopId for the shop-info lookup by shop, mapped to JSON under
 * outerShopId and parcelled as one string.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 根据店铺id获取店铺信息
 */
data class GetShopInfoByShopIdReq(
    @field:SerializedName("outerShopId")
    val outerShopId : String = ""
) : Parcelable, Serializable {

    /**
     * Returning 0 tells the platform that no file descriptors are inside, since the only content
     * is one string.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(outerShopId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetShopInfoByShopIdReq> {
            override fun createFromParcel(parcel: Parcel): GetShopInfoByShopIdReq {
                return GetShopInfoByShopIdReq(
                    parcel.readString()!!)
            }

            // Parcel calls this to build typed arrays of this class. The slots start as null until
            // filled.
            override fun newArray(size: Int): Array<GetShopInfoByShopIdReq?> {
                return arrayOfNulls(size)
            }
        }
    }
}
