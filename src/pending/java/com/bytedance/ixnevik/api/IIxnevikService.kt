package com.bytedance.ixnevik.api

import model.IxnevikCallback
import model.IxnevikProxy
import model.IxnevikSettings
import com.bytedance.ixnevik.base.ICommonService

/**
 * Binds the generic init contract to Ixnevik's proxy, settings and callback types.
 */
interface IIxnevikService : ICommonService<IxnevikProxy, IxnevikSettings, IxnevikCallback>
