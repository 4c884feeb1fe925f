/*
 * Describes one fee with its amount and its nested sub-fees, mapped from JSON by Gson and carried
 * through a Parcel or Java serialization. writeToParcel and CREATOR.createFromParcel share one
 * fixed field order. Each list is written as a count followed by its elements, and the optional id
 * as a flag followed by its value. Sub-fees recurse through the same CREATOR, so a tree of fees is
 * laid into the parcel depth-first.
 */
package payment.data


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Fee (
    @SerializedName("type") private val type: String,
    @SerializedName("starling_key") private val starlingKey: String,
    @SerializedName("starling_text") private val starlingText: String,
    @SerializedName("amount") private val amount: Amount,
    @SerializedName("sub_fees") private val subFees: List<Fee>,
    @SerializedName("description") private val description: String?,
    @SerializedName("fee_id") private val feeId: Long?,
    @SerializedName("calculation_base_fee_list") private val calculationBaseFeeList: List<calculationBaseFee>,
    @SerializedName("calculation_base_fee_ratio") private val calculationBaseFeeRatio: String?
): Parcelable, Serializable {
   override fun describeContents() = 0

   override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.run {
      writeString(type)
      writeString(starlingKey)
      writeString(starlingText)
      amount.writeToParcel(parcel, flags)
      writeInt(subFees.size)
      for (i in subFees) i.writeToParcel(parcel, flags)
      writeString(description)
      // A 0 flag marks a null feeId, while 1 is followed by the long; for example, feeId 42 writes
      // 1 then 42.
      if (feeId == null) writeInt(0)
      else {
         writeInt(1)
         writeLong(feeId)
      }
      writeInt(calculationBaseFeeList.size)
      for (i in calculationBaseFeeList) i.writeToParcel(parcel, flags)
      writeString(calculationBaseFeeRatio)
   }

   companion object CREATOR: Parcelable.Creator<Fee> {
      /**
       * Each List(n) reads exactly n elements, so every count must match the elements written
       * after it, or later fields are read from the wrong position.
       */
      override fun createFromParcel(parcel: Parcel): Fee = Fee(
         type = parcel.readString()!!,
         starlingKey = parcel.readString()!!,
         starlingText = parcel.readString()!!,
         amount = Amount.CREATOR.createFromParcel(parcel),
         subFees = List(parcel.readInt()) { Fee.CREATOR.createFromParcel(parcel) },
         description = parcel.readString(),
         feeId = if (parcel.readInt() == 0) null else parcel.readLong(),
         calculationBaseFeeList = List(parcel.readInt()) { parcelableCreator<calculationBaseFee>().createFromParcel(parcel) },
         calculationBaseFeeRatio = parcel.readString()
      )

      override fun newArray(size: Int) = arrayOfNulls<Fee>(size)
   }
}
