/*
 * Names two database file states: a compromised file, or no file found.
 */
package app.sdk.core;

public enum DbFileStatus {
    compromisedDb,
    noDbFileFound
}
