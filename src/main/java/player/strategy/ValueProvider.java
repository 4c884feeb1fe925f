/*
 * Declares a single generic lookup that takes a key and a typed default value.
 */
package player.strategy;

public interface ValueProvider {

    <T> T getValue(String key, T defaultVal);
}
