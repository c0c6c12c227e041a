package Classes;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class ApplicationMidlet extends MIDlet {

  private GameCanvas canvas;

  /**
   * The first call creates the canvas and a new game. Every call shows the canvas.
   */
  protected final void startApp() {
    if (canvas == null) {
      canvas = new GameCanvas(this);
      goBack();
    }
    Display.getDisplay(this).setCurrent(canvas);
  }

  protected final void pauseApp() {
  }

  protected final void destroyApp(boolean unconditional) {
  }

  /**
   * Starts a new game from the fly-in, with a fresh scene.
   */
  public final void goBack() {
    canvas.setScene(new Scene());
    canvas.start();
    GameCanvas.gameState = GameCanvas.statePlay;
  }
}
