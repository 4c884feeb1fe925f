/*
 * A final class with no members, so it carries no state or behavior.
 */
package app.download3;

public final class DownloadHelper {
}
