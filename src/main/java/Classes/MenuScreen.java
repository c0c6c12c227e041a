package Classes;

import javax.microedition.lcdui.Graphics;

/**
 * The screen after a game ends. Back, by key or by its back button, starts a new game.
 */
public final class MenuScreen {

  public static MenuScreen instance;

  private ApplicationMidlet midlet;

  private int shortSide;

  private int longSide;

  public MenuScreen(ApplicationMidlet midlet) {
    this.midlet = midlet;
    instance = this;
  }

  public final void setDimensions(int shortSide, int longSide) {
    this.shortSide = shortSide;
    this.longSide = longSide;
  }

  public final void draw(Graphics graph) {
    graph.drawImage(Assets.gameOverBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
    graph.setColor(255, 255, 255);
    graph.drawString("Current Score:" + (int) GameCanvas.score, shortSide / 4, longSide / 3,
        Graphics.LEFT | Graphics.TOP);
    graph.drawString("Maximum Score:" + (int) GameCanvas.maxScore, shortSide / 4, longSide / 3 + 20,
        Graphics.LEFT | Graphics.TOP);
    graph.drawString("Press Back to Play Again", shortSide / 6, longSide - 50 - GameCanvas.topOffset,
        Graphics.LEFT | Graphics.TOP);
    graph.drawImage(ImageUtil.backImage, backX(), backY(), Graphics.LEFT | Graphics.TOP);
  }

  public final void handleKey(int keyCode) {
    if (keyCode == -7) {
      midlet.goBack();
    }
  }

  public final void handlePointerReleased(int x, int y) {
    if (x >= backX() && y >= backY() && y < backY() + ImageUtil.backImage.getHeight()) {
      midlet.goBack();
    }
  }

  /**
   * The back button sits at the right, just above the bottom bar, which paint draws over the menu.
   */
  private int backX() {
    return shortSide - ImageUtil.backImage.getWidth();
  }

  private int backY() {
    return longSide - 50 + GameCanvas.topOffset - ImageUtil.backImage.getHeight();
  }
}
