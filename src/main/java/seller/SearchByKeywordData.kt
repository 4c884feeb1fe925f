/*
 * Holds one page of keyword search results, a list of LearningInfo items plus an optional total,
 * in a form Gson can fill and Android can parcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 *
 * @param learningInfo 学习信息列表
 * @param total 总数
 *
 */

data class SearchByKeywordData(
  @SerializedName("learning_info")
  val learningInfo: List<LearningInfo> = emptyList(),
  @SerializedName("total")
  val total: Int? = null,
) : Parcelable, Serializable {
  
  /**
   * The total is read behind a flag, so null and 0 stay distinct after the round trip.
   */
  private constructor(parcel: Parcel) : this(
      List(parcel.readInt()) { LearningInfo.CREATOR.createFromParcel(parcel) },
      if (parcel.readInt() == 0) null else parcel.readInt(),
  )
  
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(learningInfo.size)
    learningInfo.forEach { it.writeToParcel(parcel, flags) }
    // Example: total 5 writes 1 then 5, total 0 writes 1 then 0, and null writes only 0, which the
    // constructor reads back as null.
    total?.let {
      parcel.writeInt(1)
      parcel.writeInt(total)
    } ?: parcel.writeInt(0)
  }
  
  override fun describeContents(): Int {
    return 0
  }
  
  companion object CREATOR : Parcelable.Creator<SearchByKeywordData> {
    override fun createFromParcel(parcel: Parcel): SearchByKeywordData {
      return SearchByKeywordData(parcel)
    }
    
    override fun newArray(size: Int): Array<SearchByKeywordData?> {
      return arrayOfNulls(size)
    }
  }
  
}
