/*
 * Carries a seller contact's mobile, email, name parts and customer-service number, together with
 * the change and operation enums and the plain-display flags. Gson reads it from JSON, and it
 * moves between Android components as a Parcelable. writeToParcel and ContactInfoCreator share one
 * fixed field order. Each nullable enum or Boolean gets a leading presence int, 0 for absent and 1
 * for present, before its value, so the reader and writer must add or reorder fields in lockstep.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import app.seller.enums.ContactEmailOperation
import app.seller.enums.ContactMobileChangeType

data class ContactInfo(

    @SerializedName("mobile")
    val mobile: String? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("contact_mobile_type")
    val contactMobileType: ContactMobileChangeType? = null,

    @SerializedName("contact_email_type")
    val contactEmailType: ContactEmailOperation? = null,

    @SerializedName("mobile_allow_plain")
    val mobileAllowPlain: Boolean? = null,

    @SerializedName("email_allow_plain")
    val emailAllowPlain: Boolean? = null,

    @SerializedName("contact_first_name")
    val contactFirstName: String? = null,

    @SerializedName("contact_last_name")
    val contactLastName: String? = null,

    @SerializedName("contact_middle_name")
    val contactMiddleName: String? = null,

    @SerializedName("customer_service_contact_num")
    val customerServiceContactNum: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, nFlags: Int) {
        parcel.writeString(mobile)
        parcel.writeString(email)
        // Enums are sent by constant name rather than ordinal, so the reader's valueOf throws if
        // the receiving side has no constant of that name.
        if (contactMobileType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(contactMobileType.name)
        }

        if (contactEmailType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(contactEmailType.name)
        }
        // A Boolean takes up to two ints: presence, then 1 for true or 0 for false. For example,
        // false is written as 1, 0, and null as a single 0.
        if (mobileAllowPlain == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (mobileAllowPlain) 1 else 0)
        }
        if (emailAllowPlain == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (emailAllowPlain) 1 else 0)
        }
        parcel.writeString(contactFirstName)
        parcel.writeString(contactLastName)
        parcel.writeString(contactMiddleName)
        parcel.writeString(customerServiceContactNum)
    }

    class ContactInfoCreator : Parcelable.Creator<ContactInfo> {
        override fun createFromParcel(parcel: Parcel): ContactInfo {
            // Kotlin evaluates these named arguments top to bottom, so the reads run in the
            // written order; each presence int decides whether a following value is consumed.
            return ContactInfo(
                mobile = parcel.readString(),
                email = parcel.readString(),
                contactMobileType = if (parcel.readInt() == 0) null else ContactMobileChangeType.valueOf(
                    parcel.readString()!!
                ),
                contactEmailType = if (parcel.readInt() == 0) null else ContactEmailOperation.valueOf(
                    parcel.readString()!!
                ),
                mobileAllowPlain = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                emailAllowPlain = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                contactFirstName = parcel.readString(),
                contactLastName = parcel.readString(),
                contactMiddleName = parcel.readString(),
                customerServiceContactNum = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContactInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInfo> = ContactInfoCreator()
    }
}
