// Stand-in for the ad SDK's ad size (an outside ad service, not rebuilt): a width and height in dp.
package x1;

import android.content.Context;

public final class e_2 {
    /** The standard banner, 320x50 dp. */
    public static final e_2 o = new e_2(320, 50);
    /** The invalid size. */
    public static final e_2 q = new e_2(0, 0);

    private final int widthDp;
    private final int heightDp;

    e_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** An adaptive banner as wide as given, in dp; the invalid size for no width. */
    public static e_2 c(Context context, int widthDp) {
        return widthDp > 0 ? new e_2(widthDp, 50) : q;
    }

    /** Width in pixels. */
    public int e(Context context) {
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    /** Height in pixels. */
    public int b(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
