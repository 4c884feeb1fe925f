/*
 * Three independent int-array helpers: one overwrites small elements in place, one builds an
 * exclusive running sum into a new array, and one totals the elements.
 */
package app.arrays;

public class ArrayOps {

    public void replaceSmallValues(int[] array) {
        for (int index = 0; index < array.length; index++) {
            if (array[index] < 11) {
                array[index] = 100;
            }
        }
    }

    public int[] exclusivePrefixSum(int[] array) {
        int[] result = new int[array.length];
        int total = 0;
        for (int index = 0; index < array.length; index++) {
            // Each slot holds only the total of the earlier elements, so [3, 1, 4] gives [0, 3,
            // 4].
            result[index] = total;
            total += array[index];
        }
        return result;
    }

    public int sum(int[] array) {
        int result = 0;
        for (int index = 0; index < array.length; index++) {
            result += array[index];
        }
        return result;
    }
}
