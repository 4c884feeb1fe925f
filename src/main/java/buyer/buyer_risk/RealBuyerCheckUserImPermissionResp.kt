/*
 * Wraps an optional CheckUserImPermissionData and parcels it behind a leading presence flag, so a
 * null payload survives the round trip.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import risk.CheckUserImPermissionData

data class RealBuyerCheckUserImPermissionResp(
    @SerializedName("data")
    private val data: CheckUserImPermissionData? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // A 1 or 0 marker goes before the payload; for null only the 0 is written and nothing follows
    // it.
    if (data == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      data.writeToParcel(out, flags)
    }
  }

  class ParcelCreator : Parcelable.Creator<RealBuyerCheckUserImPermissionResp> {
    /**
     * A 0 marker yields null without reading further; any other value hands the rest of the parcel
     * to the CREATOR of CheckUserImPermissionData.
     */
    override fun createFromParcel(parcel: Parcel) = RealBuyerCheckUserImPermissionResp(
        if (parcel.readInt() == 0) null else CheckUserImPermissionData.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int): Array<RealBuyerCheckUserImPermissionResp?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RealBuyerCheckUserImPermissionResp> = ParcelCreator()
  }
}
