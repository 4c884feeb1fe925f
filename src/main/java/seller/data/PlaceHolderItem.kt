/*
 * Holds an optional rich-text title and an optional event button, filled from the JSON keys
 * "title" and "button" by Gson and passed between Android components as a Parcel. writeToParcel
 * writes each field as an int flag and then, only when the flag is 1, that field's own parcel
 * data. CREATOR reads the same sequence back in the same order, so the two must always change
 * together.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.EventButton
import common.RichText
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PlaceHolderItem(
        @SerializedName("title")
        val title: RichText? = null,
        @SerializedName("button")
        val button: EventButton? = null
) : Parcelable, Serializable {
    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    // Each nullable object is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (title == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            title.writeToParcel(dest, flags)
        }
        if (button == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlaceHolderItem> = object : Parcelable.Creator<PlaceHolderItem> {
            override fun createFromParcel(`in`: Parcel): PlaceHolderItem {
                return PlaceHolderItem(
                        title = if (`in`.readInt() == 0) null else RichText.CREATOR.createFromParcel(`in`),
                        button = if (`in`.readInt() == 0) null else EventButton.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<PlaceHolderItem?> = arrayOfNulls(size)
        }
    }
}
