/*
 * Response body with the same shape as SetUnInterruptResp: two ints and a message, with Gson key
 * names for JSON, parceled in the order st, code, msg.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SubmitReportResp(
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

  class ParcelCreator : Parcelable.Creator<SubmitReportResp> {
    override fun createFromParcel(parcel: Parcel): SubmitReportResp = with(parcel) {
      // msg is read with a non-null assertion, so a parcel holding null for it throws instead of
      // producing an object.
      SubmitReportResp(readInt(), readInt(), readString()!!)
    }

    override fun newArray(size: Int): Array<SubmitReportResp?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SubmitReportResp> = ParcelCreator()
  }
}
