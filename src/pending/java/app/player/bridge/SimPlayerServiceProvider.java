package app.player.bridge;

import androidx.annotation.Keep;

import com.ss.android.ugc.aweme.video.simplayer.ISimPlayerService;

import org.jetbrains.annotations.NotNull;

public final class SimPlayerServiceProvider {

  // Touches the companion so the service interface initializes with this class.
  static {
    ISimPlayerService.Companion companion = ISimPlayerService.Companion;
  }

  /**
   * Kept from shrinking so callers can look it up at runtime. It returns the shared service from
   * the companion accessor.
   */
  @Keep
  @NotNull
  public static ISimPlayerService getService() {
    return ISimPlayerService.Companion.get();
  }
}
