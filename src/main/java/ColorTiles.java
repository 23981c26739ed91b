/** Fighters (enemies2 rows) for difficulty 1, any stage and layer. */
public class ColorTiles {
    /**
     * Column 1 is x, column 2 the floor y and column 11 health, here 10 for each of the three.
     */
    int[][] tiles = {
        {1, 3350, 450, 1, 0, 1, 0, 0, 0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0},
        {1, 3600, 450, 1, 0, 1, 0, 0, 0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0},
        {1, 3700, 450, 1, 0, 1, 0, 0, 0, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0}
    };
}
