/*
 * Models a conversation-info response whose ten optional fields are bound to JSON keys through
 * Gson's SerializedName annotations, and lets instances be passed between Android components as a
 * Parcelable (it is also Serializable). equals and hashCode treat two instances as equal when
 * every field has the same value. writeToParcel and CREATOR.createFromParcel must stay in
 * lockstep. Each nullable enum, Boolean or nested object is preceded by an int presence flag, 0
 * for absent and 1 for present. Nullable Strings are written directly, because Parcel.writeString
 * records null itself. Adding, removing or reordering a field means changing both methods at the
 * same position.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import app.chat.model2.OpenState
import app.chat.model2.VisibilityState
import im.cs.data.BlockUserEntranceInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so an instance can be built from any subset of
 * fields, including none.
 */
public class GetConversationInfoV2RespData(
  @SerializedName("conversation_id") public val conversationId: String? = null,
  @SerializedName("conversation_status") private val conversationStatus: OpenState? = null,
  @SerializedName("im_customer_service_id") private val imCustomerServiceId: String? = null,
  @SerializedName("no_response_needed_status") public val noResponseNeededStatus: VisibilityState?
      = null,
  @SerializedName("no_response_needed_status_tips") private val noResponseNeededStatusTips: String?
      = null,
  @SerializedName("is_in_target_group") private val isInTargetGroup: Boolean? = null,
  @SerializedName("is_able_to_create") private val isAbleToCreate: Boolean? = null,
  @SerializedName("unable_to_create_reason") private val unableToCreateReason: String? = null,
  @SerializedName("is_blocked") public val isBlocked: Boolean? = null,
  @SerializedName("block_buyer_entrance_info") public val blockBuyerEntranceInfo:
      BlockUserEntranceInfo? = null,
) : Parcelable, Serializable {
  /**
   * Compares the fields in declaration order and returns false at the first mismatch; the nested
   * blockBuyerEntranceInfo and the enum fields are compared by their own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is GetConversationInfoV2RespData) {
      return false
    }
    if (this.conversationId != other.conversationId) {
      return false
    }
    if (this.conversationStatus != other.conversationStatus) {
      return false
    }
    if (this.imCustomerServiceId != other.imCustomerServiceId) {
      return false
    }
    if (this.noResponseNeededStatus != other.noResponseNeededStatus) {
      return false
    }
    if (this.noResponseNeededStatusTips != other.noResponseNeededStatusTips) {
      return false
    }
    if (this.isInTargetGroup != other.isInTargetGroup) {
      return false
    }
    if (this.isAbleToCreate != other.isAbleToCreate) {
      return false
    }
    if (this.unableToCreateReason != other.unableToCreateReason) {
      return false
    }
    if (this.isBlocked != other.isBlocked) {
      return false
    }
    if (this.blockBuyerEntranceInfo != other.blockBuyerEntranceInfo) {
      return false
    }
    return true
  }

  /**
   * Folds the same ten fields that equals checks, multiplying by 31 at each step, with null adding
   * 0, so instances that are equal also hash alike. Int overflow wraps silently, which is harmless
   * for a hash.
   */
  override fun hashCode(): Int {
    var result = conversationId?.hashCode() ?: 0
    result = 31 * result + (conversationStatus?.hashCode() ?: 0)
    result = 31 * result + (imCustomerServiceId?.hashCode() ?: 0)
    result = 31 * result + (noResponseNeededStatus?.hashCode() ?: 0)
    result = 31 * result + (noResponseNeededStatusTips?.hashCode() ?: 0)
    result = 31 * result + (isInTargetGroup?.hashCode() ?: 0)
    result = 31 * result + (isAbleToCreate?.hashCode() ?: 0)
    result = 31 * result + (unableToCreateReason?.hashCode() ?: 0)
    result = 31 * result + (isBlocked?.hashCode() ?: 0)
    result = 31 * result + (blockBuyerEntranceInfo?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "GetConversationInfoV2RespData(conversationId=$conversationId, " +
                "conversationStatus=$conversationStatus, " +
                "imCustomerServiceId=$imCustomerServiceId, " +
                "noResponseNeededStatus=$noResponseNeededStatus, " +
                "noResponseNeededStatusTips=$noResponseNeededStatusTips, " +
                "isInTargetGroup=$isInTargetGroup, " +
                "isAbleToCreate=$isAbleToCreate, " +
                "unableToCreateReason=$unableToCreateReason, "+
                "isBlocked=$isBlocked, "+
                "blockBuyerEntranceInfo=$blockBuyerEntranceInfo)"
  }

  /**
   * Returns 0 because the parceled contents include no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(conversationId)
    // An enum is stored by its constant name and read back with enumValueOf. A name that no longer
    // exists in OpenState makes createFromParcel throw IllegalArgumentException.
    if (conversationStatus == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(conversationStatus.name)
    }
    out.writeString(imCustomerServiceId)
    if (noResponseNeededStatus == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeString(noResponseNeededStatus.name)
    }
    out.writeString(noResponseNeededStatusTips)
    // A Boolean? takes one or two ints: the presence flag, then 1 or 0 for the value. For example,
    // false writes 1,0 and null writes only 0.
    if (isInTargetGroup == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (isInTargetGroup) 1 else 0)
    }
    if (isAbleToCreate == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (isAbleToCreate) 1 else 0)
    }
    out.writeString(unableToCreateReason)
    if (isBlocked == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(if (isBlocked) 1 else 0)
    }
    if (blockBuyerEntranceInfo == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The nested object writes its fields inline. The reader consumes exactly those fields
      // through BlockUserEntranceInfo.CREATOR, so its format must match on both sides.
      blockBuyerEntranceInfo.writeToParcel(out, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<GetConversationInfoV2RespData> = object :
        Parcelable.Creator<GetConversationInfoV2RespData> {
      // Kotlin evaluates named arguments in the order they appear at the call site, so this
      // argument list must keep the same order as the writes in writeToParcel.
      override fun createFromParcel(parcel: Parcel): GetConversationInfoV2RespData =
          GetConversationInfoV2RespData(
        conversationId = parcel.readString(),
        conversationStatus = if (parcel.readInt() == 0) {
          null
        } else {
          // The !! relies on writeToParcel always following flag 1 with a non-null enum name.
          enumValueOf<OpenState>(parcel.readString()!!)
        },
        imCustomerServiceId = parcel.readString(),
        noResponseNeededStatus = if (parcel.readInt() == 0) {
          null
        } else {
          enumValueOf<VisibilityState>(parcel.readString()!!)
        },
        noResponseNeededStatusTips = parcel.readString(),
        isInTargetGroup = if (parcel.readInt() == 0) {
          null
        } else {
          // Any non-zero value reads as true, matching the 1/0 that writeToParcel writes.
          parcel.readInt() != 0
        },
        isAbleToCreate = if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt() != 0
        },
        unableToCreateReason = parcel.readString(),
        isBlocked = if (parcel.readInt() == 0) {
          null
        } else {
          parcel.readInt() != 0
        },
        blockBuyerEntranceInfo = if (parcel.readInt() == 0) {
          null
        } else {
          BlockUserEntranceInfo.CREATOR.createFromParcel(parcel)
        },
      )

      // Used by the Parcel API when it reads arrays of this type; the slots start out null.
      override fun newArray(size: Int): Array<GetConversationInfoV2RespData?> = arrayOfNulls(size)
    }
  }
}
