/*
 * Holds a signing request's status, plus the company, authorized user and authorizing owner names
 * returned for an envelope, in a form that is parcelable and Serializable. writeToParcel and
 * createFromParcel must keep one order. The status comes first as a flag and its enum name,
 * followed by nine nullable strings in constructor order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import app.seller.enums.SignRequestStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetDocusignEnvelopeData(
  @SerializedName("docusign_status") val docusignStatus: SignRequestStatus? = null,
  @SerializedName("company_name") val companyName: String? = null,
  @SerializedName("authorized_user_first_name") val authorizedUserFirstName: String? = null,
  @SerializedName("authorized_user_middle_name") val authorizedUserMiddleName: String? = null,
  @SerializedName("authorized_user_last_name") val authorizedUserLastName: String? = null,
  @SerializedName("authorizer_owner_first_name") val authorizerOwnerFirstName: String? = null,
  @SerializedName("authorizer_owner_middle_name") val authorizerOwnerMiddleName: String? = null,
  @SerializedName("authorizer_owner_last_name") val authorizerOwnerLastName: String? = null,
  @SerializedName("authorizer_owner_email") val authorizerOwnerEmail: String? = null,
  @SerializedName("hint") val hint: String? = null
) : Parcelable, Serializable {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<GetDocusignEnvelopeData> {
      override fun createFromParcel(parcel: Parcel) =
        GetDocusignEnvelopeData(
          if (parcel.readInt() == 0) null else SignRequestStatus.valueOf(parcel.readString()!!),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString()
        )

      override fun newArray(size: Int): Array<GetDocusignEnvelopeData?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (docusignStatus == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      // Writing the name rather than the ordinal means reading does not depend on the order of the
      // SignRequestStatus constants.
      parcel.writeString(docusignStatus.name)
    }
    // The strings need no flags, since writeString takes null and readString gives it back. A new
    // field must be written and read at the same position in both methods.
    parcel.writeString(companyName)
    parcel.writeString(authorizedUserFirstName)
    parcel.writeString(authorizedUserMiddleName)
    parcel.writeString(authorizedUserLastName)
    parcel.writeString(authorizerOwnerFirstName)
    parcel.writeString(authorizerOwnerMiddleName)
    parcel.writeString(authorizerOwnerLastName)
    parcel.writeString(authorizerOwnerEmail)
    parcel.writeString(hint)
  }
}
