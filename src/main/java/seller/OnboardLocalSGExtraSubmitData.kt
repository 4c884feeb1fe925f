/*
 * Holds the source-of-funds document files for an SG extra submission and parcels them as a count
 * followed by each file in list order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.EntityDocFile

data class OnboardLocalSGExtraSubmitData @JvmOverloads constructor(
    @field:SerializedName("source_fund_files") private val sourceFundFiles: List<EntityDocFile> = emptyList(),
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sourceFundFiles.size)
        for (item in sourceFundFiles) {
            item.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<OnboardLocalSGExtraSubmitData> {
            override fun createFromParcel(parcel: Parcel): OnboardLocalSGExtraSubmitData {
                // Reads the count, then exactly that many files, and a count of 0 yields an empty
                // list. A count that disagrees with the files written would misread the parcel.
                val entityDocFileCount = parcel.readInt()
                val sourceFundFiles = ArrayList<EntityDocFile>(entityDocFileCount)

                for (i in 0 until entityDocFileCount) {
                    sourceFundFiles.add(EntityDocFile.CREATOR.createFromParcel(parcel))
                }

                return OnboardLocalSGExtraSubmitData(sourceFundFiles = sourceFundFiles)
            }

            override fun newArray(size: Int): Array<out OnboardLocalSGExtraSubmitData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
