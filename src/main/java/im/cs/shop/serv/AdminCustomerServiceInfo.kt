/*
 * Describes one customer-service agent account from an admin search: identity strings, role,
 * chat-acceptance and capacity settings, online state and nickname review data. Every field is
 * optional. In a Parcel, each nullable non-string value travels as an int presence flag (0 absent,
 * 1 present) followed by the value, so writeToParcel and AdminCustomerServiceInfoCreator must keep
 * the same order and flag layout. Gson fills the fields from the snake_case JSON keys, and equals
 * and hashCode cover all ten fields.
 */
package im.cs.shop.serv

import app.chat.model2.AccountRole
import android.os.Parcel
import android.os.Parcelable
import im.cs.data.ReviewInfo
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class AdminCustomerServiceInfo(
    @field:SerializedName("im_customer_service_id") private val imCustomerServiceId: String? = null,
    @field:SerializedName("nick_name") private val nickName: String? = null,
    @field:SerializedName("avatar") private val avatar: String? = null,
    @field:SerializedName("email") private val email: String? = null,
    @field:SerializedName("role") private val role: AccountRole? = null,
    @field:SerializedName("enable_accept_chat") private val enableAcceptChat: Boolean? = null,
    @field:SerializedName("max_service_num") private val maxServiceNum: Int? = null,
    @field:SerializedName("open_chats_count") private val openChatsCount: Int? = null,
    @field:SerializedName("is_online") private val isOnline: Boolean? = null,
    @field:SerializedName("nick_name_review") private val nickNameReview: ReviewInfo? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * Boolean? and Int? fields compare by value, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdminCustomerServiceInfo) return false

        if (imCustomerServiceId != other.imCustomerServiceId) return false
        if (nickName != other.nickName) return false
        if (avatar != other.avatar) return false
        if (email != other.email) return false
        if (role != other.role) return false
        if (enableAcceptChat != other.enableAcceptChat) return false
        if (maxServiceNum != other.maxServiceNum) return false
        if (openChatsCount != other.openChatsCount) return false
        if (isOnline != other.isOnline) return false
        if (nickNameReview != other.nickNameReview) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0 before the next multiply by 31, so an instance with every field
        // null hashes to 0.
        var result = imCustomerServiceId?.hashCode() ?: 0
        result = 31 * result + (nickName?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + (enableAcceptChat?.hashCode() ?: 0)
        result = 31 * result + (maxServiceNum?.hashCode() ?: 0)
        result = 31 * result + (openChatsCount?.hashCode() ?: 0)
        result = 31 * result + (isOnline?.hashCode() ?: 0)
        result = 31 * result + (nickNameReview?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdminCustomerServiceInfo(" +
        "imCustomerServiceId=$imCustomerServiceId, " +
        "nickName=$nickName, " +
        "avatar=$avatar, " +
        "email=$email, " +
        "role=$role, " +
        "enableAcceptChat=$enableAcceptChat, " +
        "maxServiceNum=$maxServiceNum, " +
        "openChatsCount=$openChatsCount, " +
        "isOnline=$isOnline, " +
        "nickNameReview=$nickNameReview" +
        ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings skip the presence flag because writeString carries null itself.
        dest.writeString(imCustomerServiceId)
        dest.writeString(nickName)
        dest.writeString(avatar)
        dest.writeString(email)
        // Nullable values are written as a presence flag followed by the value.
        if (role == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The role travels as its enum name; the reader rebuilds it with valueOf, which throws
            // IllegalArgumentException for a name no AccountRole constant has.
            dest.writeString(role.name)
        }
        if (enableAcceptChat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // After the flag, true becomes 1 and false becomes 0, so a present false is written as
            // 1, 0 and an absent value as a single 0.
            dest.writeInt(enableAcceptChat.let { if (it) 1 else 0 })
        }
        if (maxServiceNum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, maxServiceNum = 5 writes 1 then 5, while null writes only 0, so the
            // reader may read the second int only when the flag is non-zero.
            dest.writeInt(maxServiceNum)
        }
        if (openChatsCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(openChatsCount)
        }
        if (isOnline == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(isOnline.let { if (it) 1 else 0 })
        }
        if (nickNameReview == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested review is written inline with no type tag, and the reader calls
            // ReviewInfo.CREATOR at this spot.
            nickNameReview.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdminCustomerServiceInfo> = AdminCustomerServiceInfoCreator()
    }

    class AdminCustomerServiceInfoCreator : Parcelable.Creator<AdminCustomerServiceInfo> {
        override fun createFromParcel(source: Parcel): AdminCustomerServiceInfo {
            val imCustomerServiceId = source.readString()
            val nickName = source.readString()
            val avatar = source.readString()
            val email = source.readString()
            // Each flag is read before its value; reading a value for an absent field would
            // consume the next field's flag and misalign the rest.
            val role = if (source.readInt() == 0) {
                null
            } else {
                // A non-zero flag means a name follows, so !! expects the string that
                // writeToParcel wrote.
                AccountRole.valueOf(source.readString()!!)
            }
            val enableAcceptChat = if (source.readInt() == 0) {
                null
            } else {
                // Any non-zero int reads as true, matching the 1 written for true.
                source.readInt() != 0
            }
            val maxServiceNum = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            val openChatsCount = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            val isOnline = if (source.readInt() == 0) {
                null
            } else {
                source.readInt() != 0
            }
            // Uses the same flag test with the branches reversed: any non-zero flag leads to
            // reading a ReviewInfo, and 0 yields null.
            val nickNameReview = if (source.readInt() != 0) {
                ReviewInfo.CREATOR.createFromParcel(source)
            } else {
                null
            }
            return AdminCustomerServiceInfo(
                imCustomerServiceId = imCustomerServiceId,
                nickName = nickName,
                avatar = avatar,
                email = email,
                role = role,
                enableAcceptChat = enableAcceptChat,
                maxServiceNum = maxServiceNum,
                openChatsCount = openChatsCount,
                isOnline = isOnline,
                nickNameReview = nickNameReview
            )
        }

        override fun newArray(size: Int): Array<out AdminCustomerServiceInfo?> =
            arrayOfNulls<AdminCustomerServiceInfo>(size)
    }
}
