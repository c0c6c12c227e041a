package unnamed;

import java.util.TimerTask;

final class FastScrollLayerTask extends TimerTask {
    private FastScrollLayer layer;

    public FastScrollLayerTask(FastScrollLayer layer) {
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
