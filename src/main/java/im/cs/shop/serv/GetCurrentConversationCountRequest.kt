/*
 * Request body for counting current conversations. It holds two identifier strings, sent under
 * Gson keys, and an optional createTimeAfter value. Parceling writes both strings directly, then a
 * presence flag and the long when createTimeAfter is set. createFromParcel reads these in the same
 * order.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The two identifiers are non-null and default to the empty string; only createTimeAfter may be
 * null.
 */
public class GetCurrentConversationCountRequest(
  @SerializedName("im_customer_service_id") private val imCustomerServiceId: String = "",
  @SerializedName("im_shop_id") private val imShopId: String = "",
  @SerializedName("create_time_after") private val createTimeAfter: Long? = null,
) : Parcelable, Serializable {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is GetCurrentConversationCountRequest) {
      return false
    }
    if (this.imCustomerServiceId != other.imCustomerServiceId) {
      return false
    }
    if (this.imShopId != other.imShopId) {
      return false
    }
    if (this.createTimeAfter != other.createTimeAfter) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result = imCustomerServiceId.hashCode()
    result = 31 * result + imShopId.hashCode()
    result = 31 * result + (createTimeAfter?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "GetCurrentConversationCountRequest(imCustomerServiceId=$imCustomerServiceId, " +
        "imShopId=$imShopId, "+
                "createTimeAfter=$createTimeAfter)"
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(imCustomerServiceId)
    out.writeString(imShopId)
    // Parcel has no nullable long, so a flag comes first. For example, null writes only 0, while
    // 123L writes 1 followed by 123.
    if (createTimeAfter == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(createTimeAfter)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GetCurrentConversationCountRequest> = object :
        Parcelable.Creator<GetCurrentConversationCountRequest> {
      // The !! reads assume the two strings are non-null, which holds for parcels written by
      // writeToParcel since both fields are non-null. A null string at those positions throws
      // NullPointerException.
      override fun createFromParcel(parcel: Parcel): GetCurrentConversationCountRequest =
          GetCurrentConversationCountRequest(
        imCustomerServiceId = parcel.readString()!!,
        imShopId = parcel.readString()!!,
        createTimeAfter = if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readLong()
        },
      )

      override fun newArray(size: Int): Array<GetCurrentConversationCountRequest?> = arrayOfNulls(size)
    }
  }
}
