/*
 * Describes one plan target: title, subtitle, target and current values kept as strings, currency
 * symbol, stage number, medal URL, optional active flag and tag. Gson fills it from JSON, and it
 * is parceled as nine fields in a fixed order that createFromParcel repeats. currencySymbol is
 * private yet is still written to the parcel and passed back through the constructor.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PlanTarget(
  @SerializedName("title")
  val title: String = "",
  @SerializedName("sub_title")
  val subTitle: String = "",
  @SerializedName("target")
  val target: String = "",
  @SerializedName("cur")
  val cur: String = "",
  @SerializedName("currency_symbol")
  private val currencySymbol: String = "",
  @SerializedName("stage")
  val stage: Int = 0,
  @SerializedName("medal_url")
  val medalUrl: String? = null,
  @SerializedName("active")
  val active: Boolean? = null,
  @SerializedName("tag")
  val tag: String? = null
) : Parcelable, Serializable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    parcel.writeString(subTitle)
    parcel.writeString(target)
    parcel.writeString(cur)
    // The private currencySymbol is parceled like the public fields, so it is not lost on a round
    // trip.
    parcel.writeString(currencySymbol)
    parcel.writeInt(stage)
    parcel.writeString(medalUrl)
    // For a non-null active, the inner block writes 1 first and then yields the value, which the
    // outer writeInt writes. So true becomes 1,1, false becomes 1,0, and null becomes a single 0.
    parcel.writeInt(if (active == null) 0 else { parcel.writeInt(1); if (active != false) 1 else 0 })
    parcel.writeString(tag)
  }
  override fun describeContents(): Int = 0

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<PlanTarget> = object : Parcelable.Creator<PlanTarget> {

      override fun createFromParcel(parcel: Parcel): PlanTarget {
        // The five leading string reads use !! for non-null properties and throw if one comes back
        // null.
        val title = parcel.readString()!!
        val subTitle = parcel.readString()!!
        val target = parcel.readString()!!
        val cur = parcel.readString()!!
        val currencySymbol = parcel.readString()!!
        val stage = parcel.readInt()
        val medalUrl = parcel.readString()
        // This mirrors that encoding: a leading 0 means null, otherwise a second int is read and
        // any non-zero value means true.
        val active = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val tag = parcel.readString()
        return PlanTarget(title, subTitle, target, cur, currencySymbol, stage, medalUrl, active, tag)
      }

      override fun newArray(size: Int): Array<PlanTarget?> {
        return arrayOfNulls(size)
      }
    }
  }
}
