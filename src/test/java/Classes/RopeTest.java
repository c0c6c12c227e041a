/*
 * Checks in the emulator that holding fire winches the hero up to the helicopter within three
 * seconds, and that releasing fire lets the hero fall back to the walkers' height.
 */
package Classes;

import static Classes.Emulator.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class RopeTest {

  @Test
  public void holdingFireWinchesTheHeroUpAndReleasingDropsItToTheWalkers() throws Exception {
    Scene scene = play();
    // The walkers' top on the 320-high screen: the water line as Enemy.paint computes it, less the
    // girl's height.
    int walkersTop = 320 - 50 + GameCanvas.topOffset - GameCanvas.waterImage.getHeight() / 2
        - GameCanvas.girlImage.getHeight();
    waitUntil("the hero to hang", () -> scene.heroY + GameCanvas.heroSprite.getHeight() > walkersTop);

    int helicopterBottom = scene.helicopterY + GameCanvas.helicopterSprite.getHeight();
    long begin = System.currentTimeMillis();
    run(() -> canvas.keyPressed('5'));
    waitUntil("the hero to reach the helicopter", () -> scene.heroY < helicopterBottom);
    // Timed from the key press, so the wait for the hero to hang is not counted.
    assertTrue(System.currentTimeMillis() - begin < 3000);
    run(() -> canvas.keyReleased('5'));
    waitUntil("the hero to drop", () -> scene.heroY + GameCanvas.heroSprite.getHeight() > walkersTop);
  }
}
