/*
 * Supplies a fallback for executeCommand that ignores the provider and always returns the
 * command's default result with a fixed message.
 */
package app.player.bridge;

import androidx.annotation.Nullable;

import com.ss.android.ugc.aweme.player.sdk.api.MonitorValue;

public final class VideoInfoProviderUtils {

  @Nullable public static Object executeCommand(
      VideoPlayer.VideoInfoProvider videoInfoProvider,
      MonitorValue iPlayerDataHook) {
    return iPlayerDataHook.getDefResult("IVideoInfoProvider: has not override execCommand");
  }
}
