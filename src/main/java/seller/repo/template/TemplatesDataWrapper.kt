/*
 * Snapshot handed out by the template fetcher: the last raw response, the accumulated templates
 * and whether more pages remain.
 */
package seller.repo.template

import com.bytedance.janus.mobile.BaseResponse
import seller.data.livestream.TemplateBrief
import seller.data.livestream.TemplatesData

data class TemplatesDataWrapper(
    val hasMore: Boolean,
    val templatesData: BaseResponse<TemplatesData>?,
    val templateList: List<TemplateBrief>
)
