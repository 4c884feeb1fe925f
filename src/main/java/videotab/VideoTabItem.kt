/*
 * Tab keyed "videos" at index 0; its config takes title, subtitle and footer text from
 * AgreementTextProvider and hosts VideoTabFragment.
 */
package videotab

import app.agreement.AgreementTextProvider
import com.selralin.seller.business.entry.video.VideoTabFragment
import app.tab.TabConfig
import app.tab.TabItem

class VideoTabItem : TabItem {

    override fun key(): String
            = "videos"

    /**
     * A new TabConfig is built on each call, so all three texts are formatted afresh every time.
     */
    override fun getConfig(): TabConfig
        = TabConfig(
            AgreementTextProvider.formatTitle(),
            AgreementTextProvider.formatSubtitle(),
            AgreementTextProvider.formatFooter(),
            VideoTabFragment::class.java
        )

    override fun index(): Int {
        return 0
    }
}
