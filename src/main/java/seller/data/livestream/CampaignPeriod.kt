/*
 * Holds an optional start and end time as Long values and converts them to and from an Android
 * Parcel. Each time is written as a presence int, followed by the long when present.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CampaignPeriod(

  @SerializedName("start_time") val startTime: Long? = null,
  @SerializedName("end_time") val endTime: Long? = null

) : Parcelable, Serializable {

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<CampaignPeriod> = CampaignPeriodCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // For example, startTime = 100 and endTime = null are written as int 1, long 100, int 0, and
    // the creator reads them back in that order.
    startTime.run {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeLong(this)
      }
    }
    endTime.run {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeLong(this)
      }
    }
  }

  class CampaignPeriodCreator : Parcelable.Creator<CampaignPeriod> {
    override fun createFromParcel(parcel: Parcel): CampaignPeriod = CampaignPeriod(
      if (parcel.readInt() == 0) null else parcel.readLong(),
      if (parcel.readInt() == 0) null else parcel.readLong())

    override fun newArray(size: Int): Array<CampaignPeriod?> = arrayOfNulls(size)
  }
}
