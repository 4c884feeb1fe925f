/*
 * Names the two pull-completion events, for strategy and device.
 */
package app.strategy;

public enum BxPullEvent {
    BX_STRATEGY_PULL_DONE,
    BX_DEVICE_PULL_DONE
}
