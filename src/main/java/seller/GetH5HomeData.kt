/*
 * Holds two lists of LearningInfo under the JSON keys policy_center and feature_guide. It parcels
 * them as two count-prefixed sequences, first policyCenter and then featureGuide.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetH5HomeData(

    @SerializedName("policy_center")
    private val policyCenter: List<LearningInfo> = emptyList(),

    @SerializedName("feature_guide")
    private val featureGuide: List<LearningInfo> = emptyList()

) : Parcelable, Serializable {
    /**
     * Each block runs with the parcel as receiver, so readInt and the this passed to
     * createFromParcel refer to the same parcel. The first block must consume exactly the first
     * list's elements before the second count is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.run {
            val list = mutableListOf<LearningInfo>()
            val size = readInt()
            repeat(size) {
                list.add(LearningInfo.CREATOR.createFromParcel(this))
            }
            list
        },
        parcel.run {
            val list = mutableListOf<LearningInfo>()
            val size = readInt()
            repeat(size) {
                list.add(LearningInfo.CREATOR.createFromParcel(this))
            }
            list
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(policyCenter.size)
        policyCenter.forEach { it.writeToParcel(parcel, flags) }
        // This count is written after every policyCenter element, so the reader's second readInt
        // lands directly after the first list.
        parcel.writeInt(featureGuide.size)
        featureGuide.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetH5HomeData> {
        override fun createFromParcel(parcel: Parcel): GetH5HomeData {
            return GetH5HomeData(parcel)
        }

        override fun newArray(size: Int): Array<GetH5HomeData?> {
            return arrayOfNulls(size)
        }
    }
}
