/*
 * Holds a list of blocked buyer records and an optional total from JSON, and makes them
 * Parcelable. Here the list comes first in the parcel: the record count, each record's own
 * encoding, then the presence flag and the total.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetBlockBuyerListRespData (
    @SerializedName("records") val records: List<BlockBuyerRecord> = listOf(),
    @SerializedName("total") val total: Int? = null
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<GetBlockBuyerListRespData> {
            override fun createFromParcel(parcel: Parcel): GetBlockBuyerListRespData {
                return GetBlockBuyerListRespData(
                    List<BlockBuyerRecord>(parcel.readInt()) {
                        BlockBuyerRecord.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt().let { hasValue ->
                        if (hasValue == 0) null
                        else parcel.readInt()
                    }
                )
            }
            override fun newArray(size: Int): Array<GetBlockBuyerListRespData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(records.size)
        records.forEach { listItem ->
            listItem.writeToParcel(parcel, flags)
        }
        // Presence flag: 0 for null, 1 followed by the value
        if(total == null){
           parcel.writeInt(0)
        }else{
           parcel.writeInt(1)
           parcel.writeInt(total!!)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
}
