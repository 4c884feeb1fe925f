/*
 * Holds a numeric company business type code and its text description, with Gson mapping the JSON
 * keys to the fields. The class can also be passed as Java-serializable data or through an Android
 * Parcel. writeToParcel and the nested creator must agree on the order and encoding of the fields,
 * so a change to one needs the same change to the other.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class CompanyBusinessTypeDescriptionMap(
    @SerializedName("company_biz_type") private val companyBizType: Int? = null,
    @SerializedName("company_biz_type_description") private val companyBizTypeDescription: String? = null
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // A presence flag precedes the nullable value
            if (companyBizType == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                // The flag is written first, so a reader that sees 0 knows no int follows and
                // reads the next field instead.
                parcel.writeInt(companyBizType)
            }
            // writeString accepts null, so the nullable description needs no presence flag.
            writeString(companyBizTypeDescription)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyBusinessTypeDescriptionMap> = CompanyBusinessTypeDescriptionMapCreator()
    }

    class CompanyBusinessTypeDescriptionMapCreator : Parcelable.Creator<CompanyBusinessTypeDescriptionMap> {
        override fun createFromParcel(parcel: Parcel): CompanyBusinessTypeDescriptionMap {
            // Arguments are read in write order: the flag and the optional int first, then the
            // string. The readInt inside the condition runs only when the flag is non-zero.
            return CompanyBusinessTypeDescriptionMap(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CompanyBusinessTypeDescriptionMap?> {
            return arrayOfNulls(size)
        }
    }
}
