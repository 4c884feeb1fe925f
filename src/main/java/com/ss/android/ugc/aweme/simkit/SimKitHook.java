/*
 * A marker interface with no members, implemented by DefaultSimKitHook and stored by SimKitImpl.
 */
package com.ss.android.ugc.aweme.simkit;

public interface SimKitHook {
}
