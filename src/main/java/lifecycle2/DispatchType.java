/*
 * How a module is started: at once, or as an exception handler.
 */
package lifecycle2;

public enum DispatchType {
  IMMEDIATE,
  REGISTER_EXCEPTION
}
