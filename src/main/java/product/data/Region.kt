/*
 * Describes a region from JSON by name, code, language, language code, currency and an integer
 * exchange rate, all required. It is parcelled as four strings, then the currency's own inline
 * form, then the rate. It is rebuilt by reading the same sequence positionally.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import common.Currency
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Region(
  @SerializedName("name")
  private var name: String,
  @SerializedName("code")
  private var code: String,
  @SerializedName("language")
  private var language: String,
  @SerializedName("language_code")
  private var languageCode: String,
  @SerializedName("currency")
  private var currency: Currency,
  @SerializedName("exchange_rate")
  private var exchangeRate: Int
) : Parcelable, Serializable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    parcel.writeString(code)
    parcel.writeString(language)
    parcel.writeString(languageCode)

    // The currency is written into the same parcel between the strings and the rate, so its
    // creator must consume exactly what it wrote for the rate to line up.
    currency.writeToParcel(parcel, flags)

    parcel.writeInt(exchangeRate)
  }

  companion object CREATOR : Parcelable.Creator<Region> {
    override fun createFromParcel(parcel: Parcel): Region {
      return Region(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          Currency.createFromParcel(parcel),
          parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<Region?> {
      return arrayOfNulls(size)
    }
  }
}
