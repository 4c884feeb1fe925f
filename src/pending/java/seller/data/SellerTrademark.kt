/*
 * Holds one trademark record that Gson maps from JSON through the SerializedName keys and that
 * Android can also pass in a Parcel. createFromParcel in the CREATOR companion rebuilds the object
 * by reading values in exactly the sequence writeToParcel emits them. The two share a small
 * format: nullable strings are written directly, a nullable enum gets an int flag before its name,
 * and each list's items write and read themselves from the same parcel.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import enums.TrademarkStatus
import enums.VerifyStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Parcelable and Serializable trademark record. Here CREATOR is declared before writeToParcel, but
 * the two still have to mirror each other field by field in the same order.
 */
data class SellerTrademark(
    @SerializedName("trademark_audit_id") val trademarkAuditId: String? = null,
    @SerializedName("relationship") val relationship: VerifyStatus = VerifyStatus.OWNER,
    @SerializedName("trademark_name") val trademarkName: String = "",
    @SerializedName("registration_number") val registrationNumber: String = "",
    @SerializedName("region_code") val regionCode: String = "",
    @SerializedName("receipt_date") val receiptDate: String? = null,
    @SerializedName("expiration_date") val expirationDate: String? = null,
    @SerializedName("categories") val categories: List<FirstLevelCategory> = emptyList(),
    @SerializedName("auth_data") val authData: List<TrademarkAuthData> = emptyList(),
    @SerializedName("status") val status: TrademarkStatus? = null,
    @SerializedName("authorization_id") val authorizationId: String? = null,
    @SerializedName("brand_name") val brandName: String? = null,
    @SerializedName("registrant") val registrant: String? = null,
    @SerializedName("nice_mapping") val niceMapping: List<NiceMapping> = emptyList(),
) : Parcelable, Serializable {
    /**
     * Naming the companion CREATOR makes Kotlin expose it as a static CREATOR field on the class,
     * which is where the Android Parcelable machinery looks for the factory.
     */
    companion object CREATOR : Parcelable.Creator<SellerTrademark> {
        override fun createFromParcel(parcel: Parcel): SellerTrademark {
            return with(parcel) {
                // For relationship, trademarkName, registrationNumber and regionCode, the !! makes
                // a null slot throw NullPointerException. VerifyStatus.valueOf also throws
                // IllegalArgumentException if the stored name matches no constant.
                SellerTrademark(
                    trademarkAuditId = readString(),
                    relationship = VerifyStatus.valueOf(readString()!!),
                    trademarkName = readString()!!,
                    registrationNumber = readString()!!,
                    regionCode = readString()!!,
                    receiptDate = readString(),
                    expirationDate = readString(),
                    categories = let {
                        // The count is read before the items and sizes the ArrayList, so a count
                        // of 0 yields an empty list without reading any items.
                        val size = readInt()
                        ArrayList<FirstLevelCategory>(size).apply {
                            for (index in 0 until size) {
                                // Each item's CREATOR reads from the current parcel position, so
                                // it must consume exactly what that item's writeToParcel wrote, or
                                // every later field will be misread.
                                add(FirstLevelCategory.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    authData = let {
                        val size = readInt()
                        ArrayList<TrademarkAuthData>(size).apply {
                            for (index in 0 until size) {
                                add(TrademarkAuthData.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    status = if (readInt() == 0) null else TrademarkStatus.valueOf(readString()!!),
                    authorizationId = readString(),
                    brandName = readString(),
                    registrant = readString(),
                    niceMapping =  let {
                        val size = readInt()
                        ArrayList<NiceMapping>(size).apply {
                            for (index in 0 until size) {
                                add(NiceMapping.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }
        }

        /**
         * The framework fills the null slots of this array itself.
         */
        override fun newArray(size: Int): Array<SellerTrademark?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returning 0 reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added, removed or reordered here needs the same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(trademarkAuditId)
            // Storing the enum by name keeps the parcel tied to the constant names, not to their
            // ordinal positions.
            writeString(relationship.name)
            // These three strings are non-null in the class, which the reader relies on when it
            // applies !!.
            writeString(trademarkName)
            writeString(registrationNumber)
            writeString(regionCode)
            writeString(receiptDate)
            writeString(expirationDate)
            // Every list is written as a count followed by its elements, which the reader uses to
            // preallocate the list and loop over the items. An empty list is written as just 0.
            writeInt(categories.size)
            categories.forEach { it.writeToParcel(out, flags) }
            writeInt(authData.size)
            authData.forEach { it.writeToParcel(out, flags) }
            // The flag lets the reader skip the string: a null status writes only 0, and the
            // reader returns null when it sees 0 instead of calling readString.
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(status.name)
            }
            // writeString accepts null and readString returns it unchanged, so these nullable
            // fields need no flag.
            writeString(authorizationId)
            writeString(brandName)
            writeString(registrant)
            // niceMapping is the last value in the parcel, so the reader must read it after
            // registrant, in the same position.
            writeInt(niceMapping.size)
            niceMapping.forEach { it.writeToParcel(out, flags) }
        }
    }
}
