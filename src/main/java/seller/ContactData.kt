/*
 * Holds a seller's contact email, mobile and customer-service number. Gson maps the fields to
 * snake_case JSON keys, and the class can be passed between Android components as a Parcelable or
 * Serializable. writeToParcel emits the three strings in declaration order, and ContactDataCreator
 * reads them back in that same order, so the two must always change together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ContactData(
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("customer_service_contact_num")
    val customerServiceContactNum: String? = null

) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    /**
     * Any of the strings may be null; writeString records the null, so readString returns null on
     * the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, nFlags: Int) {
        parcel.writeString(email)
        parcel.writeString(mobile)
        parcel.writeString(customerServiceContactNum)
    }

    class ContactDataCreator : Parcelable.Creator<ContactData> {
        override fun createFromParcel(parcel: Parcel): ContactData {
            return ContactData(
                email = parcel.readString(),
                mobile = parcel.readString(),
                customerServiceContactNum = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ContactData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactData> = ContactDataCreator()
    }
}
