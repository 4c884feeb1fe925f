/*
 * Carries a contact-verification request: an optional channel enum plus email, mobile, their
 * verification codes and verification ids, all nullable and mapped to snake_case JSON keys through
 * Gson. writeToParcel and ContactCreator.createFromParcel share one fixed layout: a presence int
 * for the channel, then its constant name when present, then the six strings in declaration order.
 * The CREATOR companion hands that reader to the platform.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.ContactVerifyChannel
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 校验联系方式传输数据
 *
 * @property contactVerifyType 验证通道
 * @property email 邮箱地址
 * @property mobile 手机号
 * @property emailVerificationCode 邮箱验证码
 * @property mobileVerificationCode 手机号验证码
 * @property emailVerifyId 邮箱验证码ID
 * @property mobileVerifyId 手机号验证码ID
 */
data class VerifyContact (

    // 验证通道
    // (枚举) ContactVerifyChannel — 联系人验证渠道
    @SerializedName("contact_verify_type")
    val contactVerifyType: ContactVerifyChannel? = null,

    // 电子邮箱
    @SerializedName("email")
    val email: String? = null,

    // 手机号码
    @SerializedName("mobile")
    val mobile: String? = null,

    // 邮箱验证码
    @SerializedName("email_verification_code")
    val emailVerificationCode: String? = null,

    // 手机号验证码
    @SerializedName("mobile_verification_code")
    val mobileVerificationCode: String? = null,

    // 邮箱验证码ID
    @SerializedName("email_verify_id")
    val emailVerifyId: String? = null,

    // 手机号验证码ID
    @SerializedName("mobile_verify_id")
    val mobileVerifyId: String? = null,

) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A marker int comes before the enum so that null can be told apart on read: null writes
        // only 0, while a set channel writes 1 and then its name.
        if (contactVerifyType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by constant name, so renaming a constant makes valueOf throw
            // IllegalArgumentException for parcels that still hold the old name.
            parcel.writeString(contactVerifyType.name)
        }
        parcel.writeString(email)
        parcel.writeString(mobile)
        parcel.writeString(emailVerificationCode)
        parcel.writeString(mobileVerificationCode)
        parcel.writeString(emailVerifyId)
        parcel.writeString(mobileVerifyId)
    }

    class ContactCreator: Parcelable.Creator<VerifyContact> {
        override fun createFromParcel(parcel: Parcel): VerifyContact {
            // Positional arguments are evaluated left to right, so the reads follow write order,
            // and the name is read only when the marker is non-zero.
            return VerifyContact(
                if (parcel.readInt() == 0) null else ContactVerifyChannel.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VerifyContact?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyContact> = ContactCreator()
    }
}
