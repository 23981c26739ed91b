import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
    int screenWidth = 240;
    int screenHeight = 320;
    Image[] mapTiles = new Image[40];
    Image mapTile34;
    Image[] frameImages = new Image[3];
    Image[] bodyImage2 = new Image[1];
    int cameraMode = 0;
    Image[] iconImages = new Image[9];
    int difficulty = 0;
    int frameDelay = 20;
    int[][] enemies3 = {{1242,367,1,0,0},{1908,367,1,0,0}, {2638,81,1,0,0},{1882,1117,1,0,1},{2566,580,1,0,1}};
    int[][] platformStates;
    int cameraX = 0;
    int cameraY = 0;
    int activeLayer = 0;
    int baseY = 300;

    /**
     * Draws the whole level in world coordinates: every piece subtracts cameraX/cameraY to get its
     * screen position, and isOnScreen is given (right, left, bottom, top) in that order so
     * off-screen pieces are skipped. Later draws cover earlier ones, so the order of the blocks is
     * the layering order.
     */
    public void paintScene2(Graphics g) {
        // Clears the whole screen to the background colour first, so pixels not covered by any
        // piece keep that colour.
        g.setColor(27, 18, 25);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (isOnScreen(0 + 176, 0, 0 - cameraY + 480, 0 - cameraY)) {
            g.drawImage(mapTiles[0], 0, 0, 0);
        }
        if (difficulty == 0) {
        }

        for (int i = 0; i < 27; i++) {
            if (isOnScreen(540 - cameraX + i * 176 + 176, 540 - cameraX + i * 176, 114 - cameraY + 270, 114 - cameraY)) {
                g.drawImage(mapTiles[1], 540 - cameraX + i * 176, 114 - cameraY, 0);
                g.setColor(27, 18, 25);
                // Covers all but the top 101 pixels of each 176 by 270 piece with the background
                // colour. The colour is set again because earlier drawing may have changed it.
                g.fillRect(540 - cameraX + i * 176, 114 - cameraY + 101, 176, 170);
            }
        }
        for (int i = 0; i < 100; i++) {
            // Four rows of mapTiles[2], 60 pixels apart from world y 480, each 100 tiles at 40
            // pixels starting at x 740. Each isOnScreen call assumes a 40 by 120 tile.
            if (isOnScreen(740 - cameraX + i * 40 + 40, 740 - cameraX + i * 40, 0 - cameraY + 480 + 120, 0 - cameraY + 480)) {
                g.drawImage(mapTiles[2], 740 - cameraX + i * 40, 0 - cameraY + 480, 0);
            }
            if (isOnScreen(740 - cameraX + i * 40 + 40, 740 - cameraX + i * 40, 0 - cameraY + 540 + 120, 0 - cameraY + 540)) {
                g.drawImage(mapTiles[2], 740 - cameraX + i * 40, 0 - cameraY + 540, 0);
            }
            if (isOnScreen(740 - cameraX + i * 40 + 40, 740 - cameraX + i * 40, 0 - cameraY + 600 + 120, 0 - cameraY + 600)) {
                g.drawImage(mapTiles[2], 740 - cameraX + i * 40, 0 - cameraY + 600, 0);
            }
            if (isOnScreen(740 - cameraX + i * 40 + 40, 740 - cameraX + i * 40, 0 - cameraY + 660 + 120, 0 - cameraY + 660)) {
                g.drawImage(mapTiles[2], 740 - cameraX + i * 40, 0 - cameraY + 660, 0);
            }
        }

        for (int i = 0; i < 17; i++) {
            if (isOnScreen(740 - cameraX + i * 176 + 176, 740 - cameraX + i * 176, 594 - cameraY + 270, 594 - cameraY)) {
                g.drawImage(mapTiles[1], 740 - cameraX + i * 176, 594 - cameraY, 0);
                g.setColor(27, 18, 25);
                g.fillRect(740 - cameraX + i * 176, 594 - cameraY + 101, 176, 170);
            }
        }
        for (int i = 0; i < 5; i++) {
            if (isOnScreen(1297 - cameraX + i * 176 + 176, 1297 - cameraX + i * 176, 1074 - cameraY + 270, 1074 - cameraY)) {
                g.drawImage(mapTiles[1], 1297 - cameraX + i * 176, 1074 - cameraY, 0);
                g.setColor(27, 18, 25);
                g.fillRect(1297 - cameraX + i * 176, 1074 - cameraY + 101, 176, 170);
            }
        }
        for (int i = 0; i < 100; i++) {
            if (isOnScreen(740 - cameraX + i * 40 + 40, 740 - cameraX + i * 40, 0 - cameraY + 960, 0 - cameraY + 840)) {
                // This tile is drawn with its bottom edge on y 960, while the visibility test uses
                // 840 to 960. That matches only if mapTiles[3] is 120 pixels tall.
                g.drawImage(mapTiles[3], 740 - cameraX + i * 40, 0 - cameraY + 960 - mapTiles[3].getHeight(), 0);
            }
        }
        for (int i = 0; i < 40; i++) {
            if (isOnScreen(1297 - cameraX + i * 40 + 40, 1297 - cameraX + i * 40, 0 - cameraY + 1440, 0 - cameraY + 1320)) {
                g.drawImage(mapTiles[3], 1297 - cameraX + i * 40, 0 - cameraY + 1440 - mapTiles[3].getHeight(), 0);
            }
        }
        for (int i = 0; i < 38; i++) {
            for (int j = 0; j < 5; j++) {
                if (isOnScreen(1297 - cameraX + i * 40 + 40, 1297 - cameraX + i * 40, 0 - cameraY + j * 60 + 960 + 120, 0 - cameraY + j * 60 + 960)) {
                    g.drawImage(mapTiles[2], 1297 - cameraX + i * 40, 0 - cameraY + j * 60 + 960, 0);
                }
            }
        }
        for (int i = 0; i < 100; i++) {
            if (isOnScreen(555 - cameraX + i * 40 + 40, 555 - cameraX + i * 40, 0 - cameraY + 480, 0 - cameraY + 360)) {
                g.drawImage(mapTiles[3], 555 - cameraX + i * 40, 0 - cameraY + 480 - mapTiles[3].getHeight(), 0);
            }
        }
        if (difficulty == 0) {
            // The bounds cover only the first copy plus 25 pixels, and the second copy sits 25
            // pixels to the right of the first.
            if (isOnScreen(526 - cameraX + mapTiles[33].getWidth() + 25, 526 - cameraX, 0 - cameraY + 372 +mapTiles[33].getHeight(), 0 - cameraY + 372)) {
                g.drawImage(mapTiles[33], 526 - cameraX + 25, 0 - cameraY + 372, 0);
                g.drawImage(mapTiles[33], 526 - cameraX, 0 - cameraY + 372, 0);
            }
            // The height bound uses mapTiles[33] but the images drawn are mapTiles[29]. If the
            // sizes differ, the two may be skipped while still partly visible, or drawn while
            // off-screen.
            if (isOnScreen(526 - cameraX + mapTiles[33].getWidth() + 25, 526 - cameraX, 0 -cameraY + 272 + 2 * mapTiles[33].getHeight(), 0 - cameraY + 272)) {
                g.drawImage(mapTiles[29], 526 - cameraX + 26, 0 - cameraY + 272, 0);
                g.drawImage(mapTiles[29], 526 - cameraX + 1, 0 - cameraY + 272, 0);
            }
            if (isOnScreen(488 - cameraX + 206, 488 - cameraX, 28 - cameraY + 274 + 137, 28 - cameraY + 137)) {
                g.drawImage(mapTiles[30], 488 - cameraX + 42, 28 - cameraY + 137, 0);
                g.drawImage(mapTiles[31], 488 - cameraX, 28 - cameraY + 226, 0);
            }
        }
        if (isOnScreen(560 - cameraX + mapTiles[25].getWidth(), 560 - cameraX, 0 - cameraY + 247 + mapTiles[25].getHeight(), 0 - cameraY + 247)) {
            g.drawImage(mapTiles[25], 560 - cameraX, 0 - cameraY + 247, 0);
        }
        int[][] posA = { {710, 225},  {2804, 141}, {2810, 628},  {2134, 1166}, {1498, 658} };
        for (int i = 0; i < 5; i++) {
            if (isOnScreen(posA[i][0] - cameraX + mapTiles[27].getWidth(), posA[i][0] - cameraX, posA[i][1] - cameraY + mapTiles[27].getHeight(), posA[i][1] - cameraY)) {
                g.drawImage(mapTiles[27], posA[i][0] - cameraX, posA[i][1] - cameraY, 0);
            }
        }
        int[][] posB = {
            {2638, -50, 5, 2},{2566, 480, 4, 2},{1928, 480, 4, 2},{1268, 480, 4, 2},{2635, 960, 4, 2},{1886, 960, 4, 2},{1290, 960, 4, 2},{1234, 0, 3, 2},{1902, 0, 3, 1},{1902, 0, 4, 0}
        };
        for (int i = 0; i < posB.length; i++) {
            for (int j = 0; j < posB[i][2]; j++) {
                // Each posB row is {x, top y, count, hidden on layer}: count copies are stacked
                // 100 pixels apart and skipped when activeLayer equals the last field. For
                // example, {1234, 0, 3, 2} draws at y 0, 100 and 200.
                if (isOnScreen(posB[i][0] - cameraX + mapTiles[29].getWidth(), posB[i][0] - cameraX, posB[i][1] + j * 100 - cameraY + mapTiles[29].getHeight(), posB[i][1] + j * 100 - cameraY) && activeLayer != posB[i][3]) {
                    g.drawImage(mapTiles[29], posB[i][0] - cameraX, posB[i][1] + j * 100 - cameraY, 0);
                }
            }
        }
        if (isOnScreen(1234 - cameraX + 56, 1234 - cameraX, 300 - cameraY + 60, 300 - cameraY)) {
            // Only a 56 by 60 window of mapTiles[29] is shown here, at y 300, just below the three
            // copies drawn from x 1234 at y 0, 100 and 200. It is drawn on every layer.
            g.setClip(1234 - cameraX, 300 - cameraY, 56, 60);
            g.drawImage(mapTiles[29], 1234 - cameraX, 300 - cameraY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        if (isOnScreen(1902 - cameraX + 56, 1902 - cameraX, 300 - cameraY + 60, 300 - cameraY)) {
            g.setClip(1902 - cameraX, 300 - cameraY, 56, 60);
            g.drawImage(mapTiles[29], 1902 - cameraX, 300 - cameraY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        int[][] posC = {
            {2634, 369, 2},{2566, 850, 2},{1928, 850, 2},{1268, 850, 2},{2635, 1330, 2},{1886, 1330, 2},{1290, 1330, 2},{1902, 369, 0}
        };
        for (int i = 0; i < posC.length; i++) {
            if (isOnScreen(posC[i][0] - cameraX + mapTiles[33].getWidth(), posC[i][0] - cameraX, posC[i][1] - cameraY + mapTiles[33].getHeight(), posC[i][1] - cameraY) && activeLayer != posC[i][2]) {
                g.drawImage(mapTiles[33], posC[i][0] - cameraX, posC[i][1] - cameraY, 0);
            }
        }
        int[][] posD = {
            {1242, 348, 2},{1910, 348, 1},{1910, 73, 0},{2648, 73, 2},{1274, 597, 2},{1886, 1121, 2},{2573, 572, 2}
        };
        for (int i = 0; i < posD.length; i++) {
            if (isOnScreen(posD[i][0] - cameraX + mapTiles[30].getWidth(), posD[i][0] - cameraX, posD[i][1] - cameraY + mapTiles[30].getHeight(), posD[i][1] - cameraY) && activeLayer != posD[i][2]) {
                g.drawImage(mapTiles[30], posD[i][0] - cameraX, posD[i][1] - cameraY, 0);
            }
        }
        // These three windows start 147 pixels into each piece and draw the image 57 pixels
        // further left, so the visible part comes from image column 90 onward. For example, at
        // 1274 the window covers x 1421 to 1491.
        if (isOnScreen(1274 - cameraX + 147 + 70, 1274 - cameraX + 147, 597 - cameraY + 91, 597 - cameraY)) {
            g.setClip(1274 - cameraX + 147, 597 - cameraY, 70, 91);
            g.drawImage(mapTiles[30], 1274 - cameraX + 147 - 57, 597 - cameraY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        if (isOnScreen(1886 - cameraX + 147 + 90, 1886 - cameraX + 147, 1121 - cameraY + 91, 1121 - cameraY)) {
            g.setClip(1886 - cameraX + 147, 1121 - cameraY, 90, 91);
            g.drawImage(mapTiles[30], 1886 - cameraX + 147 - 57, 1121 - cameraY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        if (isOnScreen(2573 - cameraX + 147 + 90, 2573 - cameraX + 147, 572 - cameraY + 91, 572 - cameraY)) {
            g.setClip(2573 - cameraX + 147, 572 - cameraY, 90, 91);
            g.drawImage(mapTiles[30], 2573 - cameraX + 147 - 57, 572 - cameraY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        // On layer 1 this piece is drawn as two windows, 145 and 104 pixels wide. The second
        // window reuses the image shifted back by 74 pixels, so its visible part starts at image
        // column 71 rather than 145.
        if (activeLayer == 1) {
            if (isOnScreen(1880 - cameraX + 145, 1880 - cameraX, 162 - cameraY + 20, 162 - cameraY)) {
                g.setClip(1880 - cameraX, 162 - cameraY, 145, 20);
                g.drawImage(mapTiles[31], 1880 - cameraX, 162 - cameraY, 0);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            if (isOnScreen(1880 - cameraX + 145 + 104, 1880 - cameraX + 145, 162 - cameraY + 20, 162 - cameraY)) {
                g.setClip(1880 - cameraX + 145, 162 - cameraY, 104, 20);
                g.drawImage(mapTiles[31], 1880 - cameraX + 145 - 74, 162 - cameraY, 0);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
        }
        if (isOnScreen(2618 - cameraX + mapTiles[31].getWidth(), 2618 - cameraX, 162 - cameraY + mapTiles[31].getHeight(), 162 - cameraY)) {
            g.drawImage(mapTiles[31], 2618 - cameraX, 162 - cameraY, 0);
        }
        if (isOnScreen(2536 - cameraX + 145, 2536 - cameraX, 658 - cameraY + 20, 658 - cameraY)) {
            g.setClip(2536 - cameraX, 658 - cameraY, 145, 20);
            g.drawImage(mapTiles[31], 2536 - cameraX, 658 - cameraY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        if (isOnScreen(2536 - cameraX + 145 + 104, 2536 - cameraX + 145, 658 - cameraY + 20, 658 - cameraY)) {
            g.setClip(2536 - cameraX + 145, 658 - cameraY, 104, 20);
            g.drawImage(mapTiles[31], 2536 - cameraX + 145 - 74, 658 - cameraY, 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        if (isOnScreen(1847 - cameraX + mapTiles[31].getWidth(), 1847 - cameraX, 1199 - cameraY + mapTiles[31].getHeight(), 1199 - cameraY)) {
            g.drawImage(mapTiles[31], 1847 - cameraX, 1199 - cameraY, 0);
        }
        if (isOnScreen(1238 - cameraX + mapTiles[31].getWidth(), 1238 - cameraX, 681 - cameraY + mapTiles[31].getHeight(), 681 - cameraY)) {
            g.drawImage(mapTiles[31], 1238 - cameraX, 681 - cameraY, 0);
        }
        //[frame index,x,y],
        int[][] frameOffsets = {
            {0,0,0},
            {1,5,1},
            {2,-2,-2},
            {0,0,0},
            {0,0,8},
            {0,-1,30},
            {0,-1,28},
            {0,-1,29}
        };
        int[][] bodyOffsets = {
            {0,0,0},
            {1,-10,7},
            {2,-23,20},
            {3,0,-18},
            {1,-10,-93},
            {0,0,-59},
            {0,0,-76},
            {0,0,-85}
        };
        // Each row of enemies3 is {x, y, state flag, animation step, layer}. Unlike the tables
        // above, these are drawn only when activeLayer equals the row's layer, not when it
        // differs.
        for (int i = 0; i < enemies3.length; i++) {
            if (isOnScreen(enemies3[i][0] - cameraX + bodyImage2[0].getWidth(), enemies3[i][0] - cameraX, enemies3[i][1] - cameraY + bodyImage2[0].getHeight(), enemies3[i][1] - cameraY) && activeLayer == enemies3[i][4]) {
                 // Flag 1 draws a fixed pose with mapTiles[35] at the +18, +42 anchor and leaves
                 // the step counter untouched. Any other flag plays the animation.
                 if (enemies3[i][2] == 1) {
                    g.drawImage(bodyImage2[0], enemies3[i][0] - cameraX, enemies3[i][1] - cameraY, 0);
                    g.drawImage(mapTiles[35], enemies3[i][0] - cameraX + 18, enemies3[i][1] - cameraY + 42, 0);
                }
                else {
                    if (enemies3[i][3] == 0) {
                    }
                    if (enemies3[i][3] < 8) {
                        g.drawImage(bodyImage2[0], enemies3[i][0] - cameraX, enemies3[i][1] - cameraY, 0);
                        // frameOffsets rows are {frame index, dx, dy}, added to the same +18, +42
                        // anchor. For example, step 2 draws frameImages[2] at x+16, y+40.
                        g.drawImage(frameImages[frameOffsets[enemies3[i][3]][0]], enemies3[i][0] - cameraX + 18 + frameOffsets[enemies3[i][3]][1], enemies3[i][1] - cameraY + 42 + frameOffsets[enemies3[i][3]][2], 0);
                    }
                    else {
                        // From step 8 on, only the body is drawn, moved by bodyOffsets[step - 8].
                        // Step 12, for example, uses {1, -10, -93}. Steps above 15 never reach
                        // here because of the clamp below.
                        g.drawImage(bodyImage2[0], enemies3[i][0] - cameraX + bodyOffsets[enemies3[i][3] - 8][1], enemies3[i][1] - cameraY + bodyOffsets[enemies3[i][3] - 8][2], 0);
                    }
                    // Step advances once per paint call, so the animation runs at the repaint
                    // rate. It stops at 15, after steps 0 to 7 used frameOffsets and 8 to 15 used
                    // bodyOffsets.
                    enemies3[i][3]++;
                    if (enemies3[i][3] > 15) {
                        enemies3[i][3] = 15;
                        // platformStates is indexed by the same i as enemies3, so it needs at
                        // least as many rows as enemies3 and at least six columns. Column 5 acts
                        // as a one-shot flag: it is cleared here, so cameraMode moves from 1 to 2
                        // at most once per row.
                        if (platformStates[i][5] == 1) {
                            if (cameraMode == 1) cameraMode = 2;
                            platformStates[i][5] = 0;
                        }
                    }
                }
            }
        }
        if (isOnScreen(3434 - cameraX + mapTiles[24].getWidth(), 3434 - cameraX, 0 - cameraY + 50 + mapTiles[24].getHeight(), 0 - cameraY + 50)) {
            g.drawImage(mapTiles[24], 3434 - cameraX, 0 - cameraY + 50, 0);
        }
        if (isOnScreen(3735 - cameraX + mapTiles[24].getWidth(), 3735 - cameraX, 0 - cameraY + 50 + mapTiles[24].getHeight(), 0 - cameraY + 50)) {
            g.drawImage(mapTiles[24], 3735 - cameraX, 0 - cameraY + 50, 0);
        }
        for (int i = 0; i < 2; i++) {
            // Two extra 26 by 60 windows sit below each of the two pieces at 3434 and 3735, at y
            // 120 and 180. Inside each window the image is raised by 10 pixels.
            if (isOnScreen(3434 - cameraX + 26, 3434 - cameraX, 120 + i * 60 - cameraY + 60, 120 + i * 60 - cameraY)) {
                g.setClip(3434 - cameraX, 120 + i * 60 - cameraY, 26, 60);
                g.drawImage(mapTiles[24], 3434 - cameraX, 120 + i * 60 - cameraY - 10, 0);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            if (isOnScreen(3735 - cameraX + 26, 3735 - cameraX, 120 + i * 60 - cameraY + 60, 120 + i * 60 - cameraY)) {
                g.setClip(3735 - cameraX, 120 + i * 60 - cameraY, 26, 60);
                g.drawImage(mapTiles[24], 3735 - cameraX, 120 + i * 60 - cameraY - 10, 0);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
        }
        int[][] clips = {
            //     x,   y,   source dx, source dy,   w,  h,  image, hidden on layer
            {1547, 299, 7, 0, 53, 20, 0, 1}, {1600, 299, 0, 21, 60, 19, 0, 1}, {1660, 299, 0, 0, 53, 20, 1, 1},
            {1633, 172, 7, 0, 53, 20, 0, 1}, {1686, 172, 0, 21, 60, 19, 0, 1}, {1746, 172, 0, 0, 53, 20, 1, 1},

            {1547, 299, 7, 0, 53, 20, 0, 0,}, {1600, 299, 0, 21, 60, 19, 0, 0}, {1653, 299, 0, 21, 60, 19, 0, 0}, {1706, 299, 0, 21, 60, 19, 0, 0}, {1766, 299, 0, 0, 53, 20, 1, 0},

            {2179, 299, 7, 0, 53, 20, 0, 2}, {2232, 299, 0, 21, 60, 19, 0, 2}, {2292, 299, 0, 0, 53, 20, 1, 2},
            {2380, 299, 7, 0, 53, 20, 0, 2}, {2433, 299, 0, 21, 60, 19, 0, 2}, {2493, 299, 0, 0, 53, 20, 1, 2},

            {2988, 136, 7, 0, 53, 20, 0, 2}, {3041, 136, 0, 21, 60, 19, 0, 2}, {3101, 136, 0, 0, 53, 20, 1, 2},
            {3008, 235, 7, 0, 53, 20, 0, 2}, {3061, 236, 0, 21, 60, 19, 0, 2}, {3114, 236, 0, 21, 60, 19, 0, 2}, {3174, 235, 0, 0, 53, 20, 1, 2},
            {3385, 145, 7, 0, 53, 20, 0, 2}, {3438, 145, 0, 21, 60, 19, 0, 2}, {3498, 145, 0, 0, 53, 20, 1, 2},
            {3626, 145, 7, 0, 53, 20, 0, 2}, {3679, 145, 0, 21, 60, 19, 0, 2}, {3732, 145, 0, 21, 60, 19, 0, 2}, {3792, 145, 0, 0, 53, 20, 1, 2},
            {3393, 240, 7, 0, 53, 20, 0, 2}, {3446, 240, 0, 21, 60, 19, 0, 2}, {3499, 240, 0, 21, 60, 19, 0, 2}, {3552, 240, 0, 21, 60, 19, 0, 2}, {3605, 240, 0, 21, 60, 19, 0, 2}, {3658, 240, 0, 21, 60, 19, 0, 2}, {3711, 240, 0, 21, 60, 19, 0, 2}, {3771, 240, 0, 0, 53, 20, 1, 2},
            {4380, 299, 7, 0, 53, 20, 0, 2}, {4433, 299, 0, 21, 60, 19, 0, 2}, {4486, 299, 0, 21, 60, 19, 0, 2}, {4546, 299, 0, 0, 53, 20, 1, 2},

            {2250, 1259, 7, 0, 53, 20, 0, 1}, {2303, 1259, 0, 21, 60, 19, 0, 1}, {2356, 1259, 0, 21, 60, 19, 0, 1}, {2409, 1259, 0, 21, 60, 19, 0, 1}, {2462, 1259, 0, 21, 60, 19, 0, 1}, {2522, 1259, 0, 0, 53, 20, 1, 1},
            {2350, 1259, 7, 0, 53, 20, 0, 0}, {2403, 1259, 0, 21, 60, 19, 0, 0}, {2463, 1259, 0, 0, 53, 20, 1, 0}, {2436, 1132, 7, 0, 53, 20, 0, 0}, {2489, 1132, 0, 21, 60, 19, 0, 0}, {2549, 1132, 0, 0, 53, 20, 1, 0},
            {2185, 169, 7, 0, 53, 20, 0, 2}, {2238, 169, 0, 21, 60, 19, 0, 2}, {2291, 169, 0, 21, 60, 19, 0, 2}, {2344, 169, 0, 21, 60, 19, 0, 2}, {2397, 169, 0, 21, 60, 19, 0, 2}, {2450, 169, 0, 21, 60, 19, 0, 2}, {2510, 169, 0, 0, 53, 20, 1, 2},
            {4375, 715, 7, 0, 53, 20, 0, 2}, {4428, 715, 0, 21, 60, 19, 0, 2}, {4481, 715, 0, 21, 60, 19, 0, 2}, {4534, 715, 0, 21, 60, 19, 0, 2}, {4587, 715, 0, 21, 60, 19, 0, 2}, {4640, 715, 0, 21, 60, 19, 0, 2}, {4693, 715, 0, 21, 60, 19, 0, 2}, {4746, 715, 0, 21, 60, 19, 0, 2}, {4764, 715, 0, 0, 53, 20, 1, 2},
            {3483, 610, 7, 0, 53, 20, 0, 2}, {3536, 610, 0, 21, 60, 19, 0, 2}, {3589, 610, 0, 21, 60, 19, 0, 2}, {3642, 610, 0, 21, 60, 19, 0, 2}, {3695, 610, 0, 21, 60, 19, 0, 2}, {3748, 610, 0, 21, 60, 19, 0, 2}, {3801, 610, 0, 21, 60, 19, 0, 2}, {3854, 610, 0, 21, 60, 19, 0, 2}, {3907, 610, 0, 21, 60, 19, 0, 2}, {3960, 610, 0, 21, 60, 19, 0, 2}, {4013, 610, 0, 21, 60, 19, 0, 2}, {4025, 610, 0, 0, 53, 20, 1, 2},
            {3384, 715, 7, 0, 53, 20, 0, 2}, {3437, 715, 0, 21, 60, 19, 0, 2}, {3490, 715, 0, 21, 60, 19, 0, 2}, {3510, 715, 0, 0, 53, 20, 1, 2}, {3643, 715, 7, 0, 53, 20, 0, 2}, {3696, 715, 0, 21, 60, 19, 0, 2}, {3749, 715, 0, 21, 60, 19, 0, 2}, {3802, 715, 0, 21, 60, 19, 0, 2}, {3855, 715, 0, 21, 60, 19, 0, 2}, {3908, 715, 0, 0, 53, 20, 1, 2},
            {2979, 610, 7, 0, 53, 20, 0, 2}, {3032, 610, 0, 21, 60, 19, 0, 2}, {3085, 610, 0, 21, 60, 19, 0, 2}, {3105, 610, 0, 0, 53, 20, 1, 2},
            {2979, 715, 7, 0, 53, 20, 0, 2}, {3032, 715, 0, 21, 60, 19, 0, 2}, {3085, 715, 0, 21, 60, 19, 0, 2}, {3105, 715, 0, 0, 53, 20, 1, 2},
            {2137, 610, 7, 0, 53, 20, 0, 2}, {2190, 610, 0, 21, 60, 19, 0, 2}, {2243, 610, 0, 0, 53, 20, 1, 2},
            {2137, 715, 7, 0, 53, 20, 0, 2}, {2190, 715, 0, 21, 60, 19, 0, 2}, {2243, 715, 0, 0, 53, 20, 1, 2},
            {2366, 610, 7, 0, 53, 20, 0, 2}, {2419, 610, 0, 21, 60, 19, 0, 2}, {2472, 610, 0, 0, 53, 20, 1, 2},
            {2366, 715, 7, 0, 53, 20, 0, 2}, {2419, 715, 0, 21, 60, 19, 0, 2}, {2472, 715, 0, 0, 53, 20, 1, 2},
            {1622, 610, 7, 0, 53, 20, 0, 2}, {1675, 610, 0, 21, 60, 19, 0, 2}, {1728, 610, 0, 21, 60, 19, 0, 2}, {1748, 610, 0, 0, 53, 20, 1, 2},
            {1622, 715, 7, 0, 53, 20, 0, 2}, {1675, 715, 0, 21, 60, 19, 0, 2}, {1728, 715, 0, 21, 60, 19, 0, 2}, {1781, 715, 0, 21, 60, 19, 0, 2}, {1834, 715, 0, 21, 60, 19, 0, 2}, {1845, 715, 0, 0, 53, 20, 1, 2}

        };
        for (int i = 0; i < clips.length; i++) {
            // Each clips row is {x, y, source dx, source dy, w, h, image, hidden on layer}. The
            // clip rectangle shows only a w by h window of the image, which is shifted left and up
            // by the source offset. For example, a 53 by 20 window with source dx 7 starts 7
            // pixels into the image.
            if (isOnScreen(clips[i][0] - cameraX + clips[i][4], clips[i][0] - cameraX, clips[i][1] - cameraY + clips[i][5], clips[i][1] - cameraY) && activeLayer != clips[i][7]) {
                if (clips[i][6] == 0) {
                    // The clip is reset to the full screen after each piece, so a later draw is
                    // never cut by an earlier piece's window.
                    g.setClip(clips[i][0] - cameraX, clips[i][1] - cameraY, clips[i][4], clips[i][5]);
                    g.drawImage(mapTile34, clips[i][0] - cameraX - clips[i][2], clips[i][1] - cameraY - clips[i][3], 0);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
                else{
                    g.setClip(clips[i][0] - cameraX, clips[i][1] - cameraY, clips[i][4], clips[i][5]);
                    g.drawImage(mapTiles[34], clips[i][0] - cameraX - clips[i][2], clips[i][1] - cameraY - clips[i][3], 0);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            }
        }
        int[][] hitBoxes = {
            //      x,   y,   w,  h,  source dx, source dy, hidden on layer
            {710,246,34,132,0,0,2},{710,378,34,70,0,0,2},
            {1552,316,34,132,0,0,1},{1644,172,34,132,0,0,1},
            {2194,175,34,132,0,0,2},
            {2400,311,34,132,0,0,2},{4450,311,34,132,0,0,2},
            {2805,171,34,132,0,0,2},{2805,303,34,132,0,0,2},
            {1847,1196,34,132,0,0,2},{1847,1328,34,70,0,0,2},
            {2134,1196,34,132,0,0,2},{2134,1328,34,70,0,0,2},
            {3021,141,34,107,0,0,2},{3723,152,34,97,0,0,2},
            {3121,245,34,132,0,0,2},{3121,377,34,55,0,0,2},
            {3417,245,34,132,0,0,2},{3417,377,34,55,0,0,2},
            {2812,660,34,132,0,0,2},{2812,792,34,132,0,0,2},
            {2540,660,34,132,0,0,2},{2540,792,34,132,0,0,2},
            {1498,678,34,132,0,0,2},{1498,810,34,120,0,0,2},
            {1239,678,34,132,0,0,2},{1239,810,34,120,0,0,2},
            {4400,720,34,132,0,0,2},{4400,852,34,70,0,0,2}
            ,{4000,620,34,132,0,0,2},{4000,752,34,132,0,0,2},{4000,884,34,45,0,0,2}
            ,{3700,620,34,95,0,0,2},
            {3000,620,34,95,0,0,2},
            {3100,720,34,132,0,0,2},{3100,852,34,70,0,0,2}
        };
        if (difficulty == 0) {
            for (int i = 0; i < hitBoxes.length; i++) {
                // Each hitBoxes row is {x, y, w, h, source dx, source dy, hidden on layer}. Every
                // row shows a clipped window of mapTiles[5], and the whole table is drawn only
                // when difficulty is 0.
                if (isOnScreen(hitBoxes[i][0] - cameraX + hitBoxes[i][2], hitBoxes[i][0] - cameraX, hitBoxes[i][1] - cameraY + hitBoxes[i][3], hitBoxes[i][1] - cameraY) && activeLayer != hitBoxes[i][6]) {
                    g.setClip(hitBoxes[i][0] - cameraX, hitBoxes[i][1] - cameraY, hitBoxes[i][2], hitBoxes[i][3]);
                    g.drawImage(mapTiles[5], hitBoxes[i][0] - cameraX - hitBoxes[i][4], hitBoxes[i][1] - cameraY - hitBoxes[i][5], 0);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            }
        }
        if (isOnScreen(4278 - cameraX + mapTiles[39].getWidth(), 4278 - cameraX, 438 - cameraY + mapTiles[39].getHeight(), 438 - cameraY)) {
            g.drawImage(mapTiles[39], 4278 - cameraX, 438 - cameraY, 0);
        }
        if (isOnScreen(2275 - cameraX + mapTiles[39].getWidth(), 2275 - cameraX, 918 - cameraY + mapTiles[39].getHeight(), 918 - cameraY)) {
            g.drawImage(mapTiles[39], 2275 - cameraX, 918 - cameraY, 0);
        }
        if (isOnScreen(1692 - cameraX + mapTiles[39].getWidth(), 1692 - cameraX, 918 - cameraY + mapTiles[39].getHeight(), 918 - cameraY)) {
            g.drawImage(mapTiles[39], 1692 - cameraX, 918 - cameraY, 0);
        }
    }
}
