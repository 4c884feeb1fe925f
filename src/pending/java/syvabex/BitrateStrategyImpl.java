package syvabex;

import strategy.BitrateStrategy;

/**
 * @hide
 */
public class BitrateStrategyImpl implements BitrateStrategy {

}
