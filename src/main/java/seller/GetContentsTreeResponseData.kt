/*
 * Wraps an optional contents tree from a response so it can pass through Android parcels and Java
 * serialization. The parcel form is a presence flag followed by the nested object's own data.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetContentsTreeResponseData(
  @SerializedName("contents") val contents: Contents? = null
) : Parcelable, Serializable {
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<GetContentsTreeResponseData> {
      override fun createFromParcel(parcel: Parcel) =
        GetContentsTreeResponseData(
          if (parcel.readInt() == 0) null else Contents.CREATOR.createFromParcel(parcel)
        )

      override fun newArray(size: Int): Array<GetContentsTreeResponseData?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (contents == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      contents.writeToParcel(parcel, flags)
    }
  }
}
