/*
 * Holds one knowledge-base query as an immutable value that can be sent between Android components
 * through a Parcel, stored through Java serialization, or mapped by Gson using the keys above. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, and CREATOR
 * is how Android reaches that constructor when it rebuilds the object.
 */
package knowledge_base

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName names are the serialized keys; "knowldegeId" is the key as written, so renaming it
 * changes what is matched.
 */
data class KnowledgeQuery(
    @SerializedName("kbId") val kbId: String = "",
    @SerializedName("knowldegeId") val knowldegeId: String? = null,
    @SerializedName("knowledgeType") val knowledgeType: Long? = null,
    @SerializedName("categoryId") val categoryId: String? = null,
    @SerializedName("packageId") val packageId: String? = null,
    @SerializedName("questionContent") val questionContent: String? = null,
    @SerializedName("answerContent") val answerContent: String? = null,
    @SerializedName("categoryIds") val categoryIds: List<String> = emptyList()
) : Parcelable, Serializable {
    /**
     * The reads mirror writeToParcel slot by slot: a 0 marker gives a null knowledgeType without
     * reading a long, and a 1 marker reads the next long. The !! on kbId and on the list throws if
     * those slots hold null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kbId)
        parcel.writeString(knowldegeId)
        // a 0/1 marker precedes the optional value
        if (knowledgeType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(knowledgeType)
        }
        parcel.writeString(categoryId)
        parcel.writeString(packageId)
        parcel.writeString(questionContent)
        parcel.writeString(answerContent)
        // The list goes last, so the ArrayList that createStringArrayList rebuilds keeps its
        // order, and an empty list stays empty.
        parcel.writeStringList(categoryIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR when it unparcels a KnowledgeQuery.
     */
    companion object CREATOR : Parcelable.Creator<KnowledgeQuery> {
        override fun createFromParcel(parcel: Parcel): KnowledgeQuery {
            return KnowledgeQuery(parcel)
        }

        override fun newArray(size: Int): Array<KnowledgeQuery?> {
            return arrayOfNulls(size)
        }
    }
}
