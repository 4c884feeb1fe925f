/*
 * Checks the legal text that LegalTextBuilder builds for a region code: which policies become
 * links, in what order, and the plain words around them. Links are read as ClickableSpans, and
 * plain strips the direction marks so the text can be compared with ordinary strings. The last
 * test places a built protocol text inside an AgreementTextProvider sentence, where it keeps its
 * link, and fills another placeholder with a plain value.
 */
package ui.legal

import android.text.Spanned
import android.text.style.ClickableSpan
import app.agreement.AgreementTextProvider
import app.protocol.PolicyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The sign-up pages' legal lines: each policy's link stands where its placeholder was. */
@RunWith(RobolectricTestRunner::class)
class LegalTextBuilderTest {
    private val ctx = RuntimeEnvironment.getApplication()

    // A link starts with the direction mark that LinkTextBuilder puts before its text.
    private fun plain(text: CharSequence) = text.toString().replace("\u200e", "")

    private fun links(text: CharSequence): List<String> {
        val spanned = text as Spanned
        // Sorting by span start puts the link texts in reading order, whatever order getSpans
        // returns them in.
        return spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
            .sortedBy { spanned.getSpanStart(it) }
            .map { plain(spanned.subSequence(spanned.getSpanStart(it), spanned.getSpanEnd(it))) }
    }

    @Test
    fun theUsLegalTextLinksItsThreePoliciesInTheirOrder() {
        val text = LegalTextBuilder.getLegalText(ctx, "US")
        assertEquals(listOf("Business Terms", "Terms of Service", "Privacy Policy"), links(text))
        // plain is needed here too, because the first link inside the sentence starts with a
        // direction mark.
        assertTrue(plain(text).startsWith("By continuing, you agree to the Business Terms"))
    }

    @Test
    fun thePhilippinesPaymentLineLinksTheAdvertisingPaymentTerms() {
        val text = LegalTextBuilder.getLegalText(ctx, "PH")
        // last(): the payment line's link comes after the region's other policy links.
        assertEquals("Advertising Payment Terms", links(text).last())
        assertTrue(plain(text).endsWith("Ads payments follow the Advertising Payment Terms."))
    }

    @Test
    fun aEuropeanRegionJoinsTheTermsAndThePaymentAccountParagraphs() {
        val text = LegalTextBuilder.getLegalText(ctx, "DE")
        assertEquals(
            listOf(
                "Seller Terms of Service", "Business Terms", "Seller Privacy Policy",
                "Payment Account Agreement", "Payment Privacy Policy",
            ),
            links(text),
        )
        // The terms paragraph ends with its full stop, and a blank line separates it from the
        // payment account paragraph.
        assertTrue(plain(text).contains(".\n\nYour payment account"))
    }

    @Test
    fun namedPlaceholdersKeepALinkAndFillPlainValuesAsText() {
        val affiliate = LegalTextBuilder.buildProtocolText(
            ctx, "GB", LegalTextBuilder.getProtocolKeys(), PolicyType.AFFILIATE_TOS,
        )
        // The affiliate terms text built for GB goes into the agree sentence and keeps its one
        // link.
        val joined = AgreementTextProvider.getAgree2TTSAffiliateTermsText(ctx, affiliate)
        assertEquals(listOf("Affiliate Terms"), links(joined))
        assertTrue(plain(joined).startsWith("Join the affiliate program and agree to the "))

        val copied = AgreementTextProvider.getCopiedText(ctx, "seller@example.com")
        // A plain value fills its placeholder as text, so toString gives the whole line.
        assertEquals("Copied seller@example.com", copied.toString())
    }
}
