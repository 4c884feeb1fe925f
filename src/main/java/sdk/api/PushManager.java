/*
 * Declares push control: checking enabled and registered state, registering, unregistering,
 * setting an alias and toggling push.
 */
package sdk.api;

import android.content.Context;

public interface PushManager
{
    boolean isPushEnabled(Context context);
    boolean isRegistered(Context context);
    void registerPush(Context context);
    void unregisterPush();
    void setAlias(Context context, String number, int param);
    void setPushEnabled(boolean enabled);
}
