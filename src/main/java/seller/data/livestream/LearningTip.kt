/*
 * Describes one learning entry with an id, name, cover Image, content, a list of TagInfo, an
 * optional TipType and plain content, parsed from JSON and carried through a Parcel. writeToParcel
 * emits the fields in declared order: a 0/1 flag before cover and learningType, a count before
 * tag, and a plain writeString for each nullable string. The Parcel constructor must consume them
 * in that identical order.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.TipType
import common.Image
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class LearningTip(
    @SerializedName("learning_id")
    private val learningId: String? = null,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("cover")
    private val cover: Image? = null,
    @SerializedName("content")
    private val content: String? = null,
    @SerializedName("tag")
    private val tag: List<TagInfo> = emptyList(),
    @SerializedName("learning_type")
    private val learningType: TipType? = null,
    @SerializedName("plain_content")
    private val plainContent: String? = null,
) : Parcelable, Serializable {
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source),
        source.readString(),
        mutableListOf<TagInfo>().apply {
            // Reads the tag count, then that many TagInfo records; a count of 0 leaves the list
            // empty.
            source.readInt().let {
                repeat(it) {
                    this += TagInfo.CREATOR.createFromParcel(source)
                }
            }
        },
        source.readInt().let { it: Int ->
            when (it) {
                // Flag 0 means there is no type. Otherwise the enum constant's name follows, and
                // valueOf maps it back, throwing if the name matches no constant.
                0 -> null
                else -> TipType.valueOf(source.readString()!!)
            }
        },
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(learningId)
        writeString(name)
        if (cover == null) {
            writeInt(0)
        } else {
            writeInt(1)
            cover.writeToParcel(this, flags)
        }
        writeString(content)
        writeInt(tag.size)
        tag.forEach {
            it.writeToParcel(this, flags)
        }
        learningType.let {
            when (it) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // Stores the constant's name rather than its ordinal, so the reader resolves
                    // it by name.
                    writeString(it.name)
                }
            }
        }
        writeString(plainContent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LearningTip> = object : Parcelable.Creator<LearningTip> {
            override fun createFromParcel(source: Parcel): LearningTip = source.run { LearningTip(this) }

            override fun newArray(size: Int): Array<LearningTip?> = arrayOfNulls(size)
        }
    }
}
