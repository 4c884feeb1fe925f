/*
 * Defines a solution answer record that Gson fills, that compares by value across all eight
 * fields, and that crosses process boundaries as a Parcel. writeToParcel and AnswerCreator share
 * one fixed layout: three required strings, the nullable content, a counted list of Image records,
 * a counted list of Link records, the nullable HTML string, and a tagged nullable Boolean. Image
 * and Link are written by their own writeToParcel and read back by their CREATOR objects, so their
 * layouts must stay in step with this one.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 解决方案Dto
 */
class Answer(
    @SerializedName(value = "solutionId") private val solutionId: String = "",
    @SerializedName(value = "answerId") private val answerId: String = "",
    @SerializedName(value = "region") private val region: String = "",
    @SerializedName(value = "answerContent") private val answerContent: String? = null,
    @SerializedName(value = "imgList") private val imgList: List<Image> = emptyList(),
    @SerializedName(value = "link") private val link: List<Link> = emptyList(),
    @SerializedName(value = "answerHtmlOpt") private val answerHtmlOpt: String? = null,
    @SerializedName(value = "isOfficial") private val isOfficial: Boolean? = null,
) : Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Answer) return false

        if (solutionId != other.solutionId) return false
        if (answerId != other.answerId) return false
        if (region != other.region) return false
        if (answerContent != other.answerContent) return false
        if (imgList != other.imgList) return false
        if (link != other.link) return false
        if (answerHtmlOpt != other.answerHtmlOpt) return false
        if (isOfficial != other.isOfficial) return false

        return true
    }

    override fun hashCode(): Int {
        var result = solutionId.hashCode()
        result = 31 * result + answerId.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + (answerContent?.hashCode() ?: 0)
        result = 31 * result + imgList.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + (answerHtmlOpt?.hashCode() ?: 0)
        result = 31 * result + (isOfficial?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Answer(solutionId=$solutionId, answerId=$answerId, region=$region, answerContent=$answerContent, imgList=$imgList, link=$link, answerHtmlOpt=$answerHtmlOpt, isOfficial=$isOfficial)"
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Any change here must be mirrored at the same position in createFromParcel, since the parcel
     * holds no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(solutionId)
        parcel.writeString(answerId)
        parcel.writeString(region)
        parcel.writeString(answerContent)
        parcel.writeInt(imgList.size)
        imgList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(link.size)
        link.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(answerHtmlOpt)
        // The nullable Boolean is written as a presence tag then a value: null writes 0, true
        // writes 1 then 1, and false writes 1 then 0.
        if (isOfficial == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOfficial) 1 else 0)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Answer> = AnswerCreator()
    }

    class AnswerCreator : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            // The !! assumes the three required strings were written non-null, which the non-null
            // constructor fields ensure.
            val solutionId = parcel.readString()!!
            val answerId = parcel.readString()!!
            val region = parcel.readString()!!
            val answerContent = parcel.readString()
            // Each count is read before its items, and the list is presized to it; a count of 0
            // yields an empty list and reads nothing more.
            val imgCount = parcel.readInt()
            val imgList = ArrayList<Image>(imgCount).apply {
                repeat(imgCount) {
                    add(Image.CREATOR.createFromParcel(parcel))
                }
            }
            val linkCount = parcel.readInt()
            val link = ArrayList<Link>(linkCount).apply {
                repeat(linkCount) {
                    add(Link.CREATOR.createFromParcel(parcel))
                }
            }
            val answerHtmlOpt = parcel.readString()
            // Reads the tag first, and the second readInt runs only when the tag is nonzero,
            // matching the one- or two-int encoding above, so 1 then 0 becomes false.
            val isOfficial = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return Answer(
                solutionId, answerId, region, answerContent,
                imgList, link, answerHtmlOpt, isOfficial
            )
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }
}
