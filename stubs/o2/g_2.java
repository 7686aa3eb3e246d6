// Stand-in for the ad SDK's ad size, not the real SDK.
package o2;

public class g_2 {
    public static final g_2 m = new g_2(300, 250);

    private final int width;
    private final int height;

    public g_2(int widthDp, int heightDp) {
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
