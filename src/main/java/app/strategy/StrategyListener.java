/*
 * Callback receiving a pull event with a request type and message.
 */
package app.strategy;

public interface StrategyListener {
    void onStrategyEvent(BxPullEvent event, int requestType, String msg);
}
