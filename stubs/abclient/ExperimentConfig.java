// Stand-in for the A/B experiment client SDK: the client's configuration.
package abclient;

public interface ExperimentConfig {
}
