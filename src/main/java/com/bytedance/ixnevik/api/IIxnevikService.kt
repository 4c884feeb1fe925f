package com.bytedance.ixnevik.api

import pumbaaconfig.ListenerOptions as IxnevikCallback
import pumbaaconfig.ProxyOptions as IxnevikProxy
import pumbaaconfig.SettingsOptions as IxnevikSettings
import com.bytedance.ixnevik.base.ICommonService

/**
 * Binds the generic init contract to Ixnevik's proxy, settings and callback types.
 */
interface IIxnevikService : ICommonService<IxnevikProxy, IxnevikSettings, IxnevikCallback>
