/*
 * Carries a panel's text, icon, tags and extra strings, all mutable and null by default.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import com.ss.ugc.effectplatform.model.UrlModel

@Keep
data class PanelDesc(var text: String? = null, var icon: UrlModel? = null, var tags_updated_at: String? = null, var extra: String? = null, var tags: List<String>? = null)
