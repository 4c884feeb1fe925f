package hybrid.webkit

import builder.TemplateConfigBuilder
import com.bytedance.lynx.hybrid.param.HybridContext
import service.TemplateConfigService
import template.TemplateConfig

open class TemplateConfigProvider : TemplateConfigService {

    /**
     * Building the template config is left wholly to the builder.
     */
    override fun createTemplateConfig(hybridContext: HybridContext): TemplateConfig? {
        return TemplateConfigBuilder.build(hybridContext)
    }
}
