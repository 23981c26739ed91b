/** Fighters (enemies2 rows) for stage 3, layer 1. */
public class MapTilesB {
    /**
     * Same as DefaultTiles except for column 3.
     */
    int[][] tiles = {
        {1, 180, 260, 6, 0, 0, 0, 0, 0, 0, 0, 4000, 0, 0, 0, 0, 0, 0, 0}
    };
}
