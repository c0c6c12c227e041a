/*
 * Runs a full-screen MIDP rescue game in which a helicopter hangs over a rope-physics scene and
 * lowers the hero to pick up boys and girls while hazards threaten it. The constructor scales
 * every image to the screen and builds the enemy and hazard objects and their sprites. start()
 * resets the per-game state, reloads the best score and schedules a RefreshTask on a Timer every
 * 100 ms, and refresh() steps the Scene and requests a repaint. paint() draws the fly-in intro
 * until the player taps, then the ropes, wire and actors, and also applies the rules: scoring
 * through checkCollisions, level stages, wind gusts and game over. Key and pointer handlers set
 * the flags that paint reads, above all fireHeld, which sets the spring length for the next frame.
 * setScene must be called before the first paint in the play state, because paint reads the scene
 * without a null check.
 */
package Classes;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Constraint;
import unnamed.Enemy;
import unnamed.Force;
import unnamed.FastScrollLayer;
import unnamed.RecordAdStore;
import unnamed.Rope;
import unnamed.ScrollLayer;
import unnamed.Spring;
import unnamed.StaticLayer;
import unnamed.Wire;

public final class GameCanvas extends Canvas {

  /**
   * Small monospace font used for the score lines in the play HUD and on the game-over screen.
   */
  private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  
  private Scene scene;
  /**
   * Set by sizeChanged; while false, paint draws only the orientation warning and returns before
   * anything else.
   */
  private boolean orientationOk = true;
  
  /**
   * Captured once in the constructor; the static image loaders read these fields, so they must be
   * set before those loaders run.
   */
  private static int screenHeight;
  
  private static int screenWidth;
  
  /**
   * The shorter and longer screen sides, passed to menuScreen.setDimensions so the menu lays out
   * the same whatever the orientation.
   */
  private int shortSide = 0;
  
  private int longSide = 0;
  
  /**
   * Every enemy loop runs to this count, so it must not exceed the length of the array built in
   * the constructor.
   */
  public static int enemyCount = 4;
  
  /**
   * checkCollisions tests birds, missiles and bombs with one index running to birdCount, so these
   * three counts are kept equal.
   */
  private static int birdCount = 1;
  
  private static int missileCount = 1;
  
  private static int bombCount = 1;
  
  private Enemy[] enemies;
  
  private StaticLayer[] birds;
  
  private ScrollLayer[] missiles;
  
  /**
   * X position of the wind gust sprite; it moves 5 pixels a frame while windActive is set.
   */
  private int airPosX;
  
  /**
   * Counts painted frames after a pickup; paint clears scored when it reaches 4, and updateFlags
   * also bumps it when the alien help is dismissed.
   */
  private int hitFrames;
  
  /**
   * Held as a double but only ever raised by 1 per pickup, so the exact == milestone tests in
   * paint match whole numbers.
   */
  public static double score = 0;
  
  /**
   * Best score, read from the record store in start() and written back by drawGameOver when it is
   * beaten.
   */
  static double maxScore = 0;

  
  private FastScrollLayer[] bombs;

  private ApplicationMidlet midlet;
  
  private Timer timer;
  
  /**
   * 0 means nothing is carried, 1 a boy and 2 a girl; paint uses it to choose the carrying sprite,
   * and touching the helicopter resets it to 0.
   */
  public static int hitType = 0;
  
  /**
   * 15 on screens up to 320 pixels tall, otherwise 0; it moves the top bar up and the bottom bar
   * down by that amount.
   */
  public static int topOffset = 0;
  
  public static int statePlay = 1;
  
  public static int stateMenu = 3;
  
  /**
   * Chooses between the play branch and the menu branch in paint, keyPressed and pointerReleased.
   */
  public static int gameState = statePlay;
  
  private int itemCount = 1;
  
  /**
   * 0 is the top bar, itemCount + 1 (2) the bottom bar and 1 the game area; only at 1 do the arrow
   * keys leave play running.
   */
  private int selection = 1;
  
  /**
   * firstItem and lastItem bound the selection wrap; with both bars enabled they are 0 and 2.
   */
  private int firstItem;
  
  private int lastItem;
  
  private static boolean[] itemEnabled = { true, true };
  
  /**
   * Cycles 0 to 3 so that successive wind hits push the ropes up, down, left, then right.
   */
  private int shakeCount = 0;
  
  /**
   * Each of the two water frames is shown for two ticks, giving a slower ripple.
   */
  private int[] waterFrames = { 0, 0, 1, 1};
  
  private Image backgroundImage;
  
  /**
   * While true, paint sets the spring length to 1, otherwise to screenHeight / 16; it is cleared
   * by a release of '5' or by a pickup.
   */
  private boolean fireHeld = false;
  
  public static Image enemyImage;
  
  public static Image enemyAltImage;
  
  public static Image waterImage;
  
  public Sprite waterSprite;
  
  public Sprite windSprite;
  
  public Sprite blastSprite;
  
  public static Sprite heroBoySprite;
  
  public static Sprite heroGirlSprite;
  
  public static Sprite heroSprite;
  
  public static Sprite helicopterSprite;
  
  private Image helicopterImage;
  
  private Image heroImage;
  
  private int startX;
  
  private MenuScreen menuScreen;
  
  /**
   * The helicopter and blast strips are cut into four and five frames and the wind into six; these
   * sequences use frames 0 to 3 and 0 to 5.
   */
  private int[] helicopterFrames = { 0, 1, 2, 3};
  
  private int[] blastFrames = { 0, 1, 2, 3};
  
  private int[] windFrames = { 0, 1, 2, 3, 4, 5};
  
