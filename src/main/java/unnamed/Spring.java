package unnamed;

/**
 * A springy link between two rope points. Each step it pulls a stretched link a fraction of the
 * way back to its rest length; a point whose rope is held or frozen does not move. Like a line, it
 * does not push a slack link apart.
 */
public final class Spring extends Constraint {
    /**
     * Three quarters of the stretch are taken up each step.
     */
    private static int stiffness = 49152;
    private Rope startRope;
    private int startIndex;
    private Rope endRope;
    private int endIndex;
    private int length;

    public Spring(Rope startRope, int startIndex, Rope endRope, int endIndex, int length) {
        this.startRope = startRope;
        this.startIndex = startIndex;
        this.endRope = endRope;
        this.endIndex = endIndex;
        setLength(length);
    }

    public final Force getStart() {
        return this.startRope.getPoints()[this.startIndex];
    }

    public final Force getEnd() {
        return this.endRope.getPoints()[this.endIndex];
    }

    /**
     * The rest length in whole pixels.
     */
    public final void setLength(int length) {
        this.length = length << 16;
    }

    public final void relax() {
        Force start = getStart();
        Force end = getEnd();
        int dx = end.x - start.x;
        int dy = end.y - start.y;
        int distance = squareRoot((long) dx * dx + (long) dy * dy);
        if (distance <= this.length) {
            return;
        }
        // The pull along the link, as a 16.16 share of dx and dy.
        int share = (int) (((long) (distance - this.length) << 16) / distance);
        int pullX = Rope.multiply(Rope.multiply(dx, share), stiffness);
        int pullY = Rope.multiply(Rope.multiply(dy, share), stiffness);
        boolean startMoves = this.startRope.isFree();
        boolean endMoves = this.endRope.isFree();
        if (startMoves && endMoves) {
            pullX /= 2;
            pullY /= 2;
        }
        if (startMoves) {
            start.x += pullX;
            start.y += pullY;
        }
        if (endMoves) {
            end.x -= pullX;
            end.y -= pullY;
        }
    }

    /**
     * The whole square root, bit by bit. The root of a 32.32 square is in 16.16.
     */
    private static int squareRoot(long value) {
        long root = 0;
        long bit = 1L << 62;
        while (bit > value) {
            bit >>= 2;
        }
        while (bit != 0) {
            if (value >= root + bit) {
                value -= root + bit;
                root = (root >> 1) + bit;
            } else {
                root >>= 1;
            }
            bit >>= 2;
        }
        return (int) root;
    }
}
