/*
 * Describes a platform a seller has used: its name, its URL, image URI strings and Image objects.
 * Gson reads it from JSON through the serialized keys, and it is passed between components as a
 * Parcelable. writeToParcel and createFromParcel share one order: name, url, the string list, then
 * a count followed by each Image written by Image's own Parcelable code.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PersonalExperiencedPlatform(
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("url")
    private val url: String? = null,
    @SerializedName("image_uris")
    private val imageUris: List<String> = emptyList(),
    @SerializedName("images")
    private val images: List<Image> = emptyList(),
    ) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeStringList(imageUris)
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PersonalExperiencedPlatform> {
            override fun createFromParcel(parcel: Parcel): PersonalExperiencedPlatform {
                val name = parcel.readString()
                val url = parcel.readString()
                // writeStringList writes -1 only for a null list. imageUris is never null, so this
                // call returns a list, which the !! below relies on.
                val imageUris = parcel.createStringArrayList()
                val images = (0 until parcel.readInt()).map { Image.CREATOR.createFromParcel(parcel) }
                return PersonalExperiencedPlatform(
                    name = name,
                    url = url,
                    imageUris = imageUris!!,
                    images = images
                )
            }

            override fun newArray(size: Int): Array<PersonalExperiencedPlatform?> {
                return arrayOfNulls(size)
            }
        }
    }
}
