/*
 * Holds one country's name resource, grouping letter, region code and dialling prefix, and a
 * companion that owns the shared country table and every lookup over it. The table starts as the
 * built-in list in _countries and may be replaced by a configured one. The countries getter does
 * that replacement on each read, so getByCallingCode, getByRegionCode and getBySimDefault search
 * the refreshed table. default(), euCountries and euCountriesForGB read _countries directly, so
 * they see whatever the last refresh left, or the built-in list if no refresh has run yet. The
 * fallbacks are fixed Indonesia and US entries held outside the table.
 */
package com.selralin.seller.business.account.service.models

import android.content.Context
import android.telephony.TelephonyManager
import com.selralin.seller.business.user.service.IUserService
import fg1.CountryStrings
import app.registry.ServiceRegistry as ServiceLocator
import ig1.PhoneCountryConverter
import il.ClipboardInvoker
import codepoint.CodePointInfo as CallContext
import java.util.Locale

/**
 * Country Code Entity
 *
 * @param nameRes Country Code name resource id
 * @param nameIndex Index of Country Code name
 * @param countryCode The country code. eg: ID - Indonesia
 * @param callingCode The calling code. like +62
 * @param countryName The country name.
 *
 */
data class CountryCode(
    val nameRes: Int,
    val nameIndex: String,
    val countryCode: String,
    val callingCode: String,
    val countryName: String = "",
) {
    /**
     * All state here is static. _countries is a public var shared by every caller, and nothing in
     * this companion synchronises reading it or replacing it.
     */
    companion object {
        // Replaces the built-in list with the configured one when the setting provides any entries.
        private fun refreshCountries() {
            // The setting is fetched again on every refresh, so a change to it is picked up on the
            // next read of countries. The takeIf turns an empty value into null, which skips the
            // let and keeps the current table.
            ServiceLocator.get(PhoneCountryCodeSetting::class.java).countryCode.takeIf {
                it.isNotEmpty()
            }?.let {
                // Nothing here ever restores the built-in list. A later empty setting leaves the
                // last converted list in place, and the converter's output (its order and the
                // casing of its codes) becomes what every refreshed lookup searches.
                _countries = PhoneCountryConverter.toCountryCodes(it)
            }
        }

        /**
         * Public view of the table for the lookup helpers. Each access may reassign _countries
         * before returning it, so two reads can return different lists if the setting changes in
         * between.
         */
        val countries: List<CountryCode>
            get() {
                // Refreshing first means a caller never gets the built-in list while the setting
                // holds a non-empty value.
                refreshCountries()
                return _countries
            }

        /**
         * Picks the starting country from the user service's default support region, and falls
         * back to Indonesia.
         */
        fun default(): CountryCode {
            // The service is located by class plus an explicit path string. Its region value is
            // only compared as text below and is never checked against a known set.
            val regionCode =
                op.ServiceLocator.getService(
                    IUserService::class.java,
                    "com/selralin/seller/business/user/service/IUserService",
                )
                    .getDefaultSupportRegion()
            // The match ignores case, so a region of "id" finds the "ID" entry, and the first
            // matching entry wins. This reads _countries without calling refreshCountries, so
            // before any read of countries it searches the built-in list.
            _countries.find { it.countryCode.equals(regionCode, true) }?.let {
                return it
            }
            // Reached when no entry matches, for example a region the table lacks or one a
            // configured table leaves out. This is a separate instance, but as a data class it
            // equals the built-in ID entry because every field, including the default empty name,
            // is the same.
            return indonesiaCountry
        }

        /**
         * Returns every entry whose dialling prefix equals the argument, in table order. An
         * unknown prefix gives an empty list, never null.
         */
        fun getByCallingCode(callingCode: String): List<CountryCode> {
            // A fresh list is built on each call, so callers can change the result without
            // touching the shared table.
            val countryCodes: MutableList<CountryCode> = mutableListOf()
            // Reading countries triggers one refresh per call, before the scan.
            for (country in countries) {
                // Comparison is exact string equality with no trimming. So "+1" matches the CA, DO
                // and US entries but not "+1684" or "+1 671", and "+1268" returns both AG entries,
                // one under A and one under B.
                if (country.callingCode == callingCode) {
                    countryCodes.add(country)
                }
            }
            // Empty when the prefix is unknown, or when a space or a missing plus sign makes the
            // string differ from the stored one.
            return countryCodes
        }

        /**
         * Looks up a single entry by region code, ignoring case, and returns null when nothing
         * matches.
         */
        fun getByRegionCode(regionCode: String): CountryCode? {
            for (country in countries) {
                // The loop returns the first hit, so for a code listed twice only the earlier
                // entry can be reached. "KZ" yields the "+76" entry, "PR" the "+1787" one, "VA"
                // the "+3906698" one and "SH" the "+247" one.
                if (country.countryCode.equals(regionCode, true)) {
                    return country
                }
            }
            // A miss gives null here rather than a fallback entry, unlike default() and
            // getBySimDefault.
            return null
        }

        /**
         * Chooses a country from the device: first the SIM country, then the default locale's
         * country, and finally the fixed US entry.
         */
        fun getBySimDefault(context: Context): CountryCode {
            val telManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Both calls pass the same CallContext value. The result may be null or empty, and the
            // checks below treat both cases the same way.
            var code = ClipboardInvoker.getSimCountryIso(
                telManager,
                CallContext("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEGJHIGTsQc9dp3DR5aPNiQ2aF0Rax+05gYwk=", null),
            )
            // The locale is consulted only when the SIM step gives null or an empty string. A
            // non-empty SIM value is kept even if it matches no entry, and then the locale is
            // never tried and the result is US.
            if (code.isNullOrEmpty()) {
                code = ClipboardInvoker.getCountry(
                    Locale.getDefault(),
                    CallContext("dzBzEhYzVN7TXkQpSgLKdZaIY8xc9Z+RXBAPzKZmrYhlb4+ioOzEGJHIGTsQc9dp3DR5aPNiQ2aF0Rax+05gYwk=", null),
                )
            }
            // If both sources gave nothing there is nothing to match, so US is returned without
            // scanning.
            if (code.isNullOrEmpty()) {
                return usCountry
            }
            // Scans the refreshed table ignoring case, so a code of "id" finds the ID entry. A
            // code listed twice, such as "KZ", returns its first entry.
            for (country in countries) {
                if (country.countryCode.equals(code, true)) {
                    return country
                }
            }
            // A non-empty code that is not in the table also ends here. The US entry returned
            // equals the built-in US entry by value.
            return usCountry
        }

        /**
         * Filters the table down to a fixed set of 27 region codes. The result keeps table order
         * and keeps any duplicates the table holds for those codes.
         */
        val euCountries: List<CountryCode>
            get() {
                // Reads _countries without refreshing and compares with case-sensitive ==. So an
                // entry whose code differs only in case, such as "at", is left out, while the
                // lookup methods above would still match it.
                return _countries.filter {
                    // Membership is a chain of equality tests, so adding or removing a code means
                    // editing this chain. In the built-in table each of these 27 codes appears
                    // once, so the result there has 27 entries.
                    it.countryCode == "AT" ||
                        it.countryCode == "BE" ||
                        it.countryCode == "BG" ||
                        it.countryCode == "HR" ||
                        it.countryCode == "CY" ||
                        it.countryCode == "CZ" ||
                        it.countryCode == "DK" ||
                        it.countryCode == "EE" ||
                        it.countryCode == "FI" ||
                        it.countryCode == "FR" ||
                        it.countryCode == "DE" ||
                        it.countryCode == "GR" ||
                        it.countryCode == "HU" ||
                        it.countryCode == "IE" ||
                        it.countryCode == "IT" ||
                        it.countryCode == "LV" ||
                        it.countryCode == "LT" ||
                        it.countryCode == "LU" ||
                        it.countryCode == "MT" ||
                        it.countryCode == "NL" ||
                        it.countryCode == "PL" ||
                        it.countryCode == "PT" ||
                        it.countryCode == "RO" ||
                        it.countryCode == "SK" ||
                        it.countryCode == "SI" ||
                        it.countryCode == "ES" ||
                        it.countryCode == "SE"
                }
            }

        /**
         * The same filter as euCountries with GG, IM, JE and GB added, 31 codes in all. It is a
         * separate copy of the chain, so a change to one list does not carry over to the other.
         */
        val euCountriesForGB: List<CountryCode>
            get() {
                // This also skips refreshCountries and uses case-sensitive ==, with the same
                // effects as in euCountries.
                return _countries.filter {
                    // With the built-in table this returns 31 entries in table position rather
                    // than chain order: GG falls in the G group, IM under I, JE under J and GB
                    // under U.
                    it.countryCode == "AT" ||
                        it.countryCode == "BE" ||
                        it.countryCode == "BG" ||
                        it.countryCode == "HR" ||
                        it.countryCode == "CY" ||
                        it.countryCode == "CZ" ||
                        it.countryCode == "DK" ||
                        it.countryCode == "EE" ||
                        it.countryCode == "FI" ||
                        it.countryCode == "FR" ||
                        it.countryCode == "DE" ||
                        it.countryCode == "GR" ||
                        it.countryCode == "HU" ||
                        it.countryCode == "IE" ||
                        it.countryCode == "IT" ||
                        it.countryCode == "LV" ||
                        it.countryCode == "LT" ||
                        it.countryCode == "LU" ||
                        it.countryCode == "MT" ||
                        it.countryCode == "NL" ||
                        it.countryCode == "PL" ||
                        it.countryCode == "PT" ||
                        it.countryCode == "RO" ||
                        it.countryCode == "SK" ||
                        it.countryCode == "SI" ||
                        it.countryCode == "ES" ||
                        it.countryCode == "SE" ||
                        it.countryCode == "GG" ||
                        it.countryCode == "IM" ||
                        it.countryCode == "JE" ||
                        it.countryCode == "GB"
                }
            }
        /**
         * The built-in table, grouped by nameIndex from A to Z. That letter is not always the
         * code's first letter: DE sits under G, and AE and GB under U. Some codes appear twice
         * with different prefixes (KZ, PR, VA, SH) or under two letters (AG, SZ). Some prefixes
         * are shared, so getByCallingCode("+44") returns GG, IM, JE and GB in that order, and
         * "+61" returns AU, CX and CC. Every entry leaves countryName at its default, and any
         * caller can reassign this var.
         */
        var _countries = listOf(
            CountryCode(CountryStrings.country_af, "A", "AF", "+93"),
            CountryCode(CountryStrings.country_ax, "A", "AX", "+35818"),
            CountryCode(CountryStrings.country_al, "A", "AL", "+355"),
            CountryCode(CountryStrings.country_dz, "A", "DZ", "+213"),
            CountryCode(CountryStrings.country_as, "A", "AS", "+1684"),
            CountryCode(CountryStrings.country_ad, "A", "AD", "+376"),
            CountryCode(CountryStrings.country_ao, "A", "AO", "+244"),
            CountryCode(CountryStrings.country_ai, "A", "AI", "+1264"),
            CountryCode(CountryStrings.country_ag, "A", "AG", "+1268"),
            CountryCode(CountryStrings.country_ar, "A", "AR", "+54"),
            CountryCode(CountryStrings.country_am, "A", "AM", "+374"),
            CountryCode(CountryStrings.country_aw, "A", "AW", "+297"),
            CountryCode(CountryStrings.country_sh_a, "A", "SH", "+247"),
            CountryCode(CountryStrings.country_au, "A", "AU", "+61"),
            CountryCode(CountryStrings.country_at, "A", "AT", "+43"),
            CountryCode(CountryStrings.country_az, "A", "AZ", "+994"),
            CountryCode(CountryStrings.country_bs, "B", "BS", "+1242"),
            CountryCode(CountryStrings.country_bh, "B", "BH", "+973"),
            CountryCode(CountryStrings.country_bd, "B", "BD", "+880"),
            CountryCode(CountryStrings.country_bb, "B", "BB", "+1246"),
            CountryCode(CountryStrings.country_ag_b, "B", "AG", "+1268"),
            CountryCode(CountryStrings.country_by, "B", "BY", "+375"),
            CountryCode(CountryStrings.country_be, "B", "BE", "+32"),
            CountryCode(CountryStrings.country_bz, "B", "BZ", "+501"),
            CountryCode(CountryStrings.country_bj, "B", "BJ", "+229"),
            CountryCode(CountryStrings.country_bm, "B", "BM", "+1441"),
            CountryCode(CountryStrings.country_bt, "B", "BT", "+975"),
            CountryCode(CountryStrings.country_bo, "B", "BO", "+591"),
            CountryCode(CountryStrings.country_ba, "B", "BA", "+387"),
            CountryCode(CountryStrings.country_bw, "B", "BW", "+267"),
            CountryCode(CountryStrings.country_br, "B", "BR", "+55"),
            CountryCode(CountryStrings.country_io, "B", "IO", "+246"),
            CountryCode(CountryStrings.country_vg, "B", "VG", "+1284"),
            CountryCode(CountryStrings.country_bn, "B", "BN", "+673"),
            CountryCode(CountryStrings.country_bg, "B", "BG", "+359"),
            CountryCode(CountryStrings.country_bf, "B", "BF", "+226"),
            CountryCode(CountryStrings.country_bi, "B", "BI", "+257"),
            CountryCode(CountryStrings.country_kh, "C", "KH", "+855"),
            CountryCode(CountryStrings.country_cm, "C", "CM", "+237"),
            CountryCode(CountryStrings.country_ca, "C", "CA", "+1"),
            CountryCode(CountryStrings.country_cv, "C", "CV", "+238"),
            CountryCode(CountryStrings.country_bq, "C", "BQ", "+5997"),
            CountryCode(CountryStrings.country_ky, "C", "KY", "+1345"),
            CountryCode(CountryStrings.country_cf, "C", "CF", "+236"),
            CountryCode(CountryStrings.country_td, "C", "TD", "+235"),
            CountryCode(CountryStrings.country_cl, "C", "CL", "+56"),
            CountryCode(CountryStrings.country_cn, "C", "CN", "+86"),
            CountryCode(CountryStrings.country_cx, "C", "CX", "+61"),
            CountryCode(CountryStrings.country_cc, "C", "CC", "+61"),
            CountryCode(CountryStrings.country_co, "C", "CO", "+57"),
            CountryCode(CountryStrings.country_km, "C", "KM", "+269"),
            CountryCode(CountryStrings.country_cg, "C", "CG", "+242"),
            CountryCode(CountryStrings.country_cd, "C", "CD", "+243"),
            CountryCode(CountryStrings.country_ck, "C", "CK", "+682"),
            CountryCode(CountryStrings.country_cr, "C", "CR", "+506"),
            CountryCode(CountryStrings.country_hr, "C", "HR", "+385"),
            CountryCode(CountryStrings.country_cw, "C", "CW", "+5999"),
            CountryCode(CountryStrings.country_cy, "C", "CY", "+357"),
            CountryCode(CountryStrings.country_cz, "C", "CZ", "+420"),
            CountryCode(CountryStrings.country_ci, "C", "CI", "+225"),
            CountryCode(CountryStrings.country_dk, "D", "DK", "+45"),
            CountryCode(CountryStrings.country_dg, "D", "DG", "+246"),
            CountryCode(CountryStrings.country_dj, "D", "DJ", "+253"),
            CountryCode(CountryStrings.country_dm, "D", "DM", "+1767"),
            CountryCode(CountryStrings.country_do, "D", "DO", "+1"),
            CountryCode(CountryStrings.country_ec, "E", "EC", "+593"),
            CountryCode(CountryStrings.country_eg, "E", "EG", "+20"),
            CountryCode(CountryStrings.country_sv, "E", "SV", "+503"),
            CountryCode(CountryStrings.country_gq, "E", "GQ", "+240"),
            CountryCode(CountryStrings.country_er, "E", "ER", "+291"),
            CountryCode(CountryStrings.country_ee, "E", "EE", "+372"),
            CountryCode(CountryStrings.country_sz_e, "E", "SZ", "+268"),
            CountryCode(CountryStrings.country_et, "E", "ET", "+251"),
            CountryCode(CountryStrings.country_fk, "F", "FK", "+500"),
            CountryCode(CountryStrings.country_fo, "F", "FO", "+298"),
            CountryCode(CountryStrings.country_fj, "F", "FJ", "+679"),
            CountryCode(CountryStrings.country_fi, "F", "FI", "+358"),
            CountryCode(CountryStrings.country_fr, "F", "FR", "+33"),
            CountryCode(CountryStrings.country_gf, "F", "GF", "+594"),
            CountryCode(CountryStrings.country_pf, "F", "PF", "+689"),
            CountryCode(CountryStrings.country_ga, "G", "GA", "+241"),
            CountryCode(CountryStrings.country_gm, "G", "GM", "+220"),
            CountryCode(CountryStrings.country_ge, "G", "GE", "+995"),
            CountryCode(CountryStrings.country_de, "G", "DE", "+49"),
            CountryCode(CountryStrings.country_gh, "G", "GH", "+233"),
            CountryCode(CountryStrings.country_gi, "G", "GI", "+350"),
            CountryCode(CountryStrings.country_gr, "G", "GR", "+30"),
            CountryCode(CountryStrings.country_gl, "G", "GL", "+299"),
            CountryCode(CountryStrings.country_gd, "G", "GD", "+1473"),
            CountryCode(CountryStrings.country_gp, "G", "GP", "+590"),
            CountryCode(CountryStrings.country_gu, "G", "GU", "+1 671"),
            CountryCode(CountryStrings.country_gt, "G", "GT", "+502"),
            CountryCode(CountryStrings.country_gg, "G", "GG", "+44"),
            CountryCode(CountryStrings.country_gn, "G", "GN", "+224"),
            CountryCode(CountryStrings.country_gw, "G", "GW", "+245"),
            CountryCode(CountryStrings.country_gy, "G", "GY", "+592"),
            CountryCode(CountryStrings.country_ht, "H", "HT", "+509"),
            CountryCode(CountryStrings.country_hn, "H", "HN", "+504"),
            CountryCode(CountryStrings.country_hk, "H", "HK", "+852"),
            CountryCode(CountryStrings.country_hu, "H", "HU", "+36"),
            CountryCode(CountryStrings.country_is, "I", "IS", "+354"),
            CountryCode(CountryStrings.country_in, "I", "IN", "+91"),
            CountryCode(CountryStrings.country_id, "I", "ID", "+62"),
            CountryCode(CountryStrings.country_iq, "I", "IQ", "+964"),
            CountryCode(CountryStrings.country_ie, "I", "IE", "+353"),
            CountryCode(CountryStrings.country_im, "I", "IM", "+44"),
            CountryCode(CountryStrings.country_il, "I", "IL", "+972"),
            CountryCode(CountryStrings.country_it, "I", "IT", "+39"),
            CountryCode(CountryStrings.country_jm, "J", "JM", "+1 876"),
            CountryCode(CountryStrings.country_jp, "J", "JP", "+81"),
            CountryCode(CountryStrings.country_je, "J", "JE", "+44"),
            CountryCode(CountryStrings.country_jo, "J", "JO", "+962"),
            CountryCode(CountryStrings.country_kz, "K", "KZ", "+76"),
            CountryCode(CountryStrings.country_kz, "K", "KZ", "+77"),
            CountryCode(CountryStrings.country_ke, "K", "KE", "+254"),
            CountryCode(CountryStrings.country_ki, "K", "KI", "+686"),
            CountryCode(CountryStrings.country_xk, "K", "XK", "+383"),
            CountryCode(CountryStrings.country_kw, "K", "KW", "+965"),
            CountryCode(CountryStrings.country_kg, "K", "KG", "+996"),
            CountryCode(CountryStrings.country_la, "L", "LA", "+856"),
            CountryCode(CountryStrings.country_lv, "L", "LV", "+371"),
            CountryCode(CountryStrings.country_lb, "L", "LB", "+961"),
            CountryCode(CountryStrings.country_ls, "L", "LS", "+266"),
            CountryCode(CountryStrings.country_lr, "L", "LR", "+231"),
            CountryCode(CountryStrings.country_ly, "L", "LY", "+218"),
            CountryCode(CountryStrings.country_li, "L", "LI", "+423"),
            CountryCode(CountryStrings.country_lt, "L", "LT", "+370"),
            CountryCode(CountryStrings.country_lu, "L", "LU", "+352"),
            CountryCode(CountryStrings.country_mo, "M", "MO", "+853"),
            CountryCode(CountryStrings.country_mg, "M", "MG", "+261"),
            CountryCode(CountryStrings.country_mw, "M", "MW", "+265"),
            CountryCode(CountryStrings.country_my, "M", "MY", "+60"),
            CountryCode(CountryStrings.country_mv, "M", "MV", "+960"),
            CountryCode(CountryStrings.country_ml, "M", "ML", "+223"),
            CountryCode(CountryStrings.country_mt, "M", "MT", "+356"),
            CountryCode(CountryStrings.country_mh, "M", "MH", "+692"),
            CountryCode(CountryStrings.country_mq, "M", "MQ", "+596"),
            CountryCode(CountryStrings.country_mr, "M", "MR", "+222"),
            CountryCode(CountryStrings.country_mu, "M", "MU", "+230"),
            CountryCode(CountryStrings.country_yt, "M", "YT", "+262"),
            CountryCode(CountryStrings.country_mx, "M", "MX", "+52"),
            CountryCode(CountryStrings.country_fm, "M", "FM", "+691"),
            CountryCode(CountryStrings.country_md, "M", "MD", "+373"),
            CountryCode(CountryStrings.country_mc, "M", "MC", "+377"),
            CountryCode(CountryStrings.country_mn, "M", "MN", "+976"),
            CountryCode(CountryStrings.country_me, "M", "ME", "+382"),
            CountryCode(CountryStrings.country_ms, "M", "MS", "+1664"),
            CountryCode(CountryStrings.country_ma, "M", "MA", "+212"),
            CountryCode(CountryStrings.country_mz, "M", "MZ", "+258"),
            CountryCode(CountryStrings.country_mm, "M", "MM", "+95"),
            CountryCode(CountryStrings.country_na, "N", "NA", "+264"),
            CountryCode(CountryStrings.country_nr, "N", "NR", "+674"),
            CountryCode(CountryStrings.country_np, "N", "NP", "+977"),
            CountryCode(CountryStrings.country_nl, "N", "NL", "+31"),
            CountryCode(CountryStrings.country_nc, "N", "NC", "+687"),
            CountryCode(CountryStrings.country_nz, "N", "NZ", "+64"),
            CountryCode(CountryStrings.country_ni, "N", "NI", "+505"),
            CountryCode(CountryStrings.country_ne, "N", "NE", "+227"),
            CountryCode(CountryStrings.country_ng, "N", "NG", "+234"),
            CountryCode(CountryStrings.country_nu, "N", "NU", "+683"),
            CountryCode(CountryStrings.country_nf, "N", "NF", "+672"),
            CountryCode(CountryStrings.country_mk, "N", "MK", "+389"),
            CountryCode(CountryStrings.country_mp, "N", "MP", "+1670"),
            CountryCode(CountryStrings.country_no, "N", "NO", "+47"),
            CountryCode(CountryStrings.country_om, "O", "OM", "+968"),
            CountryCode(CountryStrings.country_pk, "P", "PK", "+92"),
            CountryCode(CountryStrings.country_pw, "P", "PW", "+680"),
            CountryCode(CountryStrings.country_ps, "P", "PS", "+970"),
            CountryCode(CountryStrings.country_pa, "P", "PA", "+507"),
            CountryCode(CountryStrings.country_pg, "P", "PG", "+675"),
            CountryCode(CountryStrings.country_py, "P", "PY", "+595"),
            CountryCode(CountryStrings.country_pe, "P", "PE", "+51"),
            CountryCode(CountryStrings.country_ph, "P", "PH", "+63"),
            CountryCode(CountryStrings.country_pn, "P", "PN", "+64"),
            CountryCode(CountryStrings.country_pl, "P", "PL", "+48"),
            CountryCode(CountryStrings.country_pt, "P", "PT", "+351"),
            CountryCode(CountryStrings.country_pr, "P", "PR", "+1787"),
            CountryCode(CountryStrings.country_pr, "P", "PR", "+1939"),
            CountryCode(CountryStrings.country_qa, "Q", "QA", "+974"),
            CountryCode(CountryStrings.country_survey, "R", "SURVEY", "+262"),
            CountryCode(CountryStrings.country_ro, "R", "RO", "+40"),
            CountryCode(CountryStrings.country_ru, "R", "RU", "+7"),
            CountryCode(CountryStrings.country_rw, "R", "RW", "+250"),
            CountryCode(CountryStrings.country_ws, "S", "WS", "+685"),
            CountryCode(CountryStrings.country_sm, "S", "SM", "+378"),
            CountryCode(CountryStrings.country_sa, "S", "SA", "+966"),
            CountryCode(CountryStrings.country_sn, "S", "SN", "+221"),
            CountryCode(CountryStrings.country_rs, "S", "RS", "+381"),
            CountryCode(CountryStrings.country_sc, "S", "SC", "+248"),
            CountryCode(CountryStrings.country_sl, "S", "SL", "+232"),
            CountryCode(CountryStrings.country_sg, "S", "SG", "+65"),
            CountryCode(CountryStrings.country_sx, "S", "SX", "+1721"),
            CountryCode(CountryStrings.country_sk, "S", "SK", "+421"),
            CountryCode(CountryStrings.country_si, "S", "SI", "+386"),
            CountryCode(CountryStrings.country_sb, "S", "SB", "+677"),
            CountryCode(CountryStrings.country_so, "S", "SO", "+252"),
            CountryCode(CountryStrings.country_za, "S", "ZA", "+27"),
            CountryCode(CountryStrings.country_gs, "S", "GS", "+500"),
            CountryCode(CountryStrings.country_kr, "S", "KR", "+82"),
            CountryCode(CountryStrings.country_ss, "S", "SS", "+211"),
            CountryCode(CountryStrings.country_es, "S", "ES", "+34"),
            CountryCode(CountryStrings.country_lk, "S", "LK", "+94"),
            CountryCode(CountryStrings.country_bl, "S", "BL", "+590"),
            CountryCode(CountryStrings.country_sh, "S", "SH", "+290"),
            CountryCode(CountryStrings.country_kn, "S", "KN", "+1869"),
            CountryCode(CountryStrings.country_lc, "S", "LC", "+1758"),
            CountryCode(CountryStrings.country_mf, "S", "MF", "+590"),
            CountryCode(CountryStrings.country_pm, "S", "PM", "+508"),
            CountryCode(CountryStrings.country_vc, "S", "VC", "+1784"),
            CountryCode(CountryStrings.country_sd, "S", "SD", "+249"),
            CountryCode(CountryStrings.country_sr, "S", "SR", "+597"),
            CountryCode(CountryStrings.country_sj, "S", "SJ", "+4779"),
            CountryCode(CountryStrings.country_sz, "S", "SZ", "+268"),
            CountryCode(CountryStrings.country_se, "S", "SE", "+46"),
            CountryCode(CountryStrings.country_ch, "S", "CH", "+41"),
            CountryCode(CountryStrings.country_st, "S", "ST", "+239"),
            CountryCode(CountryStrings.country_tw, "T", "TW", "+886"),
            CountryCode(CountryStrings.country_tj, "T", "TJ", "+992"),
            CountryCode(CountryStrings.country_tz, "T", "TZ", "+255"),
            CountryCode(CountryStrings.country_th, "T", "TH", "+66"),
            CountryCode(CountryStrings.country_tl, "T", "TL", "+670"),
            CountryCode(CountryStrings.country_tg, "T", "TG", "+228"),
            CountryCode(CountryStrings.country_tk, "T", "TK", "+690"),
            CountryCode(CountryStrings.country_to, "T", "TO", "+676"),
            CountryCode(CountryStrings.country_tt, "T", "TT", "+1868"),
            CountryCode(CountryStrings.country_tn, "T", "TN", "+216"),
            CountryCode(CountryStrings.country_tr, "T", "TR", "+90"),
            CountryCode(CountryStrings.country_tm, "T", "TM", "+993"),
            CountryCode(CountryStrings.country_tc, "T", "TC", "+1649"),
            CountryCode(CountryStrings.country_tv, "T", "TV", "+688"),
            CountryCode(CountryStrings.country_vi, "U", "VI", "+1340"),
            CountryCode(CountryStrings.country_ug, "U", "UG", "+256"),
            CountryCode(CountryStrings.country_ua, "U", "UA", "+380"),
            CountryCode(CountryStrings.country_ae, "U", "AE", "+971"),
            CountryCode(CountryStrings.country_gb, "U", "GB", "+44"),
            CountryCode(CountryStrings.country_us, "U", "US", "+1"),
            CountryCode(CountryStrings.country_uy, "U", "UY", "+598"),
            CountryCode(CountryStrings.country_uz, "U", "UZ", "+998"),
            CountryCode(CountryStrings.country_vu, "V", "VU", "+678"),
            CountryCode(CountryStrings.country_va, "V", "VA", "+3906698"),
            CountryCode(CountryStrings.country_va, "V", "VA", "+379"),
            CountryCode(CountryStrings.country_ve, "V", "VE", "+58"),
            CountryCode(CountryStrings.country_vn, "V", "VN", "+84"),
            CountryCode(CountryStrings.country_wf, "W", "WF", "+681"),
            CountryCode(CountryStrings.country_eh, "W", "EH", "+212"),
            CountryCode(CountryStrings.country_ye, "Y", "YE", "+967"),
            CountryCode(CountryStrings.country_zm, "Z", "ZM", "+260"),
            CountryCode(CountryStrings.country_zw, "Z", "ZW", "+263"),
        )
        /**
         * Fallback for default(). It lives outside the table, so it is still returned when a
         * configured table has no ID entry.
         */
        private val indonesiaCountry = CountryCode(CountryStrings.country_id, "I", "ID", "+62")
        /**
         * Fallback for getBySimDefault when the code is empty or unmatched. Like indonesiaCountry,
         * it does not depend on the current table.
         */
        private val usCountry = CountryCode(CountryStrings.country_us, "U", "US", "+1")
    }
}
