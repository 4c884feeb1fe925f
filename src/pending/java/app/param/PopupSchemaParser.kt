/*
 * Fills popup schema fields from query parameters after the shared card fields. Percent keys are
 * converted to pixels against the visible screen size. Drag thresholds are read only when S4
 * reports true, and a registered popup parse service runs last. Non-numeric percent or threshold
 * values make toFloat or toInt throw, and nothing here catches it.
 */
package app.param

import android.net.Uri
import com.bytedance.lynx.spark.schema.model.SparkPopupSchemaParam
import com.bytedance.lynx.spark.schema.parser.api.IPopupSchemaParseAPI
import app.display.ScreenUtils
import app.registry.ServiceRegistry
object PopupSchemaParser {

    @JvmStatic
    fun parsePopupSchema(
        schemaParam: SparkPopupSchemaParam,
        queryParams: Map<String, String>,
        uri: Uri
    ) {
        CardSchemaParser.parseCardSchema(uri, queryParams, schemaParam)

        queryParams["width_percent"]?.let {
            // A percent of visible width: "50" with a visible width of 1080 gives 0.5 × 1080 =
            // 540.
            schemaParam.A6((it.toFloat() / 100 * ScreenUtils.getVisibleWidth()).toInt())
        }

        queryParams["height_percent"]?.let {
            schemaParam.T5((it.toFloat() / 100 * ScreenUtils.getVisibleHeight()).toInt())
        }

        queryParams["mask_color"]?.let { color ->
            schemaParam.h6(ParamReader.readParam("mask_color", color, queryParams, uri))
        }

        // "1" passes false to B5. disable_mask_click_close also sets B5 further down, so when both
        // keys are present its value is the one kept.
        queryParams["close_by_mask"]?.let { close ->
            schemaParam.B5(close != "1")
        }

        val closeByGestureParam = queryParams["close_by_gesture"]
        val enablePullDownCloseParam = queryParams["enable_pull_down_close"]
        // Either key set to "1" enables it. L5 is always called and gets false when both keys are
        // absent.
        val enablePullDownClose = closeByGestureParam == "1" || enablePullDownCloseParam == "1"
        schemaParam.L5(enablePullDownClose)

        queryParams["popup_enter_type"]?.let { schemaParam.y6(it) }

        // drag_height_percent is only used when drag_height is absent
        queryParams["drag_height"] ?: queryParams["drag_height_percent"]?.let {
            // For example, "40" with a visible height of 2000 gives 800.
            schemaParam.I5((it.toFloat() / 100 * ScreenUtils.getVisibleHeight()).toInt())
        }

        // All three thresholds are read only when S4 is true; an empty string is skipped, not
        // parsed.
        if (schemaParam.S4()) {
            queryParams["drag_down_threshold"]?.let { threshold ->
                if (threshold.isNotEmpty()) {
                    schemaParam.F5(threshold.toInt())
                }
            }

            queryParams["drag_down_close_threshold"]?.let { threshold ->
                if (threshold.isNotEmpty()) {
                    schemaParam.E5(threshold.toInt())
                }
            }

            queryParams["peek_down_close_threshold"]?.let { threshold ->
                if (threshold.isNotEmpty()) {
                    schemaParam.m6(threshold.toInt())
                }
            }
        }

        queryParams["show_loading"]?.let { schemaParam.p4(it == "0") }

        // Overrides any value close_by_mask set earlier, since this setter runs later.
        queryParams["disable_mask_click_close"]?.let {
            schemaParam.B5(it == "1")
        }

        queryParams["should_full_screen"]?.let {
            schemaParam.x6(it == "1")
        }

        // Skipped when no popup parse service is registered.
        ServiceRegistry.getService(IPopupSchemaParseAPI::class.java)?.parse(uri, queryParams, schemaParam)
    }
}
