package com.ixrerex.core.data.country

import android.os.Parcel
import android.os.Parcelable
import com.ixrerex.sdk.util.IsoCountryConverter
import java.io.Serializable
import java.text.Collator
import java.util.Locale

/**
 * <p>
 * Country is a simple container to store and handle country information.
 * </p>
 */
@Suppress("unused")
class Country : Comparable<Country>, Parcelable, Serializable {

    /**
     * ISO country code of the represented country.
     *
     * @return ISO 3166 Country Code
     */
    var isoCode = ""

    /**
     * Full name of the represented country.
     *
     * @return full name of the country
     */
    var name = ""

    /**
     * Constructs a new instance of a country based on its
     * associated ISO 3-alpha code. The country name is localized.
     *
     * @param iso3Code an ISO 3166 Country Code
     */
    constructor(iso3Code: String) : this(iso3Code, true)

    internal constructor(iso3Code: String, localizedCountryNames: Boolean) : this("", "") {
        // Only a three-letter code is converted; anything else leaves the alpha-2 code empty, so
        // the display name falls back to the raw input.
        val alphaCode = if (iso3Code.length == 3) {
            IsoCountryConverter.convertToAlpha2(iso3Code) ?: ""
        } else {
            ""
        }
        val displayCountry = if (localizedCountryNames) {
            Locale("", alphaCode).displayCountry
        } else {
            Locale("", alphaCode).getDisplayCountry(Locale.ENGLISH)
        }.ifEmpty { iso3Code }
        isoCode = iso3Code
        name = displayCountry
    }

    /**
     * Constructor for a country using an ISO code and the full name.
     *
     * @param isoCode  an ISO 3166 Country Code
     * @param name a human readable country name
     */
    constructor(isoCode: String, name: String) {
        this.isoCode = isoCode
        this.name = name
    }

    override fun equals(obj: Any?): Boolean {
        if (obj !is Country) return false
        return obj.name == name && obj.isoCode == isoCode
    }

    /**
     * Equal countries share name and ISO code, so this sum stays consistent with equals; the
     * constant adds no spread.
     */
    override fun hashCode(): Int = 31 * 31 + name.hashCode() + isoCode.hashCode()

    override fun toString(): String = String.format("%s (%s)", name, isoCode)

    /**
     * Ordering uses the default locale's collation of the display name only, so two countries with
     * the same name compare as equal even when equals says otherwise.
     */
    override fun compareTo(other: Country): Int = Collator.getInstance().getCollationKey(this.name).compareTo(
        Collator.getInstance().getCollationKey(other.name)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(isoCode)
        dest.writeString(name)
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: ISO code first, then name;
     * a null string becomes empty.
     */
    constructor(parcel: Parcel) : this("", "") {
        this.isoCode = parcel.readString() ?: ""
        this.name = parcel.readString() ?: ""
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
            override fun createFromParcel(source: Parcel): Country {
                return Country(source)
            }

            override fun newArray(size: Int): Array<Country?> {
                return arrayOfNulls(size)
            }
        }
    }

}
