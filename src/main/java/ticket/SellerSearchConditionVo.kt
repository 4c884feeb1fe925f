/*
 * Holds seller-side search filters nested inside a ticket search request: request-time and
 * update-time flags, their descending order, a ticket status and related country codes. Every
 * nullable field is parceled behind a 0 or 1 presence flag. createFromParcel reads the six fields
 * in the same order that writeToParcel writes them, so adding or moving a field means changing
 * both methods.
 */
package ticket

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SellerSearchConditionVo(
    @SerializedName("needRequestTime")
    private val needRequestTime: Boolean? = null,

    @SerializedName("needUpdateTime")
    private val needUpdateTime: Boolean? = null,

    @SerializedName("relatedCountryCodeList")
    private val relatedCountryCodeList: List<String> = emptyList(),

    @SerializedName("requestTimeDesc")
    private val requestTimeDesc: Boolean? = null,

    @SerializedName("ticketStatus")
    private val ticketStatus: Int? = null,

    @SerializedName("updateTimeDesc")
    private val updateTimeDesc: Boolean? = null
) : Parcelable, Serializable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Each nullable Boolean becomes a flag followed by a value. For example, needRequestTime false
    // writes 1, 0, true writes 1, 1, and null writes just 0.
    if(needRequestTime == null){
      parcel.writeInt(0)
    }else {
      parcel.writeInt(1)
      parcel.writeInt(if (needRequestTime == true) 1 else 0)
    }

    if(needUpdateTime == null){
      parcel.writeInt(0)
    }else{
      parcel.writeInt(1)
      parcel.writeInt(if (needUpdateTime == true) 1 else 0)
    }
    // writeStringList records the list size and each string. As a result, createStringArrayList on
    // the reading side returns a non-null list for anything written here, which the !! in the
    // creator relies on.
    parcel.writeStringList(this.relatedCountryCodeList)

    if(requestTimeDesc == null){
      parcel.writeInt(0)
    }else{
      parcel.writeInt(1)
      parcel.writeInt(if (requestTimeDesc == true) 1 else 0)
    }

    // ticketStatus is an Int, so its value is written as is rather than mapped to 0 or 1.
    if(ticketStatus == null){
      parcel.writeInt(0)
    }else {
      parcel.writeInt(1)
      parcel.writeInt(ticketStatus!!)
    }

    if(updateTimeDesc == null){
      parcel.writeInt(0)
    }else {
      parcel.writeInt(1)
      parcel.writeInt(if (updateTimeDesc == true) 1 else 0)
    }
  }

  class SellerSearchConditionVoParcelCreator : Parcelable.Creator<SellerSearchConditionVo> {
    override fun createFromParcel(parcel: Parcel): SellerSearchConditionVo {
      return SellerSearchConditionVo(
      if(parcel.readInt() == 0) null else parcel.readInt() != 0,
      if(parcel.readInt() == 0) null else parcel.readInt() != 0,
      parcel.createStringArrayList()!!,
      if(parcel.readInt() == 0) null else parcel.readInt() != 0,
      if(parcel.readInt() == 0) null else parcel.readInt(),
      if(parcel.readInt() == 0) null else  parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<SellerSearchConditionVo?> {
      return arrayOfNulls(size)
    }
  }
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SellerSearchConditionVo> = SellerSearchConditionVoParcelCreator()
  }
}
