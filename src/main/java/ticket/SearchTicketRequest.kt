/*
 * Describes a paged ticket search: client type, country and order filters, page number and size,
 * an optional seller condition, sort conditions, and whether unread counts are wanted.
 * writeToParcel emits these in declaration order, and createFromParcel reads them back in exactly
 * that order. The nested seller condition and each sort condition are read through their own
 * creators.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SearchTicketRequest(
    @SerializedName("clientType")
    private val clientType: Int = 0,

    @SerializedName("countryCode")
    private val countryCode: String? = null,

    @SerializedName("orderId")
    private val orderId: String? = null,

    @SerializedName("pageNo")
    private val pageNo: Int = 0,

    @SerializedName("pageSize")
    private val pageSize: Int = 0,

    @SerializedName("sellerSearchCondition")
    private val sellerSearchCondition: SellerSearchConditionVo? = null,

    @SerializedName("sortConditionList")
    private val sortConditionList: List<SortConditionVO> = emptyList(),

    @SerializedName("needUnreadCount")
    private val needUnreadCount: Boolean? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(this.clientType)
    parcel.writeString(this.countryCode)
    parcel.writeString(this.orderId)
    parcel.writeInt(this.pageNo)
    parcel.writeInt(this.pageSize)
    // The optional seller condition is preceded by a 0 or 1 flag, so the reader knows whether a
    // nested object follows.
    if(sellerSearchCondition == null){
      parcel.writeInt(0)
    }else{
      parcel.writeInt(1)
      sellerSearchCondition!!.writeToParcel(parcel, flags)
    }
    // The sort list is written as its size and then each element, so an empty list takes a single
    // 0.
    parcel.writeInt(sortConditionList.size)
    sortConditionList.forEach {
      it.writeToParcel(parcel, flags)
    }

    // This tri-state Boolean takes up to two ints: null writes 0, true writes 1, 1, and false
    // writes 1, 0. The reader turns a nonzero second int back into true.
    if(needUnreadCount == null){
      parcel.writeInt(0)
    }else{
      parcel.writeInt(1)
      parcel.writeInt(if (needUnreadCount == true) 1 else 0)
    }

  }

  class SearchTicketRequestParcelCreator : Parcelable.Creator<SearchTicketRequest> {
    override fun createFromParcel(parcel: Parcel): SearchTicketRequest {
      return SearchTicketRequest(
      parcel.readInt(),
      parcel.readString(),
      parcel.readString(),
      parcel.readInt(),
      parcel.readInt(),
      if(parcel.readInt() == 0) null else SellerSearchConditionVo.CREATOR.createFromParcel(parcel),
      MutableList(parcel.readInt()){ SortConditionVO.CREATOR.createFromParcel(parcel)},
      if(parcel.readInt() == 0) null else parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<SearchTicketRequest?> {
      return arrayOfNulls(size)
    }
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SearchTicketRequest> = SearchTicketRequestParcelCreator()
  }
}
