// Stand-in for the ad SDK's ad size, not the real SDK.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Only MEDIUM_RECTANGLE is defined; the SDK also has BANNER and others.
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int widthDp, int heightDp) {
        this.width = widthDp;
        this.height = heightDp;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
