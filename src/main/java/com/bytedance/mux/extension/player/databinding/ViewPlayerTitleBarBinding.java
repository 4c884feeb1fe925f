/*
 * Binds the title bar layout, whose root is a LinearLayout, through bind alone. The mask binding
 * calls this bind on its title bar view. The three children are looked up in order: exit, speaker,
 * download. The first one absent stops binding with its resource name.
 */
package com.bytedance.mux.extension.player.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bytedance.mux.extension.player.view.MuxPlayerStateView;
import com.selralin.seller.R;

/** Binds the player's title bar: the exit icon, the speaker and the download button. */
public final class ViewPlayerTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final MuxPlayerStateView speaker;

  @NonNull
  public final MuxPlayerStateView download;

  private ViewPlayerTitleBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView exit,
      @NonNull MuxPlayerStateView speaker, @NonNull MuxPlayerStateView download) {
    this.rootView = rootView;
    this.exit = exit;
    this.speaker = speaker;
    this.download = download;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search lets the break carry the missing child's id out to the error.
    missingId: {
      id = R.id.player_exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.player_speaker;
      MuxPlayerStateView speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      id = R.id.player_download;
      MuxPlayerStateView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout and throws ClassCastException for any other root
      // type.
      return new ViewPlayerTitleBarBinding((LinearLayout) rootView, exit, speaker, download);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
