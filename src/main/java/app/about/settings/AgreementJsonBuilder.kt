/*
 * Builds the fallback about-page JSON used when the settings config has no sections. The JSON is a
 * single section whose cells alternate between item cells, each holding one agreement link, and
 * item-less cells of another type. Titles are read from string resources at call time, so the text
 * follows the current app language. Each action is a webview deep link whose page address sits
 * URL-encoded in its url parameter.
 */
package app.about.settings

import com.bytedance.i18n.magellan.infra.appcontext.IAppContextProvider as AppContextProvider
import app.ids.StringRes2
import app.registry.ServiceRegistry
/**
 * Builds the agreement JSON string for the settings about page (agreement sections).
 */
internal object AgreementJsonBuilder {

    /**
     * Looks up the app context through the service registry on every call, then loads the string
     * for the given resource id. It needs that context provider to be registered.
     */
    private fun getLocalizedString(resId: Int): String =
        ServiceRegistry.first(
            AppContextProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IAppContextProvider"
        ).getContext().getString(resId)

    /**
     * The result holds four agreement cells, keyed seller_agreement, data_agreement,
     * payment_service_agreement and logistic_service_agreement. Three item-less cells separate
     * them, for seven cells in all. AboutInformationProvider later rewrites the url parameter of
     * each of these actions to add the language.
     */
    fun buildAgreementJson(): String {
        return """
                {
                	"sections": [{
                		"section_type": 1,
                		"cells": [{
                				"cell_type": 9,
                                "column": 1,
                				"cell_items": [{
                                    "key": "seller_agreement",
                					"title": "${getLocalizedString(StringRes2.sellerAgreement)}",
                					"action": "ttseller://webview?url=https%3A%2F%2Fmerchant-portal.example%2Funiversity%2Farticle%2Fagreement%3Fknowledge_id%3D10007073&status_bar_color=ffffff&hide_nav_bar=0&hide_loading=1&title_color=161823&nav_bar_color=ffffff&status_font_mode=dark"
                				}]
                			}, {
                				"cell_type": 6,
                				"column": 1
                			},
                			{
                				"cell_type": 9,
                                "column": 1,
                				"cell_items": [{
                                    "key": "data_agreement",
                					"title": "${getLocalizedString(StringRes2.dataAgreement)}",
                					"action": "ttseller://webview?url=https%3A%2F%2Fmerchant-portal.example%2Funiversity%2Farticle%2Fagreement%3Fknowledge_id%3D10007074&status_bar_color=ffffff&hide_nav_bar=0&hide_loading=1&title_color=161823&nav_bar_color=ffffff&status_font_mode=dark"
                				}]
                			}, {
                				"cell_type": 6,
                				"column": 1
                			},
                			{
                				"cell_type": 9,
                                "column": 1,
                				"cell_items": [{
                                    "key": "payment_service_agreement",
                					"title": "${getLocalizedString(StringRes2.paymentServiceAgreement)}",
                					"action": "ttseller://webview?url=https%3A%2F%2Fmerchant-portal.example%2Funiversity%2Farticle%2Fagreement%3Fknowledge_id%3D10007075&status_bar_color=ffffff&hide_nav_bar=0&hide_loading=1&title_color=161823&nav_bar_color=ffffff&status_font_mode=dark"
                				}]
                			}, {
                				"cell_type": 6,
                				"column": 1
                			},
                			{
                				"cell_type": 9,
                                "column": 1,
                				"cell_items": [{
                                    "key": "logistic_service_agreement",
                					"title": "${getLocalizedString(StringRes2.logisticServiceAgreement)}",
                					"action": "ttseller://webview?url=https%3A%2F%2Fmerchant-portal.example%2Funiversity%2Farticle%2Fagreement%3Fknowledge_id%3D10007076&status_bar_color=ffffff&hide_nav_bar=0&hide_loading=1&title_color=161823&nav_bar_color=ffffff&status_font_mode=dark"
                				}]
                			}
                		]
                	}]
                }
            """.trimIndent()
    }
}
