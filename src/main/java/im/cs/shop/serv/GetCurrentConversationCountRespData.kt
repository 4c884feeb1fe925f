/*
 * Response payload with a non-null count and an optional delaySeconds. Parceling writes the count
 * as a long, then a presence flag and, if delaySeconds is set, its int value. createFromParcel
 * reads these in the same order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public class GetCurrentConversationCountRespData(
  @SerializedName("count") private val count: Long = 0L,
  @SerializedName("delay_seconds") private val delaySeconds: Int? = null,
) : Parcelable, Serializable {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is GetCurrentConversationCountRespData) {
      return false
    }
    if (this.count != other.count) {
      return false
    }
    if (this.delaySeconds != other.delaySeconds) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Long.hashCode combines the high and low 32 bits. For example, count 5 with delaySeconds 2
    // gives 5*31+2 = 157, and count 0 with null gives 0.
    var result = count.hashCode()
    result = 31 * result + (delaySeconds?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "GetCurrentConversationCountRespData(count=$count, delaySeconds=$delaySeconds)"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(count)
    // The flag lets null round-trip; without it a reader could not tell null from any stored int.
    if (delaySeconds == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(delaySeconds)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GetCurrentConversationCountRespData> = object :
        Parcelable.Creator<GetCurrentConversationCountRespData> {
      override fun createFromParcel(parcel: Parcel): GetCurrentConversationCountRespData =
          GetCurrentConversationCountRespData(
        count = parcel.readLong(),
        delaySeconds = if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt()
        },
      )

      override fun newArray(size: Int): Array<GetCurrentConversationCountRespData?> = arrayOfNulls(size)
    }
  }
}
