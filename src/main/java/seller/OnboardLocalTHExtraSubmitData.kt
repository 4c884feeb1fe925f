/*
 * Holds the source-of-funds document files for a TH extra submission and parcels them as a count
 * followed by each file in list order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityDocFile

data class OnboardLocalTHExtraSubmitData @JvmOverloads constructor(
    @field:SerializedName("source_fund_files") private val sourceFundFiles: List<EntityDocFile> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the size first is what lets the reader stop after the last file, e.g. 3 files
        // write 3 and then the three files.
        parcel.writeInt(sourceFundFiles.size)
        for (item in sourceFundFiles) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<OnboardLocalTHExtraSubmitData> {
            override fun createFromParcel(parcel: Parcel): OnboardLocalTHExtraSubmitData {
                val entityDocFileCount = parcel.readInt()
                // Presizes the list to the count read, and a count of 0 skips the loop and yields
                // an empty list.
                val sourceFundFiles = ArrayList<EntityDocFile>(entityDocFileCount)

                for (i in 0 until entityDocFileCount) {
                    sourceFundFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
                }

                return OnboardLocalTHExtraSubmitData(sourceFundFiles = sourceFundFiles)
            }

            override fun newArray(size: Int): Array<out OnboardLocalTHExtraSubmitData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
