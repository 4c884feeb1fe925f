/*
 * Describes phone-number regions and finds them by calling code, region code, fixed region subsets
 * or the current user's shop region. Each entry pairs a name resource, an index letter, a region
 * code and a calling code with its "+" sign. The companion object holds one mutable list that
 * every lookup reads. getAllCountryCodes, and through it all, getCountriesByCallingCode and
 * findByRegionCode, first swap in a list built from the phone country code setting whenever that
 * setting has entries. getUserCountry and the two EU filters skip that step and read the list as
 * the last load left it. Nothing here puts the built-in list back once it has been replaced.
 */
package app.account.country

import app.registry.ServiceRegistry
import com.selralin.seller.business.user.service.IUserService as UserService
import com.selralin.seller.business.account.service.models.PhoneCountryCodeSetting
import resources.CountryNameRes
import settings.SettingsManager2

/**
 * One selectable phone region. The calling code keeps its leading "+", and region strips it.
 * nameIndex is a single grouping letter that can differ from the region code's first letter: DE
 * sits under "G", KR and ZA under "S", GB and AE under "U". countryName defaults to empty, and no
 * built-in entry sets it. Because this is a data class, two entries are equal only when all five
 * values match, so the two KZ entries ("+76" and "+77") are distinct values.
 */
data class CountryCode(
    val nameRes: Int,
    val nameIndex: String,
    val countryCode: String,
    val callingCode: String,
    val countryName: String = ""
) {
    /** The region code under the name the login page reads. */
    val countryCode2: String
        get() = countryCode

    /** The calling code's digits, the prefix of a full phone number ("86" for "+86"). */
    val region: String
        get() = callingCode.removePrefix("+")

    /**
     * All lookups share countryCodeList, a public var. Whatever list was last assigned to it,
     * built-in or configured, is what every function here filters.
     */
    companion object {
        // Calls getAllCountryCodes on every read, so each access reads the setting again and may
        // replace countryCodeList before returning it.
        val all: List<CountryCode>
            get() = getAllCountryCodes()

        private val UnitedStates = CountryCode(CountryNameRes.US, "U", "US", "+1")

        // A separate instance with the same values as the "ID" entry in the built-in list.
        // Data-class equality therefore makes default equal to findByRegionCode("ID") while that
        // list is in place.
        private val Indonesia = CountryCode(CountryNameRes.ID, "I", "ID", "+62")

        // The built-in table, grouped by nameIndex from "A" to "Z". Some region codes appear more
        // than once: KZ with "+76" and "+77", PR with "+1787" and "+1939", VA with "+3906698" and
        // "+379", AG under "A" and "B", SH with "+247" and "+290", and SZ under "E" and "S".
        // First-match lookups return the earlier entry, so "KZ" resolves to "+76". One entry uses
        // "SURVEY" as its region code.
        var countryCodeList: List<CountryCode> = listOf(
            CountryCode(CountryNameRes.AF, "A", "AF", "+93"),
            CountryCode(CountryNameRes.AX, "A", "AX", "+35818"),
            CountryCode(CountryNameRes.AL, "A", "AL", "+355"),
            CountryCode(CountryNameRes.DZ, "A", "DZ", "+213"),
            CountryCode(CountryNameRes.AS, "A", "AS", "+1684"),
            CountryCode(CountryNameRes.AD, "A", "AD", "+376"),
            CountryCode(CountryNameRes.AO, "A", "AO", "+244"),
            CountryCode(CountryNameRes.AI, "A", "AI", "+1264"),
            CountryCode(CountryNameRes.AG_A, "A", "AG", "+1268"),
            CountryCode(CountryNameRes.AR, "A", "AR", "+54"),
            CountryCode(CountryNameRes.AM, "A", "AM", "+374"),
            CountryCode(CountryNameRes.AW, "A", "AW", "+297"),
            CountryCode(CountryNameRes.SH_A, "A", "SH", "+247"),
            CountryCode(CountryNameRes.AU, "A", "AU", "+61"),
            CountryCode(CountryNameRes.AT, "A", "AT", "+43"),
            CountryCode(CountryNameRes.AZ, "A", "AZ", "+994"),
            CountryCode(CountryNameRes.BS, "B", "BS", "+1242"),
            CountryCode(CountryNameRes.BH, "B", "BH", "+973"),
            CountryCode(CountryNameRes.BD, "B", "BD", "+880"),
            CountryCode(CountryNameRes.BB, "B", "BB", "+1246"),
            CountryCode(CountryNameRes.AG_B, "B", "AG", "+1268"),
            CountryCode(CountryNameRes.BY, "B", "BY", "+375"),
            CountryCode(CountryNameRes.BE, "B", "BE", "+32"),
            CountryCode(CountryNameRes.BZ, "B", "BZ", "+501"),
            CountryCode(CountryNameRes.BJ, "B", "BJ", "+229"),
            CountryCode(CountryNameRes.BM, "B", "BM", "+1441"),
            CountryCode(CountryNameRes.BT, "B", "BT", "+975"),
            CountryCode(CountryNameRes.BO, "B", "BO", "+591"),
            CountryCode(CountryNameRes.BA, "B", "BA", "+387"),
            CountryCode(CountryNameRes.BW, "B", "BW", "+267"),
            CountryCode(CountryNameRes.BR, "B", "BR", "+55"),
            CountryCode(CountryNameRes.IO, "B", "IO", "+246"),
            CountryCode(CountryNameRes.VG, "B", "VG", "+1284"),
            CountryCode(CountryNameRes.BN, "B", "BN", "+673"),
            CountryCode(CountryNameRes.BG, "B", "BG", "+359"),
            CountryCode(CountryNameRes.BF, "B", "BF", "+226"),
            CountryCode(CountryNameRes.BI, "B", "BI", "+257"),
            CountryCode(CountryNameRes.KH, "C", "KH", "+855"),
            CountryCode(CountryNameRes.CM, "C", "CM", "+237"),
            CountryCode(CountryNameRes.CA, "C", "CA", "+1"),
            CountryCode(CountryNameRes.CV, "C", "CV", "+238"),
            CountryCode(CountryNameRes.BQ, "C", "BQ", "+5997"),
            CountryCode(CountryNameRes.KY, "C", "KY", "+1345"),
            CountryCode(CountryNameRes.CF, "C", "CF", "+236"),
            CountryCode(CountryNameRes.TD, "C", "TD", "+235"),
            CountryCode(CountryNameRes.CL, "C", "CL", "+56"),
            CountryCode(CountryNameRes.CN, "C", "CN", "+86"),
            CountryCode(CountryNameRes.CX, "C", "CX", "+61"),
            CountryCode(CountryNameRes.CC, "C", "CC", "+61"),
            CountryCode(CountryNameRes.CO, "C", "CO", "+57"),
            CountryCode(CountryNameRes.KM, "C", "KM", "+269"),
            CountryCode(CountryNameRes.CG, "C", "CG", "+242"),
            CountryCode(CountryNameRes.CD, "C", "CD", "+243"),
            CountryCode(CountryNameRes.CK, "C", "CK", "+682"),
            CountryCode(CountryNameRes.CR, "C", "CR", "+506"),
            CountryCode(CountryNameRes.HR, "C", "HR", "+385"),
            CountryCode(CountryNameRes.CW, "C", "CW", "+5999"),
            CountryCode(CountryNameRes.CY, "C", "CY", "+357"),
            CountryCode(CountryNameRes.CZ, "C", "CZ", "+420"),
            CountryCode(CountryNameRes.CI, "C", "CI", "+225"),
            CountryCode(CountryNameRes.DK, "D", "DK", "+45"),
            CountryCode(CountryNameRes.DG, "D", "DG", "+246"),
            CountryCode(CountryNameRes.DJ, "D", "DJ", "+253"),
            CountryCode(CountryNameRes.DM, "D", "DM", "+1767"),
            CountryCode(CountryNameRes.DO, "D", "DO", "+1"),
            CountryCode(CountryNameRes.EC, "E", "EC", "+593"),
            CountryCode(CountryNameRes.EG, "E", "EG", "+20"),
            CountryCode(CountryNameRes.SV, "E", "SV", "+503"),
            CountryCode(CountryNameRes.GQ, "E", "GQ", "+240"),
            CountryCode(CountryNameRes.ER, "E", "ER", "+291"),
            CountryCode(CountryNameRes.EE, "E", "EE", "+372"),
            CountryCode(CountryNameRes.SZ_E, "E", "SZ", "+268"),
            CountryCode(CountryNameRes.ET, "E", "ET", "+251"),
            CountryCode(CountryNameRes.FK, "F", "FK", "+500"),
            CountryCode(CountryNameRes.FO, "F", "FO", "+298"),
            CountryCode(CountryNameRes.FJ, "F", "FJ", "+679"),
            CountryCode(CountryNameRes.FI, "F", "FI", "+358"),
            CountryCode(CountryNameRes.FR, "F", "FR", "+33"),
            CountryCode(CountryNameRes.GF, "F", "GF", "+594"),
            CountryCode(CountryNameRes.PF, "F", "PF", "+689"),
            CountryCode(CountryNameRes.GA, "G", "GA", "+241"),
            CountryCode(CountryNameRes.GM, "G", "GM", "+220"),
            CountryCode(CountryNameRes.GE, "G", "GE", "+995"),
            CountryCode(CountryNameRes.DE, "G", "DE", "+49"),
            CountryCode(CountryNameRes.GH, "G", "GH", "+233"),
            CountryCode(CountryNameRes.GI, "G", "GI", "+350"),
            CountryCode(CountryNameRes.GR, "G", "GR", "+30"),
            CountryCode(CountryNameRes.GL, "G", "GL", "+299"),
            CountryCode(CountryNameRes.GD, "G", "GD", "+1473"),
            CountryCode(CountryNameRes.GP, "G", "GP", "+590"),
            CountryCode(CountryNameRes.GU, "G", "GU", "+1671"),
            CountryCode(CountryNameRes.GT, "G", "GT", "+502"),
            CountryCode(CountryNameRes.GG, "G", "GG", "+44"),
            CountryCode(CountryNameRes.GN, "G", "GN", "+224"),
            CountryCode(CountryNameRes.GW, "G", "GW", "+245"),
            CountryCode(CountryNameRes.GY, "G", "GY", "+592"),
            CountryCode(CountryNameRes.HT, "H", "HT", "+509"),
            CountryCode(CountryNameRes.HN, "H", "HN", "+504"),
            CountryCode(CountryNameRes.HK, "H", "HK", "+852"),
            CountryCode(CountryNameRes.HU, "H", "HU", "+36"),
            CountryCode(CountryNameRes.IS, "I", "IS", "+354"),
            CountryCode(CountryNameRes.IN, "I", "IN", "+91"),
            CountryCode(CountryNameRes.ID, "I", "ID", "+62"),
            CountryCode(CountryNameRes.IQ, "I", "IQ", "+964"),
            CountryCode(CountryNameRes.IE, "I", "IE", "+353"),
            CountryCode(CountryNameRes.IM, "I", "IM", "+44"),
            CountryCode(CountryNameRes.IL, "I", "IL", "+972"),
            CountryCode(CountryNameRes.IT, "I", "IT", "+39"),
            CountryCode(CountryNameRes.JM, "J", "JM", "+1876"),
            CountryCode(CountryNameRes.JP, "J", "JP", "+81"),
            CountryCode(CountryNameRes.JE, "J", "JE", "+44"),
            CountryCode(CountryNameRes.JO, "J", "JO", "+962"),
            CountryCode(CountryNameRes.KZ, "K", "KZ", "+76"),
            CountryCode(CountryNameRes.KZ, "K", "KZ", "+77"),
            CountryCode(CountryNameRes.KE, "K", "KE", "+254"),
            CountryCode(CountryNameRes.KI, "K", "KI", "+686"),
            CountryCode(CountryNameRes.XK, "K", "XK", "+383"),
            CountryCode(CountryNameRes.KW, "K", "KW", "+965"),
            CountryCode(CountryNameRes.KG, "K", "KG", "+996"),
            CountryCode(CountryNameRes.LA, "L", "LA", "+856"),
            CountryCode(CountryNameRes.LV, "L", "LV", "+371"),
            CountryCode(CountryNameRes.LB, "L", "LB", "+961"),
            CountryCode(CountryNameRes.LS, "L", "LS", "+266"),
            CountryCode(CountryNameRes.LR, "L", "LR", "+231"),
            CountryCode(CountryNameRes.LY, "L", "LY", "+218"),
            CountryCode(CountryNameRes.LI, "L", "LI", "+423"),
            CountryCode(CountryNameRes.LT, "L", "LT", "+370"),
            CountryCode(CountryNameRes.LU, "L", "LU", "+352"),
            CountryCode(CountryNameRes.MO, "M", "MO", "+853"),
            CountryCode(CountryNameRes.MG, "M", "MG", "+261"),
            CountryCode(CountryNameRes.MW, "M", "MW", "+265"),
            CountryCode(CountryNameRes.MY, "M", "MY", "+60"),
            CountryCode(CountryNameRes.MV, "M", "MV", "+960"),
            CountryCode(CountryNameRes.ML, "M", "ML", "+223"),
            CountryCode(CountryNameRes.MT, "M", "MT", "+356"),
            CountryCode(CountryNameRes.MH, "M", "MH", "+692"),
            CountryCode(CountryNameRes.MQ, "M", "MQ", "+596"),
            CountryCode(CountryNameRes.MR, "M", "MR", "+222"),
            CountryCode(CountryNameRes.MU, "M", "MU", "+230"),
            CountryCode(CountryNameRes.YT, "M", "YT", "+262"),
            CountryCode(CountryNameRes.MX, "M", "MX", "+52"),
            CountryCode(CountryNameRes.FM, "M", "FM", "+691"),
            CountryCode(CountryNameRes.MD, "M", "MD", "+373"),
            CountryCode(CountryNameRes.MC, "M", "MC", "+377"),
            CountryCode(CountryNameRes.MN, "M", "MN", "+976"),
            CountryCode(CountryNameRes.ME, "M", "ME", "+382"),
            CountryCode(CountryNameRes.MS, "M", "MS", "+1664"),
            CountryCode(CountryNameRes.MA, "M", "MA", "+212"),
            CountryCode(CountryNameRes.MZ, "M", "MZ", "+258"),
            CountryCode(CountryNameRes.MM, "M", "MM", "+95"),
            CountryCode(CountryNameRes.NA, "N", "NA", "+264"),
            CountryCode(CountryNameRes.NR, "N", "NR", "+674"),
            CountryCode(CountryNameRes.NP, "N", "NP", "+977"),
            CountryCode(CountryNameRes.NL, "N", "NL", "+31"),
            CountryCode(CountryNameRes.NC, "N", "NC", "+687"),
            CountryCode(CountryNameRes.NZ, "N", "NZ", "+64"),
            CountryCode(CountryNameRes.NI, "N", "NI", "+505"),
            CountryCode(CountryNameRes.NE, "N", "NE", "+227"),
            CountryCode(CountryNameRes.NG, "N", "NG", "+234"),
            CountryCode(CountryNameRes.NU, "N", "NU", "+683"),
            CountryCode(CountryNameRes.NF, "N", "NF", "+672"),
            CountryCode(CountryNameRes.MK, "N", "MK", "+389"),
            CountryCode(CountryNameRes.MP, "N", "MP", "+1670"),
            CountryCode(CountryNameRes.NO, "N", "NO", "+47"),
            CountryCode(CountryNameRes.OM, "O", "OM", "+968"),
            CountryCode(CountryNameRes.PK, "P", "PK", "+92"),
            CountryCode(CountryNameRes.PW, "P", "PW", "+680"),
            CountryCode(CountryNameRes.PS, "P", "PS", "+970"),
            CountryCode(CountryNameRes.PA, "P", "PA", "+507"),
            CountryCode(CountryNameRes.PG, "P", "PG", "+675"),
            CountryCode(CountryNameRes.PY, "P", "PY", "+595"),
            CountryCode(CountryNameRes.PE, "P", "PE", "+51"),
            CountryCode(CountryNameRes.PH, "P", "PH", "+63"),
            CountryCode(CountryNameRes.PN, "P", "PN", "+64"),
            CountryCode(CountryNameRes.PL, "P", "PL", "+48"),
            CountryCode(CountryNameRes.PT, "P", "PT", "+351"),
            CountryCode(CountryNameRes.PR, "P", "PR", "+1787"),
            CountryCode(CountryNameRes.PR, "P", "PR", "+1939"),
            CountryCode(CountryNameRes.QA, "Q", "QA", "+974"),
            CountryCode(CountryNameRes.SURVEY, "R", "SURVEY", "+262"),
            CountryCode(CountryNameRes.RO, "R", "RO", "+40"),
            CountryCode(CountryNameRes.RU, "R", "RU", "+7"),
            CountryCode(CountryNameRes.RW, "R", "RW", "+250"),
            CountryCode(CountryNameRes.WS, "S", "WS", "+685"),
            CountryCode(CountryNameRes.SM, "S", "SM", "+378"),
            CountryCode(CountryNameRes.SA, "S", "SA", "+966"),
            CountryCode(CountryNameRes.SN, "S", "SN", "+221"),
            CountryCode(CountryNameRes.RS, "S", "RS", "+381"),
            CountryCode(CountryNameRes.SC, "S", "SC", "+248"),
            CountryCode(CountryNameRes.SL, "S", "SL", "+232"),
            CountryCode(CountryNameRes.SG, "S", "SG", "+65"),
            CountryCode(CountryNameRes.SX, "S", "SX", "+1721"),
            CountryCode(CountryNameRes.SK, "S", "SK", "+421"),
            CountryCode(CountryNameRes.SI, "S", "SI", "+386"),
            CountryCode(CountryNameRes.SB, "S", "SB", "+677"),
            CountryCode(CountryNameRes.SO, "S", "SO", "+252"),
            CountryCode(CountryNameRes.ZA, "S", "ZA", "+27"),
            CountryCode(CountryNameRes.GS, "S", "GS", "+500"),
            CountryCode(CountryNameRes.KR, "S", "KR", "+82"),
            CountryCode(CountryNameRes.SS, "S", "SS", "+211"),
            CountryCode(CountryNameRes.ES, "S", "ES", "+34"),
            CountryCode(CountryNameRes.LK, "S", "LK", "+94"),
            CountryCode(CountryNameRes.BL, "S", "BL", "+590"),
            CountryCode(CountryNameRes.SH_S, "S", "SH", "+290"),
            CountryCode(CountryNameRes.KN, "S", "KN", "+1869"),
            CountryCode(CountryNameRes.LC, "S", "LC", "+1758"),
            CountryCode(CountryNameRes.MF, "S", "MF", "+590"),
            CountryCode(CountryNameRes.PM, "S", "PM", "+508"),
            CountryCode(CountryNameRes.VC, "S", "VC", "+1784"),
            CountryCode(CountryNameRes.SD, "S", "SD", "+249"),
            CountryCode(CountryNameRes.SR, "S", "SR", "+597"),
            CountryCode(CountryNameRes.SJ, "S", "SJ", "+4779"),
            CountryCode(CountryNameRes.SZ_S, "S", "SZ", "+268"),
            CountryCode(CountryNameRes.SE, "S", "SE", "+46"),
            CountryCode(CountryNameRes.CH, "S", "CH", "+41"),
            CountryCode(CountryNameRes.ST, "S", "ST", "+239"),
            CountryCode(CountryNameRes.TW, "T", "TW", "+886"),
            CountryCode(CountryNameRes.TJ, "T", "TJ", "+992"),
            CountryCode(CountryNameRes.TZ, "T", "TZ", "+255"),
            CountryCode(CountryNameRes.TH, "T", "TH", "+66"),
            CountryCode(CountryNameRes.TL, "T", "TL", "+670"),
            CountryCode(CountryNameRes.TG, "T", "TG", "+228"),
            CountryCode(CountryNameRes.TK, "T", "TK", "+690"),
            CountryCode(CountryNameRes.TO, "T", "TO", "+676"),
            CountryCode(CountryNameRes.TT, "T", "TT", "+1868"),
            CountryCode(CountryNameRes.TN, "T", "TN", "+216"),
            CountryCode(CountryNameRes.TR, "T", "TR", "+90"),
            CountryCode(CountryNameRes.TM, "T", "TM", "+993"),
            CountryCode(CountryNameRes.TC, "T", "TC", "+1649"),
            CountryCode(CountryNameRes.TV, "T", "TV", "+688"),
            CountryCode(CountryNameRes.VI, "U", "VI", "+1340"),
            CountryCode(CountryNameRes.UG, "U", "UG", "+256"),
            CountryCode(CountryNameRes.UA, "U", "UA", "+380"),
            CountryCode(CountryNameRes.AE, "U", "AE", "+971"),
            CountryCode(CountryNameRes.GB, "U", "GB", "+44"),
            CountryCode(CountryNameRes.US, "U", "US", "+1"),
            CountryCode(CountryNameRes.UY, "U", "UY", "+598"),
            CountryCode(CountryNameRes.UZ, "U", "UZ", "+998"),
            CountryCode(CountryNameRes.VU, "V", "VU", "+678"),
            CountryCode(CountryNameRes.VA, "V", "VA", "+3906698"),
            CountryCode(CountryNameRes.VA, "V", "VA", "+379"),
            CountryCode(CountryNameRes.VE, "V", "VE", "+58"),
            CountryCode(CountryNameRes.VN, "V", "VN", "+84"),
            CountryCode(CountryNameRes.WF, "W", "WF", "+681"),
            CountryCode(CountryNameRes.EH, "W", "EH", "+212"),
            CountryCode(CountryNameRes.YE, "Y", "YE", "+967"),
            CountryCode(CountryNameRes.ZM, "Z", "ZM", "+260"),
            CountryCode(CountryNameRes.ZW, "Z", "ZW", "+263")
        )

        /** The region a phone field starts on, the one lookups fall back to. */
        val default: CountryCode
            get() = Indonesia

        // Matches the user's country code against the current list, falling back to Indonesia.
        fun getUserCountry(): CountryCode {
            // The service is fetched from the registry on every call. Nothing about it or its
            // result is cached here.
            val userService = ServiceRegistry.first(
                UserService::class.java,
                "com/selralin/seller/business/user/service/IUserService"
            )
            // The shop region is read fresh on each call, so a change in the user service shows up
            // on the next call without any reset.
            val region = userService.getShopRegion()
            // Compares the shop region returned by the user service against region codes, ignoring
            // case; with no shop region this falls back to Indonesia. This reads countryCodeList
            // directly, so it also sees the configured list only after a load has already replaced
            // it.
            return countryCodeList.firstOrNull { it.countryCode.equals(region, ignoreCase = true) }
                ?: Indonesia
        }

        // The query must include the "+" because stored calling codes keep it: "+86" returns the
        // CN entry, while "86" returns an empty list. The setting is loaded before filtering, so
        // the result reflects a configured list when the setting has entries.
        fun getCountriesByCallingCode(callingCode: String): List<CountryCode> {
            // Calling codes are compared as exact strings, so several countries can come back for
            // one code. "+1" matches US, CA and DO, and "+44" matches GB, GG, IM and JE. A longer
            // entry such as "+1671" only matches a query written exactly the same way. The empty
            // list is returned when nothing matches.
            return getAllCountryCodes().filter { it.callingCode == callingCode }
        }

        // Returns the first entry whose region code matches, ignoring case, or null when none
        // does. Unlike getUserCountry, this has no Indonesia fallback. With duplicate codes the
        // earlier entry wins: "sh" gives the "+247" entry of the built-in list, not the "+290"
        // one.
        fun findByRegionCode(regionCode: String): CountryCode? {
            // Going through getAllCountryCodes makes this lookup see the configured list as soon
            // as the setting has entries, even on the first call.
            return getAllCountryCodes().firstOrNull { it.countryCode.equals(regionCode, ignoreCase = true) }
        }

        // Load and read happen in this order on every call. When the setting is empty, the list
        // currently held is returned unchanged, either the built-in table or the configured list
        // assigned by an earlier call.
        fun getAllCountryCodes(): List<CountryCode> {
            loadCountryCodes()
            return countryCodeList
        }

        // Filters the 27 listed codes against countryCodeList as it stands, without loading the
        // setting first. Results keep the list's order, not the order of the codes below. Against
        // the built-in list, each code matches exactly one entry, giving 27 entries.
        fun getEuCountryCodes(): List<CountryCode> {
            return countryCodeList.filter {
                // Matching is case-sensitive here, unlike findByRegionCode. An entry whose region
                // code is stored as "at" would not match "AT".
                it.countryCode in listOf(
                    "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU",
                    "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE"
                )
            }
        }

        // Uses the same 27 codes as getEuCountryCodes plus GG, IM, JE and GB, 31 in total. Like
        // that function, it reads countryCodeList without loading the setting. Against the
        // built-in list, each of the 31 codes matches one entry.
        fun getEuAndUkCountryCodes(): List<CountryCode> {
            return countryCodeList.filter {
                // GG, IM and JE share "+44" with GB in the built-in list, so all four calling-code
                // "+44" entries land in this result.
                it.countryCode in listOf(
                    "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU",
                    "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GG", "IM",
                    "JE", "GB"
                )
            }
        }

        // Replaces the built-in list with the configured one when the setting has entries.
        private fun loadCountryCodes() {
            // The setting is fetched from the settings manager on every load, so a change to it
            // takes effect on the next lookup that loads.
            val setting = SettingsManager2.get(PhoneCountryCodeSetting::class.java)
            val countryCode = setting.countryCode
            // An empty setting leaves the list untouched. It never clears a list loaded earlier
            // and never restores the built-in table.
            if (countryCode.isNotEmpty()) {
                // Whatever the mapper returns becomes the single list read by every lookup in this
                // object, including those that do not load first.
                countryCodeList = CountryCodeMapper.buildCountryList(countryCode)
            }
        }
    }
}
