package unnamed;

import java.util.TimerTask;

final class ScrollLayerTask extends TimerTask {
    private ScrollLayer layer;

    public ScrollLayerTask(ScrollLayer layer) {
       this.layer = layer;
    }

    /**
     * The sprite advances one frame before update moves the positions.
     */
    public final void run() {
        this.layer.sprite.nextFrame();
        this.layer.update();
    }
}
