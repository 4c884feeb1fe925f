/*
 * Carries a series of index points plus average, change and target figures kept as strings, for
 * Gson decoding and Parcelable transfer. The point list is written as a count followed by each
 * IndexPoint's own parcel form. createFromParcel reads the points back through IndexPoint's
 * creator before reading the three strings.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class IndexCommon(
    @SerializedName("data") val data: List<IndexPoint> = emptyList(),
    @SerializedName("point_avg") val pointAvg: String? = null,
    @SerializedName("last_period_change_percent") val lastPeriodChangePercent: String? = null,
    @SerializedName("target_value") val targetValue: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many points to rebuild. Three points write
        // 3, then each point's fields in turn.
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(pointAvg)
        parcel.writeString(lastPeriodChangePercent)
        parcel.writeString(targetValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IndexCommon> {
        override fun createFromParcel(parcel: Parcel): IndexCommon {
            return IndexCommon(
                ArrayList<IndexPoint>().also { list ->
                  (0 until  parcel.readInt()).forEach { _ ->
                    list.add(IndexPoint.createFromParcel(parcel))
                }
            },
          parcel.readString(),
          parcel.readString(),
          parcel.readString()
      )
        }

        override fun newArray(size: Int): Array<IndexCommon?> {
            return arrayOfNulls(size)
        }
    }

}
