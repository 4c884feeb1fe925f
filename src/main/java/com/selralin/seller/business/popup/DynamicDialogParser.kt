/*
 * Turns a Bundle of string extras into an APPDynamicDialog, or returns null when the required
 * fields are unusable. The "type" string selects the rich-text mode, and "buttons" is parsed as a
 * JSON list of buttons. A missing or unknown type, or an empty button list, is reported through
 * Ensure and aborts parsing. The other fields are copied as strings: the network image is parsed
 * from JSON, and the stretch flag and priority become integers.
 */
package com.selralin.seller.business.popup

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import common.APPDynamicDialog
import common.DialogButtonV2
import common.Image
import app.enums.RichTextMode
import java.lang.reflect.Type
import app.diagnostics.Ensure
import json.GsonProvider
import json.fromJsonByClass
import json.fromJsonByType

class DynamicDialogParser {
  companion object {
    /**
     * Gson needs a reified Type to deserialize a generic List, so one token is built once and
     * shared by every parse call.
     */
    val buttonListType: Type = object : TypeToken<List<DialogButtonV2>>() {}.type

    fun parseDialog(data: Bundle): APPDynamicDialog? {
      // Worked cases: "1" gives Default and "2" gives Rich, while "3", "abc" or a missing key fall
      // through to null after the Ensure report.
      val richTextMode = when (data.getString("type")?.toIntOrNull()) {
        1 -> RichTextMode.Default
        2 -> RichTextMode.Rich
        else -> null.apply {
          Ensure.ensureNotReachHere("dynmiac popup has no type")
        }
      }

      if (richTextMode == null) {
        return null
      }

      // A missing "buttons" key or JSON null gives a null list, which the following check treats
      // the same as an empty one.
      val buttonList = GsonProvider.getDefaultGson().fromJsonByType(
        data.getString("buttons"),
        buttonListType
      ) as List<DialogButtonV2>?

      if (buttonList.isNullOrEmpty()) {
        Ensure.ensureNotReachHere("dynamic popup params error : buttons is Empty")
        return null
      }

      val title = data.getString("title")
      val content = data.getString("content")

      val networkImage = data.getString("network_image")

      val image = GsonProvider.getDefaultGson().fromJsonByClass(
        networkImage,
        Image::class.java
      ) as Image?

      val showAction = data.getString("show_action")
      // Read as hide_action like the other snake_case keys, with the camelCase key as a fallback.
      val hideAction = data.getString("hide_action") ?: data.getString("hideAction")
      val shouldStretchImageParam = data.getString("should_stretch_image")

      // Non-numeric text becomes null rather than failing, so "1" gives 1 and "yes" gives null;
      // priority below follows the same rule.
      val shouldStretchImage = shouldStretchImageParam?.toIntOrNull()

      val localImageKey = data.getString("local_image_key")
      val trackParams = data.getString("track_params")
      val identifier = data.getString("identifier")
      val layer = data.getString("layer")
      val priorityParam = data.getString("priority")
      val priority = priorityParam?.toIntOrNull()

      return APPDynamicDialog(
        type = richTextMode,
        title = title,
        content = content,
        networkImage = image,
        buttons = buttonList,
        showAction = showAction,
        hideAction = hideAction,
        shouldStretchImage = shouldStretchImage,
        localImageKey = localImageKey,
        trackParams = trackParams,
        identifier = identifier,
        layer = layer,
        priority = priority
      )
    }
  }
}
