/*
 * Builds the JSON text for one settings section that holds one cell with one item, whose title is
 * looked up as a localized string at call time. getLocalizedString fetches the first registered
 * IAppContextProvider from ServiceRegistry and reads a string resource from its context.
 * getSettingsSectionJson puts that string into a raw string template, so each call goes through
 * the registry once. Apart from the title, every value in the JSON is fixed text.
 */
package app.settings4

import androidx.annotation.StringRes
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
import res.R

private fun getLocalizedString(
    @StringRes i: Int,
): String {
    // The provider is looked up again on every call; nothing is cached here, so the result follows
    // whatever context the registry returns at that moment.
    return ServiceRegistry.first(
        IAppContextProvider::class.java,
        "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider",
    )
        .context
        .getString(i)
}

fun getSettingsSectionJson(): String {
    // The title is placed between the quotes as is, with no JSON escaping applied; trimIndent
    // removes the common leading whitespace so the text starts at column zero.
    return """
                {
                    "sections": [
                        {
                            "section_type": 1,
                            "cells": [
                                {
                                    "cell_type": 9,
                                    "cell_items": [
                                        {
                                            "icon": {
                                                "icon": {
                                                    "height": 16,
                                                    "width": 16,
                                                    "url_list": [
                                                        "https://p16-oec-ttp.tiktokcdn-us.com/tos-useast5-i-omjb5zjo8w-tx/Settings.png~tplv-omjb5zjo8w-origin-png.png?from=813198291",
                                                        "https://p19-oec-ttp.tiktokcdn-us.com/tos-useast5-i-omjb5zjo8w-tx/Settings.png~tplv-omjb5zjo8w-origin-png.png?from=813198291"
                                                    ]
                                                }
                                            },
                                            "title": "${getLocalizedString(R.string.settings_title)}",
                                            "action": "ttseller://setting",
                                            "key": "settings_in_more"
                                        }
                                    ],
                                    "column": 1
                                }
                            ]
                        }
                    ]
                }
            """.trimIndent()
}
