/*
 * Holds agent performance table data from JSON: an optional total count, an optional single-cs
 * flag and the rows, made Parcelable. The parcel layout is flag plus long, flag plus
 * boolean-as-int, then a row count followed by each row's own encoding, and createFromParcel reads
 * it back in that exact order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetAgentPerformanceTableData (
    @SerializedName("total_cnt") val totalCnt: Long? = null,
    @SerializedName("is_single_cs") val isSingleCs: Boolean? = null,
    @SerializedName("data") val `data`: List<AgentPerformanceTableRow> = listOf()
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object :Parcelable.Creator<GetAgentPerformanceTableData> {
            override fun createFromParcel(parcel: Parcel): GetAgentPerformanceTableData {
                return GetAgentPerformanceTableData(
                    parcel.readInt().let { hasValue ->
                        if (hasValue == 0) null
                        else parcel.readLong()
                    },
                    parcel.readInt().let { hasValue ->
                        if (hasValue == 0) null
                        else parcel.readInt() != 0
                    },
                    List<AgentPerformanceTableRow>(parcel.readInt()) {
                        AgentPerformanceTableRow.CREATOR.createFromParcel(parcel)
                    }
                )
            }
            override fun newArray(size: Int): Array<GetAgentPerformanceTableData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag: 0 for null, 1 for a value
        if(totalCnt == null){
           parcel.writeInt(0)
        }else{
           parcel.writeInt(1)
           parcel.writeLong(totalCnt!!)
        }
        if(isSingleCs == null){
           parcel.writeInt(0)
        }else{
           parcel.writeInt(1)
           // The boolean is stored as 1 or 0 and read back as true for any nonzero int.
           parcel.writeInt(if(isSingleCs!!) 1 else 0)
        }
        parcel.writeInt(data.size)
        data.forEach { listItem ->
            listItem.writeToParcel(parcel, flags)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
}
