/*
 * Declares an abstract base of page-level schema options (status bar, navigation bar, title, back
 * button and screen orientation), each a mutable property whose initial value applies until
 * something assigns it. Every property carries a SchemaField tag that gives its schema key and
 * whether it counts as a UI parameter. The engine type goes unchanged to SparkSchemaParam.
 */
package com.bytedance.lynx.spark.schema.model.AbsModel

import app.hybrid.kit.KitType
import defaults.ColorDefaults
import color.SchemaColor as ApiFactory
import com.bytedance.lynx.spark.schema.annotaion.SchemaField
import com.bytedance.lynx.spark.schema.model.SparkSchemaParam

abstract class AbsSparkPageSchemaParam @JvmOverloads constructor(
    engineType: KitType = KitType.UNKNOWN
) : SparkSchemaParam(engineType) {
    @SchemaField(isUiParam = true, name = "hide_nav_bar")
    var hideNavBar = false

    /**
     * In this file ApiFactory is the import alias for color.SchemaColor, and a null here means no
     * navigation bar color has been set.
     */
    @SchemaField(isUiParam = true, name = "nav_bar_color")
    var navBarColor: ApiFactory? = null

    @SchemaField(isUiParam = true, name = "hide_status_bar")
    var hideStatusBar = false

    @SchemaField(isUiParam = true, name = "status_bar_bg_color")
    var statusBarBgColor: ApiFactory? = null

    @SchemaField(isUiParam = true, name = "status_font_mode")
    var statusFontMode: String? = null

    @SchemaField(isUiParam = true, name = "trans_status_bar")
    var transStatusBar = false

    @SchemaField(isUiParam = true, name = "nav_btn_type")
    var navBtnType: String? = null

    @SchemaField(isUiParam = true, name = "hide_back_button")
    var hideBackButton = false

    @SchemaField(isUiParam = true, name = "show_web_url")
    var showWebUrl = false

    @SchemaField(isUiParam = true, name = "show_nav_bar_in_trans_status_bar")
    var showNavBarInTransStatusBar = false

    /**
     * This field and the next two are the only ones in this class marked isUiParam = false; the
     * rest are UI parameters.
     */
    @SchemaField(isUiParam = false, name = "page_depth_of_report_show")
    var pageDepthOfReportShow = 0

    @SchemaField(isUiParam = false, name = "opt_title")
    var optTitle = false

    @SchemaField(isUiParam = false, name = "disable_get_resources_callback")
    var disableGetResourcesCallback = false

    @SchemaField(isUiParam = true, name = "trans_navigation_bar")
    var transNavigationBar = false

    @SchemaField(isUiParam = true, name = "navigation_bar_bg_color")
    var navigationBarBgColor: ApiFactory? = null

    @SchemaField(isUiParam = true, name = "need_bottom_out")
    var needBottomOut = false

    @SchemaField(isUiParam = true, name = "title")
    var title = ""

    /**
     * Unlike the nullable color fields, titleColor has a non-null type and starts from a color
     * built from ColorDefaults.titleColor() when the object is created.
     */
    @SchemaField(isUiParam = true, name = "title_color")
    var titleColor = ApiFactory(ColorDefaults.titleColor())

    @SchemaField(isUiParam = true, name = "show_closeall")
    var showCloseall = ""

    @SchemaField(isUiParam = true, name = "use_webview_title")
    var useWebviewTitle = true

    /**
     * The type is nullable, yet the field starts at "portrait" instead of null, so it holds null
     * only if something assigns null.
     */
    @SchemaField(isUiParam = true, name = "screen_orientation")
    var screenOrientation: String? = "portrait"
}
