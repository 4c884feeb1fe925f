/*
 * Turns phone-country data, grouped by alpha-2 region code, into a list of CountryCode items
 * sorted by nameIndex. buildCountryList walks the incoming map and hands each entry with a
 * non-empty key to createCountryItem. createCountryItem looks that key up in the fixed
 * countryCodes table to get a name resource, adds a plus sign to the dialing code and shortens the
 * English name through capitalizeFirst. Unknown keys still produce items, with resource id 0. The
 * table is read-only and no other state is shared, so the three methods can be called in any order
 * and from Java as statics.
 */
package app.account.country

import android.text.TextUtils
import com.selralin.seller.business.account.service.models.PhoneCountryData
import resources.CountryNameRes

/**
 * A stateless singleton. Each buildCountryList call allocates its own result list, so calls share
 * only the read-only countryCodes table.
 */
object CountryCodeMapper {
    /**
     * Maps a country key, as carried in PhoneCountryData.key, to a CountryNameRes entry. Lookups
     * are exact and case-sensitive, so keys with accents or capitals, such as "curaçao" or
     * "region_sao_tome_Principe", match only when the incoming key is spelled the same way. A
     * plain "curacao" would miss and take the resource-id-0 path in createCountryItem. mapOf keeps
     * insertion order, and a repeated key would keep only its last value.
     */
    private val countryCodes = mapOf(
        "afghanistan" to CountryNameRes.afghanistan,
        "åland_islands" to CountryNameRes.aland_islands,
        "albania" to CountryNameRes.albania,
        "algeria" to CountryNameRes.algeria,
        "american_samoa" to CountryNameRes.american_samoa,
        "andorra" to CountryNameRes.andorra,
        "angola" to CountryNameRes.angola,
        "anguilla" to CountryNameRes.anguilla,
        "antigua_and_barbuda" to CountryNameRes.antigua_and_barbuda,
        "argentina" to CountryNameRes.argentina,
        "armenia" to CountryNameRes.armenia,
        "aruba" to CountryNameRes.aruba,
        "ascension" to CountryNameRes.ascension,
        "australia" to CountryNameRes.australia,
        "austria" to CountryNameRes.austria,
        "azerbaijan" to CountryNameRes.azerbaijan,
        "bahamas" to CountryNameRes.bahamas,
        "bahrain" to CountryNameRes.bahrain,
        "bangladesh" to CountryNameRes.bangladesh,
        "barbados" to CountryNameRes.barbados,
        "barbuda" to CountryNameRes.barbuda,
        "belarus" to CountryNameRes.belarus,
        "belgium" to CountryNameRes.belgium,
        "belize" to CountryNameRes.belize,
        "benin" to CountryNameRes.benin,
        "region_bermuda" to CountryNameRes.region_bermuda,
        "bhutan" to CountryNameRes.bhutan,
        "bolivia" to CountryNameRes.bolivia,
        "bosnia_and_herzegovina" to CountryNameRes.bosnia_and_herzegovina,
        "botswana" to CountryNameRes.botswana,
        "brazil" to CountryNameRes.brazil,
        "british_indian_ocean_territory" to CountryNameRes.british_indian_ocean_territory,
        "british_virgin_islands" to CountryNameRes.british_virgin_islands,
        "brunei" to CountryNameRes.brunei,
        "bulgaria" to CountryNameRes.bulgaria,
        "burkina_faso" to CountryNameRes.burkina_faso,
        "burundi" to CountryNameRes.burundi,
        "cambodia" to CountryNameRes.cambodia,
        "cameroon" to CountryNameRes.cameroon,
        "canada" to CountryNameRes.canada,
        "cape_verde" to CountryNameRes.cape_verde,
        "caribbean_netherlands" to CountryNameRes.caribbean_netherlands,
        "cayman_islands" to CountryNameRes.cayman_islands,
        "central_african_republic" to CountryNameRes.central_african_republic,
        "chad" to CountryNameRes.chad,
        "chile" to CountryNameRes.chile,
        "china" to CountryNameRes.china,
        "christmas_island" to CountryNameRes.christmas_island,
        "cocos_keeling_islands" to CountryNameRes.cocos_keeling_islands,
        "colombia" to CountryNameRes.colombia,
        "comoros" to CountryNameRes.comoros,
        "region_congo_brazzaville_2" to CountryNameRes.region_congo_brazzaville_2,
        "congo_kinshasa" to CountryNameRes.congo_kinshasa,
        "cook_islands" to CountryNameRes.cook_islands,
        "costa_rica" to CountryNameRes.costa_rica,
        "croatia" to CountryNameRes.croatia,
        "curaçao" to CountryNameRes.curacao,
        "cyprus" to CountryNameRes.cyprus,
        "region_czech" to CountryNameRes.region_czech,
        "côte_d_ivoire" to CountryNameRes.cote_d_ivoire,
        "denmark" to CountryNameRes.denmark,
        "diego_garcia" to CountryNameRes.diego_garcia,
        "djibouti" to CountryNameRes.djibouti,
        "dominica" to CountryNameRes.dominica,
        "dominican_republic" to CountryNameRes.dominican_republic,
        "ecuador" to CountryNameRes.ecuador,
        "egypt" to CountryNameRes.egypt,
        "el_salvador" to CountryNameRes.el_salvador,
        "equatorial_guinea" to CountryNameRes.equatorial_guinea,
        "eritrea" to CountryNameRes.eritrea,
        "estonia" to CountryNameRes.estonia,
        "eswatini" to CountryNameRes.eswatini,
        "ethiopia" to CountryNameRes.ethiopia,
        "falkland_islands" to CountryNameRes.falkland_islands,
        "faroe_islands" to CountryNameRes.faroe_islands,
        "fiji" to CountryNameRes.fiji,
        "finland" to CountryNameRes.finland,
        "france" to CountryNameRes.france,
        "french_guiana" to CountryNameRes.french_guiana,
        "french_polynesia" to CountryNameRes.french_polynesia,
        "gabon" to CountryNameRes.gabon,
        "gambia" to CountryNameRes.gambia,
        "georgia" to CountryNameRes.georgia,
        "germany" to CountryNameRes.germany,
        "ghana" to CountryNameRes.ghana,
        "gibraltar" to CountryNameRes.gibraltar,
        "greece" to CountryNameRes.greece,
        "greenland" to CountryNameRes.greenland,
        "grenada" to CountryNameRes.grenada,
        "guadeloupe" to CountryNameRes.guadeloupe,
        "guam" to CountryNameRes.guam,
        "guatemala" to CountryNameRes.guatemala,
        "guernsey" to CountryNameRes.guernsey,
        "guinea" to CountryNameRes.guinea,
        "guinea_bissau" to CountryNameRes.guinea_bissau,
        "guyana" to CountryNameRes.guyana,
        "haiti" to CountryNameRes.haiti,
        "honduras" to CountryNameRes.honduras,
        "region_hong_kong" to CountryNameRes.region_hong_kong,
        "hungary" to CountryNameRes.hungary,
        "iceland" to CountryNameRes.iceland,
        "india" to CountryNameRes.india,
        "indonesia" to CountryNameRes.indonesia,
        "iraq" to CountryNameRes.iraq,
        "ireland" to CountryNameRes.ireland,
        "region_isle_of_man" to CountryNameRes.region_isle_of_man,
        "israel" to CountryNameRes.israel,
        "italy" to CountryNameRes.italy,
        "jamaica" to CountryNameRes.jamaica,
        "japan" to CountryNameRes.japan,
        "jersey" to CountryNameRes.jersey,
        "jordan" to CountryNameRes.jordan,
        "kazakhstan" to CountryNameRes.kazakhstan,
        "kenya" to CountryNameRes.kenya,
        "kiribati" to CountryNameRes.kiribati,
        "region_kosovo" to CountryNameRes.region_kosovo,
        "kuwait" to CountryNameRes.kuwait,
        "kyrgyzstan" to CountryNameRes.kyrgyzstan,
        "laos" to CountryNameRes.laos,
        "latvia" to CountryNameRes.latvia,
        "lebanon" to CountryNameRes.lebanon,
        "lesotho" to CountryNameRes.lesotho,
        "liberia" to CountryNameRes.liberia,
        "libya" to CountryNameRes.libya,
        "liechtenstein" to CountryNameRes.liechtenstein,
        "lithuania" to CountryNameRes.lithuania,
        "luxembourg" to CountryNameRes.luxembourg,
        "region_macao" to CountryNameRes.region_macao,
        "madagascar" to CountryNameRes.madagascar,
        "malawi" to CountryNameRes.malawi,
        "malaysia" to CountryNameRes.malaysia,
        "maldives" to CountryNameRes.maldives,
        "mali" to CountryNameRes.mali,
        "malta" to CountryNameRes.malta,
        "marshall_islands" to CountryNameRes.marshall_islands,
        "martinique" to CountryNameRes.martinique,
        "mauritania" to CountryNameRes.mauritania,
        "mauritius" to CountryNameRes.mauritius,
        "mayotte" to CountryNameRes.mayotte,
        "mexico" to CountryNameRes.mexico,
        "micronesia" to CountryNameRes.micronesia,
        "republic_of_moldova" to CountryNameRes.republic_of_moldova,
        "monaco" to CountryNameRes.monaco,
        "mongolia" to CountryNameRes.mongolia,
        "montenegro" to CountryNameRes.montenegro,
        "montserrat" to CountryNameRes.montserrat,
        "morocco" to CountryNameRes.morocco,
        "mozambique" to CountryNameRes.mozambique,
        "myanmar_burma" to CountryNameRes.myanmar_burma,
        "namibia" to CountryNameRes.namibia,
        "nauru" to CountryNameRes.nauru,
        "nepal" to CountryNameRes.nepal,
        "netherlands" to CountryNameRes.netherlands,
        "new_caledonia" to CountryNameRes.new_caledonia,
        "new_zealand" to CountryNameRes.new_zealand,
        "nicaragua" to CountryNameRes.nicaragua,
        "niger" to CountryNameRes.niger,
        "nigeria" to CountryNameRes.nigeria,
        "niue" to CountryNameRes.niue,
        "norfolk_island" to CountryNameRes.norfolk_island,
        "macedonia" to CountryNameRes.macedonia,
        "northern_mariana_islands" to CountryNameRes.northern_mariana_islands,
        "norway" to CountryNameRes.norway,
        "oman" to CountryNameRes.oman,
        "pakistan" to CountryNameRes.pakistan,
        "palau" to CountryNameRes.palau,
        "palestinian_territories" to CountryNameRes.palestinian_territories,
        "panama" to CountryNameRes.panama,
        "papua_new_guinea" to CountryNameRes.papua_new_guinea,
        "paraguay" to CountryNameRes.paraguay,
        "peru" to CountryNameRes.peru,
        "philippines" to CountryNameRes.philippines,
        "pitcairn_islands" to CountryNameRes.pitcairn_islands,
        "poland" to CountryNameRes.poland,
        "portugal" to CountryNameRes.portugal,
        "puerto_rico" to CountryNameRes.puerto_rico,
        "qatar" to CountryNameRes.qatar,
        "region_reunion" to CountryNameRes.region_reunion,
        "romania" to CountryNameRes.romania,
        "russia" to CountryNameRes.russia,
        "rwanda" to CountryNameRes.rwanda,
        "samoa" to CountryNameRes.samoa,
        "san_marino" to CountryNameRes.san_marino,
        "saudi_arabia" to CountryNameRes.saudi_arabia,
        "senegal" to CountryNameRes.senegal,
        "serbia" to CountryNameRes.serbia,
        "seychelles" to CountryNameRes.seychelles,
        "sierra_leone" to CountryNameRes.sierra_leone,
        "singapore" to CountryNameRes.singapore,
        "sint_maarten" to CountryNameRes.sint_maarten,
        "slovakia" to CountryNameRes.slovakia,
        "slovenia" to CountryNameRes.slovenia,
        "solomon_islands" to CountryNameRes.solomon_islands,
        "somalia" to CountryNameRes.somalia,
        "south_africa" to CountryNameRes.south_africa,
        "south_georgia_and_south_sandwich_islands" to CountryNameRes.south_georgia_and_south_sandwich_islands,
        "south_korea" to CountryNameRes.south_korea,
        "south_sudan" to CountryNameRes.south_sudan,
        "spain" to CountryNameRes.spain,
        "sri_lanka" to CountryNameRes.sri_lanka,
        "st_barthélemy" to CountryNameRes.st_barthelemy,
        "region_st_helena" to CountryNameRes.region_st_helena,
        "st_kitts_and_nevis" to CountryNameRes.st_kitts_and_nevis,
        "region_saint_lucia" to CountryNameRes.region_saint_lucia,
        "st_martin_france" to CountryNameRes.st_martin_france,
        "st_pierre_and_miquelon" to CountryNameRes.st_pierre_and_miquelon,
        "region_st_vincent" to CountryNameRes.region_st_vincent,
        "sudan" to CountryNameRes.sudan,
        "suriname" to CountryNameRes.suriname,
        "region_svalbard" to CountryNameRes.region_svalbard,
        "swaziland" to CountryNameRes.swaziland,
        "sweden" to CountryNameRes.sweden,
        "switzerland" to CountryNameRes.switzerland,
        "region_sao_tome_Principe" to CountryNameRes.region_sao_tome_principe,
        "taiwan" to CountryNameRes.taiwan,
        "tajikistan" to CountryNameRes.tajikistan,
        "tanzania" to CountryNameRes.tanzania,
        "thailand" to CountryNameRes.thailand,
        "east_timor" to CountryNameRes.east_timor,
        "togo" to CountryNameRes.togo,
        "tokelau" to CountryNameRes.tokelau,
        "tonga" to CountryNameRes.tonga,
        "trinidad_and_tobago" to CountryNameRes.trinidad_and_tobago,
        "tunisia" to CountryNameRes.tunisia,
        "turkey" to CountryNameRes.turkey,
        "turkmenistan" to CountryNameRes.turkmenistan,
        "turks_and_caicos_islands" to CountryNameRes.turks_and_caicos_islands,
        "tuvalu" to CountryNameRes.tuvalu,
        "u_s_virgin_islands" to CountryNameRes.u_s_virgin_islands,
        "uganda" to CountryNameRes.uganda,
        "ukraine" to CountryNameRes.ukraine,
        "united_arab_emirates" to CountryNameRes.united_arab_emirates,
        "united_kingdom" to CountryNameRes.united_kingdom,
        "united_states" to CountryNameRes.united_states,
        "uruguay" to CountryNameRes.uruguay,
        "uzbekistan" to CountryNameRes.uzbekistan,
        "vanuatu" to CountryNameRes.vanuatu,
        "vatican_city" to CountryNameRes.vatican_city,
        "venezuela" to CountryNameRes.venezuela,
        "vietnam" to CountryNameRes.vietnam,
        "wallis_and_futuna" to CountryNameRes.wallis_and_futuna,
        "region_western_sahara" to CountryNameRes.region_western_sahara,
        "yemen" to CountryNameRes.yemen,
        "zambia" to CountryNameRes.zambia,
        "zimbabwe" to CountryNameRes.zimbabwe
    )

