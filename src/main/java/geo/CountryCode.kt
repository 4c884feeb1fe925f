/*
 * Maps country code strings to one shared object per known country and sorts those objects into
 * regions and country groups. fromCode upper-cases its input with Locale.US and returns the single
 * instance for each of fifteen known codes, or a new UnknownCountry for anything else. Equality is
 * not overridden, so the region and group checks compare by reference against each companion
 * instance. An UnknownCountry therefore lands in ROW and fails every group check.
 */
package geo

import java.util.Locale

sealed class CountryCode(val code: String, val geoId: String) {
    /**
     * GB and five other European codes give EU, US gives US, and every other code, known or
     * unknown, gives ROW; for example, fromCode("br").region is ROW.
     */
    val region: Region2
        get() = when {
            this == UnitedKingdom.instance -> Region2.EU
            this == Spain.instance -> Region2.EU
            this == Germany.instance -> Region2.EU
            this == Italy.instance -> Region2.EU
            this == France.instance -> Region2.EU
            this == Ireland.instance -> Region2.EU
            this == UnitedStates.instance -> Region2.US
            else -> Region2.ROW
        }

    /**
     * True for the five codes in isEu plus GB, so GB passes here even though isEu returns false
     * for it.
     */
    fun isGdprOrUk(): Boolean {
        return isEu() || this == UnitedKingdom.instance
    }

    fun isEu(): Boolean {
        return this == Germany.instance
                || this == France.instance
                || this == Italy.instance
                || this == Spain.instance
                || this == Ireland.instance
    }

    fun isLatinAmerica(): Boolean {
        return this == Brazil.instance
                || this == Mexico.instance
    }

    /**
     * Covers six Asian codes plus BR and MX, the same two codes that isLatinAmerica checks.
     */
    fun isAsiaOrLatam(): Boolean {
        return this == Indonesia.instance
                || this == Vietnam.instance
                || this == Malaysia.instance
                || this == Thailand.instance
                || this == Singapore.instance
                || this == Philippines.instance
                || this == Brazil.instance
                || this == Mexico.instance
    }

  fun isUs(): Boolean {
    return this == UnitedStates.instance
  }

  /**
   * True for all fifteen singleton countries and false only for UnknownCountry.
   */
  fun isCustom(): Boolean {
    return this !is UnknownCountry
  }

    /**
     * Every known country has this shape: a private constructor and one companion instance, so
     * fromCode and the reference checks above always see the same object for a given code.
     */
    class UnitedStates private constructor(): CountryCode("US", "6252001") {
        companion object {
            val instance = UnitedStates()
        }
    }

    class Vietnam private constructor(): CountryCode("VN", "1562822") {
        companion object {
            val instance = Vietnam()
        }
    }

    class Indonesia private constructor(): CountryCode("ID", "1643084") {
        companion object {
            val instance = Indonesia()
        }
    }

    class Ireland private constructor(): CountryCode("IE", "2963597") {
        companion object {
            val instance = Ireland()
        }
    }

    class Italy private constructor(): CountryCode("IT", "3175395") {
        companion object {
            val instance = Italy()
        }
    }

    class Spain private constructor(): CountryCode("ES", "2510769") {
        companion object {
            val instance = Spain()
        }
    }

    class France private constructor(): CountryCode("FR", "3017382") {
        companion object {
            val instance = France()
        }
    }

    class Germany private constructor(): CountryCode("DE", "2921044") {
        companion object {
            val instance = Germany()
        }
    }

    class UnitedKingdom private constructor(): CountryCode("GB", "2635167") {
        companion object {
            val instance = UnitedKingdom()
        }
    }

    class Malaysia private constructor(): CountryCode("MY", "1733045") {
        companion object {
            val instance = Malaysia()
        }
    }

    class Philippines private constructor(): CountryCode("PH", "1694008") {
        companion object {
            val instance = Philippines()
        }
    }

    class Thailand private constructor(): CountryCode("TH", "1605651") {
        companion object {
            val instance = Thailand()
        }
    }

    class Singapore private constructor(): CountryCode("SG", "1880251") {
        companion object {
            val instance = Singapore()
        }
    }

    class Brazil private constructor(): CountryCode("BR", "3469034") {
        companion object {
            val instance = Brazil()
        }
    }

    class Mexico private constructor(): CountryCode("MX", "3996063") {
        companion object {
            val instance = Mexico()
        }
    }

    /**
     * Created fresh on each unmatched fromCode call with an empty geoId, so two UnknownCountry
     * values with the same code are not equal under ==.
     */
    class UnknownCountry(code: String): CountryCode(code, "") {
    }

    companion object {
        fun fromCode(code: String): CountryCode {
            // The Locale.US upper-casing makes "gb" or "Gb" resolve to UnitedKingdom whatever the
            // device locale is; the unmatched branch keeps the caller's original casing, so
            // fromCode("xx").code is "xx".
            return when (code.uppercase(Locale.US)) {
                "US" -> UnitedStates.instance
                "VN" -> Vietnam.instance
                "ID" -> Indonesia.instance
                "IE" -> Ireland.instance
                "IT" -> Italy.instance
                "ES" -> Spain.instance
                "FR" -> France.instance
                "DE" -> Germany.instance
                "GB" -> UnitedKingdom.instance
                "MY" -> Malaysia.instance
                "TH" -> Thailand.instance
                "SG" -> Singapore.instance
                "PH" -> Philippines.instance
                "BR" -> Brazil.instance
                "MX" -> Mexico.instance
                else -> UnknownCountry(code)
            }
        }
    }
}
