package pl.ralvotec.health.bmical;

import android.content.res.Resources;

public class DensityUtils {

    /**
     * Converts density-independent pixels to pixels at the display's density.
     */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
