/*
 * An empty SimKitHook implementation, which SimKitImpl's constructor installs as its hook.
 */
package com.ss.android.ugc.aweme.simkit;

public class DefaultSimKitHook implements SimKitHook {
}
