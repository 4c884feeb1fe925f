// Stand-in for the player kit's speed experiment config.
package simapi;

public interface SpeedExperimentConfig {
}
