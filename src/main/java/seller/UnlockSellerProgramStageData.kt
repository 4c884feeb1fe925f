/*
 * Wraps one nullable string that Gson fills from the JSON key "_api_action" and lets it cross
 * Android Parcels as a single string, written by writeToParcel and read back by the nested
 * creator.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UnlockSellerProgramStageData(
  @SerializedName("_api_action")
  val ApiAction: String? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(ApiAction)
  }

  class UnlockSellerProgramStageCreator: Parcelable.Creator<UnlockSellerProgramStageData> {
    /**
     * Reads one string from the slot writeToParcel filled; a null value stays null.
     */
    override fun createFromParcel(parcel: Parcel)
    = UnlockSellerProgramStageData(parcel.readString())

    override fun newArray(size: Int)
    = arrayOfNulls<UnlockSellerProgramStageData>(size)

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UnlockSellerProgramStageData> =
      UnlockSellerProgramStageCreator()
  }
}
