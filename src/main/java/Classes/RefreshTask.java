package Classes;

import java.util.TimerTask;

/**
 * Refreshes the canvas on every run and ends the prompts that GameCanvas raises: Ready and the
 * next-level prompt each stay up for promptRuns runs.
 */
final class RefreshTask extends TimerTask {

  private static int promptRuns = 20;

  private GameCanvas canvas;

  private int readyRuns = 0;

  private int nextLevelRuns = 0;

  /**
   * The score whose level-finished prompt has already raised the next-level prompt.
   */
  private double finishedScore = 0;

  public RefreshTask(GameCanvas canvas) {
    this.canvas = canvas;
  }

  public final void run() {
    canvas.refresh();
    // Ready is up only at the start of a game, so the level bookkeeping starts afresh here.
    if (canvas.showReady) {
      finishedScore = 0;
      readyRuns++;
      if (readyRuns >= promptRuns) {
        canvas.showReady = false;
        readyRuns = 0;
      }
    }
    if (canvas.levelFinished) {
      canvas.levelFinished = false;
      if (GameCanvas.score != finishedScore) {
        finishedScore = GameCanvas.score;
        GameCanvas.nextLevelReady = true;
        nextLevelRuns = 0;
      }
    }
    if (GameCanvas.nextLevelReady) {
      nextLevelRuns++;
      if (nextLevelRuns >= promptRuns) {
        GameCanvas.nextLevelReady = false;
      }
    }
  }
}
