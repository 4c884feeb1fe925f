package com.bytedance.lynx.hybrid.param

import java.util.concurrent.ConcurrentHashMap

/** The runtime info a page context carries (container id, query items, ...), by key. */
class RuntimeInfoMap : ConcurrentHashMap<String, Any>()
