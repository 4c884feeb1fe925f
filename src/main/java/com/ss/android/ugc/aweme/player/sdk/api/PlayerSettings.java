/*
 * Declares no methods; PlayerSdkHolder returns ApiFactory.INSTANCE under this type.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface PlayerSettings {
}
