/*
 * Draws uniform random integers from one shared Random.
 */
package com.google.utils;

import java.util.Random;

public class MathUtils {
    private static final Random random = new Random();

    // min 到 max 之间的整数, 包括两端
    public static int get_random_int(int min, int max) {
        // Example: min 1 and max 100 gives nextInt(100), which is 0 to 99, plus 1. Requires max >=
        // min, because nextInt rejects a bound of 0 or less.
        return min + random.nextInt(max - min + 1);
    }
}
