/*
 * A request body holding one pigeonUid string, sent as JSON under the same key, parcelled as that
 * single string, and compared and hashed by it alone.
 */
package order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetUserOrderOuterUrlReq(
    @field:SerializedName("pigeonUid")
    val pigeonUid: String = ""
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes just the uid, matching the single readString in createFromParcel; a new field must be
     * added to both in the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pigeonUid)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetUserOrderOuterUrlReq) return false

        if (pigeonUid != other.pigeonUid) return false

        return true
    }

    override fun hashCode(): Int {
        return pigeonUid.hashCode()
    }

    override fun toString(): String {
        return "GetUserOrderOuterUrlReq(pigeonUid=$pigeonUid)"
    }

    companion object CREATOR : Parcelable.Creator<GetUserOrderOuterUrlReq> {
        override fun createFromParcel(parcel: Parcel): GetUserOrderOuterUrlReq {
            // The non-null assertion relies on the value having been written from the non-null
            // pigeonUid property.
            return GetUserOrderOuterUrlReq(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GetUserOrderOuterUrlReq?> {
            return arrayOfNulls(size)
        }
    }
}
