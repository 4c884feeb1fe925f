/*
 * Registers the entry page's songs tab: its key, its titles and description from
 * AgreementTextProvider, and SongsTabFragment as its content.
 */
package com.selralin.seller.business.entry

import app.agreement.AgreementTextProvider
import app.tab.TabConfig
import app.tab.TabItem

/** The entry page's songs tab (SongsTabFragment), after the hashtags tab. */
class SongsTabItem : TabItem {
    override fun key(): String = "songs"

    /**
     * Builds a new TabConfig on each call, so the texts are read again every time.
     */
    override fun getConfig(): TabConfig = TabConfig(
        AgreementTextProvider.songsTabTitle(),
        AgreementTextProvider.songsTitle(),
        AgreementTextProvider.songsDescription(),
        SongsTabFragment::class.java
    )

    override fun index(): Int = 3
}
