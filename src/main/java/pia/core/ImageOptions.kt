package pia.core

import com.bytedance.lynx.hybrid.service.IResourceServiceX
import loader.ResourceLoader

/** PIA's resource loader for one page: loads through the resource service of the page's container. */
class ImageOptions(
    val service: IResourceServiceX,
    val context: ResourceContext
) : ResourceLoader
