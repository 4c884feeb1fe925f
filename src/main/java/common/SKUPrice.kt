/*
 * Holds an SKU's price fields, which Gson fills using the serialized names, and passes them around
 * as a Parcelable or through Java serialization. writeToParcel and
 * SKUPriceCreator.createFromParcel work as a pair. The writer emits a presence flag, then the
 * nested Price, then the two strings, and the creator must read them back in exactly that order.
 * equals and hashCode compare all three fields by value, with a null field hashing to 0.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Description: 交易商品SKU价格信息
 */
class SKUPrice(
  @SerializedName("real_price")
  private var realPrice: Price? = null,
  @SerializedName("original_price")
  private var originalPrice: String? = null,
  @SerializedName("discount")
  private var discount: String? = null
) : Parcelable, Serializable {

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SKUPrice) return false

    return realPrice == other.realPrice &&
    originalPrice == other.originalPrice &&
    discount == other.discount
  }

  override fun hashCode(): Int {
    var result = realPrice?.hashCode() ?: 0
    result = 31 * result + (originalPrice?.hashCode() ?: 0)
    result = 31 * result + (discount?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SKUPrice(realPrice=$realPrice, originalPrice=$originalPrice, discount=$discount)"
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    // A 0/1 flag comes before the nested Price so the reader knows whether any Price data follows;
    // without it, a null could not be told apart from a Price record.
    if (realPrice == null){
      dest.writeInt(0)
    }else{
      dest.writeInt(1)
      realPrice!!.writeToParcel(dest, flags)
    }
    dest.writeString(originalPrice)
    dest.writeString(discount)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<SKUPrice> = SKUPriceCreator()
  }

  class SKUPriceCreator : Parcelable.Creator<SKUPrice> {

    override fun createFromParcel(source: Parcel): SKUPrice {
      // Kotlin evaluates arguments left to right, so the flag and the Price record are read before
      // the two strings, which matches the write order.
      return SKUPrice(source.run {
        when (readInt()) {
          0 -> {
            null
          }
          else -> {
            Price.CREATOR.createFromParcel(source)
          }
        }
      },source.readString(),source.readString())
    }

    override fun newArray(size: Int): Array<SKUPrice?> {
      return arrayOfNulls(size)
    }
  }
}
