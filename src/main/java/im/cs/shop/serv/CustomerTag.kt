/*
 * Carries one customer tag made of a ComplaintSource, an InsightIcon and a text content, filled
 * from JSON by Gson and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in step: type, then icon, then content, with each enum stored
 * as a presence int plus its constant name.
 */
package im.cs.shop.serv

import android.os.Parcel
import android.os.Parcelable
import insight.ComplaintSource
import insight.InsightIcon
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerTag (
    @SerializedName("type") val type: ComplaintSource? = null,
    @SerializedName("icon") val icon: InsightIcon? = null,
    @SerializedName("content") val content: String? = null,
): Parcelable, Serializable {
   companion object {
      @JvmField
      val CREATOR = object :Parcelable.Creator<CustomerTag> {
          override fun createFromParcel(parcel: Parcel): CustomerTag {
              // Reads must follow the write order exactly; a stored name that matches no enum
              // constant makes valueOf throw IllegalArgumentException.
              return CustomerTag(
                  parcel.readInt().let { hasValue ->
                      if (hasValue == 0) null
                      else parcel.readString()!!.let { ComplaintSource.valueOf(it) }
                  },
                  parcel.readInt().let { hasValue ->
                      if (hasValue == 0) null
                      else parcel.readString()!!.let { InsightIcon.valueOf(it) }
                  },
                  parcel.readString()
              )
          }
          override fun newArray(size: Int): Array<CustomerTag?> {
              return arrayOfNulls(size)
          }
      }
   }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each enum is preceded by a presence flag: 0 for null, 1 for a value
        if(type == null){
           parcel.writeInt(0)
        }else{
           parcel.writeInt(1)
           parcel.writeString(type!!.name)
        }
        if(icon == null){
           parcel.writeInt(0)
        }else{
           parcel.writeInt(1)
           parcel.writeString(icon!!.name)
        }
        // content needs no flag because writeString records a null itself and readString gives it
        // back as null.
        parcel.writeString(content)
    }
    override fun describeContents(): Int {
        return 0
    }
}
