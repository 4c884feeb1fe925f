/*
 * Holds one warehouse record (five levels of geo ids and names, address detail, contact, type and
 * status) that Gson fills from JSON keys given by SerializedName and that Android passes between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order and
 * WarehouseCreator reads them back in exactly that order, so adding, removing or moving a field
 * means changing both in step. Strings are written directly, while the nullable Int and the two
 * enum fields are written as an int presence flag followed by the value, with enums carried by
 * constant name.
 */
package common

import android.os.Parcel
import android.os.Parcelable
import app.enums.AvailabilityStatus
import app.enums.WarehouseType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var defaulting to null, so a JSON object or parcel that lacks a
 * field leaves it null rather than failing.
 */
data class Warehouse(
        @SerializedName("warehouse_id")
        var warehouseId: String? = null,

        @SerializedName("geo_id_l0")
        var geoIdL0: String? = null,
        @SerializedName("geo_id_l1")
        var geoIdL1: String? = null,
        @SerializedName("geo_id_l2")
        var geoIdL2: String? = null,
        @SerializedName("geo_id_l3")
        var geoIdL3: String? = null,
        @SerializedName("geo_id_l4")
        var geoIdL4: String? = null,

        @SerializedName("geo_name_l0")
        var geoNameL0: String? = null,
        @SerializedName("geo_name_l1")
        var geoNameL1: String? = null,
        @SerializedName("geo_name_l2")
        var geoNameL2: String? = null,
        @SerializedName("geo_name_l3")
        var geoNameL3: String? = null,
        @SerializedName("geo_name_l4")
        var geoNameL4: String? = null,

        @SerializedName("detail")
        var detail: String? = null,
        @SerializedName("warehouse_type")
        var warehouseType: Int? = null,
        @SerializedName("mobile")
        var mobile: String? = null,
        @SerializedName("zipcode")
        var zipcode: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("warehouse_status")
        var warehouseStatus: AvailabilityStatus? = null,
        @SerializedName("warehouse_sub_type")
        var warehouseSubType: WarehouseType? = null
) : Parcelable, Serializable {
    companion object {

        /**
         * JvmField makes CREATOR a plain static field, which is where the Android Parcelable
         * machinery looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Warehouse> = WarehouseCreator()
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(warehouseId)
            writeString(geoIdL0)
            writeString(geoIdL1)
            writeString(geoIdL2)
            writeString(geoIdL3)
            writeString(geoIdL4)
            writeString(geoNameL0)
            writeString(geoNameL1)
            writeString(geoNameL2)
            writeString(geoNameL3)
            writeString(geoNameL4)
            writeString(detail)
            // Nullable values are written as a presence flag followed by the value
            val type = warehouseType
            // For example, warehouseType 3 writes 1 then 3, while null writes only 0, so the
            // reader must consume a single int in the null case.
            if (type == null) writeInt(0) else {
                writeInt(1)
                writeInt(type)
            }
            writeString(mobile)
            writeString(zipcode)
            writeString(name)
            val status = warehouseStatus
            if (status == null) writeInt(0) else {
                writeInt(1)
                // The enum travels as its name, and the reader rebuilds it with valueOf, which
                // throws IllegalArgumentException if the name matches no AvailabilityStatus
                // constant.
                writeString(status.name)
            }

            val subType = warehouseSubType
            if (subType == null) writeInt(0) else {
                writeInt(1)
                writeString(subType.name)
            }
        }
    }

    class WarehouseCreator : Parcelable.Creator<Warehouse> {
        override fun createFromParcel(parcel: Parcel): Warehouse {
            // Kotlin evaluates named arguments in the order they appear here, so this list doubles
            // as the read order and must match writeToParcel line for line.
            return Warehouse(
                    warehouseId = parcel.readString(),
                    geoIdL0 = parcel.readString(),
                    geoIdL1 = parcel.readString(),
                    geoIdL2 = parcel.readString(),
                    geoIdL3 = parcel.readString(),
                    geoIdL4 = parcel.readString(),
                    geoNameL0 = parcel.readString(),
                    geoNameL1 = parcel.readString(),
                    geoNameL2 = parcel.readString(),
                    geoNameL3 = parcel.readString(),
                    geoNameL4 = parcel.readString(),
                    detail = parcel.readString(),
                    warehouseType = if (parcel.readInt() == 0) null else parcel.readInt(),
                    mobile = parcel.readString(),
                    zipcode = parcel.readString(),
                    name = parcel.readString(),
                    warehouseStatus = if (parcel.readInt() == 0) null else AvailabilityStatus.valueOf(parcel.readString()!!),
                    warehouseSubType = if (parcel.readInt() == 0) null else WarehouseType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<Warehouse?> {
            return arrayOfNulls(size)
        }
    }
}
