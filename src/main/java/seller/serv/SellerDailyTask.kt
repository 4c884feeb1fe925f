/*
 * Pairs an optional task type with an optional count, both decoded from JSON, and moves them
 * through Android Parcels. Each field is preceded by a 0/1 presence flag, written and read in the
 * same order.
 */
package seller.serv

import dailytask.DailyTaskType
import com.google.gson.annotations.SerializedName

data class SellerDailyTask(
  @SerializedName("type")
  val type: DailyTaskType? = null,
  @SerializedName("count")
  val count: Int? = null
) : android.os.Parcelable, java.io.Serializable {

  companion object {
    @JvmField
    val CREATOR: android.os.Parcelable.Creator<SellerDailyTask> = object : android.os.Parcelable.Creator<SellerDailyTask> {

      override fun createFromParcel(parcel: android.os.Parcel) = SellerDailyTask(
          if (parcel.readInt() == 0) null else DailyTaskType.valueOf(parcel.readString()!!),
          if (parcel.readInt() == 0) null else parcel.readInt())

      override fun newArray(size: Int): kotlin.Array<SellerDailyTask?> = arrayOfNulls(size)
    }
  }

  override fun describeContents() = 0

  override fun hashCode(): Int {
    var result = type?.hashCode() ?: 0
    result = 31 * result + (count?.hashCode() ?: 0)

    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SellerDailyTask) {
      return false
    }
    if (type != other.type) {
      return false
    }
    if (count != other.count) {
      return false
    }

    return true
  }

  override fun writeToParcel(out: android.os.Parcel, flags: Int) {
    type.also {
      if (it == null) {
        out.writeInt(0)
      }
      else {
        out.writeInt(1)
        out.writeString(it.name)
      }
    }
    // A count of 0 is written as 1, 0 and stays distinct from a null count, which is written as a
    // lone 0.
    count.also {
      if (it == null) {
        out.writeInt(0)
      }
      else {
        out.writeInt(1)
        out.writeInt(it)
      }
    }
  }
}
