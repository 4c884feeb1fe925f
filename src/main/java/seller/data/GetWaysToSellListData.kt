/*
 * Holds a title, descriptions, a list of sell-way introductions and two optional flags, mapped
 * from JSON by the Gson key names and moved between Android components as a Parcelable. Writing to
 * a Parcel and the Parcel constructor follow the same field sequence. Each nullable field is
 * preceded by a 1 or 0 presence int, and the list by its element count. Each SellWayIntroduction
 * writes and reads itself through its own CREATOR. The two sides only agree while their order and
 * encodings stay identical.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class GetWaysToSellListData(
    @SerializedName("title")
    val title: RichText? = null,

    @SerializedName("_description")
    val Description: RichText? = null,

    @SerializedName("sell_way_introductions")
    val sellWayIntroductions: List<SellWayIntroduction> = listOf(),

    @SerializedName("is_selled")
    val isSelled: Boolean? = null,

    @SerializedName("has_shown_finish_popup")
    val hasShownFinishPopup: Boolean? = null,

    @SerializedName("desc")
    val desc: RichText? = null,

    ) : Parcelable, Serializable {
    /**
     * All fields come from the argument list, which Kotlin evaluates left to right, matching the
     * order writeToParcel emits them; the trailing body adds no work.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let {
            RichText.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            RichText.CREATOR.createFromParcel(parcel)
        },
        MutableList(parcel.readInt()) { SellWayIntroduction.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let {
            RichText.CREATOR.createFromParcel(parcel)
        },

        ) {
    }

    /**
     * A null RichText costs one int (0); a present one costs the flag plus whatever
     * RichText.writeToParcel emits.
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

        // The count goes first so the reader can size the list before reading elements; an empty
        // list writes just 0 and reads back as an empty list.
        parcel.writeInt(sellWayIntroductions.size)
        for (element in sellWayIntroductions) {
            element.writeToParcel(parcel, flags)
        }

        // Inside let, isSelled is smart-cast to Boolean, so its value is written as 1 or 0 after
        // the presence flag.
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

    /**
     * Compares every constructor field in declared order and returns false at the first
     * difference; lists compare element by element through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GetWaysToSellListData) return false


        if (title != other.title) return false

        if (Description != other.Description) return false

        if (sellWayIntroductions != other.sellWayIntroductions) return false

        if (isSelled != other.isSelled) return false

        if (hasShownFinishPopup != other.hasShownFinishPopup) return false

        if (desc != other.desc) return false

        return true
    }

    /**
     * Folds each field in with a multiplier of 31; null fields contribute 0 and an empty list
     * contributes 1.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + Description.hashCode()
        result = 31 * result + sellWayIntroductions.hashCode()
        result = 31 * result + isSelled.hashCode()
        result = 31 * result + hasShownFinishPopup.hashCode()
        result = 31 * result + desc.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<GetWaysToSellListData> {
        override fun createFromParcel(parcel: Parcel): GetWaysToSellListData {
            return GetWaysToSellListData(parcel)
        }

        override fun newArray(size: Int): Array<GetWaysToSellListData?> {
            return arrayOfNulls(size)
        }
    }
}