  public static Image boyImage;
  
  public static Image girlImage;
  
  private boolean gameOver;
  
  /**
   * False during the fly-in intro; updateFlags sets it once the helicopter has reached the middle
   * and the player taps or presses '5'.
   */
  private boolean levelStarted;
  
  public boolean showReady;

  private boolean paused;

  public boolean levelFinished;

  /**
   * A gust runs while this is set; paint clears it when the gust returns to x = 0.
   */
  private boolean windActive;
  
  /**
   * Armed when the hero touches the helicopter and cleared by the first pickup; hazards are tested
   * only while it is set.
   */
  private boolean collisionCheck;
  
  public static boolean nextLevelReady;
  
  public static boolean canPlay;
  
  private Image windImage;
  
  private Image heroBoyImage;
  
  private Image heroGirlImage;

  private int windDirection;

  private Image readyImage;

  private Image gameOverImage;

  private Image levelFinishImage;

  private Image nextLevelImage;

  private Image pauseImage;
  
  /**
   * 0 to 4, set when score hits 10, 25, 35 and 45; it chooses which hazard groups are drawn.
   */
  private int levelStage = 0;
  
  private String maxScoreText = "";

  /**
   * Starts the four-frame hitFrames count after a pickup.
   */
  private boolean scored;

  private Image touchImage;

  /**
   * Set by the intro when the helicopter reaches the middle; updateFlags turns it into
   * levelStarted.
   */
  private boolean helicopterReached;

  private Image windHelpImage;

  private boolean showWindHelp;

  private boolean showAlienHelp;

  /**
   * Number of times the wind help has been dismissed; the help is shown only while this is still
   * 0.
   */
  private int windHelpCount = 0;

  private int tempCount = 0;

  /**
   * Gates the whole scene drawing after the intro; the help overlays clear it and updateFlags sets
   * it again, so the scene stays hidden until the player taps.
   */
  private boolean redrawNeeded;

  private Image alienHelpImage;

  private Image blastImage;

  private Image youWinImage;
  
  //overlay state 0=none, 1=game over
  public static int overlayState = 0;

  /**
   * Builds everything that depends on screen size; screen fields come first because the static
   * loaders read them, and initSprites comes last because it slices the loaded images.
   */
  public GameCanvas(ApplicationMidlet midlet) {
    this.midlet = midlet;
    setFullScreenMode(true);
    menuScreen = new MenuScreen(midlet);
    screenHeight = this.getHeight();
    screenWidth = this.getWidth();
    // For example a 240x320 screen gets 15 and a 360x640 screen gets 0.
    if (screenHeight <= 320) {
      topOffset = 15;
    } else {
      topOffset = 0;
    }
    if (screenWidth < screenHeight) {
      shortSide = screenWidth;
      longSide = screenHeight;
    } else {
      shortSide = screenHeight;
      longSide = screenWidth;
    }

    // The decorators are scaled to 5/6 of the width and 5/16 of the height, e.g. 200x100 on
    // 240x320; one IOException skips every image after the failing one.
    try {
      backgroundImage = ImageUtil.scale(Image.createImage("/res/backgorund/bg.png"),
          screenWidth, screenHeight);
      heroImage = ImageUtil.scale(Image.createImage("/res/Actors/hero.png"),
          (int) (screenWidth * 0.1125), (int) (screenHeight * 0.15625));
      heroBoyImage = ImageUtil.scale(Image.createImage("/res/Actors/hero1.png"),
          (int) (screenWidth * 0.1125), (int) (screenHeight * 0.15625));
      heroGirlImage = ImageUtil.scale(Image.createImage("/res/Actors/hero2.png"),
          (int) (screenWidth * 0.1125), (int) (screenHeight * 0.15625));
      readyImage = ImageUtil.scale(Image.createImage("/res/item/decorators/ready.png"),
          (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.3125));
      gameOverImage = ImageUtil.scale(Image.createImage("/res/item/decorators/gameover.png"),
          (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.3125));
      levelFinishImage = ImageUtil.scale(Image.createImage("/res/item/decorators/levelfinish.png"),
          (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.3125));
      nextLevelImage = ImageUtil.scale(Image.createImage("/res/item/decorators/nextlevel.png"),
          (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.3125));
      pauseImage = ImageUtil.scale(Image.createImage("/res/item/decorators/pause.png"),
          (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.3125));
      touchImage = ImageUtil.scale(Image.createImage("/res/item/decorators/touch.png"),
          (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.3125));
       windHelpImage = ImageUtil.scale(Image.createImage("/res/item/decorators/windHelp.png"),
          (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.3125));
       alienHelpImage = ImageUtil.scale(Image.createImage("/res/item/decorators/alienHelp.png"),
          (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.3125));
       youWinImage = ImageUtil.scale(Image.createImage("/res/item/decorators/youwin.png"),
          (int) (screenWidth * 0.8333333333333334), (int) (screenHeight * 0.3125));
    }
    catch (IOException error) {
      error.printStackTrace();
    }
    // These loaders swallow their exceptions, so a failed load leaves an image null and
    // initSprites then fails when it reads its size.
    loadBoyGirlImages();
    loadWaterImage();
    loadHelicopterImage();
    loadWindImage();
    loadEnemyImages();
    loadBlastImage();
    menuScreen.setDimensions(shortSide, longSide);

    // All enemies are built first and then initialised and reset in a second pass.
    this.enemies = new Enemy[enemyCount];
    for (int i = 0; i < enemyCount; i++) {
      this.enemies[i] = new Enemy();
    }
    for (int i = 0; i < enemyCount; i++) {
      this.enemies[i].init();
      this.enemies[i].reset();
    }

    this.birds = new StaticLayer[birdCount];
    for (int i = 0; i < birdCount; i++) {
      this.birds[i] = new StaticLayer();
    }

    for (int i = 0; i < birdCount; i++) {
      this.birds[i].initPositions();
    }

    this.missiles = new ScrollLayer[missileCount];
    for (int i = 0; i < missileCount; i++) {
      this.missiles[i] = new ScrollLayer();
    }

    for (int i = 0; i < missileCount; i++) {
      this.missiles[i].initPositions();
    }

    this.bombs = new FastScrollLayer[bombCount];
    for (int i = 0; i < bombCount; i++) {
      this.bombs[i] = new FastScrollLayer();
    }

    for (int i = 0; i < bombCount; i++) {
      this.bombs[i].initPositions();
    }

    // With both bars enabled and itemCount 1, selection can range over 0, 1 and 2.
    if (itemEnabled[0]) {
      firstItem = 0;
    } else {
      firstItem = 1;
    }

    if (itemEnabled[1]) {
      lastItem = itemCount + 1;
    } else {
      lastItem = itemCount;
    }

    // Runs the orientation check once at startup with the size just read.
    this.sizeChanged(screenWidth, screenHeight);
    initSprites();
  }

