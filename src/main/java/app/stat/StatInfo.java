/*
 * Empty marker type returned by the stat readers' refresh and readInfo methods.
 */
package app.stat;

public interface StatInfo {
}
