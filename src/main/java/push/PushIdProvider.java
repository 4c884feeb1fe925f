/*
 * Returns a push id for a context, along with an int type.
 */
package push;

import android.content.Context;

public interface PushIdProvider {
  int getType();

  String getPushId(Context context);
}
