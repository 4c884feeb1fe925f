// Stand-in for the A/B experiment client SDK: the default client configuration.
package abclient;

public class ExperimentConfigImpl implements ExperimentConfig {
}
