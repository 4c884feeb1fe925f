/*
 * Builds region-specific legal consent text for Android views, made of localized paragraphs with
 * clickable policy links. getTermsText and getLegalText pick a format string and an ordered list
 * of link spans, which buildLinks makes through buildProtocolText, and merge them in
 * combineSections. European and Latin American regions leave that path early and pass single link
 * spans to AgreementTextProvider. Each link's label is a string resource looked up by PolicyType
 * in one of the fixed maps, and tapping it opens the URL that ProtocolUrlResolver returns for that
 * policy. The object holds only these maps, so its calls need no particular order.
 */
package ui.legal

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.agreement.AgreementTextProvider
import app.protocol.PolicyType
import app.protocol.ProtocolUrlResolver
import res.ColorRes
import app.resources.ResourceIds
import mux.spans.LinkTextBuilder
import mux.spans.TextFormatter
import router.RouteNavigator

object LegalTextBuilder {

    /**
     * Pairs a format string with the link spans that fill its placeholders, in the order the
     * placeholders appear in the text.
     */
    class Section(
        val text: String,
        val builders: Array<SpannableStringBuilder>,
    )

    /**
     * Default label resources, used for the main text of regions with no special case and for
     * every stripe, ads and payment section, whatever the region.
     */
    private val protocolKeys = mapOf(
        PolicyType.PP to ResourceIds.privacyPolicyLink,
        PolicyType.TOS to ResourceIds.termsOfServiceLink,
        PolicyType.TOS_TT4B to ResourceIds.tt4bTermsLink,
        PolicyType.PP_TT4B to ResourceIds.tt4bPrivacyLink,
        PolicyType.STRIPE_POLICY to ResourceIds.stripePolicyLink,
        PolicyType.ADS_TT4B to ResourceIds.adsTt4bLink,
        PolicyType.ADS_PAYMENT to ResourceIds.adsPaymentLink,
    )

    /**
     * Differs from the default map only for PP, TOS and TOS_TT4B, which are the only three types
     * getLegalText requests from it.
     */
    private val usProtocolKeys = mapOf(
        PolicyType.PP to ResourceIds.usPrivacyPolicyLink,
        PolicyType.TOS to ResourceIds.usTermsOfServiceLink,
        PolicyType.TOS_TT4B to ResourceIds.usTt4bTermsLink,
        PolicyType.PP_TT4B to ResourceIds.tt4bPrivacyLink,
        PolicyType.STRIPE_POLICY to ResourceIds.stripePolicyLink,
        PolicyType.ADS_TT4B to ResourceIds.adsTt4bLink,
        PolicyType.ADS_PAYMENT to ResourceIds.adsPaymentLink,
    )

    /**
     * Labels for the agreement texts in buildEuropeText; getProtocolKeys also returns this map.
     */
    private val twelvePlusProtocolKeys = mapOf(
        PolicyType.TTS_TOS to ResourceIds.agreementTtsTermsLink,
        PolicyType.TT4B_TOS to ResourceIds.agreementTt4bTermsLink,
        PolicyType.TTS_PP to ResourceIds.agreementTtsPrivacyLink,
        PolicyType.Business to ResourceIds.agreementBusinessLink,
        PolicyType.ADS to ResourceIds.agreementAdsLink,
        PolicyType.STRIPE_ACCOUNT to ResourceIds.agreementStripeAccountLink,
        PolicyType.STRIPE_PRIVACY to ResourceIds.agreementStripePrivacyLink,
        PolicyType.AFFILIATE_TOS to ResourceIds.agreementAffiliateTermsLink,
    )

    /**
     * MX and BR share these label resources; the region changes only the URL resolved on click.
     */
    private val latamProtocolKeys = mapOf(
        PolicyType.TTS_TOS to ResourceIds.latamTtsTermsLink,
        PolicyType.TT4B_TOS to ResourceIds.latamTt4bTermsLink,
        PolicyType.TTS_PP to ResourceIds.latamTtsPrivacyLink,
        PolicyType.AFFI_PROGRAM to ResourceIds.latamAffiliateProgramLink,
    )

