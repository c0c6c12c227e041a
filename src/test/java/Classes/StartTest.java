/*
 * Drives the game's start, its pauses and its screen-size handling through the emulator. Results
 * are read from painted pixels and from canvas flags.
 */
package Classes;

import static Classes.Emulator.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class StartTest {

  @Test
  public void startShowsReadyThenTouchPromptThenPlayAndBackStartsAgain() throws Exception {
    start();
    assertSame(canvas, Display.getDisplay(midlet).getCurrent());
    long begin = System.currentTimeMillis();
    // goBack runs on the event thread, so Ready is already raised when the call returns.
    run(midlet::goBack);
    assertTrue(canvas.showReady);
    waitUntil("Ready to clear", () -> !canvas.showReady);
    // The 4-second bound covers Ready staying up for RefreshTask's promptRuns runs.
    assertTrue(System.currentTimeMillis() - begin < 4000);
    waitUntil("the touch prompt", () -> pixel(paint(), 120, 160) == TOUCH);
    touch(120, 200);
    Image frame = paint();
    // A helicopter pixel in the frame after the touch shows that play has begun.
    assertEquals(HELICOPTER, pixel(frame, 70, 70));
    assertNotEquals(TOUCH, pixel(frame, 120, 160));

    // The back button, bottom right, starts a new game from the fly-in.
    run(() -> canvas.pointerPressed(230, 310));
    assertTrue(canvas.showReady);
    assertEquals(GameCanvas.statePlay, GameCanvas.gameState);
  }

  @Test
  public void barsPauseAndOpenTheStoreLinkAndPlayResumes() throws Exception {
    Vector requests = new Vector();
    // Records the text of every message the emulator raises, including the request that opens the
    // store link.
    Message.addListener((level, title, text, error) -> requests.addElement(text));
    play();
    // Key -1 pauses, -5 (SELECT) opens the store link, and -2 resumes.
    run(() -> canvas.keyPressed(-1));
    assertEquals(PAUSE, pixel(paint(), 120, 160));
    run(() -> canvas.keyPressed(-5));
    waitUntil("the store link", () -> requests.toString().contains(Assets.storeUrl));
    run(() -> canvas.keyPressed(-2));
    assertNotEquals(PAUSE, pixel(paint(), 120, 160));

    requests.removeAllElements();
    // A touch at y 300 lands on the bottom bar. Like SELECT, it pauses and opens the store link,
    // and a touch on play then resumes.
    touch(120, 300);
    assertEquals(PAUSE, pixel(paint(), 120, 160));
    waitUntil("the store link", () -> requests.toString().contains(Assets.storeUrl));
    touch(120, 200);
    assertNotEquals(PAUSE, pixel(paint(), 120, 160));

    // Hiding the canvas also pauses, and SELECT then resumes.
    run(canvas::hideNotify);
    assertEquals(PAUSE, pixel(paint(), 120, 160));
    run(() -> canvas.keyPressed(-5));
    assertNotEquals(PAUSE, pixel(paint(), 120, 160));
  }

  @Test
  public void anotherScreenSizeShowsOnlyTheOrientationMessage() throws Exception {
    start();
    run(() -> canvas.sizeChanged(320, 240));
    // At 320x240 only the orientation message is drawn, so its colour fills the corner. Going back
    // to 240x320 restores the game.
    assertEquals(0x191919, pixel(paint(), 10, 10));
    run(() -> canvas.sizeChanged(240, 320));
    assertNotEquals(0x191919, pixel(paint(), 10, 10));
  }
}
