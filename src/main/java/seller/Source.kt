/*
 * Pairs an optional numeric source id with an optional name for Gson mapping and Parcel transport.
 * Because a parcel long cannot be null, writeToParcel puts a 0/1 int flag before the id and writes
 * the long only when present; the name follows as a nullable string. createFromParcel reads the
 * same sequence back in that order.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class Source(

    @SerializedName("source_id")
    private val sourceId: Long? = null,

    @SerializedName("source_name")
    private val sourceName: String? = null
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Source> = SourceCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, value: Int) {
        // A null id writes only the flag 0, so the next value in the parcel is the name.
        if (this@Source.sourceId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(this@Source.sourceId)
        }
        parcel.writeString(this@Source.sourceName)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Source

        if (sourceId != other.sourceId) return false
        if (sourceName != other.sourceName) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: sourceId 5 and no name give 5 for the id, then 31*5+0 = 155.
        var result = sourceId?.hashCode() ?: 0
        result = 31 * result + (sourceName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Source(sourceId=$sourceId, sourceName=$sourceName)"
    }
    class SourceCreator : Parcelable.Creator<Source> {
        override fun createFromParcel(parcel: Parcel): Source {
            return Source(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                }, parcel.readString())
        }

        override fun newArray(size: Int): Array<Source?> {
            return arrayOfNulls(size)
        }
    }
}