    /**
     * Used by getTermsText outside ID; its TOS label is a different resource from the one in the
     * default map.
     */
    private val termsProtocolKeys = mapOf(
        PolicyType.PP to ResourceIds.privacyPolicyLink,
        PolicyType.TOS to ResourceIds.termsTosLink,
    )

    /**
     * Holds the same two resources as the first two entries of idProtocolKeys.
     */
    private val idTermsProtocolKeys = mapOf(
        PolicyType.PP to ResourceIds.idPrivacyPolicyLink,
        PolicyType.TOS to ResourceIds.idTermsOfServiceLink,
    )

    /**
     * Adds the TOKO types and has no ads entries, since the ID ads section takes no links.
     */
    private val idProtocolKeys = mapOf(
        PolicyType.PP to ResourceIds.idPrivacyPolicyLink,
        PolicyType.TOS to ResourceIds.idTermsOfServiceLink,
        PolicyType.TOS_TT4B to ResourceIds.tt4bTermsLink,
        PolicyType.PP_TT4B to ResourceIds.tt4bPrivacyLink,
        PolicyType.STRIPE_POLICY to ResourceIds.stripePolicyLink,
        PolicyType.TOKO_TNC to ResourceIds.tokoTermsLink,
        PolicyType.TOKO_PRIVACY to ResourceIds.tokoPrivacyLink,
    )

    /**
     * Returns the short terms text with a TOS link and then a PP link. It passes a null region, so
     * even for ID the URLs resolve without a region.
     */
    fun getTermsText(context: Context, region: String): Spanned {
        return if (region == "ID") {
            val numbers = context.getString(ResourceIds.idTermsText)
            val builders = buildLinks(
                context = context,
                region = null,
                protocolKeyMap = idTermsProtocolKeys,
                protocolTypes = listOf(PolicyType.TOS, PolicyType.PP),
            )
            combineSections(context, listOf(Section(numbers, builders)))
        } else {
            val numbers = context.getString(ResourceIds.termsText)
            val builders = buildLinks(
                context = context,
                region = null,
                protocolKeyMap = termsProtocolKeys,
                protocolTypes = listOf(PolicyType.TOS, PolicyType.PP),
            )
            combineSections(context, listOf(Section(numbers, builders)))
        }
    }

