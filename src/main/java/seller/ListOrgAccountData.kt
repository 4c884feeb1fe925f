/*
 * Wraps a public list of TTUserInfo accounts for JSON, parcels and Java serialization; equality,
 * hashing and the parcel form all depend on that list alone.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class ListOrgAccountData (
    @SerializedName("org_accounts")
    val orgAccounts: List<TTUserInfo> = emptyList()
): Parcelable, Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListOrgAccountData) return false

        if (orgAccounts != other.orgAccounts) return false

        return true
    }

    override fun hashCode(): Int {
        return orgAccounts.hashCode()
    }

    override fun toString(): String {
        return "ListOrgAccountData(orgAccounts=$orgAccounts)"
    }

    /**
     * Writes the count first, then each TTUserInfo through its own writeToParcel; the reader must
     * use TTUserInfo.CREATOR so the element format matches.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orgAccounts.size)
        for (info in orgAccounts) {
            info.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ListOrgAccountData> {
        override fun createFromParcel(parcel: Parcel): ListOrgAccountData {
            // For two accounts the parcel holds 2 followed by both records, and the loop rebuilds
            // them in their original order.
            val size = parcel.readInt()
            val orgAccounts = ArrayList<TTUserInfo>(size)
            for (i in 0 until size) {
                orgAccounts.add(TTUserInfo.CREATOR.createFromParcel(parcel))
            }
            return ListOrgAccountData(orgAccounts)
        }

        override fun newArray(size: Int): Array<ListOrgAccountData?> {
            return arrayOfNulls(size)
        }
    }
}
