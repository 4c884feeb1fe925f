/*
 * Holds a user's profile fields, which Gson fills from JSON keys and Android can pass between
 * components in a Parcel. writeToParcel writes the fields in a fixed order, and TTUserInfoCreator
 * reads them back in exactly that order, so the two must be changed together. The list goes out as
 * a count followed by each element. Each nullable Int, Boolean or RichText field goes out as a
 * presence flag, followed by its value only when the flag is 1.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.RichText

data class TTUserInfo(
        @SerializedName("open_id")
        val openId: String? = null,
        @SerializedName("uniq_id")
        val uniqId: String? = null,
        @SerializedName("nickname")
        val nickname: String? = null,
        @SerializedName("phone")
        val phone: String? = null,
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("avatar_url")
        val avatarUrl: String? = null,
        @SerializedName("tt_user_instructions")
        val ttUserInstructions: List<RichText> = emptyList(),
        @SerializedName("has_semi_permission")
        val hasSemiPermission: Int? = null,
        @SerializedName("is_default_avatar")
        val isDefaultAvatar: Boolean? = null,
        @SerializedName("is_show_sync_avatar_box")
        val isShowSyncAvatarBox: Boolean? = null,
        @SerializedName("affiliate_consent")
        val affiliateConsent: RichText? = null
) : Parcelable, Serializable {
    class TTUserInfoCreator : Parcelable.Creator<TTUserInfo> {
        override fun createFromParcel(parcel: Parcel): TTUserInfo {
            return TTUserInfo(
                    openId = parcel.readString(),
                    uniqId = parcel.readString(),
                    nickname = parcel.readString(),
                    phone = parcel.readString(),
                    email = parcel.readString(),
                    avatarUrl = parcel.readString(),
                    ttUserInstructions = ArrayList<RichText>().apply {
                        // The range end comes from a single readInt before any element is read,
                        // and each RichText consumes its own bytes. A zero count yields an empty
                        // list.
                        for (i in 0 until parcel.readInt()) {
                            add(RichText.CREATOR.createFromParcel(parcel))
                        }
                    },
                    hasSemiPermission = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    isDefaultAvatar = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    isShowSyncAvatarBox = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    affiliateConsent = if (parcel.readInt() != 0) RichText.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<TTUserInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(openId)
            writeString(uniqId)
            writeString(nickname)
            writeString(phone)
            writeString(email)
            writeString(avatarUrl)
            // The count must come first so the creator knows how many RichText entries to read. An
            // empty list writes only 0.
            writeInt(ttUserInstructions.size)
            ttUserInstructions.forEach { it.writeToParcel(out, flags) }
            // Null writes just the 0 flag. A value writes flag 1 and then the Int, matching the
            // creator's check.
            if (hasSemiPermission == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(hasSemiPermission)
            }
            if (isDefaultAvatar == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The when turns the non-null Boolean into 1 or 0, which the creator reads back
                // with != 0.
                writeInt(when (isDefaultAvatar) {
                    true -> 1
                    else -> 0
                })
            }
            if (isShowSyncAvatarBox == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(when (isShowSyncAvatarBox) {
                    true -> 1
                    else -> 0
                })
            }
            // The flag tells the creator whether RichText data follows. Without it, a null value
            // would leave the reader unable to tell where the next bytes belong.
            if (affiliateConsent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                affiliateConsent.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TTUserInfo> = TTUserInfoCreator()
    }
}