    /**
     * Assembles up to four sections: the main paragraph, then stripe, ads and PH payment text,
     * each added only when the region qualifies. Example: a region found in both stripeRegions()
     * and adsRegions(), with no special case of its own, gets 4 main links, 1 stripe link and 2
     * ads links, so 7 spans in all.
     */
    fun getLegalText(context: Context, region: String): Spanned {
        val sections = mutableListOf<Section>()

        val mainSectionText: Section = when (region) {
            "US" -> {
                val numbers = context.getString(ResourceIds.usLegalText)
                // The order TOS_TT4B, TOS, PP must match the order of the placeholders in
                // usLegalText, because combineSections drops the positional indexes.
                val builders = buildLinks(
                    context = context,
                    region = region,
                    protocolKeyMap = usProtocolKeys,
                    protocolTypes = listOf(PolicyType.TOS_TT4B, PolicyType.TOS, PolicyType.PP),
                )
                Section(numbers, builders)
            }

            "ES",
            "FR",
            "IT",
            "DE" -> {
                // Returns at once, so European regions never get the stripe, ads or PH sections
                // added below.
                return buildEuropeText(context, region)
            }

            "IE" -> {
                return buildEuropeText(context, region)
            }

            "MX",
            "BR" -> {
                // Returns at once as well, skipping the extra sections.
                return buildLatamText(context, region)
            }

            "ID" -> {
                val numbers = context.getString(ResourceIds.idLegalText)
                // The six links fill ID's placeholders strictly in this listed order.
                val builders = buildLinks(
                    context = context,
                    region = region,
                    protocolKeyMap = idProtocolKeys,
                    protocolTypes = listOf(
                        PolicyType.TOS,
                        PolicyType.TOKO_TNC,
                        PolicyType.TOS_TT4B,
                        PolicyType.PP,
                        PolicyType.TOKO_PRIVACY,
                        PolicyType.PP_TT4B,
                    ),
                )
                Section(numbers, builders)
            }

            else -> {
                val numbers = context.getString(ResourceIds.legalText)
                val builders = buildLinks(
                    context = context,
                    region = region,
                    protocolKeyMap = protocolKeys,
                    protocolTypes = listOf(
                        PolicyType.TOS,
                        PolicyType.TOS_TT4B,
                        PolicyType.PP,
                        PolicyType.PP_TT4B,
                    ),
                )
                Section(numbers, builders)
            }
        }

        sections.add(mainSectionText)

        // Adds one STRIPE_POLICY link, taking its label from the default map even for US and ID.
        if (RegionRules.stripeRegions().contains(region)) {
            val numbers = context.getString(ResourceIds.stripeText)
            val builders = buildLinks(
                context = context,
                region = region,
                protocolKeyMap = protocolKeys,
                protocolTypes = listOf(PolicyType.STRIPE_POLICY),
            )
            sections.add(Section(numbers, builders))
        }

        if (RegionRules.adsRegions().contains(region)) {
            // For ID, adsText is added with an empty span array, so this section adds no links and
            // never looks up the ads types.
            if (region == "ID") {
                val numbers = context.getString(ResourceIds.adsText)
                val builders = emptyArray<SpannableStringBuilder>()
                sections.add(Section(numbers, builders))
            } else {
                // Two resources joined by a space form one format string, whose placeholders
                // ADS_TT4B and then ADS_PAYMENT fill.
                val numbers = context.getString(ResourceIds.adsText) + " " + context.getString(ResourceIds.adsPaymentText)
                val builders = buildLinks(
                    context = context,
                    region = region,
                    protocolKeyMap = protocolKeys,
                    protocolTypes = listOf(PolicyType.ADS_TT4B, PolicyType.ADS_PAYMENT),
                )
                sections.add(Section(numbers, builders))
            }
        }

        // The Philippines gets the payment text again even if it is also in the ads regions; this
        // text has one placeholder, which the single ADS_PAYMENT builder fills.
        if (region == "PH") {
            val numbers = context.getString(ResourceIds.adsPaymentText)
            val builders = buildLinks(
                context = context,
                region = region,
                protocolKeyMap = protocolKeys,
                protocolTypes = listOf(PolicyType.ADS_PAYMENT),
            )
            sections.add(Section(numbers, builders))
        }

        return combineSections(context, sections)
    }

    /**
     * Joins all section texts with "<br><br>" and passes every section's spans, flattened in
     * section order, to TextFormatter.format. If anything inside throws, the result is an empty
     * SpannableStringBuilder.
     */
    private fun combineSections(context: Context, sections: List<Section>): Spanned {
        return runCatching {
            val formatString = sections.joinToString(separator = "<br><br>") { it.text }
            // Positional placeholders become plain %s so the links fill them in order across all sections
            val legalString = formatString.replace("%\\d+\\\$s".toRegex(), "%s")
                .let { value: String ->
                    val allBuilders = sections.flatMap { section -> section.builders.toList() }.toTypedArray()
                    // Example: a main text "a %1$s b %2$s" and a stripe text "c %1$s" become "a %s
                    // b %s<br><br>c %s", which the two main spans and then the stripe span fill.
                    TextFormatter.format(value, *allBuilders)
                }
            // Being inside the inline runCatching, this return leaves combineSections directly, so
            // the getOrNull fallback applies only when an exception is thrown.
            return legalString
        }.getOrNull() ?: SpannableStringBuilder()
    }

