/*
 * Builds the fallback home page JSON with localized labels filled in, used when no stored home
 * data parses. Each label is read through the app context taken from the service registry and
 * interpolated into a fixed layout, and the whole text is prefixed with a marker that the caller
 * strips before parsing.
 */
package home

import app.resource.ids.StringIds
import app.registry.ServiceRegistry
import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider
object HomeTemplates {

    /**
     * Looks up the app context from the first registered provider on every call, so each of the
     * nine lookups in buildHomeTemplate repeats it.
     */
    private fun resolveString(resId: Int): String {
        val context =
            ServiceRegistry.first(
                IAppContextProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
            ).context
        return context.getString(resId)
    }

    /**
     * The layout has three sections, all of section_type 1 and every cell with column 3. The first
     * two each hold a cell_type 7 cell with one titled item and an icon, followed by a cell_type 4
     * cell of three items whose title is the placeholder -- and whose subtitle is a localized
     * label; the third holds only the cell_type 7 income cell. One jump icon and a seller block
     * with empty lists and shop name -- complete it.
     */
    fun buildHomeTemplate(): String {
        val orders = resolveString(StringIds.orders)
        val todaysOrders = resolveString(StringIds.todaysOrders)
        val processing = resolveString(StringIds.processing)
        val preparingToShip = resolveString(StringIds.preparingToShip)
        val products = resolveString(StringIds.products)
        val uploadFailedProducts = resolveString(StringIds.uploadFailedProducts)
        val offlineProducts = resolveString(StringIds.offlineProducts)
        val deboostedProducts = resolveString(StringIds.deboostedProducts)
        val income = resolveString(StringIds.income)

        // The template: prefix sits outside the JSON and is removed by substringAfter in
        // getHomeData; trimIndent changes only whitespace, which the parser ignores. Because every
        // section and cell carries a non-null type, filterHomeData keeps all of them.
        return "template:" + """
                {
                	"sections": [{
                		"section_type": 1,
                		"cells": [{
                			"cell_type": 7,
                			"column": 3,
                			"cell_items": [{
                				"title": "$orders",
                				"icon": {
                					"icon": {
                						"thumb_url_list": [],
                						"url_list": ["https://img.example/tos-alisg-i-aphluv4xwc-sg/icon_order_normal~tplv-aphluv4xwc-origin-png.png"]
                					}
                				},
                				"action": ""
                			}]
                		}, {
                			"cell_type": 4,
                			"column": 3,
                			"cell_items": [{
                				"title": "--",
                				"subtitle": "$todaysOrders"
                			}, {
                				"title": "--",
                				"subtitle": "$processing"
                			}, {
                				"title": "--",
                				"subtitle": "$preparingToShip"
                			}]
                		}]
                	}, {
                		"section_type": 1,
                		"cells": [{
                			"cell_type": 7,
                			"column": 3,
                			"cell_items": [{
                				"title": "$products",
                				"icon": {
                					"icon": {
                						"thumb_url_list": [],
                						"url_list": ["https://img.example/tos-alisg-i-aphluv4xwc-sg/icon_product_normal~tplv-aphluv4xwc-origin-png.png"]
                					}
                				},
                				"action": ""
                			}]
                		}, {
                			"cell_type": 4,
                			"column": 3,
                			"cell_items": [{
                				"title": "--",
                				"subtitle": "$uploadFailedProducts"
                			}, {
                				"title": "--",
                				"subtitle": "$offlineProducts"
                			}, {
                				"title": "--",
                				"subtitle": "$deboostedProducts"
                			}]
                		}]
                	}, {
                		"section_type": 1,
                		"cells": [{
                			"cell_type": 7,
                			"column": 3,
                			"cell_items": [{
                				"title": "$income",
                				"icon": {
                					"icon": {
                						"thumb_url_list": [],
                						"url_list": ["https://img.example/tos-alisg-i-aphluv4xwc-sg/icon_income_normal~tplv-aphluv4xwc-origin-png.png"]
                					}
                				},
                				"action": ""
                			}]
                		}]
                	}],
                	"jump_icons": [{
                        "key": "notification_entry",
                		"icon": {
                			"icon": {
                				"thumb_url_list": [],
                				"url_list": ["https://img.example/tos-alisg-i-aphluv4xwc-sg/icon_notification_normal~tplv-aphluv4xwc-origin-png.png"]
                			},
                			"link": "ttseller://message_center?track_params=%7B%22prev_page_name%22%3A%22home_page%22%7D%20"
                		}
                	}],
                	"seller": {
                		"first_level_categories": [],
                		"warehouses": [],
                		"experienced_platforms": [],
                		"personal_experienced_platforms": [],
                		"shop_name": "--"
                	}
                }
            """.trimIndent()
    }
}
