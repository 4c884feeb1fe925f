/*
 * Holds two optional customization config strings from JSON, one named for pc and one for app, and
 * copies them through a Parcel in that order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SellerCustomizedConfig(
    @SerializedName("pc_customized_config")
    val pcCustomizedConfig: String? = null,
    @SerializedName("app_customized_config")
    val appCustomizedConfig: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flags are needed because writeString keeps null values; swapping these two
        // writes without swapping the reads would exchange the fields.
        dest.writeString(this.pcCustomizedConfig)
        dest.writeString(this.appCustomizedConfig)
    }

    class SellerCustomizedConfigCreator: Parcelable.Creator<SellerCustomizedConfig> {
        override fun createFromParcel(parcel: Parcel): SellerCustomizedConfig {
            return SellerCustomizedConfig(
                parcel.readString(),
                parcel.readString(),
                )
        }

        override fun newArray(size: Int): Array<SellerCustomizedConfig?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerCustomizedConfig> = SellerCustomizedConfigCreator()
    }
}
