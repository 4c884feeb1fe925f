/*
 * Carries a numeric code and a message from a report submission response. Gson maps both fields by
 * name, and the class parcels them as an int followed by a string.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BuyerSubmitReportResp(
    @SerializedName("code")
    private val code: Int = 0,
    @SerializedName("message")
    private val message: String = ""
) : Parcelable, Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(code)
    out.writeString(message)
  }

  class ParcelCreator : Parcelable.Creator<BuyerSubmitReportResp> {
    /**
     * Reads code and then message, mirroring writeToParcel; message is never written null, so the
     * !! assertion holds.
     */
    override fun createFromParcel(parcel: Parcel): BuyerSubmitReportResp = BuyerSubmitReportResp(
        code = parcel.readInt(),
        message = parcel.readString()!!
    )

    override fun newArray(size: Int): Array<BuyerSubmitReportResp?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<BuyerSubmitReportResp> = ParcelCreator()
  }
}
