package unnamed;

import java.util.Random;
import java.util.Timer;

import Classes.GameCanvas;
import Classes.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * One boy and one girl walking on the water: boys from the right, girls from the left. paint
 * draws entry 0 of each position array.
 */
public final class Enemy {
    public Sprite boySprite;
    public Sprite girlSprite;
    public int[] boyPos = new int[1];
    public int[] girlPos = new int[1];
    private Timer timer;
    /**
     * The refresh period, so that the frame seen by each paint alternates: MicroEmulator's pixel
     * collision reads only the first frame of a strip correctly.
     */
    private static int updatePeriod = 100;
    private int spawnX = Screen.width;

    public final void createSprites(int boyWidth, int boyHeight, int girlWidth, int girlHeight) {
        this.boySprite = new Sprite(GameCanvas.boyImage, boyWidth, boyHeight);
        this.girlSprite = new Sprite(GameCanvas.girlImage, girlWidth, girlHeight);
    }

    /**
     * Both start off the screen, each on the side it walks in from.
     */
    public final void init() {
        placeBoy();
        placeGirl();
    }

    /**
     * Calling this again only places them again while the timer exists.
     */
    public final void reset() {
        init();
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new LayerTask(this), 100L, updatePeriod);
        }
    }

    /**
     * Both stand on the top of the water.
     */
    public final void paint(Graphics g) {
        int waterLine = Screen.height - 50 + GameCanvas.topOffset - GameCanvas.waterImage.getHeight() / 2;
        this.boySprite.setPosition(this.boyPos[0], waterLine - this.boySprite.getHeight());
        this.boySprite.paint(g);
        this.girlSprite.setPosition(this.girlPos[0], waterLine - this.girlSprite.getHeight());
        this.girlSprite.paint(g);
    }

    /**
     * The boy walks 2 px left and the girl 1 px right. Each goes back off its far edge once it has
     * crossed the screen.
     */
    final void update() {
        this.boyPos[0] -= 2;
        this.girlPos[0] += 1;
        if (this.boyPos[0] + this.boySprite.getWidth() < 0) {
            placeBoy();
        }
        if (this.girlPos[0] > this.spawnX) {
            placeGirl();
        }
    }

    private void placeBoy() {
        this.boyPos[0] = randomInRange(this.spawnX, 2 * this.spawnX);
    }

    private void placeGirl() {
        this.girlPos[0] = randomInRange(-this.spawnX, -GameCanvas.girlImage.getWidth() / 2);
    }

    private static int randomInRange(int lowerLimit, int upperLimit) {
        Random rand = new Random();
        return lowerLimit + Math.abs(rand.nextInt()) % (upperLimit - lowerLimit);
    }
}
