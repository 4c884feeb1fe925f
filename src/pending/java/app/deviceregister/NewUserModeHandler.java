/*
 * Contract for the new-user mode manager that DeviceIdHelper.registerNewUser loads reflectively
 * and registers.
 */
package app.deviceregister;

import java.util.Map;

import eventstore.EventStore;

public interface NewUserModeHandler {
    EventStore getEventStore();


    void addParams(Map<String, String> map);

    boolean isNewUser();

    void start();

    boolean isReady();
}
