/*
 * Keeps one event as a Room row in the events table, keyed by a UUID, with a Date timestamp
 * handled by DateConverters, and makes it Parcelable. The id and timestamp go through the parcel
 * as Serializable objects, and the kind and metadata go as strings.
 */
package ttp.orbu.sdk.repository.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.sdk.core.DateConverters
import java.util.Date
import java.util.UUID

@Entity(tableName = "events")
@TypeConverters(DateConverters::class)
internal data class DBEvent(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: UUID,
    @ColumnInfo(name = "timestamp")
    val timestamp: Date,
    @ColumnInfo(name = "kind")
    val kind: String,
    @ColumnInfo(name = "metadata")
    val metadata: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(id)
        parcel.writeSerializable(timestamp)
        parcel.writeString(kind)
        parcel.writeString(metadata)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DBEvent> {
        /**
         * Reads in write order; the casts throw if the parcel holds other types, and !! throws on
         * a null string.
         */
        override fun createFromParcel(parcel: Parcel): DBEvent {
            return DBEvent(
                parcel.readSerializable() as UUID,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<DBEvent?> {
            return arrayOfNulls(size)
        }
    }
}
