package com.bytedance.tiktok.proxy

import androidx.annotation.RestrictTo
import androidx.lifecycle.LifecycleOwner

/**
 * 仅限库内部使用的嵌套LifecycleOwner标记接口。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface NestedLifecycleOwner : LifecycleOwner
