/*
 * Exposes a single boxed Boolean constant, FALSE, as a shared default flag value.
 */
package app.vm;

public final class FlagDefaults {
  public static final Boolean defaultEnabled = Boolean.FALSE;
}
