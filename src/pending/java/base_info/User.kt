/*
 * Describes a user record that Gson maps by its SerializedName keys and that can also travel
 * through an Android Parcel or Java serialization. writeToParcel and CREATOR.createFromParcel must
 * keep the same field order, or every later field is read from the wrong slot. The optional
 * tccConfig is preceded by a 0/1 presence flag. equals, hashCode and toString all cover the same
 * nine fields.
 */
package base_info

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import region.IdcRegion
import com.google.gson.annotations.SerializedName

class User(
    @field:SerializedName("id") private val id: String = "",
    @field:SerializedName("screenName") private val screenName: String = "",
    @field:SerializedName("avatarUrl") private val avatarUrl: String = "",
    @field:SerializedName("regionCode") private val regionCode: String = "",
    @field:SerializedName("idcRegion") private val idcRegion: IdcRegion = IdcRegion.CN,
    @field:SerializedName("pigeonUid") private val pigeonUid: Long = 0L,
    @field:SerializedName("uniqueId") private val uniqueId: String = "",
    @field:SerializedName("storeRegion") private val storeRegion: String? = null,
    @field:SerializedName("tccConfig") private val tccConfig: BuyerTCCConfig? = null
) : Parcelable, Serializable {
    companion object CREATOR : Parcelable.Creator<User> {
        /**
         * Reads in exactly the order writeToParcel writes. Each !! throws on a null string, so
         * only storeRegion may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = User(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            IdcRegion.valueOf(parcel.readString()!!),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.takeIf { it.readInt() != 0 }?.let { BuyerTCCConfig.CREATOR.createFromParcel(it) }
        )

        /**
         * Entries start as null and are filled in by the caller.
         */
        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    /**
     * Flags no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(screenName)
        out.writeString(avatarUrl)
        out.writeString(regionCode)
        out.writeString(idcRegion.name)
        out.writeLong(pigeonUid)
        out.writeString(uniqueId)
        out.writeString(storeRegion)
        // A null config writes only 0. Otherwise a 1 is followed by the config's own fields,
        // matching the flag read in createFromParcel.
        if (tccConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tccConfig.writeToParcel(out, flags)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (screenName != other.screenName) return false
        if (avatarUrl != other.avatarUrl) return false
        if (regionCode != other.regionCode) return false
        if (idcRegion != other.idcRegion) return false
        if (pigeonUid != other.pigeonUid) return false
        if (uniqueId != other.uniqueId) return false
        if (storeRegion != other.storeRegion) return false
        if (tccConfig != other.tccConfig) return false

        return true
    }

    /**
     * Folds the fields in equals order with the multiplier 31. Null optional fields contribute 0,
     * so users that are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + screenName.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        result = 31 * result + regionCode.hashCode()
        result = 31 * result + idcRegion.hashCode()
        result = 31 * result + pigeonUid.hashCode()
        result = 31 * result + uniqueId.hashCode()
        result = 31 * result + (storeRegion?.hashCode() ?: 0)
        result = 31 * result + (tccConfig?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "User(id=$id, screenName=$screenName, avatarUrl=$avatarUrl, regionCode=$regionCode, idcRegion=$idcRegion, pigeonUid=$pigeonUid, uniqueId=$uniqueId, storeRegion=$storeRegion, tccConfig=$tccConfig)"
    }
}
