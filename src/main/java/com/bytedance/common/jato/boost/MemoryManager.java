/*
 * Declares one native prefault call that takes a thread count, a nice priority and two flags.
 */
package com.bytedance.common.jato.boost;

public class MemoryManager {
    private static native void nativePagePreFault(final int threadCount, final int prioNice, final boolean juiceVmaEnable, final boolean useMincore);
}
