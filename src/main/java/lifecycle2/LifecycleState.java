/*
 * Lifecycle stages; the modules shown set only INITIALIZED and STARTED.
 */
package lifecycle2;

public enum LifecycleState {
  INITIALIZED,
  STARTED,
  STOPPED,
  DESTROYED;
}
