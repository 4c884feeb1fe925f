/*
 * Holds query options for looking up solutions, with the same Gson, Parcelable and Java
 * serialization support as the other models here. writeToParcel and the parcel constructor share
 * one field order.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SolutionQuery(
  @SerializedName("returnSolution")
  val returnSolution: Boolean = false,

  @SerializedName("timeValid")
  val timeValid: Boolean? = null,

  @SerializedName("productId")
  val productId: Long? = null,

  @SerializedName("orderStatus")
  val orderStatus: Long? = null,
) : Parcelable, java.io.Serializable {
  /**
   * A nullable Boolean takes two ints: a presence flag, then 1 or 0. So timeValid = false writes
   * 1, 0, and null writes only 0. The orderStatus read tests the flag with != 0, which means the
   * same as the == 0 checks.
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt() != 0,
    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    if (parcel.readInt() == 0) null else parcel.readLong(),
    if (parcel.readInt() != 0) parcel.readLong() else null
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeInt(if (returnSolution) 1 else 0)
      if (timeValid == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(if (timeValid) 1 else 0)
      }
      if (productId == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeLong(productId)
      }
      if (orderStatus == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeLong(orderStatus)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SolutionQuery> {
    override fun createFromParcel(parcel: Parcel): SolutionQuery {
      return SolutionQuery(parcel)
    }

    override fun newArray(size: Int): Array<SolutionQuery?> {
      return arrayOfNulls(size)
    }
  }
}