  /**
   * Resets every per-game field so a new game starts in the intro with the helicopter off the left
   * edge; the Timer is created only on the first call, so repeated starts do not add more refresh
   * tasks.
   */
  public final void start() {
    canPlay = true;
    showReady = true;
    this.windActive = false;
    this.levelFinished = false;
    this.paused = false;
    this.redrawNeeded = false;
    this.showWindHelp = false;
    this.showAlienHelp = false;
    this.gameOver = false;
    this.scored = false;
    this.helicopterReached = false;
    this.windHelpCount = 0;
    this.hitFrames = 0;
    this.tempCount = 0;
    score = 0;
    airPosX = 0;
    this.levelStage = 0;
    this.windDirection = 0;
    GameCanvas.hitType = 0;
    
    this.shakeCount = 0;
    this.collisionCheck = false;
    nextLevelReady = false;
    this.levelStarted = false;
    // A quarter screen to the left, e.g. -60 on a 240-wide screen.
    startX = (-screenWidth / 4);
    if (this.timer == null) {
      this.timer = new Timer();
      // First tick after 100 ms, then every 100 ms.
      this.timer.schedule(new RefreshTask(this), 100, 100);
    }
    for (int i = 0; i < enemyCount; i++) {
      this.enemies[i].reset();
    }

    for (int i = 0; i < missileCount; i++) {
      this.missiles[i].start();
    }

    for (int i = 0; i < bombCount; i++) {
      this.bombs[i].start();
    }
    // An empty result means no best score has been stored yet, which sets maxScore to 0.
    maxScoreText = RecordAdStore.read("MAXscore");
    if (maxScoreText.length() == 0) {
      maxScore = 0;
    } else {
      try {
        // If the stored text does not parse, the exception is ignored and maxScore keeps its
        // previous value.
        maxScore = Integer.parseInt(maxScoreText);
      } catch (Exception e) {
      }
    }
    
    overlayState = 0;
  }

  /**
   * Any size other than the one held in Screen marks the orientation as unsupported, and paint
   * then shows only the warning.
   */
  protected final void sizeChanged(int width, int height) {
    if (width == Screen.width && height == Screen.height) {
      orientationOk = true;
    } else {
      orientationOk = false;
    }
  }

  /**
   * Both images are strips of six frames, each an eighth of the screen wide; e.g. on a 240-wide
   * screen each frame is 30, so the strip is 180 and initSprites divides it back by 6.
   */
  private static void loadEnemyImages() {
    try {
      int width = (int) (GameCanvas.screenWidth * 0.125);
      int enemyWidth = width * 6;
      int enemyHeight = (int) (GameCanvas.screenHeight * 0.040625);

      int enemyAltWidth = width * 6;
      int enemyAltHeight = (int) (GameCanvas.screenHeight * 0.09375);

      enemyImage = ImageUtil.scale(Image.createImage("/res/Actors/Enemy.png"),
          enemyWidth, enemyHeight);
      enemyAltImage = ImageUtil.scale(Image.createImage("/res/Actors/Enemy1.png"),
          enemyAltWidth, enemyAltHeight);
    } catch (Exception e) {
    }
  }
  
  /**
   * A strip of five frames; on a 240-wide screen each frame is 50, so the strip is 250 and
   * initSprites divides by 5.
   */
  private void loadBlastImage() {
    try {
       int width = (int) (screenWidth * 0.20833333333333337);
      int blastWidth = width * 5;
      int blastHeight = (int) (screenHeight * 0.15625);
      blastImage = ImageUtil.scale(Image.createImage("/res/backgorund/blast.png"),
          blastWidth, blastHeight);
    } catch (Exception e) {
    }
  }

