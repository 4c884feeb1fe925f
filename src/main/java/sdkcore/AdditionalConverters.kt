package sdkcore

import androidx.room.TypeConverter
import app.sdk.core.RegionCode

/**
 * Room converters for the users table: a region status is stored by its name, empty for none.
 */
class AdditionalConverters {
    @TypeConverter
    fun regionStatusName(regionStatus: RegionCode?): String = regionStatus?.name ?: ""

    @TypeConverter
    fun regionStatus(name: String): RegionCode? = RegionCode.parse(name)
}