    /**
     * Builds two paragraphs separated by a blank line: an agreement text, then the account text
     * with two stripe links. DE, FR and IT put three links in the first paragraph; ES and IE put
     * five, adding Business and ADS. Any other region gets empty text.
     */
    private fun buildEuropeText(context: Context, region: String): Spanned {
        return when (region) {
            "DE",
            "FR",
            "IT" -> {
                val result = SpannableStringBuilder()
                val ttsProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.TTS_TOS)
                val tt4bProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.TT4B_TOS)
                val ttsPpProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.TTS_PP)
                // TTS_TOS, TT4B_TOS and TTS_PP are passed in this fixed argument order, which
                // AgreementTextProvider receives positionally.
                result.append(AgreementTextProvider.getAgree2TTSTermsText(context, ttsProtocol, tt4bProtocol, ttsPpProtocol))
                result.append("\n\n")
                val stripeAccountProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.STRIPE_ACCOUNT)
                val stripePrivacyProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.STRIPE_PRIVACY)
                result.append(AgreementTextProvider.getAccountBilted(context, stripeAccountProtocol, stripePrivacyProtocol))
                result
            }

            "ES",
            "IE" -> {
                val result = SpannableStringBuilder()
                val ttsProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.TTS_TOS)
                val tt4bProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.TT4B_TOS)
                val businessProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.Business)
                val adsProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.ADS)
                val ttsPpProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.TTS_PP)
                result.append(
                    AgreementTextProvider.getAgree2CommercialTermsText(
                        context,
                        ttsProtocol,
                        tt4bProtocol,
                        businessProtocol,
                        adsProtocol,
                        ttsPpProtocol
                    )
                )
                result.append("\n\n")
                // The account paragraph is built the same way as in the DE/FR/IT branch.
                val stripeAccountProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.STRIPE_ACCOUNT)
                val stripePrivacyProtocol = buildProtocolText(context, region, twelvePlusProtocolKeys, PolicyType.STRIPE_PRIVACY)
                result.append(AgreementTextProvider.getAccountBilted(context, stripeAccountProtocol, stripePrivacyProtocol))
                result
            }

            else -> SpannableStringBuilder()
        }
    }

    /**
     * MX and BR produce one paragraph with four links, the affiliate program last; any other
     * region gets empty text.
     */
    private fun buildLatamText(context: Context, region: String): Spanned {
        return when (region) {
            "MX",
            "BR" -> {
                val result = SpannableStringBuilder()
                val ttsProtocol = buildProtocolText(context, region, latamProtocolKeys, PolicyType.TTS_TOS)
                val tt4bProtocol = buildProtocolText(context, region, latamProtocolKeys, PolicyType.TT4B_TOS)
                val ttsPpProtocol = buildProtocolText(context, region, latamProtocolKeys, PolicyType.TTS_PP)
                val affiProgram = buildProtocolText(context, region, latamProtocolKeys, PolicyType.AFFI_PROGRAM)
                result.append(AgreementTextProvider.getAgree2TTSAffiliateProgramTermsText(context, ttsProtocol, tt4bProtocol, ttsPpProtocol, affiProgram))
                result
            }

            else -> SpannableStringBuilder()
        }
    }

    /**
     * Builds one span per type in list order; combineSections relies on that order to fill
     * placeholders.
     */
    private fun buildLinks(
        context: Context,
        region: String?,
        protocolKeyMap: Map<PolicyType, Int>,
        protocolTypes: List<PolicyType>,
    ): Array<SpannableStringBuilder> {
        return protocolTypes.map { protocolType ->
            buildProtocolText(context, region, protocolKeyMap, protocolType)
        }.toTypedArray()
    }

    /**
     * Exposes the European agreement map, so callers can pass it back into buildProtocolText.
     */
    fun getProtocolKeys(): Map<PolicyType, Int> = twelvePlusProtocolKeys

    /**
     * A type absent from protocolKeyMap gives an empty label rather than an exception. The URL is
     * resolved when the link is tapped, not when it is built.
     */
    fun buildProtocolText(
        context: Context,
        region: String?,
        protocolKeyMap: Map<PolicyType, Int>,
        protocolType: PolicyType,
    ): SpannableStringBuilder {
        val text = protocolKeyMap[protocolType]?.let { context.getString(it) }.orEmpty()
        return LinkTextBuilder()
            .text(text)
            .delimiter(61)
            .onClick {
                // A null region selects the resolver overload that takes no region, which is what
                // getTermsText always gets.
                val url = if (region == null) {
                    ProtocolUrlResolver.resolve(protocolType)
                } else {
                    ProtocolUrlResolver.resolve(protocolType, region)
                }
                RouteNavigator.open(context, url)
            }
            .color(ColorRes.link)
            .build(context) as SpannableStringBuilder
    }
}
