/*
 * Describes a push channel: its name, adapter, adapter class and support flag.
 */
package push;

public interface PushChannel {
  String getAdapterClassName();

  String getName();

  PushAdapter getAdapter();

  boolean isSupported();
}
