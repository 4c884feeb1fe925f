/*
 * Holds a fixed catalogue of fifteen CountryModel constants. Each pairs an uppercase two-letter
 * region code with a geo id string, a region-name string resource, one of the three shared
 * RegionGroup instances and a flag drawable from ValidationEngine. CountryList keys these same
 * instances by code and picks which of them the app offers, while defaultCountry gives the
 * fallback. The values are built once, when the object is first touched, and are never changed
 * afterwards.
 */
package app.region2

import app.user.RegionRes
import app.user.ValidationEngine

/**
 * Six countries sit in asia, six in europe and three in america. Code that compares groups relies
 * on each entry reusing the RegionGroup companion instances.
 */
object Countries {

    /**
     * The region string must equal the key CountryList uses for this entry. That map, not this
     * field, decides which model a code from the region service resolves to.
     */
    val id = CountryModel(
        baseGeoId = "1643084",
        region = "ID",
        regionNameRes = RegionRes.regionNameId,
        group = RegionGroup.asia,
        flagIconRes = ValidationEngine.flagId
    )

    /**
     * The backticks only quote the name: the property is my, and CountryList refers to it with the
     * same quoting.
     */
    val `my` = CountryModel(
        baseGeoId = "1733045",
        region = "MY",
        regionNameRes = RegionRes.regionNameMy,
        group = RegionGroup.asia,
        flagIconRes = ValidationEngine.flagMy
    )

    val th = CountryModel(
        baseGeoId = "1605651",
        region = "TH",
        regionNameRes = RegionRes.regionNameTh,
        group = RegionGroup.asia,
        flagIconRes = ValidationEngine.flagTh
    )

    val vn = CountryModel(
        baseGeoId = "1562822",
        region = "VN",
        regionNameRes = RegionRes.regionNameVn,
        group = RegionGroup.asia,
        flagIconRes = ValidationEngine.flagVn
    )

    val sg = CountryModel(
        baseGeoId = "1880251",
        region = "SG",
        regionNameRes = RegionRes.regionNameSg,
        group = RegionGroup.asia,
        flagIconRes = ValidationEngine.flagSg,
    )

    val ph = CountryModel(
        baseGeoId = "1694008",
        region = "PH",
        regionNameRes = RegionRes.regionNamePh,
        group = RegionGroup.asia,
        flagIconRes = ValidationEngine.flagPh
    )

    val gb = CountryModel(
        baseGeoId = "2635167",
        region = "GB",
        regionNameRes = RegionRes.regionNameGb,
        group = RegionGroup.europe,
        flagIconRes = ValidationEngine.flagGb
    )

    /**
     * Returned by defaultCountry, so renaming or removing this entry changes the fallback shown
     * before the user's country is known.
     */
    val us = CountryModel(
        baseGeoId = "6252001",
        region = "US",
        regionNameRes = RegionRes.regionNameUs,
        group = RegionGroup.america,
        flagIconRes = ValidationEngine.flagUs
    )

    val br = CountryModel(
        baseGeoId = "3469034",
        region = "BR",
        regionNameRes = RegionRes.regionNameBr,
        group = RegionGroup.america,
        flagIconRes = ValidationEngine.flagBr
    )

    val mx = CountryModel(
        baseGeoId = "3996063",
        region = "MX",
        regionNameRes = RegionRes.regionNameMx,
        group = RegionGroup.america,
        flagIconRes = ValidationEngine.flagMx
    )

    val es = CountryModel(
        baseGeoId = "2510769",
        region = "ES",
        regionNameRes = RegionRes.regionNameEs,
        group = RegionGroup.europe,
        flagIconRes = ValidationEngine.flagEs
    )

    val de = CountryModel(
        baseGeoId = "2921044",
        region = "DE",
        regionNameRes = RegionRes.regionNameDe,
        group = RegionGroup.europe,
        flagIconRes = ValidationEngine.flagDe
    )

    val fr = CountryModel(
        baseGeoId = "3017382",
        region = "FR",
        regionNameRes = RegionRes.regionNameFr,
        group = RegionGroup.europe,
        flagIconRes = ValidationEngine.flagFr
    )


    val ie = CountryModel(
        baseGeoId = "2963597",
        region = "IE",
        regionNameRes = RegionRes.regionNameIe,
        group = RegionGroup.europe,
        flagIconRes = ValidationEngine.flagIe
    )

    /**
     * As a property named it, it is reached from outside as Countries.it. Inside a lambda in this
     * object, a bare it means the lambda parameter instead.
     */
    val it = CountryModel(
        baseGeoId = "3175395",
        region = "IT",
        regionNameRes = RegionRes.regionNameIt,
        group = RegionGroup.europe,
        flagIconRes = ValidationEngine.flagIt
    )

    /**
     * The country a screen shows before the user's own is known.
     */
    fun defaultCountry(): CountryModel = us
}
