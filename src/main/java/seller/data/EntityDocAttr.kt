package seller.data

import android.os.Parcel
import android.os.Parcelable

/** Part of an API answer that the app passes on whole; it reads none of its fields. */
class EntityDocAttr : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntityDocAttr> = object : Parcelable.Creator<EntityDocAttr> {
            override fun createFromParcel(parcel: Parcel): EntityDocAttr = EntityDocAttr()

            override fun newArray(size: Int): Array<EntityDocAttr?> = arrayOfNulls(size)
        }
    }
}
