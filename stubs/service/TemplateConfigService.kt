// Stand-in for the hybrid kit's template service: makes the template config of a container.
package service

import com.bytedance.lynx.hybrid.param.HybridContext
import template.TemplateConfig

interface TemplateConfigService {
    fun createTemplateConfig(hybridContext: HybridContext): TemplateConfig?
}
