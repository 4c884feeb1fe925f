/*
 * Response body with two ints and a message string, with Gson key names for JSON; the parcel holds
 * st, code, then msg, and ParcelCreator reads them back in that order.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SetUnInterruptResp(
  @SerializedName("st")
  private val st: Int = 0,
  @SerializedName("code")
  private val code: Int = 0,
  @SerializedName("msg")
  private val msg: String = "",
): Parcelable, Serializable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(st)
    out.writeInt(code)
    out.writeString(msg)
  }

  class ParcelCreator : Parcelable.Creator<SetUnInterruptResp> {
    override fun createFromParcel(parcel: Parcel): SetUnInterruptResp = with(parcel) {
      // The two readInt calls bind by position, so swapping the writes of st and code would swap
      // the values without any error.
      SetUnInterruptResp(readInt(), readInt(), readString()!!)
    }

    override fun newArray(size: Int): Array<SetUnInterruptResp?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SetUnInterruptResp> = ParcelCreator()
  }
}
