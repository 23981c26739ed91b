/** Fighters (enemies2 rows) for stage 3, layer 0. */
public class DefaultTiles {
    /**
     * One fighter at x 180 on the floor at y 260, with health 4000.
     */
    int[][] tiles = {
        {1, 180, 260, 7, 0, 0, 0, 0, 0, 0, 0, 4000, 0, 0, 0, 0, 0, 0, 0}
    };
}
