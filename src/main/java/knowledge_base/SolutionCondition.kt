/*
 * Holds the conditions under which a solution applies, readable from JSON by Gson field names and
 * passable as a Parcelable or Java-serializable value. writeToParcel and the parcel constructor
 * share one field order. Each nullable Long goes out as a presence flag, 0 or 1, followed by the
 * value only when present. Each list goes out as its length, then its elements.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SolutionCondition(
  // 生效条件ID
  @SerializedName("validTimeId")
  val validTimeId: String? = null,

  @SerializedName("validTimeStart")
  val validTimeStart: Long? = null,

  @SerializedName("validTimeEnd")
  val validTimeEnd: Long? = null,

  // 商品id列表
  @SerializedName("productIds")
  val productIds: List<Long> = emptyList(),

  // 订单状态列表
  @SerializedName("orderStatuses")
  val orderStatuses: List<Long> = emptyList(),

  // 关键字
  @SerializedName("keywords")
  val keywords: List<String> = emptyList(),

  // 轮次
  @SerializedName("round")
  val round: Long? = null,

  // 辅助模式
  @SerializedName("assistMode")
  val assistMode: Long? = null,

  // 辅助回复模式
  @SerializedName("assistReplyMode")
  val assistReplyMode: Long? = null
) : Parcelable, java.io.Serializable {
  /**
   * Mirrors writeToParcel step by step, so reading any field out of order shifts every later
   * value. For validTimeStart = null and validTimeEnd = 5, the parcel holds 0, then 1, 5, so the
   * first read yields null and the second yields 5.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    if (parcel.readInt() == 0) null else parcel.readLong(),
    if (parcel.readInt() == 0) null else parcel.readLong(),
    mutableListOf<Long>().also { list ->
      repeat(parcel.readInt()) {
        list.add(parcel.readLong())
      }
    },
    mutableListOf<Long>().also { list ->
      repeat(parcel.readInt()) {
        list.add(parcel.readLong())
      }
    },
    parcel.createStringArrayList()!!,
    if (parcel.readInt() == 0) null else parcel.readLong(),
    if (parcel.readInt() == 0) null else parcel.readLong(),
    if (parcel.readInt() == 0) null else parcel.readLong()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(validTimeId)
      if (validTimeStart == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeLong(validTimeStart)
      }
      if (validTimeEnd == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeLong(validTimeEnd)
      }
      writeInt(productIds.size)
      productIds.forEach { writeLong(it) }
      writeInt(orderStatuses.size)
      orderStatuses.forEach { writeLong(it) }
      writeStringList(keywords)
      if (round == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeLong(round)
      }
      if (assistMode == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeLong(assistMode)
      }
      if (assistReplyMode == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeLong(assistReplyMode)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Android looks up this companion by the name CREATOR to rebuild instances from a parcel.
   */
  companion object CREATOR : Parcelable.Creator<SolutionCondition> {
    override fun createFromParcel(parcel: Parcel): SolutionCondition {
      return SolutionCondition(parcel)
    }

    override fun newArray(size: Int): Array<SolutionCondition?> {
      return arrayOfNulls(size)
    }
  }
}
