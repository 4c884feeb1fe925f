/*
 * Shop-info response: st, code and msg with an optional ShopInfo, able to move through a Parcel.
 * The nested ShopInfo is written by its own writeToParcel after an int flag, and ShopInfo.CREATOR
 * reads it back, so the field orders of the two classes must stay in step.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 获取店铺信息
 */
data class GetShopInfoResp(
    @field:SerializedName("st")
    val st : Int = 0,
    @field:SerializedName("code")
    val code : Int = 0,
    @field:SerializedName("msg")
    val msg : String = "",
    @field:SerializedName("data")
    val data : ShopInfo? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(st)
        out.writeInt(code)
        out.writeString(msg)
        // data is a val, so this null check smart-casts it for the call below. The 0/1 int lets
        // the reader tell an absent payload from one whose fields follow.
        if(data == null){
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetShopInfoResp> {
            override fun createFromParcel(parcel: Parcel): GetShopInfoResp {
                return GetShopInfoResp(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt()==0) null else ShopInfo.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<GetShopInfoResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
