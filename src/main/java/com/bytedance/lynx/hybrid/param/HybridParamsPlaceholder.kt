/*
 * An empty class with no members, holding no data or behavior.
 */
package com.bytedance.lynx.hybrid.param

@Suppress("unused")
class HybridParamsPlaceholder
