/*
 * Holds a flag and an environment name, flattened to a Parcel as an int and then a string. CREATOR
 * reads them back in that same order.
 */
package base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TrafficEnv(
  @SerializedName("open") private val open: Boolean = false,
  @SerializedName("env") private val env: String = "",
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Parcel has no boolean write here, so the flag is stored as 1 or 0. On read, any non-zero
    // value becomes true.
    dest.writeInt(if (open) 1 else 0)
    dest.writeString(env)
  }

  companion object CREATOR : Parcelable.Creator<TrafficEnv> {
    override fun createFromParcel(parcel: Parcel): TrafficEnv = TrafficEnv(
      parcel.readInt() != 0,
      parcel.readString()!!,
    )

    override fun newArray(size: Int): Array<TrafficEnv?> = arrayOfNulls(size)
  }
}
