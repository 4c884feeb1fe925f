/*
 * Carries a customer-service profile response (Gson-mapped via @SerializedName) that can be passed
 * through Android Parcels or Java serialization. The parcel layout is fixed. It holds three
 * strings and two longs, then the two ReviewResponse objects written inline by their own
 * writeToParcel, then two booleans stored as ints and two strings. Last come three nullable
 * fields, each preceded by a presence flag. CREATOR.createFromParcel walks the same sequence,
 * using ReviewResponse.CREATOR for the nested objects, so both methods and the nested type's
 * layout must stay in step.
 */
package seller.seller_customer_service

import android.os.Parcel
import android.os.Parcelable
import common.ReviewResponse
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealSellerGetCustomerServiceResp(
    @SerializedName("pigeonCid")
    val pigeonCid: String,

    @SerializedName("nickName")
    val nickName: String,

    @SerializedName("avatar")
    val avatar: String,

    @SerializedName("voiceAlert")
    val voiceAlert: Long,

    @SerializedName("popAlert")
    val popAlert: Long,
    @SerializedName("nickNameReview")
    val nickNameReview: ReviewResponse,
    @SerializedName("avatarReview")
    val avatarReview: ReviewResponse,
    @SerializedName("autoTransChatBox")
    val autoTransChatBox: Boolean,
    @SerializedName("autoTransInputBox")
    val autoTransInputBox: Boolean,
    @SerializedName("autoTransShowLang")
    val autoTransShowLang: String,
    @SerializedName("autoTransTransLang")
    val autoTransTransLang: String,

    @SerializedName("maxNickNameLength")
    val maxNickNameLength: Long?,
    @SerializedName("isAllowAutomaticSending")
    val isAllowAutomaticSending: Boolean?,
    @SerializedName("isFirstLogin")
    val isFirstLogin: Boolean?,
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<RealSellerGetCustomerServiceResp> {
            override fun createFromParcel(parcel: android.os.Parcel): RealSellerGetCustomerServiceResp {
                // Every read must mirror writeToParcel's order. The nested reviews are read in
                // place, so this only lines up if ReviewResponse.CREATOR consumes exactly what
                // ReviewResponse.writeToParcel produced.
                val dominantObj = RealSellerGetCustomerServiceResp(
                    pigeonCid = parcel.readString()!!,
                    nickName = parcel.readString()!!,
                    avatar = parcel.readString()!!,
                    voiceAlert = parcel.readLong(),
                    popAlert = parcel.readLong(),
                    nickNameReview = ReviewResponse.CREATOR.createFromParcel(parcel),
                    avatarReview = ReviewResponse.CREATOR.createFromParcel(parcel),
                    autoTransChatBox = parcel.readInt() != 0,
                    autoTransInputBox = parcel.readInt() != 0,
                    autoTransShowLang = parcel.readString()!!,
                    autoTransTransLang = parcel.readString()!!,
                    maxNickNameLength = parcel.readInt().takeIf {
                        // takeIf keeps the flag only when it is non-zero. A 0 flag becomes null,
                        // so ?.let skips reading a value that was never written.
                        it != 0
                    }?.let {
                        parcel.readLong()
                    },
                    isAllowAutomaticSending = parcel.readInt().takeIf {
                        it != 0
                    }?.let {
                        // A flag of 1 followed by 0 gives false, while a flag of 0 gives null and
                        // nothing further is read.
                        parcel.readInt() != 0
                    },
                    isFirstLogin = parcel.readInt().takeIf {
                        it != 0
                    }?.let {
                        parcel.readInt() != 0
                    }
                )
                return dominantObj
            }

            override fun newArray(size: Int) = arrayOfNulls<RealSellerGetCustomerServiceResp?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(pigeonCid)
        dest.writeString(nickName)
        dest.writeString(avatar)
        dest.writeLong(voiceAlert)
        dest.writeLong(popAlert)
        // The nested review data is written inline with the same dest and flags, with no length
        // prefix. Its size therefore depends entirely on ReviewResponse's own layout.
        nickNameReview.writeToParcel(dest, flags)
        avatarReview.writeToParcel(dest, flags)
        // The non-null booleans carry no presence flag, just 1 for true or 0 for false, which
        // createFromParcel turns back with != 0.
        dest.writeInt(if (autoTransChatBox) 1 else 0)
        dest.writeInt(if (autoTransInputBox) 1 else 0)
        dest.writeString(autoTransShowLang)
        dest.writeString(autoTransTransLang)
        // For example, maxNickNameLength = 20 writes 1 then 20L, while null writes a single 0. The
        // elvis branch runs only when the value is null, because writeInt returns Unit and never
        // makes the let yield null.
        maxNickNameLength?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        isAllowAutomaticSending?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        isFirstLogin?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
    }
}
