package unnamed;

/**
 * A point or a push in 16.16 fixed point.
 */
public final class Force {
    int x;
    int y;

    public Force(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Whole pixels.
     */
    public final int getX() {
        return this.x >> 16;
    }

    public final int getY() {
        return this.y >> 16;
    }
}
