/*
 * Holds one settlement account record parsed from JSON under the snake_case keys in the
 * annotations, and passes it between Android components as a Parcelable or through Java
 * serialization. writeToParcel and CREATOR.createFromParcel must agree slot by slot. Both walk the
 * sixteen strings in constructor order, so adding, removing or reordering a property means
 * changing both lists together.
 */
package payment.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Nine properties are non-null with empty-string defaults and seven are nullable; the reader below
 * relies on this split when it decides where to assert non-null.
 */
data class GetSettlementAccountData(
    @SerializedName("payment_method")
    val paymentMethod: String = "",
    @SerializedName("beneficiary_name")
    val beneficiaryName: String? = null,
    @SerializedName("bank_name")
    val bankName: String? = null,
    @SerializedName("bank_account_number")
    val bankAccountNumber: String = "",
    @SerializedName("beneficiary_address")
    val beneficiaryAddress: String = "",
    @SerializedName("street_name")
    val streetName: String = "",
    @SerializedName("city")
    val city: String = "",
    @SerializedName("country_sub_division")
    val countrySubDivision: String = "",
    @SerializedName("region_code")
    val regionCode: String = "",
    @SerializedName("post_code")
    val postCode: String = "",
    @SerializedName("building_number")
    val buildingNumber: String = "",
    @SerializedName("sort_code")
    val sortCode: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("org_code")
    val orgCode: String? = null,
    @SerializedName("agency")
    val agency: String? = null,
    @SerializedName("account_type")
    val accountType: String? = null
) : Parcelable, Serializable {

    /**
     * Every property goes through writeString, which also accepts null, so the nullable fields
     * need no separate presence marker.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentMethod)
        dest.writeString(beneficiaryName)
        dest.writeString(bankName)
        dest.writeString(bankAccountNumber)
        dest.writeString(beneficiaryAddress)
        dest.writeString(streetName)
        dest.writeString(city)
        dest.writeString(countrySubDivision)
        dest.writeString(regionCode)
        dest.writeString(postCode)
        dest.writeString(buildingNumber)
        dest.writeString(sortCode)
        dest.writeString(email)
        dest.writeString(orgCode)
        dest.writeString(agency)
        dest.writeString(accountType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GetSettlementAccountData> {
        /**
         * Kotlin evaluates the arguments left to right, so each readString takes the next value in
         * write order. The !! reads line up with the non-null properties, and a null in one of
         * those slots throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): GetSettlementAccountData {
            return GetSettlementAccountData(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetSettlementAccountData?> {
            return arrayOfNulls(size)
        }
    }
}
