/*
 * Bundles one knowledge entry's detail, its current, previous and next LearningInfo entries, its
 * contents and a list of sources. Gson decodes it from JSON, and it travels between components as
 * a Parcelable or Serializable. writeToParcel hands each nested object to that object's own
 * writeToParcel. CREATOR rebuilds them through each type's CREATOR in exactly the same sequence,
 * so the two sides must change together.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class GetKnowledgeDetailData(
    @SerializedName("knowledge_detail")
    val knowledgeDetail: KnowledgeDetail? = null,
    @SerializedName("cur_knowledge")
    val curKnowledge: LearningInfo? = null,
    @SerializedName("prev_knowledge")
    val prevKnowledge: LearningInfo? = null,
    @SerializedName("next_knowledge")
    val nextKnowledge: LearningInfo? = null,
    @SerializedName("contents")
    val contents: Contents? = null,
    @SerializedName("sources")
    val sources: List<Source> = listOf()
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable value is preceded by a 1/0 presence marker.
        if (knowledgeDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            knowledgeDetail.writeToParcel(parcel, flags)
        }
        if (curKnowledge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            curKnowledge.writeToParcel(parcel, flags)
        }
        // The three LearningInfo fields are written separately and read back only by position, so
        // swapping prev and next here would silently swap them on read.
        if (prevKnowledge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            prevKnowledge.writeToParcel(parcel, flags)
        }
        if (nextKnowledge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nextKnowledge.writeToParcel(parcel, flags)
        }
        if (contents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contents.writeToParcel(parcel, flags)
        }
        // sources is non-null, so it gets no marker and is written as a count followed by each
        // element; an empty list writes just 0.
        parcel.writeInt(sources.size)
        sources.forEach {
            it.writeToParcel(parcel, flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<GetKnowledgeDetailData> {
        /**
         * Consumes the parcel strictly in write order. A marker of 0 yields null and skips the
         * nested read; any other value reads the nested object in place. A mismatch with
         * writeToParcel shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): GetKnowledgeDetailData {
            return GetKnowledgeDetailData(
                parcel.readInt().let {
                    if (it == 0) null else KnowledgeDetail.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else LearningInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else LearningInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else LearningInfo.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0) null else Contents.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    // Rebuilds sources from the count: for example, 2 reads two Source records
                    // back to back, while 0 leaves an empty ArrayList.
                    val size = it
                    val list = ArrayList<Source>(size)
                    for (i in 0 until size) {
                        list.add(Source.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<GetKnowledgeDetailData?> {
            return arrayOfNulls(size)
        }
    }
}
