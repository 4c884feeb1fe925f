/*
 * Builds the built-in settings layout that SettingDataManager falls back to when no cached layout
 * can be parsed. defaultSettingsJson returns one JSON document with a single section of type 1
 * holding five single-column cells. Three are type 9 cells, each with one item carrying a 16 by 16
 * icon with two image URLs, a localized title, an action URI and a key. Two type 6 cells sit
 * between them. The titles come from stringRes, which fetches a context from the service registry
 * and reads string resources from it, so building the template depends on that lookup.
 */
package setting

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.registry.ServiceRegistry
import resources.ResString

/**
 * Because this is a function and not a stored value, each call reads the titles again from the
 * context's resources at call time rather than keeping those from the first call. trimIndent only
 * strips the common leading whitespace of the raw string, which does not change how the JSON
 * parses.
 */
fun defaultSettingsJson(): String = """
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
                                                 	"url_list": ["https://img1.example/icons/icon_push_notifications_normal.png?", "https://img2.example/icons/icon_push_notifications_normal.png?"]
                                                }
                                            },
                                            "title":"${stringRes(ResString.setting_setting)}",
                                            "action": "ttseller://setting/notification",
                                            "key": "push_notification"
                                        }
                                    ],
                                    "column": 1
                                },
                                {
                                    "cell_type": 6,
                                    "column": 1
                                },
                                {
                                    "cell_type": 9,
                                    "cell_items": [
                                        {
                                            "icon": {
                                                "icon": {
                                                    "height": 16,
                                                    "width": 16,
                                               		"url_list": ["https://img2.example/icons/icon_language_normal.png?", "https://img1.example/icons/icon_language_normal.png?"]
                                                }
                                            },
                                            "title":"${stringRes(ResString.setting_language)}",
                                            "action": "ttseller://setting/language",
                                            "key": "language"
                                        }
                                    ],
                                    "column": 1
                                },
                                {
                                    "cell_type": 6,
                                    "column": 1
                                },
                                {
                                    "cell_type": 9,
                                    "cell_items": [
                                        {
                                            "icon": {
                                                "icon": {
                                                    "height": 16,
                                                    "width": 16,
                                            		"url_list": ["https://img2.example/icons/icon_about_normal.png?", "https://img1.example/icons/icon_about_normal.png?"]
                                                }
                                            },
                                            "title": "${stringRes(ResString.setting_about)}",
                                            "action":"ttseller://setting/about",
                                            "key": "about"
                                        }
                                    ],
                                    "column": 1
                                }
                            ]
                        }
                    ]
                }
            """.trimIndent()

/**
 * Looks up the app context provider on every call by its class and a path-style key, then resolves
 * the resource id with getString. The resulting text is inserted into the JSON as is.
 */
private fun stringRes(resId: Int) = ServiceRegistry.first(
    AppContextProvider::class.java,
    "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
).context.getString(resId)
