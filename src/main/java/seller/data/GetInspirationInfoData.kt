/*
 * Carries a title, two rich-text descriptions, a list of inspiration entries and two optional
 * flags. It is filled from JSON through the Gson key names and passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor share one fixed field order. Each
 * nullable field is a presence int (1 or 0) followed by its value only when present, and the list
 * is a count followed by its elements. A change to one side must be mirrored on the other, or
 * every later field is read from the wrong position.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetInspirationInfoData(
    @SerializedName("title")
    val title: RichText? = null,

    @SerializedName("_description")
    val Description: RichText? = null,

    @SerializedName("inspiration_lists")
    val inspirationLists: List<InspirationList> = listOf(),

    @SerializedName("is_selled")
    val isSelled: Boolean? = null,

    @SerializedName("has_shown_finish_popup")
    val hasShownFinishPopup: Boolean? = null,

    @SerializedName("desc")
    val desc: RichText? = null,
) : Parcelable, Serializable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; any non-zero flag counts as
     * present, and a 0 yields null without consuming further data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let {
            RichText.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            RichText.CREATOR.createFromParcel(parcel)
        },
        MutableList(parcel.readInt()) { InspirationList.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let {
            RichText.CREATOR.createFromParcel(parcel)
        },
    )

    /**
     * Example: title set, Description null, two list entries, isSelled false and the rest null
     * writes 1, title, 0, 2, entry, entry, 1, 0, 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        title?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }

        Description?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }

        parcel.writeInt(inspirationLists.size)
        for (element in inspirationLists) {
            element.writeToParcel(parcel, flags)
        }

        // Booleans take two ints, the presence flag and then 1 or 0, so null and false stay
        // distinct after the round trip.
        isSelled?.let {
            parcel.writeInt(1)
            parcel.writeInt((if (isSelled) 1 else 0))
        } ?: run { parcel.writeInt(0) }

        hasShownFinishPopup?.let {
            parcel.writeInt(1)
            parcel.writeInt((if (it) 1 else 0))
        } ?: run { parcel.writeInt(0) }

        desc?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run { parcel.writeInt(0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetInspirationInfoData) return false


        if (title != other.title) return false

        if (Description != other.Description) return false

        if (inspirationLists != other.inspirationLists) return false

        if (isSelled != other.isSelled) return false

        if (hasShownFinishPopup != other.hasShownFinishPopup) return false

        if (desc != other.desc) return false

        return true
    }

    /**
     * Null fields hash as 0 and an empty list as 1, so an instance with all defaults hashes to
     * 29791 (0, 0, 1, 31, 961, 29791).
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + Description.hashCode()
        result = 31 * result + inspirationLists.hashCode()
        result = 31 * result + isSelled.hashCode()
        result = 31 * result + hasShownFinishPopup.hashCode()
        result = 31 * result + desc.hashCode()
        return result
    }

    /**
     * Named CREATOR so the framework finds it as the static creator field when rebuilding the
     * object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GetInspirationInfoData> {
        override fun createFromParcel(parcel: Parcel): GetInspirationInfoData {
            return GetInspirationInfoData(parcel)
        }

        override fun newArray(size: Int): Array<GetInspirationInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
