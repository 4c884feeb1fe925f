/*
 * Holds a seller's settlement account details, read from JSON through Gson's SerializedName keys,
 * and lets them move between Android components as a Parcelable or by Java serialization.
 * writeToParcel flattens the fields in a fixed order, and the CREATOR companion rebuilds an
 * instance by reading them back in that same order. Each nullable object field is preceded by an
 * int marker that tells the reader whether a value follows.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.StarlingContentV2
import orbu.state.AccountStatus
import java.io.Serializable

/**
 * Non-null String fields default to an empty string, so writeToParcel always writes them as
 * non-null values.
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
    val accountType: String? = null,
    @SerializedName("status")
    val status: AccountStatus? = null,
    @SerializedName("invalid_reason")
    val invalidReason: StarlingContentV2? = null,
) : Parcelable, Serializable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here must match the reads in createFromParcel one for one, because adding or
     * reordering a field on only one side shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentMethod)
        out.writeString(beneficiaryName)
        out.writeString(bankName)
        out.writeString(bankAccountNumber)
        out.writeString(beneficiaryAddress)
        out.writeString(streetName)
        out.writeString(city)
        out.writeString(countrySubDivision)
        out.writeString(regionCode)
        out.writeString(postCode)
        out.writeString(buildingNumber)
        out.writeString(sortCode)
        out.writeString(email)
        out.writeString(orgCode)
        out.writeString(agency)
        out.writeString(accountType)
        // A set status writes 1 and then the enum name, while a null status writes only 0 with no
        // string after it.
        out.writeInt(if (status == null) 0 else 1)
        status?.let {
            out.writeString(it.name)
        }
        out.writeInt(if (invalidReason == null) 0 else 1)
        // The nested object writes itself into the parcel right after its marker.
        invalidReason?.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<GetSettlementAccountData> {
        override fun createFromParcel(parcel: Parcel): GetSettlementAccountData {
            // Arguments are positional in constructor order. The !! reads match fields that are
            // always written non-null, and valueOf throws if the stored name is not an
            // AccountStatus constant.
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
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else AccountStatus.valueOf(parcel.readString()!!) },
                parcel.readInt().let { if (it == 0) null else StarlingContentV2.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<GetSettlementAccountData?> {
            return arrayOfNulls(size)
        }
    }
}
