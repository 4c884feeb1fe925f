/*
 * Carries one nullable ticket string, filled by Gson from the JSON key "ticket", through Android
 * Parcels: writeToParcel writes that single string and the CREATOR reads it back.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class UnbindShopCreatorData(
  @SerializedName("ticket")
  val ticket: String? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(ticket)
  }

  class UnbindShopCreatorCreator: Parcelable.Creator<UnbindShopCreatorData> {
    /**
     * Reads the one string writeToParcel wrote; a null ticket comes back as null.
     */
    override fun createFromParcel(parcel: Parcel)
    = UnbindShopCreatorData(parcel.readString())

    override fun newArray(size: Int)
    = arrayOfNulls<UnbindShopCreatorData>(size)

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UnbindShopCreatorData> =
      UnbindShopCreatorCreator()
  }
}
