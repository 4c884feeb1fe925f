/*
 * Carries one reply entry of a ticket, filled from JSON by Gson through the serialized names and
 * passed between Android components as a Parcelable. A Parcel stores no field names, only a
 * sequence of values, so writeToParcel and the creator's createFromParcel must handle the six
 * fields in the same order.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ReplyInfo(
    @SerializedName("attachmentStr")
    private val attachmentStr: String? = null,

    @SerializedName("contentType")
    private val contentType: Int? = null,

    @SerializedName("msgType")
    private val msgType: Int? = null,

    @SerializedName("operatedAtSec")
    private val operatedAtSec: String? = null,

    @SerializedName("operationObject")
    private val operationObject: Int? = null,

    @SerializedName("replyContent")
    private val replyContent: String? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Nullable Ints are written as a presence flag followed by the value. For example, a contentType
   * of 3 writes 1, 3, while null writes only 0. Strings need no flag because writeString records
   * null itself.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(this.attachmentStr)
    if(contentType == null){
      parcel.writeInt(0)
    }else {
      parcel.writeInt(1)
      parcel.writeInt(contentType!!)
    }
    if(msgType == null){
      parcel.writeInt(0)
    }else {
      parcel.writeInt(1)
      parcel.writeInt(msgType!!)
    }
    parcel.writeString(this.operatedAtSec)
    if(operationObject == null){
      parcel.writeInt(0)
    }else {
      parcel.writeInt(1)
      parcel.writeInt(operationObject!!)
    }
    parcel.writeString(this.replyContent)
  }

  class ReplyInfoParcelCreator : Parcelable.Creator<ReplyInfo> {
    override fun createFromParcel(parcel: Parcel): ReplyInfo {
      // Kotlin evaluates arguments left to right, so each flag is read just before its value,
      // matching the write order.
      return ReplyInfo(
      parcel.readString(),
      if(parcel.readInt() == 0) null else parcel.readInt(),
      if(parcel.readInt() == 0) null else parcel.readInt(),
      parcel.readString(),
      if(parcel.readInt() == 0) null else parcel.readInt(),
      parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<ReplyInfo?> {
      return arrayOfNulls(size)
    }
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReplyInfo> = ReplyInfoParcelCreator()
  }
}
