/*
 * Carries warehouse-adding error entries and an optional inferred value between Android
 * components. It writes them to a Parcel in a fixed order that createFromParcel reads back: the
 * error count, each error's own payload, then a presence flag and, if present, the inferred
 * payload.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import seller.data.Inferred
import java.io.Serializable

data class AddSellerWarehousesData(
  @SerializedName("error_message")
  val errorMessage: List<WarehouseParamsError> = emptyList(),
  @SerializedName("inferred")
  val inferred: Inferred? = null,
): Parcelable, Serializable
{
  override fun describeContents(): Int = 0
  override fun writeToParcel(parcel: Parcel, flags: Int)
  {
    // The count goes first so the reader knows how many error payloads follow; for example, two
    // errors write 2 and then both payloads.
    parcel.writeInt(this.errorMessage.size)
    this.errorMessage.forEach {
      it.writeToParcel(parcel,flags)
    }
    // A 1/0 flag records whether an inferred payload follows, so the reader can restore null
    // without reading a payload.
    if(this.inferred!=null)
    {
      parcel.writeInt(1)
      this.inferred.writeToParcel(parcel,flags)
    }
    else parcel.writeInt(0)
  }
  companion object CREATOR: Parcelable.Creator<AddSellerWarehousesData>
  {
    override fun createFromParcel(parcel: Parcel): AddSellerWarehousesData
    {
      val errorMessageSize = parcel.readInt()
      val errorMessage = ArrayList<WarehouseParamsError>()
      (0..<errorMessageSize).forEach { _ ->
        errorMessage.add(WarehouseParamsError.CREATOR.createFromParcel(parcel))
      }
      // A 0 flag gives null; any other value means an Inferred payload follows and is read next.
      val inferred = if(parcel.readInt() == 0) null
      else Inferred.CREATOR.createFromParcel(parcel)
      return AddSellerWarehousesData(
        errorMessage = errorMessage,
        inferred = inferred,
      )
    }
    override fun newArray(size: Int): Array<AddSellerWarehousesData?>
    {
      return arrayOfNulls(size)
    }
  }
}
