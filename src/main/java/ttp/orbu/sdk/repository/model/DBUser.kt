package ttp.orbu.sdk.repository.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.sdk.core.DateConverters
import app.sdk.core.RegionCode
import app.sdk.core.StringListConverter
import app.sdk.core.TtpUser
import sdkcore.AdditionalConverters

/**
 * Database representation of [TtpUser].
 */
@Entity(tableName = "users")
@TypeConverters(
    value = [DateConverters::class, StringListConverter::class, AdditionalConverters::class],
)
internal data class DBUser(
    @PrimaryKey @ColumnInfo(name = "userId") val userId: String,
    @ColumnInfo(name = "deviceId") val deviceId: String,
    @ColumnInfo(name = "region") val region: String,
    @ColumnInfo(name = "lastUpdateTime") val lastUpdateTime: Long,
    @ColumnInfo(name = "clientIdentifier", defaultValue = "")
    val clientIdentifier: String,
    @ColumnInfo(name = "regionStatus", defaultValue = "")
    val regionStatus: String,
    @ColumnInfo(name = "exRegions", defaultValue = "") val exRegions: List<String>,
    @ColumnInfo(name = "activated", defaultValue = "0") val activated: Boolean,
) : Parcelable {

    /**
     * exRegions is copied with toMutableList so the domain object holds its own list; regionStatus is
     * parsed back from its stored name.
     */
    fun toDomain(): TtpUser {
        return TtpUser(
            userId = userId,
            deviceId = deviceId,
            region = region,
            lastUpdateTime = lastUpdateTime,
            clientIdentifier = clientIdentifier,
            exRegions = exRegions.toMutableList(),
            regionStatus = RegionCode.parse(regionStatus),
            activated = activated,
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(deviceId)
        parcel.writeString(region)
        parcel.writeLong(lastUpdateTime)
        parcel.writeString(clientIdentifier)
        parcel.writeString(regionStatus)
        // Pairs with createStringArrayList in createFromParcel, so the list comes back as an
        // ArrayList.
        parcel.writeStringList(exRegions)
        // Stored as 1 or 0; the read treats any non-zero int as true.
        parcel.writeInt(if (activated) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DBUser> {
        fun fromDomain(user: TtpUser): DBUser {
            return DBUser(
                user.userId,
                user.deviceId,
                user.region,
                user.lastUpdateTime,
                user.clientIdentifier,
                // Stored by enum name; empty when there is no region status
                user.regionStatus?.name ?: "",
                user.exRegions,
                user.activated,
            )
        }

        /**
         * Reads in write order: userId, deviceId, region, the long time, clientIdentifier,
         * regionStatus, exRegions, then activated; a null string or list fails on !!.
         */
        override fun createFromParcel(parcel: Parcel): DBUser {
            return DBUser(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<DBUser?> {
            return arrayOfNulls(size)
        }
    }
}
