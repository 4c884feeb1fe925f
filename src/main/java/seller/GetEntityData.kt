/*
 * Holds a response payload with an optional entity, company location string, personal entity and
 * status code, filled from JSON by Gson and carried between Android components as a Parcel. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them. Each
 * nullable object or number is preceded by an int flag, 0 for null or 1 for present.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.Entity
import seller.data.PersonalEntity

data class GetEntityData(

    @SerializedName("entity")
    private val entity: Entity? = null,

    @SerializedName("company_location")
    private val companyLocation: String? = null,

    @SerializedName("person_entity")
    private val personEntity: PersonalEntity? = null,

    @SerializedName("status")
    private val status: Int? = null

) : Parcelable, Serializable {
    /**
     * Each read mirrors a write. For example, a present status of 3 is stored as 1 then 3, and is
     * read back by checking the flag before reading the value, while a null status is stored as a
     * single 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Entity.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PersonalEntity.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (entity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            entity.writeToParcel(parcel, flags)
        }
        parcel.writeString(companyLocation)
        if (personEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            personEntity.writeToParcel(parcel, flags)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetEntityData> {
        override fun createFromParcel(parcel: Parcel): GetEntityData {
            return GetEntityData(parcel)
        }

        override fun newArray(size: Int): Array<GetEntityData?> {
            return arrayOfNulls(size)
        }
    }
}
