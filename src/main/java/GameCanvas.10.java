import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
    int startTime = 95;
    int getwid = 240;
    int gethit = 320;
    Image[] tiles = new Image[40];
    Image[] bk = new Image[30];
    AltSpriteSet spriteSetB = null;
    SpriteSet spriteSet = null;
    Image altSpriteImageA;
    Image altSpriteImageB;
    Image spriteImageA;
    Image spriteImageB;
    int actionCounter = 0;
    int player = 0;
    Image tr;
    int playerX = 0;
    int playerY = 0;
    boolean blow = false;
    int gravity = 0;
    Image foodImage;
    Image valveImage;
    int spriteOffsetX = 0;
    int spriteOffsetY = 0;
    Image[] wks = new Image[9];
    boolean extraFlag = false;
    boolean animationHeld = false;
    Image[] titleImages = new Image[17];
    int select = 0;
    int stageMode = 0;
    boolean respawning = false;
    Image menuFont;
    Image[] menuImages = new Image[8];
    Image[] eggs = new Image[5];
    Image wp;
    boolean playerHidden = false;
    int counter = 0;
    int lives = 2;
    boolean gameOver = false;
    int stepSize = 20;
    int offset = 0;
    boolean isBlocked = false;
    int[][] gb = {{720, 514, 0, 0}, {2240, 514, 0, 0}};
    int[][] bg = {{400, 994, 0, 0}, {1120, 994, 0, 0}, {1600, 994, 0, 0}, {2180, 994, 0, 0}, {2930, 994, 0, 0},
            {3720, 994, 0, 0}};
    boolean inFactory = false;
    int[][] gt = {{2800, 480}, {2180, 480}, {1700, 480}, {730, 480}};
    int cameraLayoutX = 0;
    int cameraLayoutY = 0;
    int mode = 0;
    int[] jump2 = {0, 0, -20, -32, -42, -34, -19, 0, 0};
    int levelIndex = 0;
    int stateTimer = 0;
    int actionCounterH = 0;
    int[][] starts0 = {{6}, {8}, {10}, {9}, {11}, {7}, {0}, {2}, {4}, {3}, {5}, {1}};
    int logoCounter = 0;
    int m2 = 0;
    int spinFrameOffset2a = 0;
    int menuSelect = 0;
    int menuOffset = 0;
    int gameOverY = -200;
    int gameOverSpeed = 0;
    int gameOverTimer = 0;
    boolean debug = false;
    int respawnY = -100;
    int respawnSpeed = 0;
    int respawnTimer = 0;
    boolean returnToStand = false;
    boolean noise = false;
    int facing = 3;

    // Arguments are right, left, bottom and top edges; true when the area overlaps the screen.
    public boolean incineratorMode(int right, int left, int bottom, int top) {
        if (right > 0 && left < getwid && bottom > 0 && top < gethit) {
            return true;
        }
        return false;
    }

    public void foods(Graphics g) {
        for (int i = 0; i < bg.length; i++) {
            if (incineratorMode(bg[i][0] - cameraLayoutX + 53 + 37, bg[i][0] - cameraLayoutX + 53,
                    bg[i][1] - 34 - cameraLayoutY - foodImage.getHeight() + 261,
                    bg[i][1] - 34 - cameraLayoutY - foodImage.getHeight())) {
                g.drawImage(foodImage, bg[i][0] - cameraLayoutX + 53, bg[i][1] - 34 - cameraLayoutY - foodImage.getHeight(), 0);
            }
        }
    }

    public void drawObjects(Graphics g) {
        for (int i = 0; i < 20; i++) {
            // The piece bk[9] repeats every 220 pixels, 20 times, so it covers map x from 0 up to
            // 4400.
            if (incineratorMode(220 * i - cameraLayoutX + bk[9].getWidth(), 220 * i - cameraLayoutX,
                    480 - cameraLayoutY - 95 + bk[9].getHeight() + 40, 480 - cameraLayoutY - 95 + 40)) {
                g.drawImage(bk[9], 220 * i - cameraLayoutX, 480 - cameraLayoutY - 95 + 40, 0);
            }
        }
        for (int i = 0; i < gb.length; i++) {
            if (incineratorMode(gb[i][0] - cameraLayoutX + 53 + 51, gb[i][0] - cameraLayoutX + 53,
                    gb[i][1] - 34 - cameraLayoutY - foodImage.getHeight() + 99,
                    gb[i][1] - 34 - cameraLayoutY - foodImage.getHeight())) {
                g.drawImage(foodImage, gb[i][0] - cameraLayoutX + 53, gb[i][1] - 34 - cameraLayoutY - foodImage.getHeight(), 0);
            }
        }
        for (int i = 0; i < gt.length; i++) {
            // Each gt entry draws three pieces at fixed offsets from one anchor: bk[14], bk[15]
            // inside it, and the valve to the left.
            if (incineratorMode(gt[i][0] - cameraLayoutX + 144 + 221, gt[i][0] - cameraLayoutX + 144,
                    gt[i][1] - cameraLayoutY + 345 + 138, gt[i][1] - cameraLayoutY + 345)) {
                g.drawImage(bk[14], gt[i][0] - cameraLayoutX + 144, gt[i][1] - cameraLayoutY + 345, 0);
            }
            if (incineratorMode(gt[i][0] - cameraLayoutX + 144 + 4 + 52, gt[i][0] - cameraLayoutX + 144 + 4,
                    gt[i][1] - cameraLayoutY + 345 + 23 + 77, gt[i][1] - cameraLayoutY + 345 + 23)) {
                g.drawImage(bk[15], gt[i][0] - cameraLayoutX + 144 + 4, gt[i][1] - cameraLayoutY + 345 + 23, 0);
            }
            if (incineratorMode(gt[i][0] - cameraLayoutX + 108 + 28, gt[i][0] - cameraLayoutX + 108,
                    gt[i][1] - cameraLayoutY + 320 + 62, gt[i][1] - cameraLayoutY + 320)) {
                g.drawImage(valveImage, gt[i][0] - cameraLayoutX + 108, gt[i][1] - cameraLayoutY + 320, 0);
            }
        }
        if (incineratorMode(2800 - cameraLayoutX + 122 + 85, 2800 - cameraLayoutX + 122,
                480 - cameraLayoutY + 326 + 155, 480 - cameraLayoutY + 326)) {
            g.drawImage(bk[26], 2800 - cameraLayoutX + 122, 480 - cameraLayoutY + 326, 0);
        }
    }

    public void drawBlocks(Graphics g) {
        // x, y, number of stacked tiles, mode in which the column is hidden
        int[][] blocks = {{612, 274, 3, 2}, {1314, 0, 4, 2}, {1314, 290, 1, 2}, {1974, 0, 4, 1}, {1974, 290, 1, 1},
                {1974, 0, 1, 0}, {1974, 20, 1, 0}, {1974, 175, 4, 0}, {2710, 0, 1, 2}, {2710, 20, 1, 2},
                {2710, 180, 4, 2}, {1994, 480, 6, 2}, {1324, 480, 1, 2}, {1324, 540, 1, 2}, {1324, 700, 3, 2},
                {1404, 480, 1, 2}, {1404, 540, 1, 2}, {1404, 700, 3, 2}, {2701, 960, 6, 2}, {1335, 960, 6, 2},
                {1951, 960, 1, 2}, {1951, 1040, 1, 2}, {1951, 1070, 1, 2}, {1951, 1211, 3, 2}, {2031, 960, 1, 2},
                {2031, 1040, 1, 2}, {2031, 1070, 1, 2}, {2031, 1211, 3, 2}, {2626, 480, 1, 2}, {2626, 515, 1, 2},
                {2626, 670, 4, 2}, {2706, 480, 1, 2}, {2706, 515, 1, 2}, {2706, 670, 4, 2}, {800, 480, 6, 2}};
        for (int i = 0; i < blocks.length; i++) {
            for (int j = 0; j < blocks[i][2]; j++) {
                // Each column is a stack of 80 by 80 tiles going down from its y. A column is not
                // drawn when the current mode equals its fourth value, so each mode sees its own
                // set of walls.
                if (incineratorMode(blocks[i][0] - cameraLayoutX + 80, blocks[i][0] - cameraLayoutX,
                        j * 80 + blocks[i][1] - cameraLayoutY + 80, j * 80 + blocks[i][1] - cameraLayoutY)
                        && mode != blocks[i][3]) {
                    g.drawImage(tiles[26], blocks[i][0] - cameraLayoutX, j * 80 + blocks[i][1] - cameraLayoutY, 0);
                }
            }
        }
        // Six 20-pixel slices down the edge at x 2786. The tile is drawn 60 pixels to the left
        // under a 20-wide clip, so only its rightmost 20 pixels show.
        for (int i = 0; i < 6; i++) {
            if (incineratorMode(2626 - cameraLayoutX + 160 + 20, 2626 - cameraLayoutX + 160,
                    480 + i * 80 - cameraLayoutY + 80, 480 + i * 80 - cameraLayoutY)) {
                g.setClip(2626 - cameraLayoutX + 160, 480 + i * 80 - cameraLayoutY, 20, 80);
                g.drawImage(tiles[26], 2626 - cameraLayoutX + 160 - 60, 480 + i * 80 - cameraLayoutY, 0);
                // The clip is reset to the full screen after each clipped draw; otherwise later
                // drawing in the frame would be cut to the last slice.
                g.setClip(0, 0, getwid, gethit);
            }
        }
        if (stageMode == 0) {}
        if (incineratorMode(4278 - cameraLayoutX + tr.getWidth(), 4278 - cameraLayoutX, 460 - cameraLayoutY + tr.getHeight(), 460 - cameraLayoutY)) {
            g.drawImage(tr, 4278 - cameraLayoutX, 460 - cameraLayoutY, 0);
        }
        if (incineratorMode(2275 - cameraLayoutX + tr.getWidth(), 2275 - cameraLayoutX, 940 - cameraLayoutY + tr.getHeight(), 940 - cameraLayoutY)) {
            g.drawImage(tr, 2275 - cameraLayoutX, 940 - cameraLayoutY, 0);
        }
        if (incineratorMode(1692 - cameraLayoutX + tr.getWidth(), 1692 - cameraLayoutX, 940 - cameraLayoutY + tr.getHeight(), 940 - cameraLayoutY)) {
            g.drawImage(tr, 1692 - cameraLayoutX, 940 - cameraLayoutY, 0);
        }
        if (incineratorMode(592 - cameraLayoutX + tiles[24].getWidth(), 592 - cameraLayoutX, 128 - cameraLayoutY + tiles[24].getHeight(), 128 - cameraLayoutY)) {
            g.drawImage(tiles[24], 592 - cameraLayoutX, 128 - cameraLayoutY, 0);
        }
        if (incineratorMode(682 - cameraLayoutX + tiles[24].getWidth(), 682 - cameraLayoutX, 128 - cameraLayoutY + tiles[24].getHeight(), 128 - cameraLayoutY)) {
            g.drawImage(tiles[24], 682 - cameraLayoutX, 128 - cameraLayoutY, 0);
        }
        // top of each pipe, followed by seven 60 pixel segments going down
        int[][] po = {{1290, 0}, {1390, 0}, {1950, 0}, {2054, 0}, {2688, 0}, {2780, 0}, {2604, 480}, {2788, 480},
                {1969, 480}, {2074, 480}, {1309, 480}, {1472, 480}, {2676, 960}, {2781, 960}, {1927, 960}, {1331, 960},
                {1411, 960}, {2108, 960}, {790, 480}, {870, 480}};
        for (int p = 0; p < po.length; p++) {
            if (incineratorMode(po[p][0] - cameraLayoutX + tiles[24].getWidth(), po[p][0] - cameraLayoutX,
                    po[p][1] - cameraLayoutY + tiles[24].getHeight(), po[p][1] - cameraLayoutY)) {
                g.drawImage(tiles[24], po[p][0] - cameraLayoutX, po[p][1] - cameraLayoutY, 0);
            }
            // Each segment clips a 26 by 60 strip and draws the pipe tile 10 pixels higher. For
            // example, the first segment below a top at y 0 covers y 60 to 120 on the map.
            for (int j = 0; j < 7; j++) {
                if (incineratorMode(po[p][0] - cameraLayoutX + 26, po[p][0] - cameraLayoutX,
                        po[p][1] + 60 + j * 60 - cameraLayoutY + 60, po[p][1] + 60 + j * 60 - cameraLayoutY)) {
                    g.setClip(po[p][0] - cameraLayoutX, po[p][1] + 60 + j * 60 - cameraLayoutY, 26, 60);
                    g.drawImage(tiles[24], po[p][0] - cameraLayoutX, po[p][1] + 60 + j * 60 - cameraLayoutY - 10, 0);
                    g.setClip(0, 0, getwid, gethit);
                }
            }
        }
        // The two pipes at x 592 and 682 start at y 198 and use five segments, not the seven used
        // above.
        for (int j = 0; j < 5; j++) {
            if (incineratorMode(592 - cameraLayoutX + 26, 592 - cameraLayoutX, 198 + j * 60 - cameraLayoutY + 60, 198 + j * 60 - cameraLayoutY)) {
                g.setClip(592 - cameraLayoutX, 198 + j * 60 - cameraLayoutY, 26, 60);
                g.drawImage(tiles[24], 592 - cameraLayoutX, 198 + j * 60 - cameraLayoutY - 10, 0);
                g.setClip(0, 0, getwid, gethit);
            }
            if (incineratorMode(682 - cameraLayoutX + 26, 682 - cameraLayoutX, 198 + j * 60 - cameraLayoutY + 60, 198 + j * 60 - cameraLayoutY)) {
                g.setClip(682 - cameraLayoutX, 198 + j * 60 - cameraLayoutY, 26, 60);
                g.drawImage(tiles[24], 682 - cameraLayoutX, 198 + j * 60 - cameraLayoutY - 10, 0);
                g.setClip(0, 0, getwid, gethit);
            }
        }
    }

    public void drawPlayer(Graphics g) {
        if (!playerHidden) {
            // Actions 26 and 27 move the player 20 pixels sideways on each of the first three
            // frames and stay at least 20 pixels inside either screen edge.
            if (!respawning && actionCounter < 3) {
                if (player == 26) {
                    playerX -= 20;
                    if (playerX < 20) {
                        playerX = 20;
                    }
                }
                if (player == 27) {
                    playerX += 20;
                    if (playerX > getwid - 20) {
                        playerX = getwid - 20;
                    }
                }
                // The vertical steps make a small hop: up 20 on frames 0 and 1, then down 40 on
                // frame 2, so after three frames playerY is back where it started.
                if (player == 26 || player == 27) {
                    if (actionCounter < 2) {
                        playerY -= 20;
                    } else {
                        playerY += 40;
                    }
                }
            }
            // The sprite set is chosen by mode, and the frame count used later must come from the
            // same set, or the end-of-animation check uses the wrong length.
            if (mode == 0) {
                spriteSet.draw(g, spriteImageA, spriteImageB, playerX - spriteOffsetX, playerY - gravity - spriteOffsetY, player, actionCounter, 0);
            } else {
                spriteSetB.draw(g, altSpriteImageA, altSpriteImageB, playerX - spriteOffsetX, playerY - gravity - spriteOffsetY, player, actionCounter, 0);
            }
            // Actions 30 and 31 never advance, so they hold their frame until something else
            // changes player.
            if (player != 31 && player != 30) {
                // Action 14 only animates while noise is set; a held animation or a respawn
                // freezes the counter.
                if ((player != 14 || noise) && !animationHeld && !respawning) {
                    actionCounter++;
                }
                // In mode 0, actions 6 and 7 without blow skip from frame 5 straight to frame 11,
                // cutting out the middle of the animation.
                if (mode == 0 && actionCounter == 5 && (player == 6 || player == 7) && !blow) {
                    actionCounter = 11;
                }
                // While blocked, actions 8 and 9 do not finish; the counter is clamped to frame 2
                // in mode 0 or frame 1 otherwise, so the pose repeats in place.
                if (player != 8 && player != 9 || !isBlocked) {
                    if ((player == 24 || player == 25) && actionCounter > 7) {
                        noise = false;
                    }
                    if ((player == 8 || player == 9) && actionCounter > 2) {
                        noise = false;
                    }
                    int frameIndex = 0;
                    int lastFrame;
                    if (mode == 0) {
                        lastFrame = spriteSet.frames[player].length - 1;
                    } else {
                        lastFrame = spriteSetB.frames[player].length - 1;
                    }
                    // The counter has passed the last frame of the current action, so the action
                    // is over.
                    if (actionCounter > lastFrame) {
                        if (player != 16 && player != 17) {
                            if (debug) {
                                debug = false;
                            }
                            if (blow) {
                                blow = false;
                            }
                            // Finished actions in this list return to standing pose 0 facing 3,
                            // and those in the next list to pose 1 facing 2; the two lists pair
                            // each action with its mirror.
                            if (player == 4 || player == 8 || player == 24 || player == 20 || player == 18 || player == 26 || player == 32) {
                                facing = 3;
                                player = 0;
                                noise = false;
                            }
                            if (player == 5 || player == 9 || player == 25 || player == 21 || player == 19 || player == 27 || player == 33) {
                                facing = 2;
                                player = 1;
                                noise = false;
                            }
                            // returnToStand picks the standing pose from facing, so it must run
                            // after the checks above that may have just set facing.
                            if (returnToStand) {
                                if (facing == 3 || facing == 7) {
                                    player = 0;
                                }
                                if (facing == 2 || facing == 6) {
                                    player = 1;
                                }
                                returnToStand = false;
                            }
                            // The counter is reset before 29 and 28 are turned into 31 and 30, so
                            // those held poses start at frame 0.
                            actionCounter = 0;
                            if (player == 29) {
                                player = 31;
                            }
                            if (player == 28) {
                                player = 30;
                            }
                        } else {
                            // last frame of actions 16 and 17: respawn while lives remain, else game over
                            actionCounter = lastFrame;
                            if (lives > 0 && stageMode != 1) {
                                if (!respawning) {
                                    respawning = true;
                                    respawnY = -100;
                                    respawnSpeed = 0;
                                    respawnTimer = 0;
                                }
                            } else if (!gameOver) {
                                gameOver = true;
                                gameOverY = -200;
                                gameOverSpeed = 0;
                                gameOverTimer = 0;
                            }
                        }
                    }
                } else if (mode == 0) {
                    if (actionCounter > 2) {
                        actionCounter = 2;
                    }
                } else if (actionCounter > 1) {
                    actionCounter = 1;
                }
            }
        }
    }

    public void clearScreen(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getwid, gethit);
    }

    public void drawTitleScreen(Graphics g) {
        g.drawImage(titleImages[1], 0, 0, 0);
        g.drawImage(titleImages[12], (getwid - titleImages[12].getWidth()) / 2, 30 - m2, 0);
        g.drawImage(titleImages[0], 30, 5 - m2, 0);
        g.drawImage(titleImages[10], 22, 189 - m2, 0);
        g.drawImage(titleImages[11], 124, 189 - m2, 0);
        g.drawImage(titleImages[16], (getwid - titleImages[16].getWidth()) / 2, 240 - m2, 0);
        drawIcon(g, 0);
        // At level index 14 the title scrolls up with speed growing by 20 each frame, so m2 goes
        // 20, 60, 120, 200, 300. On the sixth frame it would reach 420, so it is held at 320 and
        // startTime becomes 110.
        if (levelIndex == 14) {
            spinFrameOffset2a += 20;
            m2 += spinFrameOffset2a;
            if (m2 > 320) {
                m2 = 320;
                startTime = 110;
            }
        }
    }

    public void drawSelectMenu(Graphics g) {
        // x, y, width and height of each piece on the sheet
        int[][] lv = {{0, 57, 22, 25}, {24, 58, 20, 24}, {0, 108, 12, 23}, {13, 108, 10, 23}, {80, 3, 49, 49},
                {131, 2, 49, 49}, {45, 58, 49, 49}, {97, 57, 49, 51}, {149, 55, 49, 51}, {0, 82, 23, 26},
                {23, 82, 21, 25}};
        int[][] tn = {{2, 3}, {9, 10}, {0, 1}};
        int[] hx = {4, 5, 7, 8};
        g.drawImage(menuImages[0], 0, 0, 0);
        // Each row clips one piece out of the eggs[0] sheet using the lv rectangles. The label is
        // centred in a 49-wide slot; for example piece 2, which is 12 wide, lands at x 40 + 18.
        for (int i = 0; i < 3; i++) {
            g.drawImage(eggs[i + 1], 140, 50 + i * 60, 0);
            if (i != select) {
                g.drawImage(eggs[4], 140, 50 + i * 60, 0);
                g.setClip(40, 50 + i * 60, lv[6][2], lv[6][3]);
                g.drawImage(eggs[0], 40 - lv[6][0], 50 + i * 60 - lv[6][1], 0);
                g.setClip(0, 0, getwid, gethit);
                g.setClip(40 + (49 - lv[tn[i][1]][2]) / 2, 50 + i * 60 + 13, lv[tn[i][1]][2], lv[tn[i][1]][3]);
                g.drawImage(eggs[0], 40 + (49 - lv[tn[i][1]][2]) / 2 - lv[tn[i][1]][0],
                        50 + i * 60 + 13 - lv[tn[i][1]][1], 0);
                g.setClip(0, 0, getwid, gethit);
            } else {
                // The selected row cycles through pieces 4, 5, 7 and 8. actionCounterH moves one
                // step each time the selected row is drawn and wraps after 3, so hx is never read
                // out of range.
                g.setClip(40, 50 + i * 60, lv[hx[actionCounterH]][2], lv[hx[actionCounterH]][3]);
                g.drawImage(eggs[0], 40 - lv[hx[actionCounterH]][0], 50 + i * 60 - lv[hx[actionCounterH]][1], 0);
                g.setClip(0, 0, getwid, gethit);
                g.setClip(40 + (49 - lv[tn[i][0]][2]) / 2, 50 + i * 60 + 13, lv[tn[i][0]][2], lv[tn[i][0]][3]);
                g.drawImage(eggs[0], 40 + (49 - lv[tn[i][0]][2]) / 2 - lv[tn[i][0]][0],
                        50 + i * 60 + 13 - lv[tn[i][0]][1], 0);
                g.setClip(0, 0, getwid, gethit);
                actionCounterH++;
                if (actionCounterH > 3) {
                    actionCounterH = 0;
                }
            }
        }
        drawIcon(g, 0);
        drawIcon(g, 1);
    }

    public void drawMainMenu2(Graphics g) {
        g.drawImage(menuImages[0], 0, 0, 0);
        g.setClip(83, 8, 144, 65);
        g.drawImage(menuImages[3], 83, 8, 0);
        g.setClip(0, 0, getwid, gethit);
        // The clip starts at y 256 while the image is drawn at 191, so this copy shows the part of
        // menuImages[3] that starts 65 pixels down, below the part shown at the top.
        g.setClip(32, 256, 144, 65);
        g.drawImage(menuImages[3], 32, 191, 0);
        g.setClip(0, 0, getwid, gethit);
        g.drawImage(menuImages[1], 31, 6, 0);
        if (mode == 1) {
            g.drawImage(menuImages[6], 31, 6, 0);
        }
        g.drawImage(menuImages[2], 96, 157, 0);
        if (mode == 0) {
            g.drawImage(menuImages[5], 96, 157, 0);
        }
        g.setClip(110, 21, 76, 28);
        // menuImages[4] holds two 76-wide frames side by side; mode picks the frame. The lower
        // copy uses the other frame and, with clip y 269 against draw y 241, shows the sheet's
        // second 28-pixel row.
        g.drawImage(menuImages[4], 110 - mode * 76, 21, 0);
        g.setClip(0, 0, getwid, gethit);
        g.setClip(62, 269, 76, 28);
        g.drawImage(menuImages[4], 62 - (1 - mode) * 76, 241, 0);
        g.setClip(0, 0, getwid, gethit);
        drawIcon(g, 0);
        drawIcon(g, 1);
    }

    public void drawMenuItems(Graphics g) {
        g.drawImage(titleImages[1], 0, 0, 0);
        // Items 0 to 5 use the highlighted pieces when selected, drawn one pixel up and left;
        // otherwise they use entries 6 to 11. starts0 maps each of these to a layout in
        // drawBodyPart.
        for (int i = 0; i < 6; i++) {
            if (i == menuSelect) {
                drawMenuItem(g, getwid / 2 - 1, i * 30 + 69 - 1, i);
            } else {
                drawMenuItem(g, getwid / 2, i * 30 + 69, i + 6);
            }
        }
        drawIcon(g, 0);
    }

    public void drawMenuItem(Graphics g, int x, int y, int q) {
        // q must be 0 to 11, the rows of starts0.
        drawBodyPart(g, x, y, starts0[q][0]);
    }

    public void drawBodyPart(Graphics g, int x, int y, int k) {
        // x, y, width and height of each piece on the menu sheet
        int[][] starts1 = {{40, 0, 38, 20}, {2, 1, 37, 19}, {0, 21, 40, 18}, {41, 21, 39, 18}, {0, 40, 42, 19},
                {42, 41, 42, 18}, {0, 60, 40, 18}, {41, 60, 39, 18}, {0, 79, 38, 19}, {39, 79, 38, 19}, {0, 99, 41, 18},
                {42, 99, 39, 18}, {0, 119, 42, 18}, {42, 119, 42, 18}, {2, 146, 99, 41}, {107, 0, 86, 47},
                {91, 50, 100, 41}, {85, 97, 91, 48}, {0, 137, 76, 19}, {0, 157, 76, 19}};
        // per item: piece index and its x, y offset from the item position
        int[][][] starts2 = {{{1, -37, -10}, {0, 1, -11}}, {{0, 1, -11}, {2, -40, -9}}, {{0, 1, -11}, {6, -40, -9}},
                {{4, -19, -10}}, {{5, -19, -9}}, {{3, -16, -9}}, {{8, -38, -10}, {9, 1, -10}},
                {{10, -41, -9}, {9, 1, -10}}, {{9, 1, -10}, {7, -39, -9}}, {{12, -19, -9}}, {{13, -19, -9}},
                {{11, -16, -9}}, {{19, -41, -9}}, {{18, -41, -9}}, {{16, -48, -19}}, {{14, -47, -19}}, {{17, -39, -19}},
                {{15, -49, -21}}};
        // Each part clips its piece rectangle at the item position plus the part offset, then
        // shifts the whole sheet back by the piece origin so only that piece shows.
        for (int m = 0; m < starts2[k].length; m++) {
            g.setClip(x + starts2[k][m][1], y + starts2[k][m][2], starts1[starts2[k][m][0]][2], starts1[starts2[k][m][0]][3]);
            g.drawImage(menuFont, x + starts2[k][m][1] - starts1[starts2[k][m][0]][0],
                    y + starts2[k][m][2] - starts1[starts2[k][m][0]][1], 0);
            g.setClip(0, 0, getwid, gethit);
        }
    }

    public void drawLogo(Graphics g) {
        if (logoCounter > 7) {
            int limit = 7;
        }
        g.drawImage(wp, (getwid - wp.getWidth()) / 2, gethit - 30, 0);
    }
}
