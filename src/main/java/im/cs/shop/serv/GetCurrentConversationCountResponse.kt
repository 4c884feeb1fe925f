/*
 * Response envelope that pairs a code and a message with an optional
 * GetCurrentConversationCountRespData payload under the Gson key "data". Parceling writes the code
 * and the message, then a presence flag, and then the payload's own fields inline when it is
 * present. createFromParcel must read them back in that order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public class GetCurrentConversationCountResponse(
  @SerializedName("code") private val code: Int = 0,
  @SerializedName("message") private val message: String = "",
  @SerializedName("data") private val `data`: GetCurrentConversationCountRespData? = null,
) : Parcelable, Serializable {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is GetCurrentConversationCountResponse) {
      return false
    }
    if (this.code != other.code) {
      return false
    }
    if (this.message != other.message) {
      return false
    }
    if (this.`data` != other.`data`) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = code.hashCode()
    result = 31 * result + message.hashCode()
    // A missing payload contributes 0; otherwise the payload's own hashCode over count and
    // delaySeconds is folded in.
    result = 31 * result + (data?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "GetCurrentConversationCountResponse(code=$code, message=$message, data=$data)"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(code)
    out.writeString(message)
    if (data == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The payload writes its fields inline after flag 1. createFromParcel reads them through
      // GetCurrentConversationCountRespData.CREATOR, so the two classes' parcel formats must stay
      // in step.
      data.writeToParcel(out, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GetCurrentConversationCountResponse> = object :
        Parcelable.Creator<GetCurrentConversationCountResponse> {
      override fun createFromParcel(parcel: Parcel): GetCurrentConversationCountResponse =
          GetCurrentConversationCountResponse(
        code = parcel.readInt(),
        message = parcel.readString()!!,
        `data` = if (parcel.readInt() == 0) {
          null
        } else {
          GetCurrentConversationCountRespData.CREATOR.createFromParcel(parcel)
        },
      )

      override fun newArray(size: Int): Array<GetCurrentConversationCountResponse?> = arrayOfNulls(size)
    }
  }
}
