/*
 * Static helpers that compute Euclidean distance for float or int coordinates, round floats
 * halfway away from zero, and sum an int array.
 */
package geometry;

public final class GeometryUtils {

    public static float distance(float x1, float y1, float x2, float y2) {
        float xu = x1 - x2;
        float yu = y1 - y2;
        return (float) Math.sqrt(xu * xu + yu * yu);
    }

    public static float distanceInt(int x1, int y1, int x2, int y2) {
        int xu = x1 - x2;
        int yu = y1 - y2;
        return (float) Math.sqrt(xu * xu + yu * yu);
    }

    public static int round(float d) {
        // The cast truncates toward zero, so offsetting by half first rounds halves outward: 2.5
        // becomes 3.0 then 3, and -2.5 becomes -3.0 then -3.
        return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
    }

    public static int sum(int[] intNumbers) {
        int sum = 0;
        for (int intNumber : intNumbers) {
            sum += intNumber;
        }
        return sum;
    }

}
