/*
 * Describes a reason as an optional key and name text plus nested sub-reasons. This forms a tree
 * that is parcelled depth-first: each node writes its own text, then its child count, then its
 * children recursively.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Reason(
  @SerializedName("reason")
  private var reason: ProductStarlingText? = null,
  @SerializedName("sub_reasons")
  private var subReasons: List<Reason> = emptyList()
) : Parcelable, Serializable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The property is copied to a local so the null check smart-casts, which a mutable property
    // would not allow; presence is marked 1 and absence 0.
    val reason = this.reason
    if (reason == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      reason.writeToParcel(parcel, flags)
    }

    parcel.writeInt(subReasons.size)
    subReasons.forEach { it.writeToParcel(parcel, flags) }
  }

  companion object CREATOR : Parcelable.Creator<Reason> {
    override fun createFromParcel(parcel: Parcel): Reason {

      // Any non-zero marker is read as present, so only 0 gives a null reason.
      val reason = when (parcel.readInt()) {
        0 -> null
        else -> ProductStarlingText.createFromParcel(parcel)
      }

      val subReasonsSize = parcel.readInt()
      val subReasons = (0 until subReasonsSize).mapTo(mutableListOf()) {
        Reason.createFromParcel(parcel)
      }

      return Reason(
          reason,
          subReasons
      )
    }

    override fun newArray(size: Int): Array<Reason?> {
      return arrayOfNulls(size)
    }
  }
}
