/*
 * Work each push implementation provides, selected by an int push type; only the config check
 * declares a thrown exception.
 */
package push;

import android.content.Context;

public interface PushAdapter {
  boolean checkThirdPushConfig(String mainTaskProcessName, Context context) throws Exception;

  boolean isPushAvailable(Context context, int pushType);

  void registerPush(Context context, int pushType);

  void unregisterPush(Context context, int pushType);

  void setAlias(Context context, String imei, int pushType);

  void trackPush(Context context, int pushType, Object pushMessage);
}
