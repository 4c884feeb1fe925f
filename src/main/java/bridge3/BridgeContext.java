package bridge3;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * The page side of a bridge call. Callers read it as getView() and as .view alike, so it is
 * declared in Java, where both forms reach the same member.
 */
public interface BridgeContext {

  <T> T getService(Class<T> clazz);

  Context getContext();

  View getView();

  Activity getActivity();

  String getContainerId();
}
