/*
 * Holds a mutable form with an optional title, a list of InfoItem entries and an optional tag,
 * mapped by Gson and passable as a Parcelable. The list is written between title and tag as a
 * count followed by each item's own parcel data, and createFromParcel reads back in that order.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class InfoForm(
  @SerializedName("title")
  var title: String? = null,
  @SerializedName("info_list")
  var infoList: List<InfoItem> = emptyList(),
  @SerializedName("tag")
  var tag: String? = null
) : Parcelable, Serializable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(title)
    // Reading infoList once keeps the count and the items written from the same list, even though
    // the property is a var.
    val items = infoList
    out.writeInt(items.size)
    items.forEach { it.writeToParcel(out, flags) }
    out.writeString(tag)
  }

  companion object CREATOR : Parcelable.Creator<InfoForm> {

    override fun createFromParcel(parcel: Parcel): InfoForm {
      val title = parcel.readString()
      val infoListSize = parcel.readInt()
      val infoList = ArrayList<InfoItem>(infoListSize)
      repeat(infoListSize) {
        infoList.add(InfoItem.CREATOR.createFromParcel(parcel))
      }
      val tag = parcel.readString()
      return InfoForm(
        title,
        infoList,
        tag
      )
    }

    override fun newArray(size: Int): Array<InfoForm?> = arrayOfNulls(size)

  }
}
