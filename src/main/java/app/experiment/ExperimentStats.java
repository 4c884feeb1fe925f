package app.experiment;

/**
 * Counts of the experiments synced, as ExperimentStore reports them.
 */
public class ExperimentStats {
}
