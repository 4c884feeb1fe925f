/*
 * Holds up to five optional timestamps for one product, filled by Gson from keys such as
 * update_time and passed between Android components as a Parcelable. Equality, hashing and the
 * string form all cover the same five fields. writeToParcel writes the fields in constructor
 * order, and the nested creator must read them back in exactly that order.
 */
package product.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ProductEditTime(
    @SerializedName("update_time")       private val updateTime: Long? = null,
    @SerializedName("delete_time")       private val deleteTime: Long? = null,
    @SerializedName("freeze_time")       private val freezeTime: Long? = null,
    @SerializedName("create_time")       private val createTime: Long? = null,
    @SerializedName("draft_create_time") private val draftCreateTime: Long? = null
) : Parcelable, Serializable {
    /**
     * Two instances are equal only when all five timestamps match, where null matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductEditTime) return false

        if (updateTime != other.updateTime) return false
        if (deleteTime != other.deleteTime) return false
        if (freezeTime != other.freezeTime) return false
        if (createTime != other.createTime) return false
        if (draftCreateTime != other.draftCreateTime) return false

        return true
    }

    /**
     * Folds the five hashes with multiplier 31 and uses 0 for null, so an instance with only
     * updateTime = 5 hashes to 5 * 31^4 = 4617605.
     */
    override fun hashCode(): Int {
        var result = updateTime?.hashCode() ?: 0
        result = 31 * result + (deleteTime?.hashCode() ?: 0)
        result = 31 * result + (freezeTime?.hashCode() ?: 0)
        result = 31 * result + (createTime?.hashCode() ?: 0)
        result = 31 * result + (draftCreateTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductEditTime(" +
               "updateTime="      + this.updateTime      + ", " +
               "deleteTime="      + this.deleteTime      + ", " +
               "freezeTime="      + this.freezeTime      + ", " +
               "createTime="      + this.createTime      + ", " +
               "draftCreateTime=" + this.draftCreateTime +
               ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each timestamp becomes an int presence flag: 0 alone for null, or 1 followed by the long. So
     * updateTime = null and deleteTime = 7 start the parcel as 0, 1, 7.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.run {

            if (updateTime == null) writeInt(0)
            else {
                writeInt(1)
                writeLong (updateTime)
            }

            if (deleteTime == null) writeInt(0)
            else {
                writeInt(1)
                writeLong (deleteTime)
            }

            if (freezeTime == null) writeInt(0)
            else {
                writeInt(1)
                writeLong (freezeTime)
            }

            if (createTime == null) writeInt(0)
            else {
                writeInt(1)
                writeLong (createTime)
            }

            if (draftCreateTime == null) writeInt(0)
            else {
                writeInt(1)
                writeLong (draftCreateTime)
            }

        }

    }

    /**
     * Reads each flag and then, only when the flag is nonzero, the long. Kotlin evaluates
     * constructor arguments left to right, so these reads follow the order writeToParcel used, and
     * reordering either side would shift every later field.
     */
    class ParcelCreator : Parcelable.Creator<ProductEditTime> {
        override fun createFromParcel(parcel: Parcel): ProductEditTime {
            with (parcel) { return ProductEditTime(
                if (readInt() == 0) null else readLong(),
                if (readInt() == 0) null else readLong(),
                if (readInt() == 0) null else readLong(),
                if (readInt() == 0) null else readLong(),
                if (readInt() == 0) null else readLong()
            ) }
        }

        override fun newArray(size: Int): Array<ProductEditTime?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes this as a static field, which is where Android looks for a CREATOR when
         * rebuilding the object from a parcel.
         */
        @JvmField val CREATOR : Parcelable.Creator<ProductEditTime> = ParcelCreator()
    }
}
