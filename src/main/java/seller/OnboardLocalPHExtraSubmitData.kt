/*
 * Holds the source-of-funds document files for a PH extra submission and parcels them as a count
 * followed by each file in list order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityDocFile

data class OnboardLocalPHExtraSubmitData @JvmOverloads constructor(
    @field:SerializedName("source_fund_files") private val sourceFundFiles: List<EntityDocFile> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count tells createFromParcel how many files follow, and an empty list writes only 0.
        parcel.writeInt(sourceFundFiles.size)
        for (item in sourceFundFiles) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<OnboardLocalPHExtraSubmitData> {
            override fun createFromParcel(parcel: Parcel): OnboardLocalPHExtraSubmitData {
                // Reads the count, then that many files in order, e.g. a count of 2 reads file A
                // then file B into a list presized to 2.
                val entityDocFileCount = parcel.readInt()
                val sourceFundFiles = ArrayList<EntityDocFile>(entityDocFileCount)

                for (i in 0 until entityDocFileCount) {
                    sourceFundFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
                }

                return OnboardLocalPHExtraSubmitData(sourceFundFiles = sourceFundFiles)
            }

            override fun newArray(size: Int): Array<out OnboardLocalPHExtraSubmitData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
