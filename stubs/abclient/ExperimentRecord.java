// Stand-in for the A/B experiment client SDK: a record of the experiments read.
package abclient;

public class ExperimentRecord {
}
