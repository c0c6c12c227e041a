package Classes;

import unnamed.Constraint;
import unnamed.Force;
import unnamed.Rope;
import unnamed.Spring;
import unnamed.Wire;

/**
 * The rope world: the helicopter rope, held where the fly-in ends, and the hero hanging from its
 * hook on a chain of springs.
 */
public final class Scene {

  private static int linkCount = 6;

  public int heroX;

  public int heroY;

  public int helicopterY;

  /**
   * The rest length in pixels that paint gives every spring.
   */
  public int springLength = Screen.height / 16;

  /**
   * One update, 1.0 in 16.16.
   */
  private int timeStep = 65536;

  private Rope[] ropes;

  private Constraint[] constraints;

  private Wire wire;

  public Scene() {
    int helicopterWidth = GameCanvas.helicopterSprite.getWidth();
    int helicopterHeight = GameCanvas.helicopterSprite.getHeight();
    // The helicopter hovers centred across and centred at a quarter of the height.
    int hoverX = (Screen.width - helicopterWidth) / 2;
    int hoverY = Screen.height / 4 - helicopterHeight / 2;
    int hookX = hoverX + helicopterWidth / 2;
    helicopterY = hoverY - helicopterHeight * 3 / 2;

    Rope helicopter = new Rope(1, new Force[] { point(hoverX, hoverY), point(hookX, hoverY) }, true);
    // Point 0 is the hero, the last point the one nearest the hook.
    Force[] chain = new Force[linkCount];
    for (int i = 0; i < linkCount; i++) {
      chain[i] = point(hookX, hoverY + (linkCount - i) * springLength);
    }
    Rope hero = new Rope(0, chain, false);
    ropes = new Rope[] { helicopter, hero };

    // The springs and the wire run from the hook down to the hero.
    constraints = new Constraint[linkCount];
    Force[] path = new Force[linkCount + 1];
    path[0] = helicopter.getPoints()[1];
    Rope above = helicopter;
    int aboveIndex = 1;
    for (int i = linkCount - 1; i >= 0; i--) {
      constraints[linkCount - 1 - i] = new Spring(above, aboveIndex, hero, i, springLength);
      path[linkCount - i] = chain[i];
      above = hero;
      aboveIndex = i;
    }
    wire = new Wire(path);
  }

  private static Force point(int x, int y) {
    return new Force(x << 16, y << 16);
  }

  public final Rope[] getRopes() {
    return ropes;
  }

  public final int getRopeCount() {
    return ropes.length;
  }

  public final Constraint[] getConstraints() {
    return constraints;
  }

  public final int getConstraintCount() {
    return constraints.length;
  }

  public final Wire getWire() {
    return wire;
  }

  public final int getTimeStep() {
    return timeStep;
  }

  /**
   * One step: every rope moves, then every spring pulls its ends.
   */
  public final void update() {
    for (int i = 0; i < ropes.length; i++) {
      ropes[i].update(timeStep);
    }
    for (int i = 0; i < constraints.length; i++) {
      constraints[i].relax();
    }
  }
}
