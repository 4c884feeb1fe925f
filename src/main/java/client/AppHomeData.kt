/*
 * Holds the home screen payload that Gson maps from JSON by each property's serialized name, and
 * lets it pass between Android components as a Parcelable. writeToParcel writes every property in
 * a fixed order, and CREATOR.createFromParcel reads them back in that same order. Nested objects
 * are handled by their own writeToParcel and CREATOR pairs. Adding, removing or reordering a field
 * in only one of the two places misaligns every later read.
 */
package client

import android.os.Parcel
import android.os.Parcelable
import common.AppSection
import com.google.gson.annotations.SerializedName
import seller.data.AppException
import seller.serv.AppDominatePage
import seller.data.CountryBar
import seller.data.GlobalSeller
import seller.data.Seller
import java.io.Serializable

data class AppHomeData(
  @SerializedName("seller") val seller: Seller? = null,
  @SerializedName("jump_icons") val jumpIcons: List<AppJumpIcon> = emptyList(),
  @SerializedName("sections") val sections: List<AppSection> = emptyList(),
  @SerializedName("exception") val exception: AppException? = null,
  @SerializedName("locale") val locale: String? = null,
  @SerializedName("country_bar") val countryBar: CountryBar? = null,
  @SerializedName("seller_map") val sellerMap: Map<String, Seller> = emptyMap(),
  @SerializedName("dominate_page") val dominatePage: AppDominatePage? = null,
  @SerializedName("all_global_sellers") val allGlobalSellers: List<GlobalSeller> = emptyList()
) : Parcelable, Serializable {

  // Nullable values are preceded by a 0/1 presence flag; collections by their size.
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A null seller writes only the 0 and nothing else for this field, so the reader goes straight
    // on to the jump icon count.
    if (seller == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      seller.writeToParcel(parcel, flags)
    }
    // For two icons this writes 2 and then the data of both icons; an empty list writes only 0.
    parcel.writeInt(jumpIcons.size)
    for (icon in jumpIcons) {
      icon.writeToParcel(parcel, flags)
    }
    parcel.writeInt(sections.size)
    for (section in sections) {
      section.writeToParcel(parcel, flags)
    }
    if (exception == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      exception.writeToParcel(parcel, flags)
    }
    // The locale goes through writeString, which carries null by itself, so no presence flag is
    // written here.
    parcel.writeString(locale)
    if (countryBar == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      countryBar.writeToParcel(parcel, flags)
    }
    // Each entry is written as its key and then its seller, in the map's iteration order.
    parcel.writeInt(sellerMap.size)
    for ((key, value) in sellerMap) {
      parcel.writeString(key)
      value.writeToParcel(parcel, flags)
    }
    if (dominatePage == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      dominatePage.writeToParcel(parcel, flags)
    }
    parcel.writeInt(allGlobalSellers.size)
    for (globalSeller in allGlobalSellers) {
      globalSeller.writeToParcel(parcel, flags)
    }
  }

  /**
   * Returning 0 reports no special contents such as file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<AppHomeData> {
      override fun createFromParcel(parcel: Parcel): AppHomeData {
        // Reads must follow exactly the order used by writeToParcel, one field after another.
        val seller = if (parcel.readInt() == 0) null else Seller.CREATOR.createFromParcel(parcel)
        val jumpIconCount = parcel.readInt()
        // The count just read sets both the list's capacity and the loop bound; a count of 0
        // yields an empty list.
        val jumpIcons = ArrayList<AppJumpIcon>(jumpIconCount)
        repeat(jumpIconCount) {
          jumpIcons.add(AppJumpIcon.CREATOR.createFromParcel(parcel))
        }
        val sectionCount = parcel.readInt()
        val sections = ArrayList<AppSection>(sectionCount)
        repeat(sectionCount) {
          sections.add(AppSection.CREATOR.createFromParcel(parcel))
        }
        val exception = if (parcel.readInt() == 0) null else AppException.CREATOR.createFromParcel(parcel)
        val locale = parcel.readString()
        val countryBar = if (parcel.readInt() == 0) null else CountryBar.CREATOR.createFromParcel(parcel)
        val sellerCount = parcel.readInt()
        // LinkedHashMap keeps entries in the order they are read, which is the order in which
        // writeToParcel iterated the map.
        val sellerMap = LinkedHashMap<String, Seller>(sellerCount)
        repeat(sellerCount) {
          // Every key was written from a non-null map key, so the assertion holds for parcels that
          // writeToParcel produced.
          sellerMap[parcel.readString()!!] = Seller.CREATOR.createFromParcel(parcel)
        }
        // This is the same presence test as the other fields, with the branches swapped.
        val dominatePage = if (parcel.readInt() != 0) AppDominatePage.CREATOR.createFromParcel(parcel) else null
        val globalSellerCount = parcel.readInt()
        val allGlobalSellers = ArrayList<GlobalSeller>(globalSellerCount)
        repeat(globalSellerCount) {
          allGlobalSellers.add(GlobalSeller.CREATOR.createFromParcel(parcel))
        }
        // The arguments are passed by position and must match the constructor's parameter order.
        return AppHomeData(seller, jumpIcons, sections, exception, locale, countryBar, sellerMap, dominatePage,
            allGlobalSellers)
      }

      // The framework uses this to allocate typed arrays, and every slot starts as null.
      override fun newArray(size: Int): Array<AppHomeData?> {
        return arrayOfNulls(size)
      }
    }
  }
}
