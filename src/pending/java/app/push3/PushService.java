/*
 * Extends PushComponent with calls to initialise push from a string map, start it with a
 * PushConfig and register a listener; PushListener declares no methods.
 */
package app.push3;

import android.content.Context;

import java.util.Map;

import push.config.PushConfig;

public interface PushService extends PushComponent {

    void initPush(Context context, Map<String, String> manifestMap);

    void startPush(Context context, PushConfig pushConfig);

    void registerListener(PushListener pushListener);

    interface PushListener {

    }
}
