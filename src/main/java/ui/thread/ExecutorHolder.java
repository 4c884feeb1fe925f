/*
 * Declares a final class with no fields or methods.
 */
package ui.thread;

public final class ExecutorHolder {
}
