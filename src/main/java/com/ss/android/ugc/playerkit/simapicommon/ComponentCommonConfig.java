/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.ss.android.ugc.playerkit.simapicommon;

public class ComponentCommonConfig {
}
