/*
 * Wraps one optional masked company name for Gson, Parcelable and Serializable use; its parcel
 * form is that single string.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EntityInfo(
    @SerializedName("masked_company_name")
     val maskedCompanyName: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(maskedCompanyName)
    }

    companion object CREATOR : Parcelable.Creator<EntityInfo> {
        /**
         * Reads the one string written by writeToParcel; a null written there comes back as null,
         * so no presence marker is needed.
         */
        override fun createFromParcel(source: Parcel): EntityInfo {
            val maskedCompanyName = source.readString()
            return EntityInfo(maskedCompanyName = maskedCompanyName)
        }

        override fun newArray(size: Int): Array<EntityInfo?> = arrayOfNulls(size)
    }
}
