import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {

    /**
     * 背景图像数组
     */
    Image[] backgroundImages = new Image[30];

    int animFrame2 = 0;

    /**
     * 玩家状态
     */
    int playerState = 0;

    /**
     * 玩家坐标
     */
    int playerX = 0;
    int playerY = 0;

    Image coinImage;

    Image door1;

    Image flagImage;

    /**
     * 装饰图像数组
     */
    Image[] decorImages = new Image[7];

    /**
     * 物品图标数组
     */
    Image[] iconI1 = new Image[1];

    /**
     * 物品矩形信息 {x, y, iconIndex, visible, layer}
     */
    int[][] itemRects = {{1200, 440, 0, 1, 0}, {1778, 165, 0, 1, 0}, {2567, 440, 0, 1, 0}, {1580, 1400, 0, 1, 1},
            {2485, 604, 0, 1, 1}};

    /**
     * 拾取物品时设为1
     */
    int cameraMode = 0;

    /**
     * 被拾取物品的索引
     */
    int cameraTarget = 0;

    /**
     * 拾取物品时记录的相机坐标
     */
    int cameraTargetX = 0;
    int cameraTargetY = 0;

    boolean actionLocked = false;

    int spriteSlot = 0;

    Image[] map2Images = new Image[1];

    Image[] sImages = new Image[12];

    /**
     * 角色动画帧图像
     */
    Image[] iconImages = new Image[9];

    boolean dead = false;
    boolean gameOver = false;

    ExitScene animator = null;

    boolean inputLocked = false;

    boolean frozen = false;

    int frameDelay = 20;

    int[][] platformStates;

    boolean isBlocked = false;

    /**
     * 动画帧索引
     */
    int animFrame = 0;

    /**
     * 动画阶段
     */
    int animPhase = 1;

    /**
     * 阶段切换计数器
     */
    int animCycles = 0;

    /**
     * 动画帧序列
     */
    int[][] animSequences = {{0, 1, 2}, {0, 1, 2, 2}};

    int animPhase2 = 0;

    /**
     * 位置数组 {x, y, state, offset}
     */
    int[][] coinPositions = {{400, 994, 0, 0}, {1120, 994, 0, 0}, {1600, 994, 0, 0}, {2180, 994, 0, 0}, {2930, 994, 0, 0},
            {3720, 994, 0, 0}};

    int poseFrame = 0;

    int actionTimer = 0;

    int dropX = 0;
    int anchorX = 0;

    int dropY = 0;
    int anchorY = 0;

    int[] playerOneSprites = {-1, -1};

    int[] nextAction = {-1, -1};

    int dropFrames = 0;
    int markerFrames = 0;

    int dropTimer = 0;

    boolean dropSettled = false;

    int markerTimer = 0;

    boolean isRetrying = false;

    /**
     * 相机坐标
     */
    int cameraX = 0;
    int cameraY = 0;

    int activeLayer = 0;

    int coinCount = 0;

    boolean hitReady = false;

    int characterForm = 3;

    /**
     * Draws the level back to front, so later layers cover earlier ones. Each isOnScreen call gets
     * the right, left, bottom and top edges in screen space, and only passing pieces are drawn.
     */
    public void paintScene(Graphics g) {
        g.drawImage(backgroundImages[0], 0, 0, 0);
        // The second background scrolls only vertically. It sits 980 px below the top when cameraY
        // is 0 and moves up as the camera goes down.
        g.drawImage(backgroundImages[1], 0, 640 - cameraY + 340, 0);

        // animPhase2 counts 0 to 8 and wraps, giving a 9-frame cycle.
        animPhase2++;
        if (animPhase2 > 8) {
            animPhase2 = 0;
        }

        animFrame++;
        // The frame index walks the current sequence in animSequences. After 11 full passes
        // (animCycles goes above 10), animPhase flips between sequence 0 and sequence 1.
        if (animFrame > animSequences[animPhase].length - 1) {
            animFrame = 0;
            animCycles++;
            if (animCycles > 10) {
                animCycles = 0;
                if (animPhase == 1) {
                    animPhase = 0;
                } else {
                    animPhase = 1;
                }
            }
        }
        for (int i = 0; i < 20; i++) {
            // Tiles backgroundImages[9] every 220 px along a row whose top is at world y 865.
            if (isOnScreen(220 * i - cameraX + backgroundImages[9].getWidth(), 220 * i - cameraX, 960 - cameraY - 95 + backgroundImages[9].getHeight(), 960 - cameraY - 95)) {
                g.drawImage(backgroundImages[9], 220 * i - cameraX, 960 - cameraY - 95, 0);
            }
        }
        for (int i = 0; i < 18; i++) {
            // Posts repeat every 190 px starting at world x 410. The visibility box here is a
            // fixed 200 by 160 rather than the image size.
            if (isOnScreen(410 + i * 190 - cameraX + 200, 410 + i * 190 - cameraX, 931 - cameraY, 931 - cameraY - 160)) {
                g.drawImage(backgroundImages[18], 410 + i * 190 - cameraX, 931 - cameraY - backgroundImages[18].getHeight(), 0);
            }
        }
        for (int i = 0; i < 17; i++) {
            if (isOnScreen(410 + i * 190 - cameraX + 170 + 51, 410 + i * 190 - cameraX + 170, 960 - cameraY, 960 - cameraY - 293)) {
                g.drawImage(backgroundImages[20], 410 + i * 190 - cameraX + 170, 960 - cameraY - backgroundImages[20].getHeight(), 0);
            }
        }
        //只绘制在屏幕内的部分
        for (int i = 0; i < coinPositions.length; i++) {
            // The visibility box is 37 px wide and 261 px tall above the coin's base line.
            if (isOnScreen(coinPositions[i][0] - cameraX + 37, coinPositions[i][0] - cameraX, coinPositions[i][1] - cameraY - coinImage.getHeight() + 261, coinPositions[i][1] - cameraY - coinImage.getHeight())) {
                g.drawImage(coinImage, coinPositions[i][0] - cameraX, coinPositions[i][1] - cameraY - coinImage.getHeight(), 0);
            }
            if (isOnScreen(coinPositions[i][0] - cameraX + 20 + 59, coinPositions[i][0] - cameraX + 20, coinPositions[i][1] - cameraY - coinImage.getHeight() - 12 + 54, coinPositions[i][1] - cameraY - coinImage.getHeight() - 12)) {
                g.drawImage(door1, coinPositions[i][0] - cameraX + 20, coinPositions[i][1] - cameraY - coinImage.getHeight() - 12, 0);
            }
        }
        for (int i = 0; i < 35; i++) {
            if (isOnScreen(i * 142 - cameraX + 142, i * 142 - cameraX, 960 - cameraY, 960 - cameraY - 49)) {
                g.drawImage(backgroundImages[6], i * 142 - cameraX, 960 - cameraY - 49, 0);
                g.drawImage(backgroundImages[7], i * 142 + 71 - cameraX, 960 - cameraY - 49, 0);
            }
        }
        // World positions for decorImages[3]. They are listed by hand and are not derived from
        // coinPositions.
        int[][] pos = {
                {400 + 200, 1000 - 270},
                {400 + 400, 1000 - 170},
                {1500 + 230, 1000 - 170},
                {1500 + 430, 1000 - 270},
                {1800 + 500, 1000 - 270},
                {1800 + 890, 1000 - 270},
                {1800 + 510, 1000 - 170},
                {1800 + 890, 1000 - 170},
                {1800 + 1260, 1000 - 270},
                {1800 + 1270, 1000 - 170},
                {1800 + 1650, 1000 - 170},

                {-20 + 802, 1000 - 270},
                {-20 + 997, 1000 - 170},
                {-20 + 1947, 1000 - 170},
                {-20 + 2132, 1000 - 270},
                {-20 + 2512, 1000 - 270},
                {-20 + 2902, 1000 - 270},
                {-20 + 2512, 1000 - 170},
                {-20 + 2902, 1000 - 170},
                {-20 + 3277, 1000 - 170},
                {-20 + 3652, 1000 - 170},
                {-20 + 3467, 1000 - 270},};
        for (int i = 0; i < pos.length; i++) {
            if (isOnScreen(pos[i][0] - cameraX + 33, pos[i][0] - cameraX, pos[i][1] - cameraY + 25, pos[i][1] - cameraY)) {
                g.drawImage(decorImages[3], pos[i][0] - cameraX, pos[i][1] - cameraY, 0);
            }
        }
        int[][] pos1 = {
                {400 + 180, 1000 - 280},
                {400 + 380, 1000 - 180},
                {1500 + 210, 1000 - 180},
                {1500 + 410, 1000 - 280},
                {1800 + 480, 1000 - 280},
                {1800 + 870, 1000 - 280},
                {1800 + 480, 1000 - 180},
                {1800 + 870, 1000 - 180},
                {1800 + 1230, 1000 - 280},
                {1800 + 1230, 1000 - 180},
                {1800 + 1630, 1000 - 180},

        };
        for (int i = 0; i < pos1.length; i++) {
            if (isOnScreen(pos1[i][0] - cameraX + 67, pos1[i][0] - cameraX, pos1[i][1] - cameraY + 19, pos1[i][1] - cameraY)) {
                g.drawImage(decorImages[0], pos1[i][0] - cameraX, pos1[i][1] - cameraY, 0);
            }
        }

        // A row of nine 40 px tiles starting at world x 3097.
        for (int i = 0; i < 9; i++) {
            if (isOnScreen(3097 - cameraX + i * 40 + 40, 3097 - cameraX + i * 40, 720 - cameraY + 1 + 17, 720 - cameraY + 1)) {
                g.drawImage(decorImages[1], 3097 - cameraX + i * 40, 720 - cameraY + 1, 0);
            }
        }
        int[][] pos2 = {
                {47 + 600, 1000 - 279},
                {47 + 800, 1000 - 179},
                {47 + 1730, 1000 - 179},
                {1977, 1000 - 279},
                {2347, 1000 - 279},
                {2737, 1000 - 279},
                {2347, 1000 - 179},
                {2737, 1000 - 179},
                {3097, 1000 - 179},
                {3497, 1000 - 179},

        };
        for (int i = 0; i < pos2.length; i++) {
            // Each entry in pos2 is the left end of a strip of four 40 px tiles.
            for (int j = 0; j < 4; j++) {
                if (isOnScreen(pos2[i][0] - cameraX + j * 40 + 40, pos2[i][0] - cameraX + j * 40, pos2[i][1] - cameraY + 17, pos2[i][1] - cameraY)) {
                    g.drawImage(decorImages[1], pos2[i][0] - cameraX + j * 40, pos2[i][1] - cameraY, 0);
                }
            }
        }
        int[][] pos3 = {
                {2 + 805, 1000 - 278},
                {2 + 1005, 1000 - 178},
                {2 + 1935, 1000 - 178},
                {2 + 2135, 1000 - 278},
                {2 + 2505, 1000 - 278},
                {2 + 2895, 1000 - 278},
                {2 + 2505, 1000 - 178},
                {2 + 2895, 1000 - 178},
                {2 + 3255, 1000 - 178},
                {2 + 3655, 1000 - 178},
                {2 + 3455, 1000 - 278},

        };
        for (int i = 0; i < pos3.length; i++) {
            if (isOnScreen(pos3[i][0] - cameraX + 27, pos3[i][0] - cameraX, pos3[i][1] - cameraY + 16, pos3[i][1] - cameraY)) {
                g.drawImage(decorImages[2], pos3[i][0] - cameraX, pos3[i][1] - cameraY, 0);
            }
        }
        if (isOnScreen(620 - cameraX + 38, 620 - cameraX, 723 - cameraY + 17, 723 - cameraY)) {

            g.drawImage(decorImages[4], 620 - cameraX, 723 - cameraY, 0);
        }
        if (isOnScreen(622 - cameraX + 38, 622 - cameraX, 883 - cameraY + 15 + 23, 883 - cameraY + 15)) {
            g.drawImage(decorImages[6], 622 - cameraX, 883 - cameraY + 15, 0);
        }
        for (int i = 0; i < 4; i++) {
            if (isOnScreen(625 - cameraX + 37, 625 - cameraX, 480 + i * 40 + 243 - cameraY + 17 + 40, 480 + i * 40 + 243 - cameraY + 17)) {
                g.drawImage(decorImages[5], 625 - cameraX, 480 + i * 40 + 243 - cameraY + 17, 0);
            }
        }
        //偏移量在0到100之间往返，到达端点时同步 platformStates[i][5]
        for (int i = 0; i < coinPositions.length; i++) {
            // The flag is only animated while it is on screen, so an off-screen flag keeps its
            // offset and state. platformStates needs at least as many rows as coinPositions, each
            // with at least 6 columns.
            if (isOnScreen(coinPositions[i][0] - cameraX + 24 + 51, coinPositions[i][0] - cameraX + 24, coinPositions[i][1] - cameraY - coinImage.getHeight() + coinPositions[i][3] + 99, coinPositions[i][1] - cameraY - coinImage.getHeight() + coinPositions[i][3])) {
                g.drawImage(flagImage, coinPositions[i][0] - cameraX + 24, coinPositions[i][1] - cameraY - coinImage.getHeight() + coinPositions[i][3], 0);
                if (coinPositions[i][2] == 0) {
                    // State 0 lowers the flag 20 px per frame until the offset reaches 0, and then
                    // reports 0 through platformStates[i][5].
                    coinPositions[i][3] -= 20;
                    if (coinPositions[i][3] < 0) {
                        coinPositions[i][3] = 0;
                        platformStates[i][5] = 0;
                    }
                    // The player's relative side decides the switch to state 1. On layer 0 the
                    // flag's right edge must be more than 30 px left of playerX. On other layers
                    // the flag's left edge minus 30 must be right of playerX + 20.
                    if (activeLayer == 0) {
                        if (coinPositions[i][0] - cameraX + 24 + 51 < playerX - 30) {
                            coinPositions[i][2] = 1;
                        }
                    } else {
                        if (coinPositions[i][0] - cameraX - 30 > playerX + 20) {
                            coinPositions[i][2] = 1;
                        }
                    }
                } else {
                    // State 1 raises the offset 20 px per frame up to 100, and then reports 1. No
                    // branch here returns the state to 0.
                    coinPositions[i][3] += 20;
                    if (coinPositions[i][3] > 100) {
                        coinPositions[i][3] = 100;
                        platformStates[i][5] = 1;
                    }
                }
            }
        }
    }

    public void drawTitle(Graphics g) {
        g.drawImage(map2Images[0], 0, 0, 0);
    }

    public void drawSprite(Graphics g, int x, int y, int index) {
        g.drawImage(sImages[index], x, y, 0);
    }

    /**
     * Draws at world position dropX/dropY offset by the camera. Icons are centred on a 19 px wide
     * anchor: (width - 19) / 2 is subtracted from x.
     */
    public void drawPlayerOne(Graphics g) {
        int add = 0;
        //各帧图标的纵向偏移
        int[] jump = {1, 3, 3, 10, 14, 19, 1, 1, 1};
        int drawY;
        if (!dropSettled) {
            if (dropFrames == 2) {
                poseFrame++;
                if (poseFrame > 4) {
                    poseFrame = 0;
                }
            }
            // dropFrames is 0 and then 1 on the first two calls, which shows frame 8 and then
            // frame 7. After that it stays at 2.
            if (dropFrames < 2) {
                int temp = 0;
                int ss[] = {8, 7};
                temp = ss[dropFrames];
                g.drawImage(iconImages[temp], dropX - cameraX - ((iconImages[temp].getWidth() - 19) / 2), dropY - cameraY - iconImages[temp].getHeight(), 0);
                drawY = (dropY - cameraY - iconImages[temp].getHeight() + jump[temp]);

            } else {

                // dropTimer runs 0 to 3, so dropTimer / 2 gives frames 0, 0, 1, 1 and then
                // repeats.
                g.drawImage(iconImages[dropTimer / 2], dropX - cameraX - ((iconImages[dropTimer / 2].getWidth() - 19) / 2), dropY - cameraY - iconImages[dropTimer / 2].getHeight(), 0);
                drawY = (dropY - cameraY - iconImages[dropTimer / 2].getHeight() + jump[dropTimer / 2]);
                dropTimer++;
                if ((dropTimer / 2) > 1) {
                    dropTimer = 0;
                }
            }
        } else {
            // The settled path plays iconImages[dropTimer] forward to frame 8 and holds there. It
            // then clears dropSettled and the first sprite slot, so the next call takes the
            // unsettled path.
            g.drawImage(iconImages[dropTimer], dropX - cameraX - ((iconImages[dropTimer].getWidth() - 19) / 2), dropY - cameraY - iconImages[dropTimer].getHeight(), 0);

            drawY = dropY - cameraY - iconImages[dropTimer].getHeight() + jump[dropTimer];
            dropTimer++;
            if (dropTimer > 8) {
                dropTimer = 8;
                dropSettled = false;
                playerOneSprites[0] = -1;
            }
        }
        // A slot value of -1 means empty. Any other value indexes sImages, so it must be below 12.
        // Slot 1 is drawn 32 px to the right, above its own frame-1 icon.
        for (int i = 0; i < playerOneSprites.length; i++) {
            if (playerOneSprites[i] != -1) {
                if (i == 1) {
                    g.drawImage(iconImages[1], dropX - cameraX - ((iconImages[1].getWidth() - 19) / 2) + i * 32, dropY - cameraY - iconImages[1].getHeight(), 0);
                    drawY = dropY - cameraY - iconImages[1].getHeight() + jump[1];
                }
                drawSprite(g, dropX - cameraX + ((19 - sImages[playerOneSprites[i]].getWidth()) / 2) + i * 32, drawY, playerOneSprites[i]);
            }
        }

        dropFrames++;
        if (dropFrames > 2) {
            dropFrames = 2;
        }
    }

    /**
     * Works like drawPlayerOne, but the sprites are 13 px apart. When not retrying,
     * anchorX/anchorY are used without subtracting the camera. The retrying path does subtract it.
     */
    public void drawPlayerTwo(Graphics g) {
        int temp = 0;
        int ss[] = {8, 7};
        //各帧图标的纵向偏移
        int[] jump = {1, 3, 3, 10, 14, 19, 1, 1, 1};
        int drawY;

        if (!isRetrying) {
            if (markerFrames == 2) {
                actionTimer++;
                if (actionTimer > 4) {
                    actionTimer = 0;
                }
            }
            // While not retrying, markerFrames is 0 and then 1 on the first two calls, which shows
            // frame 8 and then frame 7.
            if (markerFrames < 2) {
                temp = ss[markerFrames];
                g.drawImage(iconImages[temp], anchorX - ((iconImages[temp].getWidth() - 19) / 2), anchorY - iconImages[temp].getHeight(), 0);
                drawY = anchorY - iconImages[temp].getHeight() + jump[temp];

            } else {

                // markerTimer runs 0 to 3, so dropTimer-style halving gives frames 0, 0, 1, 1.
                g.drawImage(iconImages[markerTimer / 2], anchorX - ((iconImages[markerTimer / 2].getWidth() - 19) / 2), anchorY - iconImages[markerTimer / 2].getHeight(), 0);
                drawY = anchorY - iconImages[markerTimer / 2].getHeight() + jump[markerTimer / 2];
                markerTimer++;
                if ((markerTimer / 2) > 1) {
                    markerTimer = 0;
                }
            }
        } else {
            // The retry path plays frames forward to 8 and then releases actionLocked and
            // isRetrying.
            g.drawImage(iconImages[markerTimer], anchorX - cameraX - ((iconImages[markerTimer].getWidth() - 19) / 2), anchorY - cameraY - iconImages[markerTimer].getHeight(), 0);

            drawY = anchorY - cameraY - iconImages[markerTimer].getHeight() + jump[markerTimer];
            markerTimer++;
            if (markerTimer > 8) {
                markerTimer = 8;
                isRetrying = false;
                actionLocked = false;
            }
        }
        for (int i = 0; i < nextAction.length; i++) {
            if (nextAction[i] != -1) {
                if (isRetrying) {

                    drawSprite(g, anchorX - cameraX + ((19 - sImages[nextAction[i]].getWidth()) / 2) + i * 13, drawY, nextAction[i]);
                } else {
                    drawSprite(g, anchorX + ((19 - sImages[nextAction[i]].getWidth()) / 2) + i * 13, drawY, nextAction[i]);
                }
            }
        }

        markerFrames++;
        if (markerFrames > 2) {
            markerFrames = 2;
        }
    }

    /**
     * itemRects x/y are the item's centre. An item is drawn only if it is visible (column 3 is 1)
     * and its layer matches activeLayer.
     */
    public void drawItems2(Graphics g) {
        for (int i = 0; i < itemRects.length; i++) {
            if (isOnScreen(itemRects[i][0] - cameraX + (iconI1[itemRects[i][2]].getWidth()) / 2, itemRects[i][0] - cameraX - (iconI1[itemRects[i][2]].getWidth()) / 2,
                    itemRects[i][1] - cameraY + (iconI1[itemRects[i][2]].getHeight()) / 2, itemRects[i][1] - cameraY - (iconI1[itemRects[i][2]].getHeight()) / 2) && itemRects[i][3] == 1 && activeLayer == itemRects[i][4]) {
                g.drawImage(iconI1[itemRects[i][2]], itemRects[i][0] - cameraX - (iconI1[itemRects[i][2]].getWidth()) / 2, itemRects[i][1] - cameraY - (iconI1[itemRects[i][2]].getHeight()) / 2, 0);
                // Pickup needs the player to overlap the icon box, widened by 10 px on each side
                // horizontally and shifted 20 px vertically. It also needs input to be unlocked,
                // the game not over or frozen, and playerState not one of 8, 9, 24 or 25.
                if (playerX + 10 > itemRects[i][0] - cameraX - (iconI1[itemRects[i][2]].getWidth()) / 2 && playerX - 10 < itemRects[i][0] - cameraX + (iconI1[itemRects[i][2]].getWidth()) / 2 && playerY > itemRects[i][1] - cameraY - (iconI1[itemRects[i][2]].getHeight()) / 2 && playerY - 20 < itemRects[i][1] - cameraY + (iconI1[itemRects[i][2]].getHeight()) / 2 && !inputLocked && !gameOver && !frozen && playerState != 8 && playerState != 9 && playerState != 24 && playerState != 25) {
                    // Hides the item so it is picked up only once. Stores its index and the
                    // current camera position for cameraMode 1.
                    cameraMode = 1;
                    itemRects[i][3] = 0;
                    cameraTarget = i;
                    cameraTargetX = cameraX;
                    cameraTargetY = cameraY;
                    if (isBlocked) {
                        isBlocked = false;
                    }
                    hitReady = false;
                    // Forms 3 and 7 reset to state 0, and forms 2 and 6 reset to state 1. Any
                    // other form keeps its playerState.
                    if (characterForm == 3 || characterForm == 7) {
                        playerState = 0;
                    }
                    if (characterForm == 2 || characterForm == 6) {
                        playerState = 1;
                    }
                    animFrame2 = 0;
                }
            }
        }
    }
}
