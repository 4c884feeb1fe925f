package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Response payload whose fields are mapped from the JSON keys named in c_2. Both fields may be
 * null, and writeString/readString carry a null through the parcel unchanged.
 */
data class GetIdentityTypeData(
    @c_2("doc_type")
    val docType: String? = null,
    @c_2("doc_type_placeholder")
    val docTypePlaceholder: String? = null
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(docType)
        out.writeString(docTypePlaceholder)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetIdentityTypeData> = IdentityTypeDataCreator()
    }

    class IdentityTypeDataCreator: Parcelable.Creator<GetIdentityTypeData> {
        override fun createFromParcel(parcel: Parcel): GetIdentityTypeData {
            // Arguments are read in the same order writeToParcel wrote them: docType first, then
            // docTypePlaceholder.
            return GetIdentityTypeData(parcel.readString(), parcel.readString())
        }

        override fun newArray(parcels: Int): Array<GetIdentityTypeData?> {
            return arrayOfNulls(parcels)
        }
    }

}
