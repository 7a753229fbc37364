/*
 * Rounds dp times density to the nearest pixel by adding 0.5 before the int cast truncates; at
 * density 1.5, 44 dp gives 66 + 0.5, cast to 66.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

public class x_2 {
    // dp to px with the context's display density
    public static int eg(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
