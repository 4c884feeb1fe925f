/*
 * Describes one short video: its counters, tags, play links, category, creator, sound and cover
 * image. Gson fills it from the snake_case keys, and it is flattened into a Parcel to pass between
 * components. The parcel constructor replays writeToParcel field by field. Plain strings and
 * string lists come first. Each nullable nested Parcelable or Int sits behind a 0/1 presence flag.
 * Nested objects use their own writeToParcel and CREATOR, so their layouts must match too. Any
 * change to field order, type or nullability has to be made in both methods together.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Video (
    @SerializedName("item_id")
    val itemId: String? =null,
    @SerializedName("title")
    val title: String? =null,
    @SerializedName("duration_sec")
    val durationSec: String? =null,
    @SerializedName("release_time")
    val releaseTime: String? =null,
    @SerializedName("hash_tags")
    val hashTags: List<String> = emptyList(),
    @SerializedName("video_id")
    val videoId: String? =null,
    @SerializedName("cover_url")
    val coverUrl: String? =null,
    @SerializedName("play_url")
    val playUrl: String? =null,
    @SerializedName("play_cnt")
    val playCnt: String? =null,
    @SerializedName("vv")
    val vv: String? =null,
    @SerializedName("like_cnt")
    val likeCnt: String? =null,
    @SerializedName("order_cnt")
    val orderCnt: String? =null,
    @SerializedName("category")
    val category: Category? =null,
    @SerializedName("creator")
    val creator: CreatorInfo? =null,
    @SerializedName("sound")
    val sound: SoundInfo? =null,
    @SerializedName("text")
    val text: String? =null,
    @SerializedName("dynamic_cover")
    val dynamicCover: Image? =null,
    @SerializedName("height")
    val height: Int? =null,
    @SerializedName("width")
    val width: Int? =null,
    @SerializedName("play_urls")
    val playUrls: List<String> = emptyList()
) : Parcelable, Serializable {
    /**
     * Reads must follow the write order exactly. For example, a video with no category but with a
     * creator yields the ints 0 and then 1, followed by the creator's own fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),

        parcel.readString(),

        parcel.readString(),

        parcel.readString(),

        parcel.createStringArrayList()!!,

        parcel.readString(),

        parcel.readString(),

        parcel.readString(),

        parcel.readString(),

        parcel.readString(),

        parcel.readString(),

        parcel.readString(),
        if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else CreatorInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SoundInfo.CREATOR.createFromParcel(parcel),

        parcel.readString(),
        if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel),

        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),

        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.itemId)
        parcel.writeString(this.title)
        parcel.writeString(this.durationSec)
        parcel.writeString(this.releaseTime)
        // Both lists default to empty and cannot be null, so writeStringList always writes a list
        // and the matching createStringArrayList()!! on read never sees null.
        parcel.writeStringList(this.hashTags)
        parcel.writeString(this.videoId)
        parcel.writeString(this.coverUrl)
        parcel.writeString(this.playUrl)
        parcel.writeString(this.playCnt)
        parcel.writeString(this.vv)
        parcel.writeString(this.likeCnt)
        parcel.writeString(this.orderCnt)
        // Each nullable value is preceded by 0 when null, 1 when present
        val category = this.category
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes inline into the same parcel, so its data sits between this
            // flag and the next field.
            category.writeToParcel(parcel, flags)
        }
        val creator = this.creator
        if (creator == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            creator.writeToParcel(parcel, flags)
        }
        val sound = this.sound
        if (sound == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sound.writeToParcel(parcel, flags)
        }

        // The text field is written after the three nested objects, not with the other strings,
        // and the reader expects it in this position.
        parcel.writeString(this.text)
        val dynamicCover = this.dynamicCover
        if (dynamicCover == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dynamicCover.writeToParcel(parcel, flags)
        }

        // Height and width are boxed Ints. The flag keeps null distinct from 0, which writeInt
        // alone could not do.
        val height = this.height
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(height)
        }
        val width = this.width
        if (width == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(width)
        }

        // The playUrls list is written last and is consumed by the final createStringArrayList
        // call.
        parcel.writeStringList(this.playUrls)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(parcel)
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
