/*
 * Builds an APPDynamicDialog from string values in an Android Bundle, or returns null when the
 * dialog type or the buttons are missing. The "type" value picks the dialog kind. The "buttons"
 * and "network_image" values are JSON parsed with the default Gson, and the other keys are copied
 * across, with numeric ones parsed from strings.
 */
package com.selralin.seller.business.popup

import android.os.Bundle
import common.APPDynamicDialog
import common.DialogButtonV2
import common.Image
import dialog.DialogType
import java.lang.reflect.Type
import json.GsonProvider
import json.JsonUtils
import logging.Logger2 as Logger
import reflection.TypeCapture

class PopupParams {

    companion object {
        /**
         * Captured once so that Gson can see the element type of the button list at run time,
         * which a plain List class would not carry.
         */
        private val buttonListType: Type = object : TypeCapture<List<DialogButtonV2>>() {}.type

        /**
         * Every value is read with getString, so a value stored in the Bundle as an Int rather
         * than a String reads as null. The keys "priority" and "should_stretch_image" go through
         * toIntOrNull, so "5" gives 5 and "high" gives null.
         */
        fun create(data: Bundle): APPDynamicDialog? {
            // 解析 type 参数
            val dialogType = when (data.getString("type")?.toIntOrNull()) {
                // Type "1" maps to Default and "2" to Rich. A missing key, a non-number such as
                // "abc", or any other number such as "3" logs and yields null, and create then
                // returns null.
                1 -> DialogType.Default
                2 -> DialogType.Rich
                else -> {
                    Logger.log(
                        "dynmiac popup has no type"
                    )
                    null
                }
            }

            // Inside this block the hide action takes "hide_action" first and falls back to
            // "hideAction" only when the first key is absent.
            return dialogType?.let {
                // 解析按钮列表
                val buttons = JsonUtils.parseByType<List<DialogButtonV2>>(
                    gson = GsonProvider.getDefaultGson(),
                    jsonString = data.getString("buttons"),
                    type = buttonListType
                )
                // 必须要有按钮才可以显示
                if (buttons.isNullOrEmpty()) {
                    Logger.log(
                        msg = "dynamic popup params error : buttons is Empty"
                    )
                    // This returns from create itself, not just from the let block, so no dialog
                    // is built from an empty or unparseable button list.
                    return null
                }

                // 构造 APPDynamicDialog 对象
                APPDynamicDialog(
                    dialogType = it,
                    dialogTitle = data.getString("title"),
                    dialogTipDesc = data.getString("content"),
                    dialogPic = JsonUtils.parseByClass<Image>(
                        gson = GsonProvider.getDefaultGson(),
                        jsonString = data.getString("network_image"),
                        type = Image::class.java
                    ),
                    dialogBtnList = buttons,
                    showAction = data.getString("show_action"),
                    hideAction = data.getString("hide_action") ?: data.getString("hideAction"),
                    shouldStretchImage = data.getString("should_stretch_image")?.toIntOrNull(),
                    localIconName = data.getString("local_image_key"),
                    trackParams = data.getString("track_params"),
                    identifier = data.getString("identifier"),
                    layer = data.getString("layer"),
                    priority = data.getString("priority")?.toIntOrNull()
                )
            }
        }
    }
}
