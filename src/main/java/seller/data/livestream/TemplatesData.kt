/*
 * Holds one page of template briefs plus paging information from JSON. The parcel form is the
 * brief count and each brief, then a presence flag and the page. The creator reads in exactly this
 * order, so moving a field in one method means moving it in the other.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class TemplatesData(
    @SerializedName("templates") val templates: List<TemplateBrief> = emptyList(),
    @SerializedName("page") val page: Page? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The list comes first here, whereas TemplateDetailData writes its nullable object first. The
     * order only has to match this class's own creator.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(templates.size)
        templates.forEach {
            it.writeToParcel(parcel, flags)
        }
        page?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplatesData) return false
        if (templates != other.templates) return false
        if (page != other.page) return false
        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal instances hash alike, and a null
     * page adds 0. For example, an empty list and no page give 31 * 1 = 31, since an empty list
     * hashes to 1.
     */
    override fun hashCode(): Int {
        var result = templates.hashCode()
        result = 31 * result + (page?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TemplatesData(templates=$templates, page=$page)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplatesData> = TemplatesDataCreator()
    }

    class TemplatesDataCreator : Parcelable.Creator<TemplatesData> {
        override fun createFromParcel(parcel: Parcel): TemplatesData {
            return TemplatesData(
                templates = buildList {
                    // The count is read before any brief, so a size that disagrees with the
                    // written briefs would shift every later read, including the page flag.
                    repeat(parcel.readInt()) {
                        add(TemplateBrief.CREATOR.createFromParcel(parcel))
                    }
                },
                page = if (parcel.readInt() == 0) null else Page.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TemplatesData?> {
            return arrayOfNulls(size)
        }
    }
}
