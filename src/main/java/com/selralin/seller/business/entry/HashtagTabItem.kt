package com.selralin.seller.business.entry

import app.agreement.AgreementTextProvider
import app.tab.TabConfig
import app.tab.TabItem

/** The entry page's hashtags tab (HashtagTabFragment), after the videos and sellers tabs. */
class HashtagTabItem : TabItem {
    override fun key(): String = "hashtags"

    override fun getConfig(): TabConfig = TabConfig(
        AgreementTextProvider.hashtagsTabTitle(),
        AgreementTextProvider.hashtagsTitle(),
        AgreementTextProvider.hashtagsDescription(),
        HashtagTabFragment::class.java
    )

    override fun index(): Int = 2
}
