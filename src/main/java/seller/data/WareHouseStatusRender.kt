/*
 * Pairs a WarehouseRuleStatus with the text to show for it, decoded from JSON through the
 * SerializedName keys. It is passed between components as a Parcel, where the status travels as
 * its enum constant name.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import orbu.state.WarehouseRuleStatus

/**
 * 出库状态展示
 *
 * @see [WarehouseRuleStatus]
 */
data class WareHouseStatusRender(
        /**
         * 出库状态
         */
        @SerializedName("status")
        val status: WarehouseRuleStatus? = null,
        @SerializedName("reason_text")
        /**
         * 展示的文案
         */
        val reasonText: String? = null,
) : Serializable, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // the status is written by its enum name after a 0/1 presence marker
        when (status) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // Sending the name rather than the ordinal means reordering the enum does not
                // change the decoded value, but renaming a constant does.
                parcel.writeString(status.name)
            }
        }
        parcel.writeString(reasonText)
    }

    companion object CREATOR : Parcelable.Creator<WareHouseStatusRender> {
        override fun createFromParcel(parcel: Parcel): WareHouseStatusRender {
            return WareHouseStatusRender(
                    status = when (parcel.readInt()) {
                        0 -> null
                        else -> WarehouseRuleStatus.valueOf(parcel.readString()!!)
                    },
                    reasonText = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WareHouseStatusRender?> {
            return arrayOfNulls(size)
        }
    }
}
