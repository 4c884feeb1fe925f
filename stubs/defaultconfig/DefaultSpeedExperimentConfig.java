// Stand-in for the player kit's default speed experiment config.
package defaultconfig;

public class DefaultSpeedExperimentConfig implements simapi.SpeedExperimentConfig {
}
