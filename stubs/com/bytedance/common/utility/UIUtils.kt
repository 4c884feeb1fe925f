// Stand-in for the common utility SDK's UI helpers: the screen helpers (ScreenUtils) under the name its callers use.
package com.bytedance.common.utility

typealias UIUtils = ScreenUtils
