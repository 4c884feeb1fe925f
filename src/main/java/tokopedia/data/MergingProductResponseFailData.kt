/*
 * Describes one product that failed to merge: its pid_toko, an error code, and a message, each
 * optional. Each nullable long is parceled as a 0/1 presence int, followed by the value only when
 * it is present. The private constructor reads the fields back in the same order.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MergingProductResponseFailData(
        @SerializedName("pid_toko")
        private val pidToko: Long? = null,

        @SerializedName("error_code")
        private val errorCode: Long? = null,

        @SerializedName("message")
        private val message: String? = null
): Parcelable, Serializable {
        /**
         * Each readInt flag decides whether a readLong follows. For example, pidToko null and
         * errorCode 5 are written as int 0, int 1, long 5, and then the message.
         */
        private constructor(parcel: Parcel): this(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                // Writing the flag and the long as a pair keeps the stream aligned; dropping the
                // flag for a null would shift every later read.
                if (pidToko == null) writeInt(0) else {
                        writeInt(1)
                        writeLong(pidToko)
                }

                if (errorCode == null) writeInt(0) else {
                        writeInt(1)
                        writeLong(errorCode)
                }

                // The message needs no flag, since writeString and readString carry null on their
                // own.
                writeString(message)
        }

        override fun describeContents(): Int {
                return 0
        }

        class MergingProductResponseFailDataCreator: Parcelable.Creator<MergingProductResponseFailData> {
                override fun createFromParcel(parcel: Parcel): MergingProductResponseFailData {
                        return MergingProductResponseFailData(parcel)
                }

                override fun newArray(size: Int): Array<MergingProductResponseFailData?> {
                        return arrayOfNulls(size)
                }
        }
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MergingProductResponseFailData> =
                        MergingProductResponseFailDataCreator()
        }
}
