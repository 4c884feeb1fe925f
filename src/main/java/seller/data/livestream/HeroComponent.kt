/*
 * Bundles a rich-text title, a description, a button and images, and parcels them in that order:
 * the title and button each behind a 0/1 presence flag with their own fields nested inline, the
 * description as a nullable string, and the images as a count followed by each one.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HeroComponent(
    @SerializedName("title") private val title: RichText? = null,
    @SerializedName("desc") private val desc: String? = null,
    @SerializedName("button") private val button: CommonButton? = null,
    @SerializedName("images") private val images: List<Image> = emptyList(),
) : Serializable, Parcelable {
    /**
     * Reads the same sequence writeToParcel produces; an image list of 3 is read as the int 3
     * followed by three Image records.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else RichText.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else CommonButton.CREATOR.createFromParcel(parcel),
        parcel.readInt().let { size ->
            ArrayList<Image>(
                size
            ).apply { repeat(size) { add(Image.CREATOR.createFromParcel(parcel)) } }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        parcel.writeString(desc)
        // The button's flag comes after the description string, matching the read order in the
        // constructor.
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        }
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeroComponent> {
        override fun createFromParcel(parcel: Parcel): HeroComponent {
            return HeroComponent(parcel)
        }

        override fun newArray(size: Int): Array<HeroComponent?> {
            return arrayOfNulls(size)
        }
    }
}
