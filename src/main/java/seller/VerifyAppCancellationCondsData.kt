/*
 * Carries a nullable pass result and a list of failure reason strings from Gson keys, and parcels
 * them. The Boolean? goes in as a presence flag plus a 0/1 value, then the list goes in through
 * writeStringList. The creator reads both back in the same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class VerifyAppCancellationCondsData(
  @SerializedName("is_pass")
  val isPass: Boolean? = null,
  @SerializedName("fail_reasons")
  val failReasons: List<String> = emptyList()
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (isPass == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(if (isPass) 1 else 0)
    }
    parcel.writeStringList(failReasons)
  }

  class VerifyAppCancellationCondsCreator: Parcelable.Creator<VerifyAppCancellationCondsData> {
    override fun createFromParcel(parcel: Parcel)
    = VerifyAppCancellationCondsData(
        if (parcel.readInt() == 0) {
          null
        } else {
          // Any nonzero int reads as true; for example, isPass = false was written as 1 then 0 and
          // comes back false, while null was written as a single 0.
          parcel.readInt() != 0
        }
      ,parcel.createStringArrayList()!!
    )

    override fun newArray(size: Int)
    = arrayOfNulls<VerifyAppCancellationCondsData>(size)

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VerifyAppCancellationCondsData> =
      VerifyAppCancellationCondsCreator()
  }
}
