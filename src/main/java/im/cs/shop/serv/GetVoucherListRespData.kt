/*
 * Holds one page of voucher results (the vouchers, an optional total and an optional more-pages
 * flag) and moves it through an Android Parcel. The list is written as a count plus elements. Each
 * optional field is written as a 0/1 presence flag before its value, and CREATOR reads everything
 * back in the same order.
 */
package im.cs.shop.serv

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import im.cs.data.VoucherDetail
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 获得代金券列表响应数据
 *
 * @property vouchers 代金券列表
 * @property totalCount     总代金券数量
 * @property hasMore        是否有更多代金券
 */
data class GetVoucherListRespData(
    @SerializedName("vouchers")
    val vouchers: List<VoucherDetail> = emptyList(),
    @SerializedName("total_count")
    val totalCount: Int? = null,
    @SerializedName("has_more")
    val hasMore: Boolean? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.vouchers.size)
        this.vouchers.forEach {
            it.writeToParcel(out, flags)
        }
        if (this.totalCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.totalCount)
        }
        if (this.hasMore == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean is written as an int: true gives 1 then 1, false gives 1 then 0, and
            // null gives only 0.
            out.writeInt(if (this.hasMore) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetVoucherListRespData> {
        override fun createFromParcel(parcel: Parcel): GetVoucherListRespData {
            val vouchersCount = parcel.readInt()
            val vouchers = List(vouchersCount) {
                // Rebuilds each counted record with the creator that parcelableCreator looks up
                // for VoucherDetail.
                parcelableCreator<VoucherDetail>().createFromParcel(parcel)
            }
            val totalCount = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val hasMore = if (parcel.readInt() == 0) {
                null
            } else {
                // Any nonzero int decodes as true, which matches the 1 written for true.
                parcel.readInt() != 0
            }
            return GetVoucherListRespData(
                vouchers,
                totalCount,
                hasMore,
            )
        }

        override fun newArray(size: Int): Array<GetVoucherListRespData?> {
            return arrayOfNulls(size)
        }
    }

}
