/*
 * Holds the number of a ticket to resolve, for Gson JSON mapping and for parceling as one string,
 * with the same layout as ReplyListRequest.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ResolveTicketRequest(
    @SerializedName("ticketNum")
    private val ticketNum: String = ""
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(this.ticketNum)
  }

  class ResolveTicketRequestParcelCreator : Parcelable.Creator<ResolveTicketRequest> {
    override fun createFromParcel(parcel: Parcel): ResolveTicketRequest {
      // readString()!! is satisfied by parcels from writeToParcel, which always writes the
      // non-null ticketNum.
      return ResolveTicketRequest(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<ResolveTicketRequest?> {
      return arrayOfNulls(size)
    }
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ResolveTicketRequest> = ResolveTicketRequestParcelCreator()
  }
}
