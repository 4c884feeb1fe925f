/*
 * Holds one boolean, which Gson maps from isSetUnInterrupt, and parcels it as an int.
 */
package buyer.buyer_risk

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RealBuyerIsSetUnInterruptResp(
    @SerializedName("isSetUnInterrupt")
    private val isSetUnInterrupt: Boolean = false
) : Parcelable, Serializable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The boolean is stored as 1 for true and 0 for false.
    out.writeInt(if (isSetUnInterrupt) 1 else 0)
  }

  class ParcelCreator : Parcelable.Creator<RealBuyerIsSetUnInterruptResp> {
    /**
     * Any nonzero int reads back as true, so a written 1 restores true and a 0 restores false.
     */
    override fun createFromParcel(parcel: Parcel) = RealBuyerIsSetUnInterruptResp(parcel.readInt() != 0)
    override fun newArray(size: Int): Array<RealBuyerIsSetUnInterruptResp?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<RealBuyerIsSetUnInterruptResp> = ParcelCreator()
  }
}
