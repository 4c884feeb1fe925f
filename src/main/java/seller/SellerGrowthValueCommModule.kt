/*
 * Carries a growth value communication module (title, icon, optional video, images and sub-texts),
 * parsed by Gson and passed as a Parcel. writeToParcel writes the title, then a presence flag and
 * body for icon and for videoInfo, then a count and the elements for each list. createFromParcel
 * reads everything back in that order and hands nested objects to their own CREATOR. Each nested
 * writeToParcel must therefore write exactly what its CREATOR reads, or every later field shifts.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SellerGrowthValueCommModule(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("icon")
    val icon: common.Icon? = null,
    @SerializedName("video_info")
    val videoInfo: seller.data.VideoInfo? = null,
    @SerializedName("images")
    val images: List<common.Image> = emptyList(),
    @SerializedName("sub_text")
    val subText: List<seller.ValueCommSubText> = emptyList()
) : Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerGrowthValueCommModule> =
            object : Parcelable.Creator<SellerGrowthValueCommModule> {
                override fun createFromParcel(parcel: Parcel): SellerGrowthValueCommModule {
                    return SellerGrowthValueCommModule(
                        title = parcel.readString(),
                        icon = parcel.readInt().takeIf { it != 0 }?.let { common.Icon.CREATOR.createFromParcel(parcel) },
                        videoInfo = parcel.readInt().takeIf { it != 0 }?.let { seller.data.VideoInfo.CREATOR.createFromParcel(parcel) },
                        images = List(parcel.readInt()) {
                            common.Image.CREATOR.createFromParcel(parcel)
                        },
                        subText = List(parcel.readInt()) {
                            seller.ValueCommSubText.CREATOR.createFromParcel(parcel)
                        }
                    )
                }

                override fun newArray(size: Int): Array<SellerGrowthValueCommModule?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // icon and videoInfo get a 0/1 flag because an absent nested object writes no body at all.
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }
        if (videoInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoInfo.writeToParcel(parcel, flags)
        }
        // For example, two images write 2 followed by two image bodies. The reader's List(2) then
        // consumes exactly those two bodies before it reads the subText count.
        parcel.writeInt(images.size)
        images.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(subText.size)
        subText.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
