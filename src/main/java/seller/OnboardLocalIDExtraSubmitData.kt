/*
 * Holds the list of source-fund document files for an extra submission, so that it can travel in
 * an Android Parcel and be Java-serialized. Equality is decided by the list contents.
 * writeToParcel writes the list size and then each file; readFileList reads that size first and
 * rebuilds exactly that many files, so both sides must keep this layout.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityDocFile

class OnboardLocalIDExtraSubmitData(
    @SerializedName("source_fund_files")
    private val sourceFundFiles: List<EntityDocFile> = emptyList()
) : Parcelable, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnboardLocalIDExtraSubmitData) return false

        // This is list equality, so the same files in a different order make the two objects
        // unequal.
        if (sourceFundFiles != other.sourceFundFiles) return false

        return true
    }

    override fun hashCode(): Int {
        return sourceFundFiles.hashCode()
    }

    override fun toString(): String {
        return "OnboardLocalIDExtraSubmitData(sourceFundFiles=$sourceFundFiles)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes just 0, which readFileList turns back into an empty list.
        parcel.writeInt(sourceFundFiles.size)
        sourceFundFiles.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnboardLocalIDExtraSubmitData> {
        override fun createFromParcel(parcel: Parcel): OnboardLocalIDExtraSubmitData = OnboardLocalIDExtraSubmitData(
            sourceFundFiles = readFileList(parcel = parcel)
        )

        override fun newArray(size: Int): Array<OnboardLocalIDExtraSubmitData?> = arrayOfNulls(size)

        private fun readFileList(parcel: Parcel): List<EntityDocFile> {
            val count = parcel.readInt()
            // The list is given count as its capacity up front; a negative count would make the
            // ArrayList constructor throw IllegalArgumentException.
            return ArrayList<EntityDocFile>(count).apply {
                repeat(times = count) {
                    add(EntityDocFile.CREATOR.createFromParcel(parcel))
                }
            }
        }
    }
}
