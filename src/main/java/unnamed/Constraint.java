package unnamed;

/**
 * A rule between points that the scene relaxes once each step.
 */
public abstract class Constraint {
    public abstract void relax();
}
