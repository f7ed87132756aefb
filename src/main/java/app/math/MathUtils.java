/*
 * Static helpers that round a float to an int, measure the straight-line distance between two
 * points given as ints or floats, and sum an int array.
 */
package app.math;

public final class MathUtils {

    /*  disallow construction
     */
    private MathUtils() { }

    public static int round(float number) {
        // Halves round away from zero because 0.5 is added toward the number's sign before the
        // cast truncates: 2.5f gives 3, -2.5f gives -3 and -2.4f gives -2.
        return (int) (number + (number < 0 ? -0.5f : 0.5f));
    }

    public static float distance(int x1, int y1, int x2, int y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        double x = x1 - x2;
        double y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    public static int sum(int[] values) {
        int result =  0;
        // An empty array gives 0.
        for(int v : values) {
            result += v;
        }
        return result;
    }
}
