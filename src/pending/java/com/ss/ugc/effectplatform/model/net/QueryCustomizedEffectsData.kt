/*
 * Groups a customized-effects query's effects with two URL prefix lists, each of which may be
 * null.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import com.ss.ugc.effectplatform.model.Effect

@Keep
class QueryCustomizedEffectsData(
        var url_prefix: List<String>? = null,
        var url_prefix2: List<String>? = null,
        var effects: List<Effect>? = null
)
