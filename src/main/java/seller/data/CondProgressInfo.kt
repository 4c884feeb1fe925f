/*
 * Holds one progress item, deserialized by Gson and passed between Android components as a
 * Parcelable. It has an optional bar with current and total counts, title and description text, a
 * status, a button, several flags and a list of CondCriteriaGuidance entries. writeToParcel writes
 * the fields in declaration order and CondProgressInfoCreator reads them back in that same order,
 * so adding or moving a field means changing both at the same position. Nullable values are
 * preceded by an int presence flag. Each guidance entry is written and read by
 * CondCriteriaGuidance's own parcel code.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Button
import common.RichText
import java.io.Serializable
import state.ModuleItemView
import com.google.gson.annotations.SerializedName

data class CondProgressInfo(
    @SerializedName("show_bar")
    val showBar: Boolean? = null,
    @SerializedName("title")
    val title: RichText? = null,
    @SerializedName("cur")
    val cur: Long? = null,
    @SerializedName("total")
    val total: Long? = null,
    @SerializedName("status")
    val status: ModuleItemView? = null,
    @SerializedName("button")
    val button: Button? = null,
    @SerializedName("need_progress_update")
    val needProgressUpdate: Boolean? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("desc")
    val desc: RichText? = null,
    @SerializedName("track_name")
    val trackName: String? = null,
    @SerializedName("is_optional")
    val isOptional: Boolean? = null,
    @SerializedName("kind_id")
    val kindId: Int? = null,
    @SerializedName("cond_criteria_guidance")
    val condCriteriaGuidance: List<CondCriteriaGuidance> = emptyList(),
    @SerializedName("cond_criteria_guidance_empty_desc")
    val condCriteriaGuidanceEmptyDesc: RichText? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A nullable Boolean takes up to two ints: a presence flag, then 1 or 0. For example,
        // showBar = false writes 1, 0, while null writes only 0.
        if (showBar == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (showBar) 1 else 0)
        }

        if (title == null) {
            writeInt(0)
        } else {
            writeInt(1)
            title.writeToParcel(parcel, flags)
        }

        // cur and total each have their own flag, so either one can be present while the other is
        // null.
        if (cur == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(cur)
        }
        if (total == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(total)
        }

        if (status == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(status.name)
        }

        if (button == null) {
            writeInt(0)
        } else {
            writeInt(1)
            button.writeToParcel(this, flags)
        }

        if (needProgressUpdate == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (needProgressUpdate) 1 else 0)
        }

        // Parcel.writeString accepts null, so icon and trackName have no presence flag. The reader
        // uses a plain readString at the same two positions.
        writeString(icon)
        if (desc == null) {
            writeInt(0)
        } else {
            writeInt(1)
            desc.writeToParcel(this, flags)
        }

        writeString(trackName)
        if (isOptional == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isOptional) 1 else 0)
        }
        if (kindId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(kindId)
        }

        // The list has no null flag. Its size comes first, then each entry in order, so an empty
        // list writes just 0.
        writeInt(condCriteriaGuidance.size)
        condCriteriaGuidance.forEach {
            it.writeToParcel(this, flags)
        }

        if (condCriteriaGuidanceEmptyDesc == null) {
            writeInt(0)
        } else {
            writeInt(1)
            condCriteriaGuidanceEmptyDesc.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CondProgressInfo> =
            CondProgressInfoCreator()
    }

    class CondProgressInfoCreator : Parcelable.Creator<CondProgressInfo> {
        override fun createFromParcel(parcel: Parcel): CondProgressInfo = with(parcel) {
            // The first twelve arguments are positional and the last two are named. Kotlin still
            // evaluates them in the order written, which keeps each read aligned with its write.
            CondProgressInfo(
                when (readInt()) {
                    0 -> null
                    else -> readInt() != 0
                },
                when (readInt()) {
                    0 -> null
                    else -> RichText.CREATOR.createFromParcel(this)
                },
                when (readInt()) {
                    0 -> null
                    else -> readLong()
                },
                when (readInt()) {
                    0 -> null
                    else -> readLong()
                },
                when (readInt()) {
                    0 -> null
                    else -> ModuleItemView.valueOf(readString()!!)
                },
                when (readInt()) {
                    0 -> null
                    else -> Button.CREATOR.createFromParcel(this)
                },
                when (readInt()) {
                    0 -> null
                    else -> readInt() != 0
                },
                readString(),
                when (readInt()) {
                    0 -> null
                    else -> RichText.CREATOR.createFromParcel(this)
                },
                readString(),
                when (readInt()) {
                    0 -> null
                    else -> readInt() != 0
                },
                when (readInt()) {
                    0 -> null
                    else -> readInt()
                },
                condCriteriaGuidance = (1..readInt()).map { CondCriteriaGuidance.CREATOR.createFromParcel(this) },
                condCriteriaGuidanceEmptyDesc = when (readInt()) {
                    0 -> null
                    else -> RichText.CREATOR.createFromParcel(this)
                }
            )
        }

        override fun newArray(size: Int): Array<CondProgressInfo?> = arrayOfNulls(size)
    }
}
