/*
 * Holds a titled criteria summary with optional current and total counts, a list of
 * CondProgressInfo entries and a progress text. It is filled by Gson and passed between Android
 * components as a Parcelable; it is also Serializable. writeToParcel flattens the fields in order,
 * and CriteriaInfoCreator rebuilds them in that same order. The nested list is written as a length
 * followed by each element in place.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class CriteriaInfo(
        @SerializedName("title")
        private val title: String? = null,
        @SerializedName("desc")
        private val desc: String? = null,
        @SerializedName("cur")
        private val cur: Int? = null,
        @SerializedName("total")
        private val total: Int? = null,
        @SerializedName("criteria")
        private val criteria: List<CondProgressInfo> = emptyList(),
        @SerializedName("progress_text")
        private val progressText: String? = null) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        // A nullable Int is written as a flag followed by the value when present. For example, cur
        // = 3 writes 1 then 3, while null writes just 0.
        if (cur != null) {
            parcel.writeInt(1)
            parcel.writeInt(cur)
        } else {
            parcel.writeInt(0)
        }
        if (total != null) {
            parcel.writeInt(1)
            parcel.writeInt(total)
        } else {
            parcel.writeInt(0)
        }
        // The list is written as its size, then each element through its own writeToParcel. An
        // empty list writes only 0.
        parcel.writeInt(criteria.size)
        criteria.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(progressText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CriteriaInfo> = CriteriaInfoCreator()
    }

    class CriteriaInfoCreator : Parcelable.Creator<CriteriaInfo> {
        override fun createFromParcel(parcel: Parcel): CriteriaInfo {
            val title = parcel.readString()
            val desc = parcel.readString()
            val cur = if (parcel.readInt() == 0) null else parcel.readInt()
            val total = if (parcel.readInt() == 0) null else parcel.readInt()
            // Each element is read through CondProgressInfo.CREATOR and must use up exactly what
            // its writeToParcel wrote. Otherwise progressText and any later reads start at the
            // wrong position.
            val size = parcel.readInt()
            val criteria = ArrayList<CondProgressInfo>(size)
            repeat(size) {
                criteria.add(CondProgressInfo.CREATOR.createFromParcel(parcel))
            }
            val progressText = parcel.readString()
            return CriteriaInfo(title, desc, cur, total, criteria, progressText)
        }

        override fun newArray(size: Int): Array<CriteriaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
