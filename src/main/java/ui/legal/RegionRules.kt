package ui.legal

import app.account.country.CountryCode
import app.login2.AuthScope

/**
 * The account rules that depend on where the app runs: the routes that login rules apply to, the
 * auth scopes asked for, and what the sign-up pages offer in each region (by region code, e.g.
 * "ID"). This build carries no region-specific list, so each is empty and every region gets the
 * pages' defaults.
 */
object RegionRules {
    /** Routes kept open across a login change. */
    fun pinnedPaths(): List<String> = emptyList()

    /** Routes that open without login. */
    fun loginExemptPaths(): List<String> = emptyList()

    /** Further routes that the login rules cover. */
    fun extraPaths(): List<String> = emptyList()

    /** Scopes asked for on every authorization. */
    fun authScopes(): Set<AuthScope> = emptySet()

    /** Scopes each route needs, by route. */
    fun permissionMap(): Map<String, Set<AuthScope>> = emptyMap()

    /** Regions where sign-up is not offered: the pages mark them unavailable. */
    fun unsupportedRegions(): Set<String> = emptySet()

    /** Regions whose sign-up page shows no TikTok button. */
    fun regionsWithoutTiktok(): Set<String> = emptySet()

    /** Regions whose sign-up page shows the policy without a checkbox. */
    fun regionsWithoutPolicyCheck(): Set<String> = emptySet()

    /** Regions whose policy checkbox starts unchecked; elsewhere it starts checked. */
    fun regionsPolicyUncheckedByDefault(): Set<String> = emptySet()

    /** The TikTok button's text (a string resource) by region; others use the default text. */
    fun tiktokButtonTextByRegion(): Map<String, Int> = emptyMap()

    /** The scopes a TikTok sign-up asks for, by region; other regions ask for the default scopes. */
    fun regionScopes(): Map<String, Set<AuthScope>> = emptyMap()

    /** Regions that register by email; the others register by phone. */
    fun emailRegisterRegions(): Set<String> = emptySet()

    /** Regions whose sign-up also joins the affiliate program. */
    fun affiliateRegions(): Set<String> = emptySet()

    /** Regions where a phone sign-up shows the phone policy to accept. */
    fun phonePolicyRegions(): Set<String> = emptySet()

    /** Of those, the regions where the phone policy starts accepted. */
    fun policyCheckedRegions(): Set<String> = emptySet()

    /** The calling codes a region's phone sign-up offers; other regions offer every code. */
    fun countryCodesByRegion(): Map<String, List<CountryCode>> = emptyMap()

    /** Regions whose legal text adds the payment processor's policy. */
    fun stripeRegions(): Set<String> = emptySet()

    /** Regions whose legal text adds the advertising terms. */
    fun adsRegions(): Set<String> = emptySet()
}
