package unnamed;

/**
 * A chain of points with verlet motion, in 16.16 fixed point. A held rope stays in place until it
 * is frozen; a frozen rope is neither held nor pulled, ignores pushes and falls under gravity.
 */
public final class Rope {
    /**
     * One pixel per step per step.
     */
    private static int gravity = 65536;
    /**
     * Each step keeps nine tenths of the velocity.
     */
    private static int damping = 58982;
    private int type;
    private Force[] points;
    private int[] oldX;
    private int[] oldY;
    private boolean held;
    private boolean frozen;

    /**
     * type 1 carries the helicopter and 0 the hero.
     */
    public Rope(int type, Force[] points, boolean held) {
        this.type = type;
        this.points = points;
        this.held = held;
        this.oldX = new int[points.length];
        this.oldY = new int[points.length];
        for (int i = 0; i < points.length; i++) {
            this.oldX[i] = points[i].x;
            this.oldY[i] = points[i].y;
        }
    }

    public final Force[] getPoints() {
        return this.points;
    }

    public final int getType() {
        return this.type;
    }

    public final void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    /**
     * Adds force x timeStep to the velocity of every point that is free to move.
     */
    public final void applyForce(Force force, int timeStep) {
        if (!isFree()) {
            return;
        }
        for (int i = 0; i < this.points.length; i++) {
            this.oldX[i] -= multiply(force.x, timeStep);
            this.oldY[i] -= multiply(force.y, timeStep);
        }
    }

    /**
     * One verlet step: damped momentum plus gravity.
     */
    public final void update(int timeStep) {
        if (this.held && !this.frozen) {
            return;
        }
        int fall = multiply(gravity, timeStep);
        for (int i = 0; i < this.points.length; i++) {
            Force point = this.points[i];
            int velocityX = multiply(point.x - this.oldX[i], damping);
            int velocityY = multiply(point.y - this.oldY[i], damping) + fall;
            this.oldX[i] = point.x;
            this.oldY[i] = point.y;
            point.x += velocityX;
            point.y += velocityY;
        }
    }

    /**
     * Free points follow pushes and springs: the rope is neither held nor frozen.
     */
    final boolean isFree() {
        return !this.held && !this.frozen;
    }

    static int multiply(int a, int b) {
        return (int) (((long) a * b) >> 16);
    }
}
