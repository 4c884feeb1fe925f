/*
 * Carries two optional strings mapped to JSON keys by Gson and written to a Parcel in a fixed
 * order, name then logo, which createFromParcel reads back in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class IntegrationTokoProfileData(
    @SerializedName("name")
    public val name: String? = null,
    @SerializedName("logo")
    public val logo: String? = null
) : Parcelable, Serializable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag is needed here because Parcel.writeString accepts null and readString
        // returns it as null.
        dest.writeString(this.name)
        dest.writeString(this.logo)
    }

    public companion object CREATOR : Parcelable.Creator<IntegrationTokoProfileData> {
        public override fun createFromParcel(parcel: Parcel): IntegrationTokoProfileData =
            IntegrationTokoProfileData(
                name = parcel.readString(),
                logo = parcel.readString()
            )

        public override fun newArray(size: Int): Array<IntegrationTokoProfileData?> =
            arrayOfNulls(size)
    }
}
