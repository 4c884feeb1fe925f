/*
 * Carries a route role's numeric id and name, mapped from JSON keys and flattened to a Parcel as
 * an int followed by a string; the creator reads them back in that same order.
 */
package logistics.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class RouteRole(
    @SerializedName("route_role_id")
    val routeRoleId: Int = 0,
    @SerializedName("route_role_name")
    val routeRoleName: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(routeRoleId)
        dest.writeString(routeRoleName)
    }

    class RouteRoleCreator : Parcelable.Creator<RouteRole> {
        override fun createFromParcel(source: Parcel): RouteRole {
            // The !! on the name relies on writeToParcel having stored the non-null routeRoleName.
            return RouteRole(
                source.readInt(),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RouteRole?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteRole> = RouteRoleCreator()
    }
}
