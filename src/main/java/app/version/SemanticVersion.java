/*
 * Parses a version string such as 1.2.3-rc.4 into numeric parts and an optional pre-release part.
 * Versions are then ordered by a caller-supplied priority, then by their numeric parts, then by
 * release type. compareTo reads only the fields the constructor fills, so a version behaves the
 * same for its whole life.
 */
package app.version;

import android.text.TextUtils;

public class SemanticVersion implements Comparable<SemanticVersion> {

    private ReleaseType releaseType = ReleaseType.STABLE;

    /**
     * Dot-separated parts before the first hyphen; this stays null when the version string is
     * empty.
     */
    private String[] numbers = null;

    /**
     * Dot-separated parts after the first hyphen, e.g. {"rc", "4"}; null when there is no hyphen.
     * In 1.0-rc-1 only "rc" is kept, since the split takes only the second component.
     */
    private String[] preRelease = null;

    private int priority = 0;

    private String version = null;

    public SemanticVersion(String version, int priority) {
        this.priority = priority;
        this.version = version;
        if (TextUtils.isEmpty(version)) {
            return;
        }
        String[] components = version.split("-");

        numbers = components[0].split("\\.");

        if (components.length > 1) {
            preRelease = components[1].split("\\.");
            // Only the first pre-release label sets the type; any other label leaves the type
            // STABLE.
            if ("rc".equalsIgnoreCase(preRelease[0])) {
                releaseType = ReleaseType.RC;
            } else if ("alpha".equalsIgnoreCase(preRelease[0])) {
                releaseType = ReleaseType.ALPHA;
            }
        }
    }

    @Override
    public int compareTo(SemanticVersion o) {
        // Priority decides before any version text, so a higher priority always ranks higher.
        int priorityValue = priority - o.priority;
        if (priorityValue != 0) {
            return priorityValue;
        }

        if (TextUtils.isEmpty(version) && TextUtils.isEmpty(o.version)) {
            return 0;
        }

        // An empty version ranks below any non-empty one.
        if (TextUtils.isEmpty(o.version)) {
            return 1;
        }

        if (TextUtils.isEmpty(version)) {
            return -1;
        }

        if (this.version.equals(o.version)) {
            return 0;
        }

        int minLength = Math.min(numbers.length, o.numbers.length);

        for (int i = 0; i < minLength; ++i) {
            // Each part is compared as an integer, so 1.10 ranks above 1.9; a non-numeric part
            // throws NumberFormatException.
            int c = Integer.parseInt(numbers[i]) - Integer.parseInt(o.numbers[i]);
            if (c != 0) {
                return c;
            }
        }

        // When the shared parts are equal the longer list ranks higher, so 1.2.1 beats 1.2.
        if (numbers.length > minLength) {
            return 1;
        }

        if (o.numbers.length > minLength) {
            return -1;
        }

        // Version number equals
        if (releaseType == ReleaseType.STABLE && o.releaseType == ReleaseType.STABLE) {
            return 0;
        }

        // Same pre-release type: compare pre-release numbers
        if (releaseType == ReleaseType.RC && o.releaseType == ReleaseType.RC) {
            // An rc with no number ranks below rc.N: lengths 1 and 2 give 1 - 2 = -1.
            if (preRelease.length < 2 || o.preRelease.length < 2) {
                return preRelease.length - o.preRelease.length;
            }
            return Integer.parseInt(preRelease[1]) - Integer.parseInt(o.preRelease[1]);
        }
        if (releaseType == ReleaseType.ALPHA && o.releaseType == ReleaseType.ALPHA) {
            return Integer.parseInt(preRelease[1]) - Integer.parseInt(o.preRelease[1]);
        }

        // pre-release < stable
        if (releaseType == ReleaseType.STABLE) {
            return 1;
        }

        if (o.releaseType == ReleaseType.STABLE) {
            return -1;
        }

        // alpha < rc
        if (releaseType == ReleaseType.RC) {
            return 1;
        }

        return -1;
    }

    enum ReleaseType {
        STABLE,
        RC, // release candidate
        ALPHA,
    }
}
