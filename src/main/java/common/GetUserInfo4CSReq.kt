/*
 * Carries a request whose only field is a list of pigeon uid strings, which Gson maps to the
 * "pigeonUidList" key and Android can pass as a Parcelable.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetUserInfo4CSReq @JvmOverloads constructor(
  @SerializedName("pigeonUidList")
  val pigeonUidList: List<String> = emptyList()
) : Parcelable, Serializable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeStringList(pigeonUidList)
  }

  companion object CREATOR : Parcelable.Creator<GetUserInfo4CSReq> {

    /**
     * The non-null assertion holds for parcels made by writeToParcel, because the list written
     * there is never null.
     */
    override fun createFromParcel(parcel: Parcel): GetUserInfo4CSReq = GetUserInfo4CSReq(
      parcel.createStringArrayList()!!
    )

    override fun newArray(size: Int): Array<GetUserInfo4CSReq?> = arrayOfNulls(size)

  }
}
