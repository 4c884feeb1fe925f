/*
 * Holds the AppCellData value carried under seller_join_fail_param, parsed by Gson and passed as a
 * Parcel. The value is written as a 0/1 flag followed by its name, then read back through
 * AppCellData.valueOf.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.AppCellData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SellerJoinFailReason(
    @SerializedName("seller_join_fail_param")
    val sellerJoinFailParam: AppCellData? = null
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerJoinFailReason> =
            object : Parcelable.Creator<SellerJoinFailReason> {
                override fun createFromParcel(parcel: Parcel): SellerJoinFailReason {
                    return SellerJoinFailReason(
                        sellerJoinFailParam = parcel.readInt().takeIf { it != 0 }?.let {
                            AppCellData.valueOf(parcel.readString()!!)
                        }
                    )
                }

                override fun newArray(size: Int): Array<SellerJoinFailReason?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property is read once into param, which is then both null-checked and written.
        val param = sellerJoinFailParam
        if (param == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(param.name)
        }
    }
}
