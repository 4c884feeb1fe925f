package payment

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Response payload whose fields are mapped from the JSON keys named in SerializedName. Both fields may be
 * null, and writeString/readString carry a null through the parcel unchanged.
 */
data class GetIdentityTypeData(
    @SerializedName("doc_type")
    val docType: String? = null,
    @SerializedName("doc_type_placeholder")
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
