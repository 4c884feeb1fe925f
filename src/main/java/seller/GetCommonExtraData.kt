/*
 * Holds four optional yes/no flags and an optional Long timestamp about a seller, read from JSON
 * through SerializedName keys and copied through an Android Parcel. Each field is written as an
 * int marker, 0 for null and 1 for present, followed when present by the value, with Booleans
 * stored as int 1 or 0 and the timestamp as a long.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 通用附加数据
 */
data class GetCommonExtraData(
    /**
     * 是否已添加商品
     */
    @SerializedName("added_product")
    private val addedProduct: Boolean? = null,
    /**
     * 是否已绑定银行账户
     */
    @SerializedName("binded_bank_account")
    private val bindedBankAccount: Boolean? = null,
    /**
     * 是否有未归集资金
     */
    @SerializedName("has_uncollected_money")
    private val hasUncollectedMoney: Boolean? = null,
    /**
     * 是否有过订单
     */
    @SerializedName("has_order")
    private val hasOrder: Boolean? = null,
    /**
     * 入驻成功时间
     */
    @SerializedName("onboard_success_time")
    private val onboardSuccessTime: Long? = null
) : Parcelable,
    Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.addedProduct == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.addedProduct) 1 else 0)
        }
        if (this.bindedBankAccount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.bindedBankAccount) 1 else 0)
        }
        if (this.hasUncollectedMoney == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.hasUncollectedMoney) 1 else 0)
        }
        if (this.hasOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.hasOrder) 1 else 0)
        }
        // For example, addedProduct true with everything else null except onboardSuccessTime 5
        // writes the ints 1, 1, 0, 0, 0, 1 and then the long 5.
        if (this.onboardSuccessTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.onboardSuccessTime)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetCommonExtraData> = object : Parcelable.Creator<GetCommonExtraData> {
            override fun createFromParcel(parcel: Parcel): GetCommonExtraData {
                // Each argument reads its marker and then, only for a nonzero marker, its value;
                // Kotlin evaluates arguments left to right, which keeps this read order the same
                // as the write order.
                return GetCommonExtraData(
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<GetCommonExtraData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
