/*
 * Carries one piece of script text with an optional start and end time. It is read from JSON
 * through the SerializedName keys and passed as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order: text, startTime,
 * endTime.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class ScriptUnit(

	@field:SerializedName("text")
	private val text: String? = null,

	@field:SerializedName("start_time")
	private val startTime: Long? = null,

	@field:SerializedName("end_time")
	private val endTime: Long? = null
) : Parcelable, Serializable {
   override fun describeContents(): Int {
      return 0
   }

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(text)
      // Each nullable Long is written as a 0/1 presence flag, with the value only after flag 1, so
      // a null startTime writes just the 0.
      if (startTime == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeLong(startTime)
      }
      if (endTime == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeLong(endTime)
      }
   }

   companion object CREATOR : Parcelable.Creator<ScriptUnit> {
      override fun createFromParcel(parcel: Parcel): ScriptUnit {
         // Reads in write order, and each flag decides whether a Long follows: flag 1 then 5000
         // gives startTime 5000.
         return ScriptUnit(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong()
         )
      }

      override fun newArray(size: Int): Array<ScriptUnit?> {
         return arrayOfNulls(size)
      }
   }
}
