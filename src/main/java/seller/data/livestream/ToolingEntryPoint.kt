/*
 * Describes a tooling entry point made of a module type, a name, an icon and a schema string,
 * filled by Gson and parcelled in that field order. The enum travels as its name behind a presence
 * flag, the icon as a flag followed by its own data, and the two strings directly. The creator
 * reads them back in the same sequence into locals before building the object.
 */
package seller.data.livestream

import android.os.Parcel
import android.os.Parcelable
import common.Image
import java.io.Serializable
import app.codes.ModuleType
import com.google.gson.annotations.SerializedName

class ToolingEntryPoint(
    @SerializedName("module_type") private val moduleType: ModuleType? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("icon") private val icon: Image? = null,
    @SerializedName("schema") private val schema: String? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * With the module type absent, name "X", an icon and no schema, this writes int 0, "X", int 1,
     * the icon's data, then a null string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        moduleType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        icon?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(schema)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToolingEntryPoint) return false
        if (moduleType != other.moduleType) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (schema != other.schema) return false
        return true
    }

    /**
     * Hashes the four fields in the same order equals compares them, each multiplied in by 31,
     * with a null field adding 0.
     */
    override fun hashCode(): Int {
        var result = moduleType?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (schema?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ToolingEntryPoint(moduleType=$moduleType, name=$name, icon=$icon, schema=$schema)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToolingEntryPoint> = ToolingEntryPointCreator()
    }

    class ToolingEntryPointCreator : Parcelable.Creator<ToolingEntryPoint> {
        override fun createFromParcel(parcel: Parcel): ToolingEntryPoint {
            // A 1 flag leads to valueOf on the stored name, which throws if ModuleType has no
            // constant of that name. The !! fails if the string came back null.
            val moduleType = if (parcel.readInt() == 0) null else ModuleType.valueOf(parcel.readString()!!)
            val name = parcel.readString()
            val icon = if (parcel.readInt() == 0) null else Image.CREATOR.createFromParcel(parcel)
            val schema = parcel.readString()
            // The locals are passed by position, so their order must match the constructor
            // parameters: moduleType, name, icon, schema.
            return ToolingEntryPoint(moduleType, name, icon, schema)
        }

        override fun newArray(size: Int): Array<ToolingEntryPoint?> {
            return arrayOfNulls(size)
        }
    }
}
