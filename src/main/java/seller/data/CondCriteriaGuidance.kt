/*
 * Carries one guidance entry, with its id, name, picture URLs and an optional button, state and
 * track, that Gson fills from JSON and Android passes as a Parcelable. writeToParcel and
 * CondCriteriaGuidanceCreator must handle the fields in the same order. The nullable objects each
 * follow an int presence flag.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Button
import java.io.Serializable
import state.CondState
import com.google.gson.annotations.SerializedName

data class CondCriteriaGuidance(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("picture_urls")
    val pictureUrls: List<String> = emptyList(),
    @SerializedName("button")
    val button: Button? = null,
    @SerializedName("state")
    val state: CondState? = null,
    @SerializedName("track")
    val track: GuidanceTrack? = null
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeStringList(pictureUrls)
        // Each nullable value is written as 0 for null, or as 1 followed by the value. The reader
        // treats any nonzero int as present.
        if (button == null) {
            writeInt(0)
        } else {
            writeInt(1)
            button.writeToParcel(this, flags)
        }
        if (state == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The state is stored by its constant name, so CondState.valueOf throws
            // IllegalArgumentException if that name is not a constant.
            writeString(state.name)
        }
        if (track == null) {
            writeInt(0)
        } else {
            writeInt(1)
            track.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CondCriteriaGuidance> =
            CondCriteriaGuidanceCreator()
    }

    class CondCriteriaGuidanceCreator : Parcelable.Creator<CondCriteriaGuidance> {
        override fun createFromParcel(parcel: Parcel): CondCriteriaGuidance = with(parcel) {
            // Arguments are evaluated left to right, so each read matches the write at the same
            // position. Swapping two arguments would misread every later field.
            CondCriteriaGuidance(readString(), readString(), createStringArrayList()!!,
                when (readInt()) {
                    0 -> null
                    else -> Button.CREATOR.createFromParcel(this)
                },when (readInt()) {
                    0 -> null
                    else -> CondState.valueOf(readString()!!)
                },
                when (readInt()) {
                    0 -> null
                    else -> GuidanceTrack.CREATOR.createFromParcel(this)
                }
            )
        }

        override fun newArray(size: Int): Array<CondCriteriaGuidance?> = arrayOfNulls(size)

    }
}
