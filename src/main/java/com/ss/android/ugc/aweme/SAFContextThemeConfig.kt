/*
 * Holds two theme settings and carries them through a Parcel as two ints: the flag is written as 1
 * or 0, then the theme value. CREATOR reads them back in that same order, so the write and read
 * steps must change together.
 */
package com.ss.android.ugc.aweme

import android.os.Parcel
import android.os.Parcelable

class SAFContextThemeConfig(
    val enableUnifyFragmentContextAndInflater: Boolean = false,
    val themeForSAFThemeWrapper: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enableUnifyFragmentContextAndInflater) 1 else 0)
        parcel.writeInt(themeForSAFThemeWrapper)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SAFContextThemeConfig> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SAFContextThemeConfig> {
        override fun createFromParcel(parcel: Parcel): SAFContextThemeConfig {
            // Reads in write order: the first int becomes the flag, where any nonzero value counts
            // as true, and the second becomes the theme.
            return SAFContextThemeConfig(parcel.readInt() != 0, parcel.readInt())
        }

        override fun newArray(size: Int): Array<SAFContextThemeConfig?> {
            @Suppress("UNCHECKED_CAST")
            return arrayOfNulls<SAFContextThemeConfig?>(size) as Array<SAFContextThemeConfig?>
        }
    }
}
