/*
 * Carries the live-stream prompt and configuration payload. Gson maps it from JSON keys through
 * SerializedName, and it can be passed between Android components as a Parcelable or as
 * Serializable. writeToParcel flattens the fields into a Parcel in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must be changed
 * together. Filter choices, sort options, notifications and the two sub-configs are written and
 * read by their own writeToParcel and CREATOR.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 直播 提示和配置文案
 *
 */
data class GetConfigData(
    @SerializedName("category_filter")
    val categoryFilter: CategoryFilterChoice? = null,
    @SerializedName("default_filters")
    val defaultFilters: List<DefaultFilterChoice> = emptyList(),
    @SerializedName("sort_by_list")
    val sortByList: List<EnumAtom> = emptyList(),
    @SerializedName("create_video_schema")
    val createVideoSchema: String? = null,
    @SerializedName("is_ai_hashtag")
    val isAiHashtag: Boolean? = null,
    @SerializedName("notifications")
    val notifications: List<Notification> = emptyList(),
    @SerializedName("video_pre_check_config_data")
    val videoPreCheckConfigData:GetVideoPreCheckConfigData? = null,
    @SerializedName("fashion_try_on_config_data")
    val fashionTryOnConfigData:GetFashionTryOnConfigData? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        parcel.writeInt(if (categoryFilter == null) 0 else 1)
        categoryFilter?.writeToParcel(parcel, flags)
        // Each list goes as a count followed by its elements. An empty list writes only 0, which
        // createFromParcel turns back into an empty list. For two default filters, the parcel gets
        // 2 followed by both entries.
        parcel.writeInt(defaultFilters.size)
        defaultFilters.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(sortByList.size)
        sortByList.forEach {
            it.writeToParcel(parcel, flags)
        }
        // writeString can carry null itself, so no presence flag is needed here, and readString
        // returns null for it.
        parcel.writeString(createVideoSchema)
        parcel.writeInt(if (isAiHashtag == null) 0 else 1)
        // The Boolean is stored as 1 or 0 after its flag: false writes 1 then 0, while null writes
        // only 0.
        isAiHashtag?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(notifications.size)
        notifications.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (videoPreCheckConfigData == null) 0 else 1)
        videoPreCheckConfigData?.writeToParcel(parcel, flags)
        parcel.writeInt(if (fashionTryOnConfigData == null) 0 else 1)
        fashionTryOnConfigData?.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetConfigData> {
        override fun createFromParcel(parcel: Parcel): GetConfigData {
            // Arguments are positional and evaluated left to right, which matches the write order.
            // Any nonzero flag counts as present. When a flag is 0, the value is never read, so
            // the next field still starts at the right position.
            return GetConfigData(
                    parcel.readInt().takeIf { it != 0 }?.let { CategoryFilterChoice.CREATOR.createFromParcel(parcel) },
                    mutableListOf<DefaultFilterChoice>().apply {
                        repeat(parcel.readInt()) {
                            add(DefaultFilterChoice.CREATOR.createFromParcel(parcel))
                        }
                    },
                    mutableListOf<EnumAtom>().apply {
                        repeat(parcel.readInt()) {
                            add(EnumAtom.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                    mutableListOf<Notification>().apply {
                        repeat(parcel.readInt()) {
                            add(Notification.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt().takeIf { it != 0 }?.let { GetVideoPreCheckConfigData.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().takeIf { it != 0 }?.let { GetFashionTryOnConfigData.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<GetConfigData?> {
            return arrayOfNulls(size)
        }
    }
}
