/*
 * Holds a seller's profile, filled by Gson and passed as a Parcelable or Serializable: an id, a
 * name, an optional avatar Image, a product count, a rating, a link, a schema string, a status and
 * a location. writeToParcel walks the fields in constructor order. It writes strings directly and
 * puts a 0/1 presence flag before each nullable non-string field (avatar, productCount and
 * status). SellerCreator reads the same sequence and passes the results to the constructor by
 * position. Adding or reordering a field therefore needs matching changes in both methods, and in
 * equals, hashCode and toString to keep them consistent.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Seller(
  @SerializedName("seller_id")
  private var sellerId: String? = null,
  @SerializedName("name")
  private var name: String? = null,
  @SerializedName("avatar")
  private var avatar: Image? = null,
  @SerializedName("product_count")
  private var productCount: Int? = null,
  @SerializedName("rating")
  private var rating: String? = null,
  @SerializedName("link")
  private var link: String? = null,
  @SerializedName("im_schema")
  private var imSchema: String? = null,
  @SerializedName("status")
  private var status: Int? = null,
  @SerializedName("seller_location")
  private var sellerLocation: String? = null
):Parcelable,Serializable{

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Seller) return false

    return sellerId == other.sellerId &&
      name == other.name &&
      avatar == other.avatar &&
      productCount == other.productCount &&
      rating == other.rating &&
      link == other.link &&
      imSchema == other.imSchema &&
      status == other.status &&
      sellerLocation == other.sellerLocation
  }

  override fun hashCode(): Int {
    var result = sellerId?.hashCode() ?: 0
    result = 31 * result + (name?.hashCode() ?: 0)
    result = 31 * result + (avatar?.hashCode() ?: 0)
    result = 31 * result + (productCount?.hashCode() ?: 0)
    result = 31 * result + (rating?.hashCode() ?: 0)
    result = 31 * result + (link?.hashCode() ?: 0)
    result = 31 * result + (imSchema?.hashCode() ?: 0)
    result = 31 * result + (status?.hashCode() ?: 0)
    result = 31 * result + (sellerLocation?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Seller(sellerId=$sellerId, name=$name, avatar=$avatar, productCount=$productCount, rating=$rating, link=$link, imSchema=$imSchema, status=$status, sellerLocation=$sellerLocation)"
  }

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    dest.writeString(sellerId)
    dest.writeString(name)
    if (avatar == null){
      dest.writeInt(0)
    }else{
      dest.writeInt(1)
      avatar!!.writeToParcel(dest,flags)
    }
    // A nullable Int is written as a flag and then the value; for example, a productCount of 5
    // writes 1 then 5, while null writes just 0.
    if (productCount == null){
      dest.writeInt(0)
    }else{
      dest.writeInt(1)
      dest.writeInt(productCount!!)
    }

    // These three strings sit between the productCount block and the status block, so the reader's
    // readString calls must fall at the same positions.
    dest.writeString(rating)
    dest.writeString(link)
    dest.writeString(imSchema)
    if (status == null){
      dest.writeInt(0)
    }else{
      dest.writeInt(1)
      dest.writeInt(status!!)
    }
    dest.writeString(sellerLocation)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Seller> = SellerCreator()
  }

  class SellerCreator : Parcelable.Creator<Seller> {

    override fun createFromParcel(source: Parcel): Seller {
      return Seller(source.readString(),
        source.readString(),
      source.run {
        when (readInt()) {
          0 -> {
            null
          }
          else -> {
            Image.CREATOR.createFromParcel(source)
          }
        }
      },source.run {
        // This reads the productCount flag, and the value is read only when the flag is nonzero;
        // otherwise the next readString starts right after the flag.
        when (readInt()) {
          0 -> {
            null
          }
          else -> {
            readInt()
          }
        }
      },source.readString()
        ,source.readString(),
        source.readString(),
        source.run {
          // Status uses the same flag-then-value pattern and is followed by the final
          // sellerLocation string.
          when (readInt()) {
            0 -> {
              null
            }
            else -> {
              readInt()
            }
          }
        },
      source.readString())
    }

    override fun newArray(size: Int): Array<Seller?> {
      return arrayOfNulls(size)
    }
  }
}
