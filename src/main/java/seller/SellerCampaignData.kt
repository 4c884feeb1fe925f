/*
 * Pairs a data name with its value, both optional strings, for JSON parsing and Parcel transfer.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 数据名称与数据值
 */

data class SellerCampaignData(
  @SerializedName("data_name")
  val dataName: String? = null,
  @SerializedName("data_value")
  val dataValue: String? = null,
) : Parcelable, Serializable {
  
  private constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readString(),
  )
  
  /**
   * Both strings are written without flags, because writeString and readString keep null
   * themselves. The two calls must stay in the constructor's order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(dataName)
    parcel.writeString(dataValue)
  }
  
  /**
   * Returning 0 says the parcel carries no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }
  
  companion object CREATOR : Parcelable.Creator<SellerCampaignData> {
    override fun createFromParcel(parcel: Parcel): SellerCampaignData {
      return SellerCampaignData(parcel)
    }
    
    override fun newArray(size: Int): Array<SellerCampaignData?> {
      return arrayOfNulls(size)
    }
  }
  
}
