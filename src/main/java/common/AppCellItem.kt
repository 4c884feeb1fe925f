/*
 * Holds one cell's display data (icon, button, title, subtitle, height, rich texts) along with its
 * action, key, data and tracking strings. Gson maps the JSON keys given in the annotations, and
 * Android Parcel support is added on top. writeToParcel and AppCellItemCreator.createFromParcel
 * must walk the fields in the same order. Nullable nested objects and the nullable height get an
 * int flag first, while strings are written directly. CREATOR is the field Android uses to rebuild
 * an instance.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AppCellItem(
    @SerializedName(value = "icon")
    val icon: Icon? = null,
    @SerializedName(value = "button")
    val button: Button? = null,
    @SerializedName(value = "title")
    val title: String? = null,
    @SerializedName(value = "subtitle")
    val subtitle: String? = null,
    @SerializedName(value = "action")
    val action: String? = null,
    @SerializedName(value = "key")
    val key: String? = null,
    @SerializedName(value = "data")
    val data: String? = null,
    @SerializedName(value = "height")
    val height: Int? = null,
    @SerializedName(value = "track_params")
    val trackParams: String? = null,
    @SerializedName(value = "rich_title")
    val richTitle: RichText? = null,
    @SerializedName(value = "rich_subtitle")
    val richSubtitle: RichText? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    /**
     * Each nullable non-string field is written as 0 when absent, or as 1 followed by its payload;
     * for example height 48 becomes 1, 48 and a null height a single 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            if (icon == null) writeInt(0)
            else {
                writeInt(1)
                icon.writeToParcel(this, flags)
            }
            if (button == null) writeInt(0)
            else {
                writeInt(1)
                button.writeToParcel(this, flags)
            }
            // Strings need no presence flag because Parcel.writeString records null on its own.
            writeString(title)
            writeString(subtitle)
            writeString(action)
            writeString(key)
            writeString(data)
            if (height == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(height)
            }
            writeString(trackParams)
            if (richTitle == null) writeInt(0)
            else {
                writeInt(1)
                richTitle.writeToParcel(this, flags)
            }
            if (richSubtitle == null) writeInt(0)
            else {
                writeInt(1)
                richSubtitle.writeToParcel(this, flags)
            }
        }
    }

    class AppCellItemCreator : Parcelable.Creator<AppCellItem> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them; a flag of 0 yields null, and
         * any other value makes the following data be read as the nested object or int.
         */
        override fun createFromParcel(parcel: Parcel): AppCellItem = AppCellItem(
            icon = if (parcel.readInt() == 0) null
            else Icon.CREATOR.createFromParcel(parcel),
            button = if (parcel.readInt() == 0) null
            else Button.CREATOR.createFromParcel(parcel),
            title = parcel.readString(),
            subtitle = parcel.readString(),
            action = parcel.readString(),
            key = parcel.readString(),
            data = parcel.readString(),
            height = if (parcel.readInt() == 0) null
            else parcel.readInt(),
            trackParams = parcel.readString(),
            richTitle = if (parcel.readInt() == 0) null
            else RichText.CREATOR.createFromParcel(parcel),
            richSubtitle = if (parcel.readInt() == 0) null
            else RichText.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AppCellItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppCellItem> = AppCellItemCreator()
    }
}
