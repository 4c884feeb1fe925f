// Stand-in for the player kit's bitrate curve strategy.
package curve;

public interface CurveStrategy {
}
