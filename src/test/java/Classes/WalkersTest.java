/*
 * Checks in the emulator how walkers are picked up, and which prompts and hazards each score
 * brings. The canvas's private enemies, birds, missiles and bombs arrays are read through
 * Emulator.field. Each check sets scores, positions or frames inside one event, so the emulator's
 * own refresh cannot run between setting and painting.
 */
package Classes;

import static Classes.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;

import unnamed.Enemy;
import unnamed.FastScrollLayer;
import unnamed.ScrollLayer;
import unnamed.StaticLayer;

public class WalkersTest {

  private static final int WIND_HELP = 0xb478dc;

  private static final int NEXT_LEVEL = 0x3cc8c8;

  @Test
  public void anArmedHeroPicksUpOneWalkerUntilItTouchesTheHelicopterAgain() throws Exception {
    Scene scene = play();
    Enemy[] enemies = (Enemy[]) field("enemies");
    for (int i = 0; i < enemies.length; i++) {
      // Walkers parked far beyond both edges cannot touch the hero while it is winched.
      enemies[i].boyPos[0] = 5000;
      enemies[i].girlPos[0] = -5000;
    }
    // Fire winches the hero into the helicopter, which arms pickups; release lowers it again.
    run(() -> canvas.keyPressed('5'));
    // A y under 100 puts the hero up at the helicopter, which hovers around a quarter of the
    // height.
    waitUntil("the hero to reach the helicopter", () -> scene.heroY < 100);
    run(() -> canvas.keyReleased('5'));
    waitUntil("the hero to hang", () -> scene.heroY > 200);

    // A boy and a girl under the hero: only the first counts, in this frame and the next.
    run(() -> {
      enemies[0].boyPos[0] = scene.heroX;
      enemies[1].girlPos[0] = scene.heroX;
      // MicroEmulator's pixel collision reads only a strip's first frame correctly.
      enemies[0].boySprite.setFrame(0);
      enemies[1].girlSprite.setFrame(0);
      canvas.paint(frameGraphics());
    });
    // Only the boy, the first of the two, scores, and hitType is 1.
    assertEquals(1, (int) GameCanvas.score);
    assertEquals(1, GameCanvas.hitType);
    // The scoring boy is sent back past the right edge.
    assertTrue(enemies[0].boyPos[0] > 200);
    assertTrue(enemies[1].girlPos[0] > 0);
    // A second frame with the girl still under the hero leaves the score at 1: pickups stay off
    // until the hero touches the helicopter again.
    run(() -> {
      enemies[1].girlSprite.setFrame(0);
      canvas.paint(frameGraphics());
    });
    assertEquals(1, (int) GameCanvas.score);
  }

  @Test
  public void scoresBringWindOnceWithItsHelpAndEachStageItsHazards() throws Exception {
    play();
    run(() -> GameCanvas.score = 5);
    assertEquals(WIND_HELP, pixel(paint(), 120, 160));
    // Score 5 starts the wind and shows its help prompt, which the touch then clears.
    assertEquals(Boolean.TRUE, field("windActive"));
    touch(120, 200);
    run(() -> GameCanvas.score = 13);
    // At 13 the wind stays on, but its help is not shown again.
    assertNotEquals(WIND_HELP, pixel(paint(), 120, 160));
    assertEquals(Boolean.TRUE, field("windActive"));

    // Each stage from 25 up adds or swaps hazards alongside the birds.
    assertEquals("birds missiles", hazardsAt(25));
    assertEquals("birds bombs", hazardsAt(35));
    assertEquals("birds missiles bombs", hazardsAt(45));
  }

  /**
   * Reaches the score, waits out the level prompts, then tells which hazards the next frame
   * paints.
   */
  private static String hazardsAt(int score) throws Exception {
    run(() -> GameCanvas.score = score);
    paint();
    waitUntil("the next-level prompt", () -> pixel(paint(), 120, 160) == NEXT_LEVEL);
    // nextLevelReady clears after RefreshTask's promptRuns runs, and only then does the touch
    // come.
    waitUntil("the next-level prompt to end", () -> !GameCanvas.nextLevelReady);
    touch(120, 200);
    Sprite[] sprites = { ((StaticLayer[]) field("birds"))[0].sprite,
        ((ScrollLayer[]) field("missiles"))[0].sprite, ((FastScrollLayer[]) field("bombs"))[0].sprite };
    String[] names = { "birds", "missiles", "bombs" };
    String painted = "";
    for (int i = 0; i < sprites.length; i++) {
      // Every sprite is parked far off. A frame that draws a hazard sets that sprite's position
      // again, so any sprite that has moved was painted.
      sprites[i].setPosition(-9999, -9999);
    }
    paint();
    for (int i = 0; i < sprites.length; i++) {
      if (sprites[i].getX() != -9999) {
        painted += (painted.length() == 0 ? "" : " ") + names[i];
      }
    }
    return painted;
  }
}
