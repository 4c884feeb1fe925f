/*
 * Holds two lists of MainOrderWithOrderLineResults records, labelled all_results and
 * success_results for Gson, that default to empty. The Parcel form is length-prefixed: a count
 * followed by that many records, first for allResults and then for successResults. Reading mirrors
 * this exactly.
 */
package reverse.serv

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class VerifyRTSSellerOrdersData(
    @field:SerializedName("all_results")
    private var allResults: List<MainOrderWithOrderLineResults> = emptyList(),
    @field:SerializedName("success_results")
    private var successResults: List<MainOrderWithOrderLineResults> = emptyList()
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyRTSSellerOrdersData) return false
        if (allResults != other.allResults) return false
        if (successResults != other.successResults) return false
        return true
    }

    override fun hashCode(): Int {
        var result = allResults.hashCode()
        result = 31 * result + successResults.hashCode()
        return result
    }

    override fun toString(): String {
        return "VerifyRTSSellerOrdersData(allResults=$allResults, successResults=$successResults)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list's size goes before its records so the reader knows where one list ends. For
     * example, 2 all-results and 1 success-result write int 2, two records, int 1, then one
     * record.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(allResults.size)
        for (results in allResults) {
            results.writeToParcel(parcel, flags)
        }
        parcel.writeInt(successResults.size)
        for (results in successResults) {
            results.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VerifyRTSSellerOrdersData> {
        /**
         * Sizes and records must be read in the same order writeToParcel produced them, or later
         * fields shift. Each ArrayList is sized up front from the count, so a negative count
         * throws IllegalArgumentException. A zero count yields an empty list.
         */
        override fun createFromParcel(parcel: Parcel): VerifyRTSSellerOrdersData {
            val allSize = parcel.readInt()
            val allResults = ArrayList<MainOrderWithOrderLineResults>(allSize)
            repeat(allSize) {
                allResults.add(MainOrderWithOrderLineResults.CREATOR.createFromParcel(parcel))
            }
            val successSize = parcel.readInt()
            val successResults = ArrayList<MainOrderWithOrderLineResults>(successSize)
            repeat(successSize) {
                successResults.add(MainOrderWithOrderLineResults.CREATOR.createFromParcel(parcel))
            }
            return VerifyRTSSellerOrdersData(allResults, successResults)
        }

        override fun newArray(size: Int): Array<VerifyRTSSellerOrdersData?> {
            return arrayOfNulls(size)
        }
    }
}
