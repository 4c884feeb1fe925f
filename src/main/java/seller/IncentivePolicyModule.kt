/*
 * Holds a module's title, rich-text content, incentive list, two buttons and a dismiss flag. Gson
 * fills it from JSON keys, and it passes between Android components as a Parcelable. writeToParcel
 * flattens the fields in one fixed order, and PolicyModuleCreator reads them back in that same
 * order, so both sides must change together. Nullable fields are preceded by an int presence flag,
 * and the list is preceded by its count.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import common.Button
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class IncentivePolicyModule(
    @SerializedName("title")
    private val title: String? = null,
    @SerializedName("content")
    private val content: RichText? = null,
    @SerializedName("incentives")
    private val incentives: List<IncentiveInfo> = listOf(),
    @SerializedName("button")
    private val button: Button? = null,
    @SerializedName("can_show_dismiss")
    private val canShowDismiss: Boolean? = null,
    @SerializedName("app_home_button")
    private val appHomeButton: Button? = null
): Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(title)
            // 0 means null with nothing after it; 1 means the RichText's own parcel data follows.
            if (content == null) writeInt(0)
            else {
                writeInt(1)
                content.writeToParcel(this, flags)
            }
            // The count comes first so the reader's repeat loop knows how many items to read; an
            // empty list writes only 0.
            writeInt(incentives.size)
            incentives.forEach { it.writeToParcel(this, flags) }
            if (button == null) writeInt(0)
            else {
                writeInt(1)
                button.writeToParcel(this, flags)
            }
            if (canShowDismiss == null) writeInt(0)
            else {
                writeInt(1)
                // A Boolean takes two ints: null writes 0, false writes 1 then 0, and true writes
                // 1 then 1.
                writeInt(if (canShowDismiss) 1 else 0)
            }
            if (appHomeButton == null) writeInt(0)
            else {
                writeInt(1)
                appHomeButton.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncentivePolicyModule> = PolicyModuleCreator()
    }

    class PolicyModuleCreator: Parcelable.Creator<IncentivePolicyModule> {
        override fun createFromParcel(parcel: Parcel): IncentivePolicyModule {
            // Kotlin evaluates these named arguments top to bottom, so each read matches the write
            // sequence; moving one of them shifts every later field.
            return IncentivePolicyModule(
                title = parcel.readString(),
                content = if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel),
                incentives = mutableListOf<IncentiveInfo>().apply {
                    repeat(parcel.readInt()) {
                        add(IncentiveInfo.CREATOR.createFromParcel(parcel))
                    }
                },
                button = if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel),
                canShowDismiss = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                appHomeButton = if (parcel.readInt() == 0) null else Button.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<IncentivePolicyModule?> {
            return arrayOfNulls(size)
        }
    }
}
