/*
 * Holds one message record for JSON through the Gson key names and flattens it into an Android
 * Parcel field by field. writeToParcel and ParcelCreator.createFromParcel must walk the same
 * order: sender, receiver, time, content, a presence flag with the optional nested ReportMsgExt,
 * then id and type. CREATOR is the static field the Parcel framework looks up.
 */
package risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReportMessage(
  @SerializedName("sender")
  private val sender: String = "",
  @SerializedName("receiver")
  private val receiver: String = "",
  @SerializedName("time")
  private val time: Long = 0,
  @SerializedName("content")
  private val content: String? = null,
  @SerializedName("reportExt")
  private val reportExt: ReportMsgExt? = null,
  @SerializedName("id")
  private val id: Long = 0,
  @SerializedName("type")
  private val type: String = "",
): Parcelable, Serializable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(sender)
    out.writeString(receiver)
    out.writeLong(time)
    out.writeString(content)
    // A 0 or 1 marker comes before the optional extension so the reader knows whether nested
    // fields follow; without it, an absent extension could not be told apart from one that is
    // present.
    if (reportExt == null) {
      out.writeInt(0)
    }else {
      out.writeInt(1)
      reportExt.writeToParcel(out, flags)
    }
    out.writeLong(id)
    out.writeString(type)
  }

  class ParcelCreator : Parcelable.Creator<ReportMessage> {
    override fun createFromParcel(parcel: Parcel): ReportMessage = with(parcel) {
      ReportMessage(readString()!!, readString()!!, readLong(), readString(), if(readInt() == 0) null else ReportMsgExt.CREATOR.createFromParcel(this), readLong(), readString()!!)
    }

    override fun newArray(size: Int): Array<ReportMessage?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReportMessage> = ParcelCreator()
  }
}
