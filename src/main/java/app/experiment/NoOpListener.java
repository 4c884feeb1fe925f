/*
 * Implements the experiment sync listener interface without declaring members of its own.
 */
package app.experiment;

public final class NoOpListener implements abclient.ExperimentSync.ExperimentListener {
}
