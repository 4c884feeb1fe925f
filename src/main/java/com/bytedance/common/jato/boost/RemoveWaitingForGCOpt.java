/*
 * Declares a native enable call that takes one flag and returns success; no library load happens
 * here.
 */
package com.bytedance.common.jato.boost;

public class RemoveWaitingForGCOpt {
    private static native boolean nEnable(boolean waitForPendingFinalizers);
}
