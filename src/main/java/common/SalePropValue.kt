/*
 * Represents one selectable value of a sale property: an id, a display value and an optional
 * Image, parsed by Gson and passed as a Parcelable or Serializable. SaleProp writes these objects
 * one after another inside its own parcel. Because of that, writeToParcel and SalePropValueCreator
 * must consume exactly the data they produce, or every later element in the list would be read
 * from the wrong position. The nested Image is handled by its own writeToParcel and CREATOR,
 * behind a presence flag.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SalePropValue(
  @SerializedName("prop_value_id")
  private var propValueId: String? = null,
  @SerializedName("prop_value")
  private var propValue: String? = null,
  @SerializedName("image")
  private var image: Image? = null
):Parcelable,Serializable{

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SalePropValue) return false

    return propValueId == other.propValueId &&
      propValue == other.propValue &&
      image == other.image
  }

  override fun hashCode(): Int {
    var result = propValueId?.hashCode() ?: 0
    result = 31 * result + (propValue?.hashCode() ?: 0)
    result = 31 * result + (image?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SalePropValue(propValueId=$propValueId, propValue=$propValue, image=$image)"
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    dest.writeString(propValueId)
    dest.writeString(propValue)
    // A 0 means no Image follows; a 1 means the Image's own record follows.
    if (image == null){
      dest.writeInt(0)
    }else{
      dest.writeInt(1)
      image!!.writeToParcel(dest, flags)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<SalePropValue> = SalePropValueCreator()
  }

  class SalePropValueCreator : Parcelable.Creator<SalePropValue> {

    override fun createFromParcel(source: Parcel): SalePropValue {
      return SalePropValue(source.readString(),
        source.readString(),
        source.run {
          // The flag is read first, and only a nonzero flag causes an Image record to be read.
          when (readInt()) {
            0 -> {
              null
            }
            else -> {
              Image.CREATOR.createFromParcel(source)
            }
          }
        })
    }

    override fun newArray(size: Int): Array<SalePropValue?> {
      return arrayOfNulls(size)
    }
  }
}
