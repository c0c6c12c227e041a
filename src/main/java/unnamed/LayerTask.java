package unnamed;

import java.util.TimerTask;

final class LayerTask extends TimerTask {
    private Enemy layer;

    public LayerTask(Enemy layer) {
       this.layer = layer;
    }

    /**
     * Both sprites advance one frame before update moves them.
     */
    public final void run() {
        this.layer.boySprite.nextFrame();
        this.layer.girlSprite.nextFrame();
        this.layer.update();
    }
}
