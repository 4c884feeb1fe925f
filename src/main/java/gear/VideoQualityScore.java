/*
 * Plain data holder for a quality level with a ratio and its bounds.
 */
package gear;

public class VideoQualityScore {

    public int level;

    public float ratio;

    public float minRatio;

    public float maxRatio;
}
