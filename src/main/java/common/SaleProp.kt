/*
 * Describes one sale property together with its list of SalePropValue entries, parsed by Gson and
 * passed around as a Parcelable or Serializable. writeToParcel emits the two strings, then a
 * presence flag followed by the nullable hasImage, then a count followed by each SalePropValue.
 * SalePropCreator rebuilds the object by reading the same sequence and hands each list element to
 * SalePropValue.CREATOR. The list defaults to empty rather than null, so its hashCode and size are
 * used without null checks.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class SaleProp(
  @SerializedName("prop_id")
  private var propId: String? = null,
  @SerializedName("prop_name")
  private var propName: String? = null,
  @SerializedName("has_image")
  private var hasImage: Boolean? = null,
  @SerializedName("sale_prop_values")
  private var salePropValues: List<SalePropValue> = emptyList()
):Parcelable,Serializable{

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SaleProp) return false

    return propId == other.propId &&
      propName == other.propName &&
      hasImage == other.hasImage &&
      salePropValues == other.salePropValues
  }

  override fun hashCode(): Int {
    var result = propId?.hashCode() ?: 0
    result = 31 * result + (propName?.hashCode() ?: 0)
    result = 31 * result + (hasImage?.hashCode() ?: 0)
    result = 31 * result + salePropValues.hashCode()
    return result
  }

  override fun toString(): String {
    return "SaleProp(propId=$propId, propName=$propName, hasImage=$hasImage, salePropValues=$salePropValues)"
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    dest.writeString(propId)
    dest.writeString(propName)
    // A nullable Boolean is written as two ints: 1 then 1 for true, 1 then 0 for false, and a
    // single 0 for null.
    when {
      hasImage == null -> dest.writeInt(0)
      else -> {
        dest.writeInt(1)
        dest.writeInt(if (hasImage!!) 1 else 0)
      }
    }
    // Writing the size first tells the reader how many element records follow; an empty list
    // writes only a 0.
    dest.writeInt(salePropValues.size)
    for (spv in salePropValues){
      spv.writeToParcel(dest, flags)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<SaleProp> = SalePropCreator()
  }

  class SalePropCreator : Parcelable.Creator<SaleProp> {

    override fun createFromParcel(source: Parcel): SaleProp {
      return SaleProp(source.readString(),
        source.readString(),
        source.run {
          when (readInt()) {
            0 -> {
              null
            }
            else -> {
              // Any nonzero value decodes as true, which mirrors the 1 or 0 written for true or
              // false.
              readInt() != 0
            }
          }
        },(source.run {
        val res = mutableListOf<SalePropValue>()
        // The range bound is evaluated once before the loop starts, so the count is read before
        // any element; for example, a count of 2 reads two SalePropValue records.
        for (i in 0 until readInt()) {
          res.add(SalePropValue.CREATOR.createFromParcel(source))
        }
        res
      }))
    }

    override fun newArray(size: Int): Array<SaleProp?> {
      return arrayOfNulls(size)
    }
  }
}
