/*
 * Bundles the account, seller, current global seller, list of all global sellers and an optional
 * exception into one object that Gson fills from JSON and that travels through a Parcel.
 * writeToParcel emits the fields in declaration order, with each nullable object behind a 0/1 flag
 * and the list behind its size. The Parcel constructor reads them back in that same order and
 * hands each nested object to its own CREATOR.
 */
package seller

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import seller.data.Account
import seller.data.AppException
import seller.data.GlobalSeller
import seller.data.Seller

data class CommonGetData(
    @SerializedName("account")
    val account: Account? = null,
    @SerializedName("seller")
    val seller: Seller? = null,
    @SerializedName("global_seller")
    val globalSeller: GlobalSeller? = null,
    @SerializedName("all_global_sellers")
    val allGlobalSellers: List<GlobalSeller> = emptyList(),
    @SerializedName("exception")
    val exception: AppException? = null
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Account.CREATOR.createFromParcel(
            parcel
        ),
        if (parcel.readInt() == 0) null else Seller.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else GlobalSeller.CREATOR.createFromParcel(parcel),
        ArrayList<GlobalSeller>().apply {
            // The range bound is read from the Parcel once, as the count that writeToParcel wrote,
            // so a count of zero yields an empty ArrayList.
            for (i in 0 until parcel.readInt()) {
                add(GlobalSeller.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else AppException.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (account == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            account.writeToParcel(parcel, flags)
        }
        if (seller == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            seller.writeToParcel(parcel, flags)
        }
        if (globalSeller == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            globalSeller.writeToParcel(parcel, flags)
        }
        // The list is never null, so it is written with no presence flag: a count followed by its
        // elements. For two sellers, the Parcel holds 2 and then both entries.
        parcel.writeInt(allGlobalSellers.size)
        allGlobalSellers.forEach {
            it.writeToParcel(parcel, flags)
        }
        if (exception == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            exception.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommonGetData> {
        override fun createFromParcel(parcel: Parcel): CommonGetData {
            return CommonGetData(parcel)
        }

        override fun newArray(size: Int): Array<CommonGetData?> {
            return arrayOfNulls(size)
        }
    }
}
