/*
 * Holds a list of integer codes that Gson maps from the business_function_list key, and lets that
 * list cross a Parcel. writeToParcel writes a count and then each code, and FunctionListCreator
 * reads the count and then that many ints, so both sides must keep that order.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

public data class FunctionList(
    @SerializedName("business_function_list")
    val businessFunctionList: List<Int> = emptyList()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // The count goes first so the reader knows how many ints follow; for example, [3, 7] is
        // written as 2, 3, 7.
        parcel.writeInt(businessFunctionList.size)
        for (businessFunctionCode in businessFunctionList) {
            parcel.writeInt(businessFunctionCode)
        }
    }

    public class FunctionListCreator : Parcelable.Creator<FunctionList> {
        override fun createFromParcel(`in`: Parcel): FunctionList {
            val len = `in`.readInt()
            val businessFunctionList = ArrayList<Int>(len)
            for (i in 0 until len) {
                businessFunctionList.add(`in`.readInt())
            }
            return FunctionList(businessFunctionList)
        }

        override fun newArray(size: Int): Array<FunctionList?> {
            return arrayOfNulls(size)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<FunctionList> = FunctionListCreator()
    }

}
