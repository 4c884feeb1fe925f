// Stand-in for the hybrid kit's template config builder: builds the config for a container's bid.
package builder

import com.bytedance.lynx.hybrid.param.HybridContext
import template.TemplateConfig

object TemplateConfigBuilder {
    fun build(hybridContext: HybridContext): TemplateConfig? = TemplateConfig(hybridContext.bidFrom)
}
