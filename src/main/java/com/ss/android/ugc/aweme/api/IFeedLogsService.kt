/*
 * Records a tagged feed message with an optional attached object.
 */
package com.ss.android.ugc.aweme.api

import androidx.annotation.Keep

@Keep
interface IFeedLogsService {

    open fun info(tag: String, message: String, obj: Any?)
}
