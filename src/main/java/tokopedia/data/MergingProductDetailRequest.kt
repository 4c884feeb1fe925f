/*
 * Carries two product ids, pid_toko and pid_tts, as nullable strings for JSON via Gson and for
 * Android parcels. writeToParcel writes the two strings in declared order, the private constructor
 * reads them back in that same order, and CREATOR hands the constructor to the platform.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MergingProductDetailRequest(
        @SerializedName("pid_toko")
        private val pidToko: String? = null,

        @SerializedName("pid_tts")
        private val pidTts: String? = null
): Parcelable, Serializable {
        /**
         * Parcel.readString returns null for a string written as null, so both ids survive the
         * round trip as null without a presence flag. Swapping these two reads would silently swap
         * the ids.
         */
        private constructor(parcel: Parcel): this(
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                writeString(pidToko)
                writeString(pidTts)
        }

        override fun describeContents(): Int {
                return 0
        }

        class MergingProductDetailRequestCreator: Parcelable.Creator<MergingProductDetailRequest> {
                override fun createFromParcel(parcel: Parcel): MergingProductDetailRequest {
                        return MergingProductDetailRequest(parcel)
                }

                override fun newArray(size: Int): Array<MergingProductDetailRequest?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MergingProductDetailRequest> =
                        MergingProductDetailRequestCreator()
        }
}
