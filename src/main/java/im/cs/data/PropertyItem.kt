/*
 * Holds one property record that Gson reads from snake_case keys. It flattens the record into a
 * Parcel in a fixed order: uid, secUid, a create-time flag with an optional long, idempotentId,
 * then value. createFromParcel reads the values back in exactly that order, so adding or moving a
 * field means changing both methods together.
 */
package im.cs.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PropertyItem(
        @SerializedName("uid") val uid: String? = null,
        @SerializedName("sec_uid") val secUid: String? = null,
        @SerializedName("create_time") val createTime: Long? = null,
        @SerializedName("idempotent_id") val idempotentId: String? = null,
        @SerializedName("value") val value: String? = null
        ):Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so the nullable strings need no flag of their own.
        parcel.writeString(uid)
        parcel.writeString(secUid)
        // A leading 0/1 flag tells whether the create time follows
        if(createTime==null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createTime!!)
        }
        parcel.writeString(idempotentId)
        parcel.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PropertyItem> {
            override fun newArray(size: Int): Array<PropertyItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): PropertyItem {
                return PropertyItem(
                        parcel.readString(),
                        parcel.readString(),
                        if(parcel.readInt() == 0){
                            null
                        }else{
                            parcel.readLong()
                        },
                        parcel.readString(),
                        parcel.readString()
                )
            }
        }
    }

}
