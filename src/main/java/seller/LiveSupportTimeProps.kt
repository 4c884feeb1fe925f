/*
 * Holds optional support timing details (a moment string, a LiveSupportStatus and an intro text)
 * for JSON, parcels and Java serialization. Both strings rely on Parcel's own null handling, while
 * the enum gets a presence int followed by its constant name.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import app.seller.enums.LiveSupportStatus
import com.google.gson.annotations.SerializedName

class LiveSupportTimeProps(
    @SerializedName("valid_moment")
    private val validMoment: String? = null,
    @SerializedName("status")
    private val status: LiveSupportStatus? = null,
    @SerializedName("intro")
    private val intro: String? = null
) : Parcelable, Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveSupportTimeProps) return false

        if (validMoment != other.validMoment) return false
        if (status != other.status) return false
        if (intro != other.intro) return false

        return true
    }

    override fun hashCode(): Int {
        var result = validMoment?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (intro?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LiveSupportTimeProps(validMoment=$validMoment, status=$status, intro=$intro)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(validMoment)
        // The flag is needed because the enum is sent as its name, and a null status has no name
        // to write.
        if (status == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        }
        parcel.writeString(intro)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveSupportTimeProps> {
            override fun createFromParcel(parcel: Parcel): LiveSupportTimeProps {
                // Kotlin evaluates constructor arguments left to right, so the reads happen in the
                // writer's order: the moment, then the status flag and name, then the intro. A
                // flag of 1 followed by an unknown name makes valueOf throw.
                return LiveSupportTimeProps(
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else LiveSupportStatus.valueOf(parcel.readString()!!) },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<LiveSupportTimeProps?> {
                return arrayOfNulls(size)
            }
        }
    }
}