  /**
   * Slices each strip by its frame count: enemies use half-width boy and girl frames, birds and
   * missiles the six-frame alternate enemy strip, bombs the six-frame enemy strip, and the water
   * two frames stacked vertically.
   */
  private void initSprites() {
    for (int i = 0; i < enemyCount; i++) {
      this.enemies[i].createSprites(boyImage.getWidth() / 2, boyImage.getHeight(), girlImage.getWidth() / 2, girlImage.getHeight());
    }

    for (int i = 0; i < birdCount; i++) {
        this.birds[i].createSprite(enemyAltImage.getWidth() / 6, enemyAltImage.getHeight());
    }

    // Missiles are indexed by birdCount here, which relies on the two counts being equal.
    for (int i = 0; i < birdCount; i++) {
        this.missiles[i].createSprite(enemyAltImage.getWidth() / 6, enemyAltImage.getHeight());
    }

    for (int i = 0; i < bombCount; i++) {
        this.bombs[i].createSprite(enemyImage.getWidth() / 6, enemyImage.getHeight());
    }
    waterSprite = new Sprite(waterImage, waterImage.getWidth(), waterImage.getHeight() / 2);
    waterSprite.setFrameSequence(waterFrames);
    helicopterSprite = new Sprite(helicopterImage, helicopterImage
          .getWidth() / 4, helicopterImage.getHeight());
    helicopterSprite.setFrameSequence(helicopterFrames);
    heroSprite = new Sprite(heroImage, heroImage.getWidth(), heroImage
          .getHeight());
    heroBoySprite = new Sprite(heroBoyImage, heroBoyImage.getWidth(), heroBoyImage.getHeight());
    heroGirlSprite = new Sprite(heroGirlImage, heroGirlImage.getWidth(), heroGirlImage.getHeight());
    windSprite = new Sprite(windImage, windImage.getWidth() / 6, windImage.getHeight());
    windSprite.setFrameSequence(windFrames);
    blastSprite = new Sprite(blastImage, blastImage.getWidth() / 5, blastImage.getHeight());
    blastSprite.setFrameSequence(blastFrames);
  }

  /**
   * Six frames, each a third of the screen wide, and 1.25 times 0.46875 of the height tall; e.g.
   * 320 * 0.46875 * 1.25 = 187.5, truncated to 187.
   */
  private void loadWindImage() {
    try {
      int width = (int) (GameCanvas.screenWidth * 0.3333333333333333);
      int windWidth = width * 6;
      int windHeight = (int) (GameCanvas.screenHeight * 0.46875 * (5.0 / 4.0));
      windImage = ImageUtil.scale(Image.createImage("/res/backgorund/wind.png"),
          windWidth, windHeight);
    } catch (Exception e) {
    }
  }

  /**
   * The shift by 2 multiplies by four for the four-frame strip; e.g. 240 wide gives 120 per frame
   * and a 480-pixel strip.
   */
  private void loadHelicopterImage() {
    try {
      int width = (int) (screenWidth * 0.5);
      int helicopterWidth = width << 2;
      int helicopterHeight = (int) (GameCanvas.screenHeight * 0.125);
      helicopterImage = ImageUtil.scale(Image
          .createImage("/res/Actors/helicopter.png"), helicopterWidth, helicopterHeight);
    } catch (Exception e) {
    }
  }

  /**
   * Two frames side by side, so the width is doubled; e.g. 240 * 0.1375 = 33 per frame and 66 for
   * the strip.
   */
  private static void loadBoyGirlImages() {
    try {
      int boyWidth = (int) (GameCanvas.screenWidth * 0.1375);
      int boyBaseWidth = boyWidth << 1;
      int boyBaseHeight = (int) (GameCanvas.screenHeight * 0.090625);

      int girlWidth = (int) (GameCanvas.screenWidth * 0.1375);
      int girlBaseWidth = girlWidth << 1;
      int girlBaseHeight = (int) (GameCanvas.screenHeight * 0.08125);

      boyImage = ImageUtil.scale(Image.createImage("/res/Actors/boy.png"),
          boyBaseWidth, boyBaseHeight);
      girlImage = ImageUtil.scale(Image.createImage("/res/Actors/girl.png"),
          girlBaseWidth, girlBaseHeight);
    } catch (Exception e) {
    }
  }

  /**
   * The two frames are stacked vertically, so the height is doubled; e.g. 320 * 0.05625 = 18 per
   * frame and 36 for the strip.
   */
  private static void loadWaterImage() {
    try {
      int waterWidth = GameCanvas.screenWidth;
      int waterHeight = (int) (GameCanvas.screenHeight * 0.05625);
      int waterHeightBase = waterHeight << 1;
      waterImage = ImageUtil.scale(Image.createImage("/res/backgorund/water.png"),
          waterWidth, waterHeightBase);
    } catch (Exception e) {
    }
  }

  private void checkCollisions(Graphics graph) {
    // This is armed only by touching the helicopter and cleared by the first pickup, so each enemy
    // must be carried back before another can score, even one found later in the same frame.
    if (this.collisionCheck) {
      for (int i = 0; i < enemyCount; i++) {
        if (this.collisionCheck && heroSprite.collidesWith(enemies[i].boySprite, true)) {
          // The picked boy is moved to the right edge and a picked girl to the left, out of the
          // hero's reach.
          enemies[i].boyPos[0] = screenWidth;
          this.collisionCheck = false;
          GameCanvas.hitType = 1;
          this.fireHeld = false;
          scored = true;
          score += 1;
        }
        if (this.collisionCheck && heroSprite.collidesWith(enemies[i].girlSprite, true)) {
          enemies[i].girlPos[0] = -screenWidth;
          this.collisionCheck = false;
          GameCanvas.hitType = 2;
          this.fireHeld = false;
          scored = true;
          score += 1;
        }
      }
      // Hazards are checked only while armed; each hit draws the blast onto this frame and sets
      // gameOver, which paint handles on the same pass.
      for (int i = 0; i < birdCount; i++) {
        if (heroSprite.collidesWith(birds[i].sprite, true)) {
          this.drawBlast(graph);
          gameOver = true;
        }
        if (heroSprite.collidesWith(missiles[i].sprite, true)) {
          this.drawBlast(graph);
          gameOver = true;
        }
        if (heroSprite.collidesWith(bombs[i].sprite, true)) {
          this.drawBlast(graph);
          gameOver = true;
        }
      }
    }
    // Tested after the pickups, so arming here takes effect from the next frame; touching the
    // helicopter also drops whatever was carried by resetting hitType.
    if (helicopterSprite.collidesWith(heroSprite, true)) {
      collisionCheck = true;
      GameCanvas.hitType = 0;
    }
  }
  
