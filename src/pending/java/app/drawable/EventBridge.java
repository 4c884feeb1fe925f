/*
 * Adapts the ConfigBlock interface to the EventBus singleton, with each method forwarding to the
 * bus method of the same name. Arguments that are not Event instances are ignored without error.
 * start takes no argument and starts the bus.
 */
package app.drawable;

import config.ConfigBlock;

import eventbus.EventBus;

import event.Event;

public class EventBridge implements ConfigBlock {

    @Override
    public void start() {
        EventBus.getInstance().start();
    }

    @Override
    public void post(Object obj) {
        // Null and non-Event objects fail the instanceof test and are dropped silently; the same
        // guard protects every forwarding method below.
        if (obj instanceof Event) {
            EventBus.getInstance().post((Event) obj);
        }
    }

    @Override
    public void unregister(Object obj) {
        if (obj instanceof Event) {
            EventBus.getInstance().unregister((Event) obj);
        }
    }

    @Override
    public void register(Object obj) {
        if (obj instanceof Event) {
            EventBus.getInstance().register((Event) obj);
        }
    }

    @Override
    public void resume(Object obj) {
        if (obj instanceof Event) {
            EventBus.getInstance().resume((Event) obj);
        }
    }

    @Override
    public void deliver(Object obj) {
        if (obj instanceof Event) {
            EventBus.getInstance().deliver((Event) obj);
        }
    }

    @Override
    public void dispatch(Object obj) {
        if (obj instanceof Event) {
            EventBus.getInstance().dispatch((Event) obj);
        }
    }

    @Override
    public void notifyEvent(Object obj) {
        if (obj instanceof Event) {
            EventBus.getInstance().notifyEvent((Event) obj);
        }
    }
}
