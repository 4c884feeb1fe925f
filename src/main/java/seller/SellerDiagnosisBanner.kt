/*
 * Holds a seller diagnosis banner that Gson fills from JSON using the @SerializedName keys, and
 * flattens it into an Android Parcel. writeToParcel writes the title and desc strings, then each
 * list as a count followed by its items. SellerDiagnosisBannerCreator reads that same sequence
 * back in the same order, so the two methods must always change together. The CREATOR field in the
 * companion is the static field Android looks up to rebuild the object from a Parcel.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class can be built with no arguments, and both lists
 * default to empty rather than null.
 */
data class SellerDiagnosisBanner(
    // 标题
    @SerializedName("title")
    private val title: String? = null,
    // 描述
    @SerializedName("desc")
    private val desc: String? = null,
    @SerializedName("introductions")
    private val introductions: List<ACEIntroduction> = emptyList(),
    @SerializedName("ace_introductions")
    private val aceIntroductions: List<ValueCommSubText> = emptyList()
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(this@SellerDiagnosisBanner.title)
            writeString(this@SellerDiagnosisBanner.desc)
            // The count goes first so the reader knows how many items follow; for example, two
            // introductions and no ace introductions write title, desc, 2, item, item, 0.
            writeInt(this@SellerDiagnosisBanner.introductions.size)
            for (index in this@SellerDiagnosisBanner.introductions) {
                index.writeToParcel(this, flags)
            }
            writeInt(this@SellerDiagnosisBanner.aceIntroductions.size)
            for (caseDescription in this@SellerDiagnosisBanner.aceIntroductions) {
                caseDescription.writeToParcel(this, flags)
            }
        }

    }

    /**
     * Zero means the flattened data carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class SellerDiagnosisBannerCreator : Parcelable.Creator<SellerDiagnosisBanner> {
        override fun createFromParcel(source: Parcel): SellerDiagnosisBanner {
            return source.run {
                val title = readString() ?: null
                val desc = readString() ?: null
                val introductionSize = readInt()
                val introductions = ArrayList<ACEIntroduction>(introductionSize)
                // The range 1..n is empty when n is 0, so an empty list reads no items; the loop
                // must consume exactly as many items as were written, or the next count is read
                // from the wrong place.
                for (i in 1..introductionSize) {
                    introductions.add(ACEIntroduction.CREATOR.createFromParcel(source))
                }
                val aceIntroductionSize = readInt()
                val aceIntroductions = ArrayList<ValueCommSubText>(aceIntroductionSize)
                for (i in 1..aceIntroductionSize) {
                    aceIntroductions.add(ValueCommSubText.CREATOR.createFromParcel(source))
                }
                SellerDiagnosisBanner(
                    title = title,
                    desc = desc,
                    introductions = introductions,
                    aceIntroductions = aceIntroductions
                )
            }
        }

        override fun newArray(size: Int): Array<SellerDiagnosisBanner?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerDiagnosisBanner> = SellerDiagnosisBannerCreator()
    }
}
