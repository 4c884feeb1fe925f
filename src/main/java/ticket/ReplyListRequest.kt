/*
 * Holds the ticket number sent to ask for a ticket's reply list; it is mapped to JSON by Gson and
 * parceled as a single string.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReplyListRequest(
    @SerializedName("ticketNum")
    private val ticketNum: String = ""
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(this.ticketNum)
  }

  class ReplyListRequestParcelCreator : Parcelable.Creator<ReplyListRequest> {
    override fun createFromParcel(parcel: Parcel): ReplyListRequest {
      // The non-null assertion holds for parcels made by writeToParcel, because ticketNum is a
      // non-null String and is always written as one.
      return ReplyListRequest(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<ReplyListRequest?> {
      return arrayOfNulls(size)
    }
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReplyListRequest> = ReplyListRequestParcelCreator()
  }
}
