/*
 * Holds one benchmark account record (an optional creator, a rank string, category and video
 * lists, and an optional favourite flag) and flattens it into an Android Parcel and back. The
 * parcel carries no field names, so writeToParcel and BenchmarkAccountInfoCreator.createFromParcel
 * must walk the fields in the same order. Nested CreatorInfo, Category and Video values are
 * written by their own writeToParcel and rebuilt through their CREATOR objects.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class BenchmarkAccountInfo(

  @SerializedName("creator") val creator: CreatorInfo? = null,
  @SerializedName("gmv_rank") val gmvRank: String? = null,
  @SerializedName("category_list") val categoryList: List<Category> = emptyList(),
  @SerializedName("is_favorite") val isFavorite: Boolean? = null,
  @SerializedName("videos") val videos: List<Video> = emptyList()

) : Parcelable, Serializable {

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<BenchmarkAccountInfo> = BenchmarkAccountInfoCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A null creator is written as a single 0. Otherwise a 1 comes first and the nested fields
    // follow, and the reader checks that int before reading anything more.
    creator.run {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        this.writeToParcel(parcel, flags)
      }
    }
    parcel.writeString(gmvRank)
    // Each list is written as its count followed by each element, so an empty list takes just one
    // int, 0.
    parcel.writeInt(categoryList.size)
    for (element in categoryList) {
      element.writeToParcel(parcel, flags)
    }
    isFavorite.run {
      if (this == null) {
        parcel.writeInt(0)
      } else {
        parcel.writeInt(1)
        parcel.writeInt(if (this) 1 else 0)
      }
    }
    parcel.writeInt(videos.size)
    for (element in videos) {
      element.writeToParcel(parcel, flags)
    }
  }

  class BenchmarkAccountInfoCreator : Parcelable.Creator<BenchmarkAccountInfo> {
    override fun createFromParcel(parcel: Parcel): BenchmarkAccountInfo = BenchmarkAccountInfo(
      if (parcel.readInt() == 0) {
        null
      } else {
        CreatorInfo.CREATOR.createFromParcel(parcel)
      },
      parcel.readString(),
      parcel.run {
        val size = this.readInt()
        val result = ArrayList<Category>(size)
        for (index in 0 until size) {
          result.add(Category.CREATOR.createFromParcel(this))
        }
        return@run result
      },
      if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      parcel.run {
        val size = this.readInt()
        val result = ArrayList<Video>(size)
        for (index in 0 until size) {
          result.add(Video.CREATOR.createFromParcel(this))
        }
        return@run result
      })

    override fun newArray(size: Int): Array<BenchmarkAccountInfo?> = arrayOfNulls(size)
  }
}
