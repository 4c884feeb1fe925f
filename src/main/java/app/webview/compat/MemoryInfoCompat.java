/*
 * Reads total device memory through a delegate set once in the static initializer. That delegate
 * is always MemoryInfoImpl, which returns MemoryInfo.totalMem.
 */
package app.webview.compat;

import android.annotation.TargetApi;
import android.app.ActivityManager;

public class MemoryInfoCompat {
    private static MemoryInfoBase impl;
    
    static {
        MemoryInfoCompat.impl = new MemoryInfoImpl();
    }
    
    public static long getTotalMemory(final ActivityManager.MemoryInfo memoryInfo) {
        return MemoryInfoCompat.impl.getTotalMemory(memoryInfo);
    }
    
    /**
     * Its method raises NullPointerException through throw null; getTotalMemory never reaches it,
     * because the initializer installs the subclass.
     */
    private static class MemoryInfoBase
    {
        public long getTotalMemory(final ActivityManager.MemoryInfo memoryInfo) {
            throw null;
        }
    }
    
    @TargetApi(16)
    private static class MemoryInfoImpl extends MemoryInfoBase
    {
        @Override
        public long getTotalMemory(final ActivityManager.MemoryInfo memoryInfo) {
            return memoryInfo.totalMem;
        }
    }
}
