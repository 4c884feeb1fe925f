/*
 * Declares an empty internal class with no members or behavior.
 */
package com.bytedance.assem.arch.core

internal class CoreMarker
