package com.bytedance.lynx.hybrid.param

/** The hybrid kit's props map: a page's global props by key, in the order they were put; a value may be null. */
typealias k_2 = java.util.LinkedHashMap<String, Any?>
