/*
 * Turns a conversation tag into display text: system tags map to localized string resources, and
 * custom tags use their own name.
 */
package app.chat.setting

import android.content.Context
import app.res.StringResources
import app.chat.model2.ConversationLabel
import im.cs.data.ConversationTag

object ConversationTagUtils {

  fun getTagLabel(context: Context, tagInfo: ConversationTag?): CharSequence? {
    if (tagInfo == null) {
      return null
    }
    return if (tagInfo.isSystemTag) {
      // A system tag that has no label gives null rather than the "other" text.
      if (tagInfo.systemTag != null) context.getString(getSystemTagLabelRes(tagInfo.systemTag)) else null
    } else {
      tagInfo.tagName
    }
  }

  /**
   * Any label not listed here, null included, falls back to the "other" resource.
   */
  fun getSystemTagLabelRes(systemTag: ConversationLabel?): Int {
    return when (systemTag) {
      ConversationLabel.AfterSale -> StringResources.tagAfterSale
      ConversationLabel.Logistics -> StringResources.tagLogistics
      ConversationLabel.Presale -> StringResources.tagPresale
      else -> StringResources.tagOther
    }
  }
}
