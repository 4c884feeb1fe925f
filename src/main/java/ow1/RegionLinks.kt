package ow1

import androidx.annotation.StringRes
import app.protocol.PolicyType
import app.protocol.ProtocolUrlResolver
import com.selralin.seller.R

/** One agreement line of the welcome page: [text] holds the link, whose words are [linkText], opening [link]. */
data class RegionLink(@StringRes val text: Int, @StringRes val linkText: Int, val link: String)

/** The agreement lines the welcome page shows for a site, with the urls of the protocol config. */
object RegionLinks {
    /** The seller terms, the same for every site. */
    fun commonLinks(): List<RegionLink> = listOf(
        RegionLink(R.string.agreement_terms_text, R.string.legal_agreement_tts_terms_link, ProtocolUrlResolver.resolve(PolicyType.TTS_TOS)),
    )

    /** The site's own terms of service and privacy policy. */
    fun linksFor(region: String): List<RegionLink> = listOf(
        RegionLink(R.string.agreement_terms_text, R.string.legal_terms_of_service_link, ProtocolUrlResolver.resolve(PolicyType.TOS, region)),
        RegionLink(R.string.agreement_terms_text, R.string.legal_privacy_policy_link, ProtocolUrlResolver.resolve(PolicyType.PP, region)),
    )
}
