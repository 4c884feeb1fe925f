/*
 * Wraps an optional diagnostic module and writes it to a Parcel as a presence flag, followed by
 * the module's own payload only when the flag is 1.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AlgoSellerMissionData(
  @SerializedName("diagnostic")
  val diagnostic: DiagnosticModule? = null,
):Parcelable, Serializable {
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int)
  {
    if(this.diagnostic!=null)
    {
      parcel.writeInt(1)
      this.diagnostic.writeToParcel(parcel,flags)
    }
    else parcel.writeInt(0)
  }
  companion object CREATOR: Parcelable.Creator<AlgoSellerMissionData> {
    override fun createFromParcel(parcel: Parcel): AlgoSellerMissionData
    {
      // Any flag other than 0 counts as present, so the flag and the module payload must stay in
      // the same order as in writeToParcel.
      val diagnostic = if(parcel.readInt() == 0) null
      else DiagnosticModule.CREATOR.createFromParcel(parcel)
      return AlgoSellerMissionData(
        diagnostic = diagnostic,
      )
    }
    override fun newArray(size: Int): Array<AlgoSellerMissionData?>
    {
      return arrayOfNulls(size)
    }
  }
}