  /**
   * Drawn at the hero position that paint stored from the rope this frame; the frame is not
   * advanced here.
   */
  private void drawBlast(Graphics graph)
  {
     this.blastSprite.setPosition(scene.heroX, scene.heroY);
     this.blastSprite.paint(graph);
  }

  /**
   * Switches input to the menu when a MenuScreen instance exists, sets selection to 0 and stops
   * play before drawing the result screen.
   */
  private void drawGameOver(Graphics graph) {
    overlayState = 1;
    if (!(MenuScreen.instance == null)) {
      gameState = stateMenu;
    }
    selection = 0;
    canPlay = false;
    // Saves only when the best score is beaten.
    if (score > maxScore) {
      maxScore = score;
      // stored as a whole number so that start() can parse it back
      RecordAdStore.write("MAXscore", "" + (int) maxScore);
    }
    graph.drawImage(Assets.gameOverBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
    // More than 59 means the 60-point finish was reached, so the win image is shown instead of
    // game over.
    if (score > 59) {
      graph.drawImage(youWinImage, screenWidth / 2, screenHeight * 3 / 8, Graphics.HCENTER | Graphics.VCENTER);
    } else {
      graph.drawImage(gameOverImage, screenWidth / 2, screenHeight * 3 / 8,
          Graphics.HCENTER | Graphics.VCENTER);
    }
    graph.setFont(font);
    graph.setColor(255, 255, 255);
    // The two lines sit near the bottom of the result image, e.g. at 120 + 100 - 4 * fontSize and
    // 120 + 100 - fontSize on a 240x320 screen.
    graph.drawString("Maximum Score:" + (int) maxScore, screenWidth / 4, (screenHeight * 3 / 8) + gameOverImage.getHeight() - 4 * font.getSize(), Graphics.LEFT | Graphics.TOP);
    graph.drawString("Current Score:" + (int) score, screenWidth / 4, (screenHeight * 3 / 8) + gameOverImage.getHeight() - font.getSize(), Graphics.LEFT | Graphics.TOP);
    graph.setColor(255, 255, 255);
    graph.drawString("Press Back to Play Again:", screenWidth / 6,
        screenHeight - 50 - topOffset,
        Graphics.LEFT | Graphics.TOP);
  }

  /**
   * Draws one frame and also advances the game: the intro, the scene, the rules, the overlays, and
   * then the bars and back button in every state.
   */
  protected final void paint(Graphics graph) {
    if (!orientationOk) {
      int screenW = getWidth();
      int screenH = getHeight();

      graph.setColor(25, 25, 25);
      graph.fillRect(0, 0, screenW, screenH);

      graph.setColor(255, 255, 255);
      graph.drawString("screen orientation change", screenW / 2, 55,
          Graphics.HCENTER | Graphics.TOP);
      graph.drawString("is not supported", screenW / 2, 75, Graphics.HCENTER
          | Graphics.TOP);
      graph.drawString("Please switch back to", screenW / 2, 95,
          Graphics.HCENTER | Graphics.TOP);
      graph.drawString("previous screen orientation", screenW / 2, 115,
          Graphics.HCENTER | Graphics.TOP);
      return;
    }
    graph.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
    if (gameState == statePlay) {
      if (canPlay) {
        if (!levelStarted) {
          // intro: the helicopter flies in carrying the hero on a line
          helicopterSprite.setPosition(startX, (scene.helicopterY) + ((helicopterSprite.getHeight() * 3) / 2));
          helicopterSprite.paint(graph);
          heroSprite.setPosition(startX + (helicopterSprite.getWidth() / 2), (scene.helicopterY) + (helicopterSprite.getHeight() * 3));
          heroSprite.paint(graph);
          graph.setColor(255, 0, 0);
          graph.drawLine(startX + (helicopterSprite.getWidth() / 2), (scene.helicopterY) + (2 * helicopterSprite.getHeight()), startX + (helicopterSprite.getWidth() / 2), (scene.helicopterY) + (helicopterSprite.getHeight() * 3));
          // startX grows by 5 each paint until the helicopter's left edge passes the point that
          // centres it; e.g. width 240 with a 120-pixel frame, it starts at -60 and stops at 65,
          // which is more than 60, after 25 steps.
          if (startX > ((screenWidth / 2) - (helicopterSprite.getWidth() / 2))) {
            helicopterReached = true;
          } else {
            startX = startX + 5;
          }
          if (helicopterReached) {
            graph.drawImage(touchImage, screenWidth / 2, screenHeight / 2,
            Graphics.HCENTER | Graphics.VCENTER);
          }
        } else {
          // Skipped while a help overlay is shown, so the scene, rules and HUD freeze until
          // updateFlags sets it again.
          if (redrawNeeded) {
            int ropeCount = scene.getRopeCount();
            int j = 0;
            Rope[] ropes = scene.getRopes();
            int constraintCount = scene.getConstraintCount();
            Constraint[] constraints = scene.getConstraints();

            graph.setColor(0, 0, 0);

            for (int i = 0; i < ropeCount; i++) {
              Rope rope = ropes[i];
              Force[] forces = rope.getPoints();
              int pointCount = forces.length;
              // The inner loop redraws at point 0 once for each remaining point, so a rope with
              // fewer than two points draws nothing; rope type 1 is the helicopter and any other
              // type the hero.
              for (j = 0; j < pointCount - 1; j++) {
                if (rope.getType() == 1) {
                  // Stored so that the intro and the spring drawing use the helicopter's live
                  // height.
                  scene.helicopterY = forces[0].getY();
                  helicopterSprite.setPosition(forces[0].getX(), forces[0]
                      .getY());

                  helicopterSprite.paint(graph);
                } else {
                  heroSprite.setFrame(0);
                  heroSprite.setPosition(forces[0].getX(), forces[0].getY());
                  heroSprite.paint(graph);
                  // Kept for drawBlast and for the off-screen game-over test below.
                  scene.heroX = forces[0].getX();
                  scene.heroY = forces[0].getY();
                  // hitType 1 draws the hero carrying a boy over the hero after a boy pickup,
                  // and 2 the hero carrying a girl after a girl pickup.
                  if (GameCanvas.hitType == 1) {
                    GameCanvas.heroBoySprite.setFrame(0);
                    GameCanvas.heroBoySprite.setPosition(forces[0].getX(), forces[0].getY());
                    GameCanvas.heroBoySprite.paint(graph);
                  }
                  else if(GameCanvas.hitType == 2)
                  {
                      GameCanvas.heroGirlSprite.setFrame(0);
                      GameCanvas.heroGirlSprite.setPosition(forces[0].getX(), forces[0].getY());
                      GameCanvas.heroGirlSprite.paint(graph);
                  }
                }
              }
            }

            Wire wire = scene.getWire();
            graph.setColor(0);
            for (int i = 0; i < wire.getSegmentCount(); i++) {
              graph.drawLine(wire.getStart(i).getX(), wire.getStart(i).getY(),
                  wire.getEnd(i).getX(), wire.getEnd(i).getY());
            }

            graph.setColor(255, 0, 0);
            for (int i = 0; i < constraintCount; i++) {
              if (constraints[i] instanceof Spring) {
                Spring spring = (Spring) constraints[i];
                // The length comes from fireHeld as set at the end of the previous paint, so a
                // press shortens the spring one frame later.
                spring.setLength(scene.springLength);
                graph.drawLine(spring.getStart().getX(), spring.getStart().getY() + (helicopterSprite.getHeight() / 2),
                    spring.getEnd().getX(), spring.getEnd().getY());
              }
            }

            for (int i = 0; i < enemyCount; i++) {
              enemies[i].paint(graph);
            }

            // Anchored just above the bottom bar.
            waterSprite.setPosition(0, screenHeight - 50 + topOffset - (waterImage.getHeight() / 2));
            waterSprite.paint(graph);
            // Stage 1 adds birds, stage 2 adds missiles, stage 3 swaps missiles for bombs, and
            // stage 4 shows all three.
            if (levelStage == 1) {
              for (int i = 0; i < birdCount; i++) {
                birds[i].paint(graph);
              }
            } else if (levelStage == 2) {
              for (int i = 0; i < birdCount; i++) {
                birds[i].paint(graph);
              }
              for (int i = 0; i < missileCount; i++) {
                missiles[i].paint(graph);
              }
            } else if (levelStage == 3) {
              for (int i = 0; i < birdCount; i++) {
                birds[i].paint(graph);
              }
              for (int i = 0; i < bombCount; i++) {
                bombs[i].paint(graph);
              }
            } else if (levelStage == 4) {
              for (int i = 0; i < birdCount; i++) {
                birds[i].paint(graph);
              }
              for (int i = 0; i < missileCount; i++) {
                missiles[i].paint(graph);
              }
              for (int i = 0; i < bombCount; i++) {
                bombs[i].paint(graph);
              }
            }

            // These run every frame while the score sits at a milestone, so the flags are set
            // again each frame; levelFinished is not cleared here, and at 60 it leads to
            // drawGameOver below.
            if (score == 10) {
              levelFinished = true;
              levelStage = 1;
            } else if (score == 25) {
              levelFinished = true;
              levelStage = 2;
            } else if (score == 35) {
              levelFinished = true;
              levelStage = 3;
            } else if (score == 45) {
              levelFinished = true;
              levelStage = 4;
            } else if (score == 60) {
              levelFinished = true;
            }

            // Gusts start at these scores; the help is offered at 5 and 13 only while it has not
            // yet been dismissed.
            if (score == 5) {
              if (windHelpCount == 0) {
                showWindHelp = true;
              }
              windActive = true;
            }
              else if (score == 13) {
              if (windHelpCount == 0) {
                showWindHelp = true;
              }
              windActive = true;
            } else if (score == 16) {
              windActive = true;
            } else if (score == 23) {
              windActive = true;
            } else if (score == 27) {
              windActive = true;
            } else if (score == 34) {
              windActive = true;
            } else if (score == 38) {
              windActive = true;
            } else if (score == 42) {
              windActive = true;
            } else if (score == 46) {
              windActive = true;
            } else if (score == 52) {
              windActive = true;
            } else if (score == 54) {
              windActive = true;
            } else if (score == 57) {
              windActive = true;
            }
            graph.setFont(font);
            graph.setColor(0, 0, 0);
            graph.drawString("Max Score:" + (int) maxScore, 0, (50 - topOffset), Graphics.LEFT | Graphics.TOP);
            graph.drawString("Current Score:" + (int) score, screenWidth / 2,
                (50 - topOffset), Graphics.LEFT | Graphics.TOP);
            // After four frames scored is cleared and the counter restarts.
            if (scored) {
              hitFrames++;
            }
            if (hitFrames == 4) {
              scored = false;
              hitFrames = 0;
            }
            // Leaving the screen by more than one sprite width on the left, or two on the right,
            // ends the game.
            if (scene.heroX < 0 - heroSprite.getWidth() || scene.heroX > screenWidth + (2 * heroSprite.getWidth()))
              gameOver = true;
          }
          if (windActive) {
            windSprite.setPosition(airPosX, screenHeight - 50 + topOffset - windImage.getHeight());
            windSprite.paint(graph);
            // Direction 0 moves right and 1 moves left; reaching screenWidth turns the gust and
            // returning to 0 ends it, e.g. on a 240-wide screen it turns after 48 frames.
            if (windDirection == 0) {
              airPosX = airPosX + 5;
            } else if (windDirection == 1) {
              airPosX = airPosX - 5;
            }
            if (airPosX == screenWidth) {
              windDirection = 1;
            } else if (airPosX == 0) {
              windActive = false;
              windDirection = 0;
            }
            // Applied on every frame the hero overlaps the gust, each time in the next of the four
            // directions.
            if (heroSprite.collidesWith(windSprite, true)) {
              System.out.println("AirAnination");
              System.out.println("Shake Count" + shakeCount);
              // each hit pushes the ropes in the next of four directions
              if (shakeCount == 0) {
                applyForce(new Force(0, -1048576));
                shakeCount++;
              } else if (shakeCount == 1) {
                applyForce(new Force(0, 1048576));
                shakeCount++;
              } else if (shakeCount == 2) {
                applyForce(new Force(-1048576, 0));
                shakeCount++;
              } else if (shakeCount == 3) {
                applyForce(new Force(1048576, 0));
                shakeCount = 0;
              }
            }
          }
          // The help overlays clear redrawNeeded, freezing the scene until a tap or '5' runs
          // updateFlags.
          if (showWindHelp) {
            redrawNeeded = false;
            graph.drawImage(windHelpImage, screenWidth / 2, screenHeight / 2,
            Graphics.HCENTER | Graphics.VCENTER);
          }
          if (showAlienHelp) {
            redrawNeeded = false;
            graph.drawImage(alienHelpImage, screenWidth / 2, screenHeight / 2,
            Graphics.HCENTER | Graphics.VCENTER);
          }
          // Run after drawing so the sprite positions match this frame.
          checkCollisions(graph);
          if (fireHeld) {
            scene.springLength = 1;
          } else {
            scene.springLength = (screenHeight / 16);
          }
        }
      }
      // Overlays are drawn over the scene in this order, so later ones cover earlier ones.
      if (showReady) {
        graph.drawImage(readyImage, screenWidth / 2, screenHeight / 2,
            Graphics.HCENTER | Graphics.VCENTER);
      }
      if (levelFinished) {
        graph.drawImage(levelFinishImage, screenWidth / 2, screenHeight / 2,
            Graphics.HCENTER | Graphics.VCENTER);
      }
      if (nextLevelReady) {
        // Showing the next-level banner also queues the alien help overlay.
        showAlienHelp = true;
        graph.drawImage(nextLevelImage, screenWidth / 2, screenHeight / 2,
            Graphics.HCENTER | Graphics.VCENTER);
      }
      // The ropes are frozen and the result screen appears only once the helicopter sprite has
      // sunk into the water sprite.
      if (gameOver) {
        paused = false;
        freezeRopes();
        if (helicopterSprite.collidesWith(waterSprite, true)) {
          canPlay = false;
          this.drawGameOver(graph);
        }
      }
      if(paused)
      {
        graph.drawImage(pauseImage, screenWidth / 2, screenHeight / 2,
            Graphics.HCENTER | Graphics.VCENTER);
      }
      // Reaching 60 ends the run through the same result screen, with the win image.
      if (levelFinished && score > 59) {
        this.drawGameOver(graph);
      }
    } else if (gameState == stateMenu) {
      menuScreen.draw(graph);
    }
    // Exceptions from the bar images are swallowed so the rest of the frame still draws.
    try {
      // Selection 0 draws a thin highlight under the top bar, and itemCount + 1 fills the strip
      // behind the bottom bar.
      if (selection == 0) {
        graph.setColor(246, 234, 46);
        graph.fillRect(0, 50 - topOffset, Assets.bottomBarImage.getWidth(),
            2);
      }
      if (selection == itemCount + 1) {
        graph.setColor(246, 234, 46);
        graph.fillRect(0, screenHeight - 50 - 2 + topOffset, Assets.topBarImage.getWidth(),
            Assets.topBarImage.getHeight());
      }
      if (itemEnabled[0]) {
        graph.drawImage(Assets.topBarImage, 0, 50 - topOffset,
            Graphics.LEFT | Graphics.BOTTOM);
      }

      if (itemEnabled[1]) {
        graph.drawImage(Assets.bottomBarImage, 0, screenHeight - 50 + topOffset,
            Graphics.LEFT | Graphics.TOP);
      }
    } catch (Exception ex) {
    }
    // The back button sits in the bottom-right corner; pointerPressed treats that area as key -7.
    if (gameState != stateMenu) {
      graph.drawImage(ImageUtil.backImage, screenWidth - ImageUtil.backImage.getWidth(), screenHeight - ImageUtil.backImage.getHeight(), Graphics.LEFT | Graphics.TOP);
    }
  }

  /**
   * Must be called before paint runs in the play state, since paint reads the scene without a null
   * check; refresh does check for null.
   */
  public final void setScene(Scene scene) {
    this.scene = scene;
  }

  protected final void showNotify() {
  }

  /**
   * Stops play when the canvas is hidden and shows the pause overlay on return.
   */
  protected final void hideNotify() {
    paused = true;
    canPlay = false;
  }

  public final synchronized void pause() {
  }

  /**
   * Steps the physics before requesting the repaint, so each paint shows the updated rope points.
   */
  public final void refresh() {
    if (scene != null) {
      scene.update();
    }
    repaint();
  }

  /**
   * Turns a pending prompt into its dismissal: a finished intro starts the level, and a shown help
   * panel is closed; each case also sets redrawNeeded so the scene draws again.
   */
  private void updateFlags() {
    if (helicopterReached) {
      levelStarted = true;
      redrawNeeded = true;
      helicopterReached = false;
    }

    if (showWindHelp) {
      showWindHelp = false;
      windHelpCount = windHelpCount + 1;
      redrawNeeded = true;
    }

    if (showAlienHelp) {
      showAlienHelp = false;
      hitFrames = hitFrames + 1;
      redrawNeeded = true;
    }
  }

  /**
   * In play, -7 goes back, -5 acts on the current selection, -2 and -1 move the selection, and '5'
   * holds fire and dismisses prompts; in the menu state every key goes to the menu screen.
   */
  protected final void keyPressed(int keyCode) {
    if (gameState == statePlay) {
      switch (keyCode) {
        case -7:
          canPlay = false;
          this.midlet.goBack();
          break;

        case -5:
          // On either bar the key pauses and opens the store link; in the game area it resumes
          // play.
          if(selection == 0)
          {
            canPlay = false;
            paused = true;
            openStoreLink();
            break;
          }
          else if(selection == itemCount + 1)
          {
            canPlay = false;
            paused = true;
            openStoreLink();
            break;  
          }
          canPlay = true;
          paused = false;
          break;

        case -2:
          // Any selection other than 1 pauses; e.g. 1 goes to 2 and pauses, 2 goes to 3, which
          // passes lastItem, wraps to 0 and stays paused.
          selection++;
          if (selection != itemCount) {
            canPlay = false;
            paused = true;
          }
          if (selection == itemCount) {
            canPlay = true;
            paused = false;
          }
          if (selection > lastItem) {
            selection = firstItem;
          }
          break;

        case -1:
          // Same rule downwards; e.g. 0 goes to -1, pauses, and wraps to lastItem.
          selection--;
          if (selection != itemCount) {
            paused = true;
            canPlay = false;
          }
          if (selection == itemCount) {
            canPlay = true;
            paused = false;
          }
          if (selection < firstItem) {
            selection = lastItem;
          }
          break;

        case -4:
          break;

        case -3:
          break;

        case '5':
          // updateFlags runs on each press, so '5' also dismisses the intro and help prompts.
          fireHeld = true;
          updateFlags();
          break;
      }
    } else if (gameState == stateMenu) {
      menuScreen.handleKey(keyCode);
    }
  }

  /**
   * Only the release of '5' matters; it ends the short-spring hold.
   */
  protected final void keyReleased(int keyCode) {
    switch (keyCode) {
      case -2:
        break;
      case -1:
        break;

      case '5':
        fireHeld = false;
        break;
    }
  }

  /**
   * The back corner acts as key -7, and taps on the bottom or top bar select that bar and press
   * -5, which opens the store link.
   */
  protected final void pointerPressed(int x, int y) {
    if (x > screenWidth - ImageUtil.backImage.getWidth() && y > screenHeight - ImageUtil.backImage.getHeight()) {
        keyPressed(-7);
    } else if (y >= screenHeight - 50 + topOffset) {
      this.selection = itemCount + 1;
      keyPressed(-5);
    } else if (y < 50 - topOffset) {
      this.selection = 0;
      keyPressed(-5);
    }
    if (gameState == statePlay) {
      if (!gameOver) {
        // A tap in the band between the bars resumes play, returns the selection to the game area
        // and dismisses any prompt.
        if (x > 0 && x < screenWidth && y > 50 - topOffset && y < screenHeight - 50 + topOffset) {
          paused = false;
          canPlay = true;
          selection = 1;
          updateFlags();
        }
        // This band reaches down to screenHeight - topOffset, lower than the resume band, so it
        // also covers part of the bottom bar.
        if (x > 0 && x < screenWidth && y > 50 - topOffset && y < screenHeight - topOffset) {
          keyPressed('5');
        }
      }
    }
  }

  protected final void pointerReleased(int x, int y) {
    if (gameState == statePlay) {
      // Uses the same band as the press, so a press and release inside it start and end one hold.
      if (x > 0 && x < screenWidth && y > 50 - topOffset && y < screenHeight - topOffset) {
        keyReleased('5');
      }
    }
    if (gameState == stateMenu) {
      menuScreen.handlePointerReleased(x, y);
    }
  }

  /**
   * Freezes every rope so the scene stops moving once the game is over.
   */
  private void freezeRopes() {
    int ropeCount = scene.getRopeCount();
    Rope[] ropes = scene.getRopes();
    for (int i = 0; i < ropeCount; i++) {
      ropes[i].setFrozen(true);
    }
  }

  /**
   * Pushes every rope with the same force, scaled by the scene's time step.
   */
  private void applyForce(Force force) {
    int ropeCount = scene.getRopeCount();
    Rope[] ropes = scene.getRopes();
    for (int i = 0; i < ropeCount; i++) {
      ropes[i].applyForce(force, scene.getTimeStep());
    }
  }

  /**
   * Asks the platform to open the store address; any failure is ignored and the game stays paused.
   */
  private void openStoreLink() {
    try {
      midlet.platformRequest(Assets.storeUrl);
    } catch (Exception e) {
    }
  }
}