    @JvmStatic
    fun buildCountryList(originMap: Map<String, List<PhoneCountryData>>?): List<CountryCode> {
        // A fresh mutable list is returned on every path, including the early exits, so the caller
        // always gets a list it owns and never null.
        val countryDataList = mutableListOf<CountryCode>()
        // A null map and an empty map both return the empty list before any table lookup.
        if (originMap.isNullOrEmpty()) return countryDataList

        // Each map key is taken as the alpha-2 region code and copied unchanged into every item
        // built from its list, so one region can yield several items, one per PhoneCountryData
        // entry. Items are added in the map's own iteration order, which only decides the order of
        // ties after sorting.
        originMap.forEach { (alpha2, datas) ->
            if (!datas.isNullOrEmpty()) {
                // Entries whose key is null or empty are dropped, since TextUtils.isEmpty covers
                // both. Every other entry yields an item unless building it throws, because
                // createCountryItem falls back to resource id 0 for keys not in the table.
                datas.forEach { rawData ->
                    if (!TextUtils.isEmpty(rawData.key) && createCountryItem(rawData, alpha2) != null) {
                        // The item is built again here rather than reused from the check above.
                        // createCountryItem therefore has to stay free of side effects for the
                        // list to hold exactly one item per accepted entry.
                        createCountryItem(rawData, alpha2)?.let {
                            // Only non-null results are appended, so the list grows by at most one
                            // element per raw entry.
                            countryDataList.add(it)
                        }
                    }
                }
            }
        }

        // Zero or one item is already in order, so the sort is skipped and the list is returned as
        // built.
        if (countryDataList.size <= 1) {
            return countryDataList
        }

        // Sorts in place by nameIndex. compareValues puts a null before any non-null value.
        // MutableList.sortWith is stable, so items with equal nameIndex keep the order in which
        // they were added; for example, two entries from the same region list stay in list order.
        countryDataList.sortWith { o1, o2 ->
            compareValues(
                o1.nameIndex, o2.nameIndex
            )
        }
        // The same list instance, now sorted, is handed back to the caller.
        return countryDataList
    }

