/*
 * Carries one sale property of an SKU as four nullable strings that Gson parses: an id and a name
 * for the property, and an id and a name for its value. The object travels through a Parcel or
 * through Java serialization. writeToParcel writes the four strings in constructor order and
 * SKUSalePropCreator reads them back in the same order, so reordering either side would swap field
 * values. equals and hashCode cover all four fields, and a null field hashes to 0.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Description: SKU营销属性类
 */
class SKUSaleProp(
  @SerializedName("prop_id")
  private var propId: String? = null,
  @SerializedName("prop_name")
  private var propName: String? = null,
  @SerializedName("prop_value_id")
  private var propValueId: String? = null,
  @SerializedName("prop_value")
  private var propValue: String? = null
):Parcelable,Serializable{

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SKUSaleProp) return false

    return propId == other.propId &&
      propName == other.propName &&
      propValueId == other.propValueId &&
      propValue == other.propValue
  }

  /**
   * Fields are combined with a multiplier of 31; for example, with only propId set the result is
   * propId.hashCode() times 31 three times over.
   */
  override fun hashCode(): Int {
    var result = propId?.hashCode() ?: 0
    result = 31 * result + (propName?.hashCode() ?: 0)
    result = 31 * result + (propValueId?.hashCode() ?: 0)
    result = 31 * result + (propValue?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SKUSaleProp(propId=$propId, propName=$propName, propValueId=$propValueId, propValue=$propValue)"
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    dest.writeString(propId)
    dest.writeString(propName)
    dest.writeString(propValueId)
    dest.writeString(propValue)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<SKUSaleProp> = SKUSalePropCreator()
  }

  class SKUSalePropCreator : Parcelable.Creator<SKUSaleProp> {

    override fun createFromParcel(source: Parcel): SKUSaleProp {
      // Each readString call takes the next string from the parcel, so the argument order must
      // mirror the write order in writeToParcel.
      return SKUSaleProp(source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
      )
    }

    override fun newArray(size: Int): Array<SKUSaleProp?> {
      return arrayOfNulls(size)
    }
  }
}
