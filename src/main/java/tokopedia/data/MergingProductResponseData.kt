/*
 * Groups the result of a merge request: optional success data, a list of failures, and a
 * ConversationStatus that defaults to OK. Parceling is delegated to the nested types' own
 * writeToParcel and CREATOR. Their write and read orders must therefore stay paired for this
 * type's stream to line up.
 */
package tokopedia.data

import android.os.Parcel
import android.os.Parcelable
import im.enums.ConversationStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MergingProductResponseData(
        @SerializedName("success")
        private val success: MergingProductResponseSuccessData? = null,

        @SerializedName("fail")
        private val fail: List<MergingProductResponseFailData> = emptyList(),

        @SerializedName("status")
        private val status: ConversationStatus = ConversationStatus.OK
): Parcelable, Serializable {
        /**
         * The read order mirrors writeToParcel: the success flag and body, then the failure count
         * and each failure, then the status name. A leading 0 marks a null success, in which case
         * no success body is read.
         */
        private constructor(parcel: Parcel): this(
                if (parcel.readInt() == 0) null else MergingProductResponseSuccessData.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { count ->
                        ArrayList<MergingProductResponseFailData>(count).also { list ->
                                var index = 0
                                // Reads exactly count records from the parcel. With a count of 0
                                // the list stays empty; with a count of 2 it reads two consecutive
                                // failure records, each consuming its own flags, longs and
                                // message.
                                while (index < count) {
                                        list.add(MergingProductResponseFailData.CREATOR.createFromParcel(parcel))
                                        index++
                                }
                        }
                },
                ConversationStatus.valueOf(parcel.readString()!!)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
                if (success == null) writeInt(0) else {
                        writeInt(1)
                        success.writeToParcel(parcel, flags)
                }

                // The size goes first so the reader knows how many failure records follow before
                // it reaches the status string.
                writeInt(fail.size)
                fail.forEach {
                        it.writeToParcel(parcel, flags)
                }

                // The status travels as its enum name. On the reading side, valueOf throws if no
                // ConversationStatus constant has that name.
                writeString(status.name)
                Unit
        }

        override fun describeContents(): Int {
                return 0
        }

        class MergingProductResponseDataCreator: Parcelable.Creator<MergingProductResponseData> {
                override fun createFromParcel(parcel: Parcel): MergingProductResponseData {
                        return MergingProductResponseData(parcel)
                }

                override fun newArray(size: Int): Array<MergingProductResponseData?> {
                        return arrayOfNulls(size)
                }
        }
        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<MergingProductResponseData> =
                        MergingProductResponseDataCreator()
        }
}
