/*
 * Carries a Gson-mapped list of ReverseTypeWithCount entries and flattens it into an Android
 * Parcel as a count followed by each entry's own parcel form. The nested creator reverses this by
 * reading the count and then that many entries, so the write and read sequences must stay in step.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReverseTypeWithCountList(
    @field:SerializedName(value = "reverse_type_with_count_list")
    val reverseTypeWithCountList: List<ReverseTypeWithCount> = emptyList()
): Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so the creator knows how many entries to read back; an empty list
        // writes just 0 and no entry data.
        dest.writeInt(reverseTypeWithCountList.size)
        reverseTypeWithCountList.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class ReverseTypeWithCountListCreator: Parcelable.Creator<ReverseTypeWithCountList> {
        override fun createFromParcel(parcel: Parcel): ReverseTypeWithCountList {
            val list = mutableListOf<ReverseTypeWithCount>().apply {
                val size = parcel.readInt()
                repeat(size) {
                    add(ReverseTypeWithCount.CREATOR.createFromParcel(parcel))
                }
            }
            return ReverseTypeWithCountList(
                list
            )
        }

        override fun newArray(size: Int): Array<ReverseTypeWithCountList?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReverseTypeWithCountList> = ReverseTypeWithCountListCreator()
    }
}
