/*
 * Holds a shop id, a nested Creator, several enum states, token and time values, and lists of
 * RichText messages, read from JSON through the Gson keys and carried as a Parcelable.
 * writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads them
 * back in exactly that order. Adding, removing or reordering a field means changing both methods
 * together. Nullable fields get a leading int flag, 1 for present and 0 for null. Enums are
 * written as their constant names, and the nested Creator and RichText objects write their own
 * fields into the same parcel.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import state.CreatorAccountStatus
import state.CreatorAction
import orbu.state.CreatorRole
import orbu.state.UserStatus
import com.google.gson.annotations.SerializedName

data class ShopCreator(
    @SerializedName("shop_id") val shopId: String? = null,
    @SerializedName("creator") val creator: seller.data.Creator? = null,
    @SerializedName("role") val role: CreatorRole? = null,
    @SerializedName("action") val action: CreatorAction? = null,
    @SerializedName("status") val status: CreatorAccountStatus? = null,
    @SerializedName("pending_effective_left_time") val pendingEffectiveLeftTime: Int? = null,
    @SerializedName("open_id") val openId: String? = null,
    @SerializedName("access_token") val accessToken: String? = null,
    @SerializedName("bound_time") val boundTime: Long? = null,
    @SerializedName("shop_account_consistency") val shopAccountConsistency: Boolean? = null,
    @SerializedName("unable_unbind_reason") val unableUnbindReason: List<String> = listOf(),
    @SerializedName("pending_reason_msg") val pendingReasonMsg: RichText? = null,
    @SerializedName("user_status") val userStatus: UserStatus? = null,
    @SerializedName("reason") val reason: List<RichText> = listOf(),
    @SerializedName("unbind_tips") val unbindTips: List<RichText> = listOf(),
    @SerializedName("is_org_account") val isOrgAccount: Boolean? = null,
    @SerializedName("TrialPeriodTTL") val TrialPeriodTTL: Long? = null,
) : Parcelable,
    Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(shopId)
            // The nested Creator writes its fields inline after the flag, so the reader must call
            // Creator.CREATOR.createFromParcel at this same point to stay aligned with the rest of
            // the parcel.
            if (creator != null) {
                writeInt(1)
                creator.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            if (role != null) {
                writeInt(1)
                writeString(role.name)
            } else {
                writeInt(0)
            }
            if (action != null) {
                writeInt(1)
                writeString(action.name)
            } else {
                writeInt(0)
            }
            if (status != null) {
                writeInt(1)
                writeString(status.name)
            } else {
                writeInt(0)
            }
            if (pendingEffectiveLeftTime != null) {
                writeInt(1)
                writeInt(pendingEffectiveLeftTime)
            } else {
                writeInt(0)
            }
            // openId and accessToken, like shopId, go through writeString, which records null
            // itself, so no presence flag is written for them.
            writeString(openId)
            writeString(accessToken)
            if (boundTime != null) {
                writeInt(1)
                writeLong(boundTime)
            } else {
                writeInt(0)
            }
            if (shopAccountConsistency != null) {
                writeInt(1)
                // A present Boolean takes two ints: the flag 1, then 1 for true or 0 for false. So
                // false is written as 1,0 and null as a single 0, and the reader turns the second
                // int back with != 0.
                writeInt(if (shopAccountConsistency) 1 else 0)
            } else {
                writeInt(0)
            }
            // The list is non-null by its type, so it is always written as a list. The !! in
            // createFromParcel would throw NullPointerException only if the parcel held a null
            // list at this position.
            writeStringList(unableUnbindReason)
            if (pendingReasonMsg != null) {
                writeInt(1)
                pendingReasonMsg.writeToParcel(this, flags)
            } else {
                writeInt(0)
            }
            if (userStatus != null) {
                writeInt(1)
                writeString(userStatus.name)
            } else {
                writeInt(0)
            }
            // Each RichText list is a count followed by each element's own fields, with no
            // per-element flag. Two reasons become 2 and then both RichText bodies, and the reader
            // builds List(count), calling RichText.CREATOR once per element.
            writeInt(reason.size)
            reason.forEach { it.writeToParcel(this, flags) }
            writeInt(unbindTips.size)
            unbindTips.forEach { it.writeToParcel(this, flags) }
            if (isOrgAccount != null) {
                writeInt(1)
                writeInt(if (isOrgAccount) 1 else 0)
            } else {
                writeInt(0)
            }
            if (TrialPeriodTTL != null) {
                writeInt(1)
                writeLong(TrialPeriodTTL)
            } else {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ShopCreator> {
        /**
         * Kotlin evaluates named arguments in the order they are written, and here that order
         * matches the write order. Each readInt flag is therefore consumed before the value it
         * guards.
         */
        override fun createFromParcel(parcel: Parcel): ShopCreator = with(parcel) {
            ShopCreator(
                shopId = readString(),
                creator = if (readInt() != 0) {
                    seller.data.Creator.CREATOR.createFromParcel(this)
                } else {
                    null
                },
                role = if (readInt() != 0) {
                    // valueOf throws IllegalArgumentException if the name is not a constant of the
                    // enum, and readString()!! throws NullPointerException if a null string sits
                    // where a name is expected.
                    CreatorRole.valueOf(readString()!!)
                } else {
                    null
                },
                action = if (readInt() != 0) {
                    CreatorAction.valueOf(readString()!!)
                } else {
                    null
                },
                status = if (readInt() != 0) {
                    CreatorAccountStatus.valueOf(readString()!!)
                } else {
                    null
                },
                pendingEffectiveLeftTime = if (readInt() != 0) {
                    readInt()
                } else {
                    null
                },
                openId = readString(),
                accessToken = readString(),
                boundTime = if (readInt() != 0) {
                    readLong()
                } else {
                    null
                },
                shopAccountConsistency = if (readInt() != 0) {
                    readInt() != 0
                } else {
                    null
                },
                unableUnbindReason = createStringArrayList()!!,
                pendingReasonMsg = if (readInt() != 0) {
                    RichText.CREATOR.createFromParcel(this)
                } else {
                    null
                },
                userStatus = if (readInt() != 0) {
                    UserStatus.valueOf(readString()!!)
                } else {
                    null
                },
                reason = List(readInt()) { RichText.CREATOR.createFromParcel(this@with) },
                unbindTips = List(readInt()) { RichText.CREATOR.createFromParcel(this@with) },
                isOrgAccount = if (readInt() != 0) {
                    readInt() != 0
                } else {
                    null
                },
                TrialPeriodTTL = if (readInt() != 0) {
                    readLong()
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<ShopCreator?> {
            return arrayOfNulls(size)
        }
    }
}
