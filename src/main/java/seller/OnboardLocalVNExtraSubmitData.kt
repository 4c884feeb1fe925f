/*
 * Wraps a list of source-of-fund document files so the list can be passed in an Android Parcel,
 * compared, hashed and printed. The parcel layout is a count followed by each file's own parcel
 * data, and createFromParcel reads it back in that same order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityDocFile

class OnboardLocalVNExtraSubmitData (
    @SerializedName("source_fund_files")
    private val sourceFundFiles: List<EntityDocFile> = emptyList(),
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardLocalVNExtraSubmitData) return false

        if (sourceFundFiles != other.sourceFundFiles) return false
        return true
    }

    override fun hashCode(): Int {
        return sourceFundFiles.hashCode()
    }

    override fun toString(): String {
        return "OnboardLocalVNExtraSubmitData(sourceFundFiles=$sourceFundFiles)"
    }

    /**
     * Writes the size first because the reader needs it to know how many EntityDocFile records
     * follow. An empty list writes only a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sourceFundFiles.size)
        sourceFundFiles.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<OnboardLocalVNExtraSubmitData> {

        /**
         * Reads the count, then builds that many EntityDocFile entries. Each entry consumes
         * exactly the bytes its own writeToParcel produced.
         */
        override fun createFromParcel(parcel: Parcel): OnboardLocalVNExtraSubmitData {
            return OnboardLocalVNExtraSubmitData(
                sourceFundFiles = arrayListOf<EntityDocFile>().apply { repeat(parcel.readInt()) { add(
                    EntityDocFile.CREATOR.createFromParcel(parcel)) } }
            )
        }

        override fun newArray(size: Int): Array<OnboardLocalVNExtraSubmitData?> {
            return arrayOfNulls(size)
        }
    }
}
