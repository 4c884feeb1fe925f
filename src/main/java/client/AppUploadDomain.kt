/*
 * Holds one upload domain string under the JSON key normal, parcelled as that single string.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppUploadDomain(
    @SerializedName("normal") val normal: String = ""
) : Parcelable, Serializable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(normal)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<AppUploadDomain> {
      override fun createFromParcel(parcel: Parcel): AppUploadDomain {
        // Because normal is a non-null property, the string written for it is never null, so the
        // assertion holds for parcels that writeToParcel produced.
        return AppUploadDomain(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<AppUploadDomain?> {
        return arrayOfNulls(size)
      }
    }
  }
}
