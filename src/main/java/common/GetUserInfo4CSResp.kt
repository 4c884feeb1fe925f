/*
 * Holds a response with the status numbers st and code, a message and a list of User4CS entries,
 * mapped by Gson and passable as a Parcelable. writeToParcel and createFromParcel must keep the
 * same field order: st, code, msg, then a count followed by each entry's own parcel data.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetUserInfo4CSResp(
  @SerializedName("st")
  val st: Int = 0,
  @SerializedName("code")
  val code: Int = 0,
  @SerializedName("msg")
  val msg: String = "",
  @SerializedName("data")
  val data: List<User4CS> = emptyList()
) : Parcelable, Serializable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(st)
    out.writeInt(code)
    out.writeString(msg)
    // The count tells createFromParcel how many User4CS entries to read back, for example 2
    // followed by two entries.
    out.writeInt(data.size)
    data.forEach { it.writeToParcel(out, flags) }
  }

  companion object CREATOR : Parcelable.Creator<GetUserInfo4CSResp> {

    override fun createFromParcel(parcel: Parcel): GetUserInfo4CSResp {
      val st = parcel.readInt()
      val code = parcel.readInt()
      // msg is non-null when written, so readString returns a string here for parcels from
      // writeToParcel.
      val msg = parcel.readString()!!
      val listDataSize = parcel.readInt()
      val listData = ArrayList<User4CS>(listDataSize)
      repeat(listDataSize) {
        listData.add(User4CS.CREATOR.createFromParcel(parcel))
      }
      return GetUserInfo4CSResp(st, code, msg, listData)
    }

    override fun newArray(size: Int): Array<GetUserInfo4CSResp?> = arrayOfNulls(size)

  }
}
