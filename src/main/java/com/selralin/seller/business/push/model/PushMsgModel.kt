/*
 * Holds a push message whose fields Gson fills from JSON keys, and which can be passed between
 * Android components as a Parcelable. writeToParcel writes the eleven fields in declaration order,
 * and the parcel constructor, reached through CREATOR.createFromParcel, reads them back in that
 * same order, so both sides must change together.
 */
package com.selralin.seller.business.push.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PushMsgModel(
    @field:SerializedName("id")
    val id: Long?,
    @field:SerializedName("notify_channel")
    val notificationChannelId: String?,
    @field:SerializedName("group_id_str")
    val groupId: String?,
    @field:SerializedName("revoke_id")
    val revokeId: Long?,
    @field:SerializedName("title")
    val title: String?,
    @field:SerializedName("text")
    val text: String?,
    @field:SerializedName("image_url")
    val imgUrl: String?,
    @field:SerializedName("st")
    val showWhen: Int?,
    @field:SerializedName("extra_str")
    val extra: String?,
    @field:SerializedName("badge")
    val badge: Int?,
    @field:SerializedName("open_url")
    val openUrl: String?,
) : Parcelable {

    // Nullable numbers are stored as a presence flag (0 or 1) followed by the value.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag keeps null apart from a real value: id 42 writes 1 then 42, while null writes
        // only 0.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        // Strings need no flag, because writeString accepts null and readString returns it.
        parcel.writeString(notificationChannelId)
        parcel.writeString(groupId)
        if (revokeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(revokeId)
        }
        parcel.writeString(title)
        parcel.writeString(text)
        parcel.writeString(imgUrl)
        // showWhen and badge go out as Int to match the constructor's readInt calls; any type or
        // order mismatch would shift every later read.
        if (showWhen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(showWhen)
        }
        parcel.writeString(extra)
        if (badge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(badge)
        }
        parcel.writeString(openUrl)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PushMsgModel> {
        override fun createFromParcel(parcel: Parcel): PushMsgModel {
            return PushMsgModel(parcel)
        }

        override fun newArray(size: Int): Array<PushMsgModel?> {
            return arrayOfNulls(size)
        }
    }

}
