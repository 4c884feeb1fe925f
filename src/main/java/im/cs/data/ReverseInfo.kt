/*
 * Carries keyed lists of reverse types, a main-order list of after-sales actions and keyed
 * sendable flags, named for Gson JSON parsing and passed between Android components as a
 * Parcelable. The parcel holds three size-prefixed sections in a fixed order: the info map, then
 * the action list, then the sendable map. createFromParcel must read them back in that same order.
 * Actions travel by name and are restored with valueOf, so the names must match on both sides.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.AfterSalesAction
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReverseInfo(
    @SerializedName("sku_reverse_info_map")
    private val skuReverseInfoMap: Map<String, ReverseTypeWithCountList> = emptyMap(),
    @SerializedName("reverse_type_for_main_order")
    private val reverseTypeForMainOrder: List<AfterSalesAction> = emptyList(),
    @SerializedName("sku_reverse_sendable_map")
    private val skuReverseSendableMap: Map<String, Boolean> = emptyMap(),
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<ReverseInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ReverseInfo {
            val infoSize = parcel.readInt()
            // Keys come from readString, which is typed as nullable, hence the nullable-key map
            // that is cast on return; insertion order follows the parcel.
            val skuReverseInfoMap = LinkedHashMap<String?, ReverseTypeWithCountList>(infoSize)
            repeat(infoSize) {
                skuReverseInfoMap[parcel.readString()] = ReverseTypeWithCountList.CREATOR.createFromParcel(parcel)
            }
            val typeSize = parcel.readInt()
            val reverseTypeForMainOrder = ArrayList<AfterSalesAction>(typeSize)
            repeat(typeSize) {
                reverseTypeForMainOrder.add(AfterSalesAction.valueOf(parcel.readString()!!))
            }
            val sendableSize = parcel.readInt()
            val skuReverseSendableMap = LinkedHashMap<String?, Boolean>(sendableSize)
            repeat(sendableSize) {
                // Booleans are stored as ints: 1 for true and 0 for false, and any non-zero value
                // reads back as true.
                skuReverseSendableMap[parcel.readString()] = parcel.readInt() != 0
            }
            return ReverseInfo(
                skuReverseInfoMap as Map<String, ReverseTypeWithCountList>,
                reverseTypeForMainOrder,
                skuReverseSendableMap as Map<String, Boolean>,
            )
        }

        override fun newArray(size: Int): Array<ReverseInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: one info entry, no actions and one sendable entry set to true write 1, key,
        // list, 0, 1, key, 1.
        parcel.writeInt(skuReverseInfoMap.size)
        for ((key, value) in skuReverseInfoMap) {
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
        parcel.writeInt(reverseTypeForMainOrder.size)
        for (action in reverseTypeForMainOrder) {
            parcel.writeString(action.name)
        }
        parcel.writeInt(skuReverseSendableMap.size)
        for ((key, value) in skuReverseSendableMap) {
            parcel.writeString(key)
            parcel.writeInt(if (value) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0
}
