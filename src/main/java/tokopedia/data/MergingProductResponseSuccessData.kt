/*
 * Lists the pid_toko ids that merged successfully. The list is parceled as a size followed by that
 * many longs. The private constructor reads the size first and then exactly that many values, so
 * writer and reader must stay in step.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MergingProductResponseSuccessData(
        @SerializedName("pids_toko")
        private val pidsToko: List<Long> = emptyList()
): Parcelable, Serializable {
        /**
         * The ArrayList is presized to count. For ids [7, 9] the parcel holds int 2, then longs 7
         * and 9, which are read back in that order.
         */
        private constructor(parcel: Parcel): this(
                parcel.readInt().let { count ->
                        ArrayList<Long>(count).also { list ->
                                var index = 0
                                while (index < count) {
                                        list.add(parcel.readLong())
                                        index++
                                }
                        }
                }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                // An empty list writes only a size of 0, which reads back as an empty list rather
                // than null.
                writeInt(pidsToko.size)
                pidsToko.forEach {
                        writeLong(it)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        class MergingProductResponseSuccessDataCreator: Parcelable.Creator<MergingProductResponseSuccessData> {
                override fun createFromParcel(parcel: Parcel): MergingProductResponseSuccessData {
                        return MergingProductResponseSuccessData(parcel)
                }

                override fun newArray(size: Int): Array<MergingProductResponseSuccessData?> {
                        return arrayOfNulls(size)
                }
        }
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MergingProductResponseSuccessData> =
                        MergingProductResponseSuccessDataCreator()
        }
}
