package pia.core

import com.bytedance.lynx.hybrid.param.HybridContext
import com.bytedance.lynx.hybrid.webkit.k_2

/** What PIA's providers are given for one page: its hybrid context and its web kit init params. */
class ResourceContext(
    val hybridContext: HybridContext,
    val webkitParams: k_2?
)
