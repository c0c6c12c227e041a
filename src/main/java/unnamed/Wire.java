package unnamed;

/**
 * The drawn line through a path of points, one segment between each point and the next.
 */
public final class Wire {
    private Force[] path;

    public Wire(Force[] path) {
        this.path = path;
    }

    public final int getSegmentCount() {
        return this.path.length - 1;
    }

    public final Force getStart(int segment) {
        return this.path[segment];
    }

    public final Force getEnd(int segment) {
        return this.path[segment + 1];
    }
}
