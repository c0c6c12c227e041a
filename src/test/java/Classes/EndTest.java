/*
 * Plays both ends of a game in the emulator, a lost game and a won one. Each is checked by its
 * menu pixels, by the stored best score and by the way back to play.
 */
package Classes;

import static Classes.Emulator.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.Force;
import unnamed.RecordAdStore;

public class EndTest {

  private static final int MENU_BACKGROUND = 0x28003c;

  private static final int BACK_BUTTON = 0xe63c3c;

  private static final int YOU_WIN = 0xf0c800;

  @Test
  public void aLostGameDropsTheHelicopterThenShowsTheMenuAndBackPlaysAgain() throws Exception {
    // A stored best above the score set below, so losing must leave it as it is.
    RecordAdStore.write("MAXscore", "7");
    Scene scene = play();
    run(() -> GameCanvas.score = 3);
    // A push sweeps the hero off the screen.
    scene.getRopes()[1].applyForce(new Force(-40 << 16, 0), scene.getTimeStep());
    waitUntil("the menu", () -> GameCanvas.gameState == GameCanvas.stateMenu);
    // The lost game must leave the helicopter resting on the water.
    assertTrue(GameCanvas.helicopterSprite.collidesWith(canvas.waterSprite, true));
    assertEquals("7", RecordAdStore.read("MAXscore"));
    Image menu = paint();
    assertEquals(MENU_BACKGROUND, pixel(menu, 120, 100));
    // The back button's colour at the right, just above the bottom bar, where MenuScreen places
    // it.
    assertEquals(BACK_BUTTON, pixel(menu, 225, 270));

    run(() -> canvas.keyPressed(-7));
    assertEquals(GameCanvas.statePlay, GameCanvas.gameState);
    assertTrue(canvas.showReady);
    assertEquals(0, (int) GameCanvas.score);
  }

  @Test
  public void sixtyPointsWinsAndBecomesTheBestScore() throws Exception {
    play();
    Image frame = Image.createImage(240, 320);
    run(() -> {
      // Score and paint share one event, so the emulator's own paint cannot run between them.
      GameCanvas.score = 60;
      canvas.paint(frame.getGraphics());
    });
    assertEquals(YOU_WIN, pixel(frame, 120, 120));
    assertEquals(GameCanvas.stateMenu, GameCanvas.gameState);
    // The winning score is stored as the best.
    assertEquals("60", RecordAdStore.read("MAXscore"));

    run(() -> {
      // Touching the back button from the win menu starts play again.
      canvas.pointerPressed(225, 270);
      canvas.pointerReleased(225, 270);
    });
    assertEquals(GameCanvas.statePlay, GameCanvas.gameState);
  }
}