    // Keys missing from the table still produce an item, with resource id 0
    @JvmStatic
    fun createCountryItem(data: PhoneCountryData, alpha2: String): CountryCode? {
        // Looks up the incoming key in countryCodes. The result becomes the first CountryCode
        // argument, the same slot that receives 0 when the key is not in the table.
        val countryCodeStr = countryCodes[data.key]
        // Prefixes the dialing code with a plus sign, so a code of 44 becomes "+44". The value is
        // interpolated as is, with no trimming or validation.
        val countryDuliyNumber = "+${data.code}"
        if (countryCodes[data.key] == null) {
            // The alpha-2 code passed in is stored unchanged. The English name goes in twice: once
            // through capitalizeFirst and once untouched as the last argument.
            return CountryCode(0, capitalizeFirst(data.en), alpha2, countryDuliyNumber, data.en)
        }

        return if (countryCodeStr != null) {
            CountryCode(countryCodeStr, capitalizeFirst(data.en), alpha2, countryDuliyNumber, data.en)
        } else {
            null
        }
    }

    /**
     * Returns only the first character of en, upper-cased, as a one-character string; for example,
     * "germany" gives "G". first() throws NoSuchElementException when en is empty, so an entry
     * with an empty English name makes createCountryItem, and through it buildCountryList, throw.
     */
    @JvmStatic
    fun capitalizeFirst(en: String): String =
        en.first().uppercaseChar().toString()
}
