/*
 * Records, per event kind, a last-sent value as a Long in the sent_event table, and makes the row
 * Parcelable. The kind itself is the primary key, stored in the column named id, so there is one
 * row per kind.
 */
package ttp.orbu.sdk.repository.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.sdk.core.DateConverters

@Entity(tableName = "sent_event")
@TypeConverters(DateConverters::class)
internal data class DBEventSent(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val kind: String,
    @ColumnInfo(name = "last_sent_event")
    val lastSentDate: Long,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kind)
        parcel.writeLong(lastSentDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DBEventSent> {
        /**
         * Reads the kind and then the long, in the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): DBEventSent {
            return DBEventSent(
                parcel.readString()!!,
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<DBEventSent?> {
            return arrayOfNulls(size)
        }
    }
}
