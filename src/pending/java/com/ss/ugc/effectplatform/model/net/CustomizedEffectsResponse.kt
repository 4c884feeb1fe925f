/*
 * Holds custom and template Effect lists with a status code and message, without extending
 * BaseResponse.
 */
package com.ss.ugc.effectplatform.model.net

import androidx.annotation.Keep
import com.ss.ugc.effectplatform.model.Effect

@Keep
open class CustomizedEffectsResponse(
        open var status_code: Int = 0,
        open var message: String? = null,
        open var custom_effects: List<Effect>? = null,
        open var template_effects: List<Effect>? = null
)
