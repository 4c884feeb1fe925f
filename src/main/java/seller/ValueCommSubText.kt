/*
 * Holds an optional Icon and an optional RichText, keyed by Gson names, and serialises both into a
 * Parcel as two flag-plus-body blocks, icon first and text second. The creator reads the blocks in
 * that same order, so swapping the writes without swapping the reads would hand icon data to the
 * RichText reader.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Icon
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ValueCommSubText(
    @SerializedName("icon")
    val icon: Icon? = null,
    @SerializedName("text")
    val text: RichText? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    if (icon == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      icon.writeToParcel(parcel, flags)
    }
    // Each field gets its own flag: with icon null and text set, the parcel holds 0, then 1 and
    // the RichText body.
    if (text == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      text.writeToParcel(parcel, flags)
    }
  }

  class ValueCommSubTextCreator : Parcelable.Creator<ValueCommSubText> {
    override fun createFromParcel(parcel: Parcel) : ValueCommSubText {
      val parcelableObject = if (parcel.readInt() == 0) {
        null
      } else {
        Icon.CREATOR.createFromParcel(parcel)
      }
      val parcelableObject2 = if (parcel.readInt() == 0) {
        null
      } else {
        RichText.CREATOR.createFromParcel(parcel)
      }

      return ValueCommSubText(parcelableObject, parcelableObject2)
    }

    override fun newArray(size: Int): Array<ValueCommSubText?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ValueCommSubText> = ValueCommSubTextCreator()
  }
}
