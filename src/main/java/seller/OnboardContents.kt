/*
 * Describes one onboarding content node (id, optional numeric type, optional name, child nodes and
 * a detail string) as a tree that Gson fills from JSON and that writeToParcel flattens into a
 * Parcel depth-first. Each child's full encoding follows its parent's child count, and the creator
 * rebuilds the tree recursively through CREATOR, so the reads mirror writeToParcel field by field.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class OnboardContents(
    @SerializedName(value = "content_id")
    private val contentId: String = "",
    @SerializedName(value = "content_type")
    private val contentType: Int? = null,
    @SerializedName(value = "content_name")
    private val contentName: String? = null,
    @SerializedName(value = "sub_contents")
    private val subContents: List<OnboardContents> = listOf(),
    @SerializedName(value = "full_content_detail")
    private val fullContentDetail: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentId)
        // A nullable Int has no parcel form of its own, so a 0/1 flag precedes it: type 5 is
        // written as 1 then 5, and null as just 0.
        if (contentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentType)
        }
        parcel.writeString(contentName)
        parcel.writeInt(subContents.size)
        // A node with two children writes 2, then each child's complete encoding, and only then
        // the parent's detail string.
        subContents.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(fullContentDetail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardContents> = OnboardContentsCreator()
    }

    class OnboardContentsCreator : Parcelable.Creator<OnboardContents> {
        override fun createFromParcel(parcel: Parcel): OnboardContents {
            val id = parcel.readString()
            // The flag is read first, and the stored value is read only when the flag is nonzero.
            val type = parcel.readInt().let {
                if (it == 0) null else parcel.readInt()
            }
            val contentName = parcel.readString()
            val subContentList = parcel.readInt()
            val subs = ArrayList<OnboardContents>(subContentList).apply {
                repeat(subContentList) {
                    add(OnboardContents.CREATOR.createFromParcel(parcel))
                }
            }
            val detail = parcel.readString()
            // id and detail come from non-null String fields on the writing side, so the !!
            // assertions hold for parcels produced by writeToParcel.
            return OnboardContents(
                contentId = id!!,
                contentType = type,
                contentName = contentName,
                subContents = subs,
                fullContentDetail = detail!!
            )
        }

        override fun newArray(size: Int): Array<OnboardContents?> {
            return arrayOfNulls(size = size)
        }
    }
}
