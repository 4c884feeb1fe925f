/*
 * Request body with a pigeonShopId string and a Long named open, with Gson key names for JSON,
 * parceled as a string then a long, the order createFromParcel reads back.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SetUnInterruptReq(
  @SerializedName("pigeonShopId")
  private val pigeonShopId: String = "",
  @SerializedName("open")
  private val open: Long = 0,
): Parcelable, Serializable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(pigeonShopId)
    out.writeLong(open)
  }

  class ParcelCreator : Parcelable.Creator<SetUnInterruptReq> {
    override fun createFromParcel(parcel: Parcel): SetUnInterruptReq = with(parcel) {
      // A null string in the parcel makes the non-null assertion throw.
      SetUnInterruptReq(readString()!!, readLong())
    }

    override fun newArray(size: Int): Array<SetUnInterruptReq?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SetUnInterruptReq> = ParcelCreator()
  }
}
