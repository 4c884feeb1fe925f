/*
 * Describes a script paragraph by an optional index and start time plus its list of script units,
 * with Gson JSON keys and hand-written Parcel copying. Each Long field uses a 1/0 int flag
 * followed by a long only when present. The unit count and each unit come after these, and the
 * CREATOR reads everything back in the same order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ScriptByPara(

    @SerializedName("para_idx")
    val paraIdx: Long? = null,

    @SerializedName("start_time")
    val startTime: Long? = null,

    @SerializedName("script_unit")
    val scriptUnit: List<ScriptUnit> = emptyList()

): Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written as an int but the value as a long, so the reader must pair readInt
        // with readLong; a paraIdx of 2 becomes int 1 then long 2.
        parcel.writeInt(paraIdx?.let { 1 } ?: 0)
        if (paraIdx != null) {
            parcel.writeLong(paraIdx)
        }
        parcel.writeInt(startTime?.let { 1 } ?: 0)
        if (startTime != null) {
            parcel.writeLong(startTime)
        }
        parcel.writeInt(scriptUnit.size)
        for (item in scriptUnit) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScriptByPara> {
        override fun createFromParcel(parcel: Parcel): ScriptByPara {
            val paraIdx = if (parcel.readInt() == 0) null else parcel.readLong()
            val startTime = if (parcel.readInt() == 0) null else parcel.readLong()
            val scriptUnitSize = parcel.readInt()
            val scriptUnit = ArrayList<ScriptUnit>(scriptUnitSize).apply { for (i in 0 until scriptUnitSize) { add(ScriptUnit.CREATOR.createFromParcel(parcel)) } }
            return ScriptByPara(paraIdx, startTime, scriptUnit)
        }

        override fun newArray(size: Int): Array<ScriptByPara?> {
            return arrayOfNulls(size)
        }
    }
}
