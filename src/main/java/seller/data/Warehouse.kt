/*
 * Holds one warehouse record whose properties are bound to JSON keys through Gson's
 * SerializedName, and lets the record cross Android component boundaries as a Parcelable. The
 * parcel constructor and writeToParcel form a matched pair and must stay in the same field order,
 * because a Parcel has no field names, only a read position. Optional non-string values go out as
 * an int flag followed by the value, enums travel as their constant name, lists travel as a count
 * followed by their elements, and nested objects write themselves into the same parcel. The
 * CREATOR companion is the entry point Android uses to rebuild instances.
 */
package seller.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import enums.CoroutineUtils
import enums.OwnershipType
import enums.TypedRequestRule
import orbu.state.WarehouseMode
import orbu.state.WarehouseStatus
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default (null, or an empty list for the three list properties), so
 * Warehouse() yields a record with nothing set, and callers can name only the fields they have.
 */
data class Warehouse(
    @SerializedName("warehouse_id")
    val warehouseId: String? = null,
    @SerializedName("geo_id_l0")
    val geoIdL0: String? = null,
    @SerializedName("geo_id_l1")
    val geoIdL1: String? = null,
    @SerializedName("geo_id_l2")
    val geoIdL2: String? = null,
    @SerializedName("geo_id_l3")
    val geoIdL3: String? = null,
    @SerializedName("geo_id_l4")
    val geoIdL4: String? = null,
    @SerializedName("geo_name_l0")
    val geoNameL0: String? = null,
    @SerializedName("geo_name_l1")
    val geoNameL1: String? = null,
    @SerializedName("geo_name_l2")
    val geoNameL2: String? = null,
    @SerializedName("geo_name_l3")
    val geoNameL3: String? = null,
    @SerializedName("geo_name_l4")
    val geoNameL4: String? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("warehouse_type")
    val warehouseType: Int? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("zipcode")
    val zipcode: String? = null,
    @SerializedName("warehouse_name")
    val warehouseName: String? = null,
    @SerializedName("warehouse_contact_people")
    val warehouseContactPeople: String? = null,
    @SerializedName("data_type")
    val dataType: WarehouseMode? = null,
    @SerializedName("qualification_files")
    val qualificationFiles: List<SenseFile> = listOf(),
    @SerializedName("overseas_warehouse_status")
    val overseasWarehouseStatus: WarehouseStatus? = null,
    @SerializedName("status_render")
    val statusRender: WareHouseStatusRender? = null,
    @SerializedName("warehouse_sub_type")
    val warehouseSubType: TypedRequestRule? = null,
    @SerializedName("ownership_type")
    val ownershipType: OwnershipType? = null,
    @SerializedName("geos")
    val geos: List<WarehouseGeo> = listOf(),
    @SerializedName("pickup_infos")
    val pickupInfos: WarehousePickupInfo? = null,
    @SerializedName("AddressId")
    val AddressId: String? = null,
    @SerializedName("available_regions")
    val availableRegions: List<WarehouseGeo> = listOf(),
    @SerializedName("task_status")
    val taskStatus: TaskStatus? = null,
    @SerializedName("holiday_status")
    val holidayStatus: CoroutineUtils? = null,
    @SerializedName("unit_floor")
    val unitFloor: String? = null,
) : Parcelable, Serializable {
    // Reads fields in writeToParcel order; each nullable non-string value is preceded by a presence flag.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().run { takeIf { this != 0 }?.let { parcel.readInt() } },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().run { takeIf { this != 0 }?.let { WarehouseMode.valueOf(parcel.readString()!!) } },
        mutableListOf<SenseFile>().apply {
            // The range end is read once, so the count is consumed before any element; a count of
            // 0 yields an empty list and reads nothing more.
            for (i in 0 until parcel.readInt()) {
                add(SenseFile.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt().run {
            // The flag is 0 or 1 as writeToParcel wrote it; on 1 the next string is an enum
            // constant name, and valueOf throws if that name is not a constant of WarehouseStatus
            // in the reading build.
            takeIf { this != 0 }?.let { WarehouseStatus.valueOf(parcel.readString()!!) }
        },
        parcel.readInt().run {
            // The nested CREATOR reads its own fields from the same parcel and advances the shared
            // position, so it must consume exactly what its writeToParcel produced or every later
            // field shifts.
            takeIf { this != 0 }?.let { WareHouseStatusRender.CREATOR.createFromParcel(parcel) }
        },
        parcel.readInt().run {
            takeIf { this != 0 }?.let { TypedRequestRule.valueOf(parcel.readString()!!) }
        },
        parcel.readInt().run {
            takeIf { this != 0 }?.let { OwnershipType.valueOf(parcel.readString()!!) }
        },
        mutableListOf<WarehouseGeo>().apply {
            for (i in 0 until parcel.readInt()) {
                add(WarehouseGeo.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt().run {
            takeIf { this != 0 }?.let { WarehousePickupInfo.CREATOR.createFromParcel(parcel) }
        },
        parcel.readString(),
        mutableListOf<WarehouseGeo>().apply {
            for (i in 0 until parcel.readInt()) {
                add(WarehouseGeo.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt().run {
            takeIf { this != 0 }?.let { TaskStatus.CREATOR.createFromParcel(parcel) }
        },
        parcel.readInt().run {
            takeIf { this != 0 }?.let { CoroutineUtils.valueOf(parcel.readString()!!) }
        },
        parcel.readString(),
    )

    // Each write here must sit at the same position as its read in the parcel constructor; a new
    // property needs a matching write and read at the same spot in both.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(warehouseId)
        parcel.writeString(geoIdL0)
        parcel.writeString(geoIdL1)
        parcel.writeString(geoIdL2)
        parcel.writeString(geoIdL3)
        parcel.writeString(geoIdL4)
        parcel.writeString(geoNameL0)
        parcel.writeString(geoNameL1)
        parcel.writeString(geoNameL2)
        parcel.writeString(geoNameL3)
        parcel.writeString(geoNameL4)
        parcel.writeString(detail)
        // For example, warehouseType 7 writes 1 then 7, while null writes only 0, so the reader's
        // takeIf stops and no second int is read.
        if (warehouseType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(warehouseType)
        }
        parcel.writeString(mobile)
        parcel.writeString(zipcode)
        parcel.writeString(warehouseName)
        parcel.writeString(warehouseContactPeople)
        // The name is written rather than the ordinal, so reordering constants in WarehouseMode
        // does not change what is read back.
        if (dataType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(dataType.name)
        }
        // Lists are non-null, so they need no presence flag; the size comes first so the reader
        // knows how many elements follow, and flags are passed down unchanged.
        parcel.writeInt(qualificationFiles.size)
        qualificationFiles.forEach { it.writeToParcel(parcel, flags) }
        if (overseasWarehouseStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(overseasWarehouseStatus.name)
        }
        if (statusRender == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            statusRender.writeToParcel(parcel, flags)
        }
        if (warehouseSubType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(warehouseSubType.name)
        }
        if (ownershipType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(ownershipType.name)
        }
        // geos and availableRegions use the same count-then-elements layout, each with its own
        // count.
        parcel.writeInt(geos.size)
        geos.forEach { it.writeToParcel(parcel, flags) }
        if (pickupInfos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pickupInfos.writeToParcel(parcel, flags)
        }
        // Nullable strings need no flag because Parcel.writeString accepts null and readString
        // returns it back.
        parcel.writeString(AddressId)
        parcel.writeInt(availableRegions.size)
        availableRegions.forEach { it.writeToParcel(parcel, flags) }
        if (taskStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            taskStatus.writeToParcel(parcel, flags)
        }
        if (holidayStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(holidayStatus.name)
        }
        // This is the last value written, matching the final readString in the parcel constructor.
        parcel.writeString(unitFloor)
    }

    // Returning 0 declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int {
        return 0
    }


    // Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
    // unparcel this type.
    companion object CREATOR : Parcelable.Creator<Warehouse> {
        override fun createFromParcel(parcel: Parcel): Warehouse {
            return Warehouse(parcel)
        }

        /**
         * The returned array holds only nulls until the caller fills it.
         */
        override fun newArray(size: Int): Array<Warehouse?> {
            return arrayOfNulls(size)
        }
    }


}
