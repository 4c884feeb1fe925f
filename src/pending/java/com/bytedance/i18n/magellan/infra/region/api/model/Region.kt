/*
 * Models a country as a sealed set of singleton regions plus CustomRegion for any other code, and
 * sorts regions into market groups. buildRegion upper-cases its input with Locale.US and maps the
 * known two-letter codes to their singletons. For example, "gb" yields UnitedKingdomRegion, while
 * "xx" yields a new CustomRegion that keeps the code "xx" as passed. Every check compares against
 * the singletons, so a CustomRegion always takes the else branches: its bloc is ROW and every
 * predicate returns false.
 */
package com.bytedance.i18n.magellan.infra.region.api.model

import region.RegionGroup
import java.util.Locale

sealed class Region(val code: String, private val geoId: String) {
    object UnitedStatesRegion : Region("US", "6252001") {
        const val CODE = "US"
    }
    object UnitedKingdomRegion : Region("GB", "2635167") {
        const val CODE = "GB"
    }
    object GermanyRegion : Region("DE", "2921044") {
        const val CODE = "DE"
    }
    object FranceRegion : Region("FR", "3017382") {
        const val CODE = "FR"
    }
    object SpainRegion : Region("ES", "2510769") {
        const val CODE = "ES"
    }
    object ItalyRegion : Region("IT", "3175395") {
        const val CODE = "IT"
    }
    object IrelandRegion : Region("IE", "2963597") {
        const val CODE = "IE"
    }
    object BrazilRegion : Region("BR", "3469034") {
        const val CODE = "BR"
    }
    object MexicoRegion : Region("MX", "3996063") {
        const val CODE = "MX"
    }
    object IndonesiaRegion : Region("ID", "1643084") {
        const val CODE = "ID"
    }
    object VietnamRegion : Region("VN", "1562822") {
        const val CODE = "VN"
    }
    object MalaysiaRegion : Region("MY", "1733045") {
        const val CODE = "MY"
    }
    object ThailandRegion : Region("TH", "1605651") {
        const val CODE = "TH"
    }
    object SingaporeRegion : Region("SG", "1880251") {
        const val CODE = "SG"
    }
    object PhilippinesRegion : Region("PH", "1694008") {
        const val CODE = "PH"
    }
    /** Use buildRegion() to construct it*/
    class CustomRegion(code: String) : Region(code, "")

    /**
     * This EU bloc includes UnitedKingdomRegion, unlike isEuropeanUnionMember. Only the US
     * singleton maps to RegionGroup.US, and all others, including every CustomRegion, map to ROW.
     */
    val bloc: RegionGroup
        get() = when (this) {
            UnitedKingdomRegion,
            GermanyRegion,
            ItalyRegion,
            FranceRegion,
            SpainRegion,
            IrelandRegion -> RegionGroup.EU
            UnitedStatesRegion -> RegionGroup.US
            else -> RegionGroup.ROW
        }

    fun isEuropeanUnionMember(): Boolean =
        when (this) {
            GermanyRegion,
            FranceRegion,
            ItalyRegion,
            SpainRegion,
            IrelandRegion -> true
            else -> false
        }

    /**
     * True for the five members listed above plus UnitedKingdomRegion.
     */
    fun isEuropeanOrUk(): Boolean =
        isEuropeanUnionMember() ||
                when (this) {
                    UnitedKingdomRegion -> true
                    else -> false
                }

    fun isLatinAmerica(): Boolean =
        when (this) {
            BrazilRegion, MexicoRegion -> true
            else -> false
        }

    /**
     * Brazil and Mexico count here as well as in isLatinAmerica, so the two predicates overlap.
     */
    fun isEmergingMarket(): Boolean =
        when (this) {
            IndonesiaRegion,
            VietnamRegion,
            MalaysiaRegion,
            ThailandRegion,
            SingaporeRegion,
            PhilippinesRegion,
            BrazilRegion,
            MexicoRegion -> true
            else -> false
        }

    /**
     * Identity check against the singleton. Only a value from buildRegion("us") or the object
     * itself passes, not a directly built CustomRegion("US").
     */
    fun isUnitedStates() = this == UnitedStatesRegion

    companion object {
        fun buildRegion(code: String): Region =
            when (code.toUpperCase(Locale.US)) {
                UnitedStatesRegion.CODE -> UnitedStatesRegion
                UnitedKingdomRegion.CODE -> UnitedKingdomRegion
                GermanyRegion.CODE -> GermanyRegion
                FranceRegion.CODE -> FranceRegion
                SpainRegion.CODE -> SpainRegion
                ItalyRegion.CODE -> ItalyRegion
                IrelandRegion.CODE -> IrelandRegion
                BrazilRegion.CODE -> BrazilRegion
                MexicoRegion.CODE -> MexicoRegion
                IndonesiaRegion.CODE -> IndonesiaRegion
                VietnamRegion.CODE -> VietnamRegion
                MalaysiaRegion.CODE -> MalaysiaRegion
                ThailandRegion.CODE -> ThailandRegion
                SingaporeRegion.CODE -> SingaporeRegion
                PhilippinesRegion.CODE -> PhilippinesRegion
                else -> CustomRegion(code)
            }
    }
}
