/*
 * Describes a learning item with a required id, type, name and tags plus many optional fields,
 * mapped to JSON keys by Gson and flattened into a Parcel. writeToParcel emits the fields in
 * declaration order and createFromParcel consumes them in exactly that order, so adding, removing
 * or reordering a field means changing both methods together. Required fields go without flags,
 * nullable strings rely on writeString's own null handling, and nullable numbers and the role enum
 * each get a presence int.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import enums.LearningType
import enums.RoleType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Defaults give an instance with id 0, type LearningType.Course, an empty name and no tags when
 * built without arguments.
 */
public data class LearningInfo(
    @SerializedName("learning_id")
    public val learningId: Long = 0L,
    @SerializedName("learning_type")
    public val learningType: LearningType = LearningType.Course,
    @SerializedName("name")
    public val name: String = "",
    @SerializedName("desc")
    public val desc: String? = null,
    @SerializedName("tags")
    public val tags: List<String> = emptyList(),
    @SerializedName("image")
    public val image: String? = null,
    @SerializedName("views")
    public val views: Long? = null,
    @SerializedName("count")
    public val count: Int? = null,
    @SerializedName("content")
    public val content: String? = null,
    @SerializedName("create_time")
    public val createTime: Long? = null,
    @SerializedName("modify_time")
    public val modifyTime: Long? = null,
    @SerializedName("graph_id")
    public val graphId: Long? = null,
    @SerializedName("role_type")
    public val roleType: RoleType? = null
) : Parcelable, Serializable {

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.learningId)
        // Enums travel by constant name; on read, valueOf throws IllegalArgumentException for a
        // name the enum lacks.
        dest.writeString(this.learningType.name)
        dest.writeString(this.name)
        dest.writeString(this.desc)
        // writeStringList pairs with createStringArrayList in createFromParcel, which rebuilds the
        // list as an ArrayList.
        dest.writeStringList(this.tags)
        dest.writeString(this.image)
        // Each nullable number or enum is preceded by a presence flag: 0 for null, 1 otherwise.
        if (this.views == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.views)
        }
        if (this.count == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // count is an Int, so it uses writeInt where the other optional numbers use writeLong;
            // the reader must match that width.
            dest.writeInt(this.count)
        }
        dest.writeString(this.content)
        if (this.createTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.createTime)
        }
        if (this.modifyTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.modifyTime)
        }
        if (this.graphId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.graphId)
        }
        if (this.roleType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.roleType.name)
        }
    }

    public companion object CREATOR : Parcelable.Creator<LearningInfo> {
        public override fun createFromParcel(parcel: Parcel): LearningInfo {
            val learningId = parcel.readLong()
            val learningType = LearningType.valueOf(parcel.readString()!!)
            // name is non-null, so !! throws NullPointerException if the parcel holds a null
            // string at this position, as happens when the write and read orders differ.
            val name = parcel.readString()!!
            val desc = parcel.readString()
            // Same rule as name: tags must have been written as a non-null list.
            val tags = parcel.createStringArrayList()!!
            val image = parcel.readString()
            val views = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val count = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            val content = parcel.readString()
            val createTime = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val modifyTime = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            val graphId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            }
            // roleType is the last field written, so this read finishes the parcel data for this
            // object; a null role reads only a 0 flag.
            val roleType = if (parcel.readInt() == 0) {
                null
            } else {
                RoleType.valueOf(parcel.readString()!!)
            }
            return LearningInfo(
                learningId = learningId,
                learningType = learningType,
                name = name,
                desc = desc,
                tags = tags,
                image = image,
                views = views,
                count = count,
                content = content,
                createTime = createTime,
                modifyTime = modifyTime,
                graphId = graphId,
                roleType = roleType
            )
        }

        public override fun newArray(size: Int): Array<LearningInfo?> = arrayOfNulls(size)
    }
}
