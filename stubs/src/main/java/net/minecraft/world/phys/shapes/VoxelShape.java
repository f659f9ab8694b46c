// Stand-in for the game's class.
package net.minecraft.world.phys.shapes;

import java.util.List;

// A union of boxes, in blocks.
public class VoxelShape {
    final List<double[]> boxes;

    VoxelShape(List<double[]> boxes) {
        this.boxes = boxes;
    }

    public void forAllBoxes(Shapes.DoubleLineConsumer action) {
        for (double[] box : boxes) {
            action.consume(box[0], box[1], box[2], box[3], box[4], box[5]);
        }
    }
}
