package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import app.codes.AutoGenItemAction
import app.codes.AutoGenItemStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class AutoGenItem(
    @SerializedName("auto_gen_video_record")
    private val autoGenVideoRecord: AutoGenVideoRecord? = null,
    @SerializedName("auto_gen_item_status")
    private val autoGenItemStatus: AutoGenItemStatus? = null,
    @SerializedName("status_desc")
    private val statusDesc: String? = null,
    @SerializedName("auto_gen_item_action")
    private val autoGenItemAction: AutoGenItemAction? = null
) : Parcelable, Serializable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A flag of 0 means no record follows. A flag of 1 means the record's own parcel data
        // follows, and AutoGenVideoRecord.CREATOR reads it back.
        dest.writeInt(if(autoGenVideoRecord == null) 0 else 1)
        autoGenVideoRecord?.let { autoGenVideoRecord.writeToParcel(dest, flags)}
        dest.writeInt(if(autoGenItemStatus == null) 0 else 1)
        // The enum is stored by name, not by ordinal, so reordering the constants leaves parcelled
        // values readable. Renaming a constant makes valueOf throw on read.
        autoGenItemStatus?.let { dest.writeString(autoGenItemStatus.name) }
        dest.writeString(statusDesc)
        dest.writeInt(if(autoGenItemAction == null) 0 else 1)
        autoGenItemAction?.let { dest.writeString(autoGenItemAction.name) }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels the object.
     */
    companion object CREATOR: Parcelable.Creator<AutoGenItem> {
        override fun createFromParcel(source: Parcel): AutoGenItem {
            return AutoGenItem(
                autoGenVideoRecord = if(source.readInt() == 0) null else AutoGenVideoRecord.CREATOR.createFromParcel(source),
                autoGenItemStatus = if(source.readInt() == 0) null else AutoGenItemStatus.valueOf(source.readString()!!),
                statusDesc = source.readString(),
                autoGenItemAction = if(source.readInt() == 0) null else AutoGenItemAction.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AutoGenItem?> {
            return arrayOfNulls(size)
        }
    }
}
