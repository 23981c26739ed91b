import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Screen-state machine for a 240x320 canvas; sizes below assume that resolution unless
 * screenWidth/screenHeight are changed.
 */
public class GameCanvas extends Canvas {
    int screenState = 95;
    int stage = 0;
    int screenWidth = 240;
    int screenHeight = 320;
    int animFrame = 0;
    int playerState = 0;
    int playerX = 0;
    int playerY = 0;
    int[][] items;
    int[][] enemies;
    int[][] enemies2;
    int[][] floorLayout;
    int lives = 0;
    Image[] items2 = new Image[9];
    boolean isBossLevel = false;
    int enemyCount = 0;
    boolean isPaused = false;
    int health = 100;
    int[][] effectTable = new int[20][7];
    boolean gameOver = false;
    int frameCounter = 0;
    int dataCount = 0;
    Image[] backgroundImages2 = new Image[3];
    int backgroundFrame = 0;
    int backgroundState = 0;
    int soundVolume = 0;
    int selectedOption = 0;
    int difficulty = 0;
    Image loadingImage;
    boolean bubbleShown = false;
    int levelPhase = 2;
    boolean busy = false;
    int loadStage = 0;
    boolean isGoalReached = false;
    int frameDelay = 20;
    int eventFlag = 0;
    int menuIndex = 0;
    boolean counterDone = false;
    int[][] platformStates;
    int fallFrames = 0;
    int cameraX = 0;
    int cameraY = 0;
    int offsetC = 0;
    int offsetB = 0;
    int offsetA = 0;
    int activeLayer = 0;
    int animCounter = 0;
    int scoreRow = 0;
    int lifeCount = 0;
    int coinCount = 0;
    int baseY = 300;
    int sceneKind = 3;
    int levelBand = 1;
    int enemyLevel = 0;
    int musicVolume = 0;

    /**
     * Only acts while playerState is 30 or 31. It processes at most one effectTable row per call,
     * the first with [0] and [4] both 1, then stops.
     */
    public void updateMovement() {
        if (playerState == 31 || playerState == 30) {
            // Stays 1 when no row matched; it then triggers the fallback below that restores the
            // saved position.
            int handled = 1;
            int i = 0;
            while (i < effectTable.length) {
                if (effectTable[i][0] != 1 || effectTable[i][4] != 1) {
                    i++;
                    continue;
                }
                // The player is snapped onto the row's point only on the first pass ([5] is 0).
                // Whether [1] lies left or right of the player picks state 31 or 30.
                if (effectTable[i][5] == 0) {
                    if (playerX > effectTable[i][1]) {
                        // On layer 1 with an equal Y, [6] is forced to 2 whatever the direction.
                        if (activeLayer == 1 && playerY == effectTable[i][2]) {
                            effectTable[i][6] = 2;
                        } else {
                            effectTable[i][6] = 0;
                        }
                        playerX = effectTable[i][1];
                        playerY = effectTable[i][2];
                        playerState = 31;
                    } else {
                        if (activeLayer == 1 && playerY == effectTable[i][2]) {
                            effectTable[i][6] = 2;
                        } else {
                            effectTable[i][6] = 1;
                        }
                        playerX = effectTable[i][1];
                        playerY = effectTable[i][2];
                        playerState = 30;
                    }
                }
                animFrame = 0;
                // [5] counts passes over the row. After the second pass it goes past 1, and [4]
                // and [5] reset so the row no longer matches.
                effectTable[i][5]++;
                if (effectTable[i][5] > 1) {
                    effectTable[i][4] = 0;
                    effectTable[i][5] = 0;
                }
                handled = 0;
                break;
            }
            // Fallback position comes from frameCounter/dataCount. Kinds 3 and 7 give state 32,
            // kinds 0, 1, 2 and 6 give 33, and any other kind keeps 30/31.
            if (handled != 0) {
                // Setting 2 makes drawBackground step backgroundFrame down to 0.
                backgroundState = 2;
                playerX = frameCounter;
                playerY = dataCount;
                if (sceneKind == 0 || sceneKind == 1 || sceneKind == 2 || sceneKind == 6) {
                    playerState = 33;
                }
                if (sceneKind == 3 || sceneKind == 7) {
                    playerState = 32;
                }
                animFrame = 0;
            }
            return;
        }
    }

    /**
     * Only index 2 loads anything. A failed load is swallowed and leaves loadingImage as it was,
     * possibly null.
     */
    public void loadImage(int index) {
        try {
            switch (index) {
                case 2:
                    loadingImage = Image.createImage("/LOAD/1.png");
                    break;
                default:
                    break;
            }
        } catch (Exception exception) {}
    }

    /**
     * Black bars grow 40 px per call from the top and bottom edges. With menuIndex at 4 each bar
     * is 160 px, which covers all 320 px of height.
     */
    public void drawTransition(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, menuIndex * 40);
        graphics.fillRect(0, screenHeight - (menuIndex * 40), screenWidth, menuIndex * 40);
        // Called with the pre-increment index, so the loading image loads on the third frame of
        // the transition.
        loadImage(menuIndex);
        menuIndex++;
        // The first call after menuIndex passes 4 clamps it and picks the next state. Every later
        // call repeats this block, so without bubbleShown the volume keeps climbing until it caps
        // at 2 and saveSettings runs again each time.
        if (menuIndex > 4) {
            menuIndex = 4;
            // The choice of loadStage depends on this order: no bubble gives 2, busy or goal gives
            // 1, otherwise 2.
            if (!bubbleShown) {
                if (activeLayer == 0) {
                    soundVolume++;
                    if (soundVolume > 2) {
                        soundVolume = 2;
                    }
                    selectedOption = soundVolume;
                } else {
                    musicVolume++;
                    if (musicVolume > 2) {
                        musicVolume = 2;
                    }
                    selectedOption = musicVolume;
                }
                saveSettings();
                loadStage = 2;
                screenState = 108;
                counterDone = false;
            } else if (busy || isGoalReached) {
                loadStage = 1;
                screenState = 108;
                counterDone = false;
            } else {
                loadStage = 2;
                screenState = 108;
                counterDone = false;
            }
        }
    }

    /**
     * The 32 px tiles cover the screen plus one extra row and column. For 240x320 that is 11 rows
     * by 8 columns.
     */
    public void drawBackground(Graphics graphics) {
        for (int row = 0; row < (screenHeight / 32) + 1; row++) {
            for (int col = 0; col < (screenWidth / 32) + 1; col++) {
                // backgroundFrame must stay within 0..2 to index backgroundImages2. The clamps
                // below keep it there.
                graphics.drawImage(backgroundImages2[backgroundFrame], col * 32, row * 32, 0);
            }
        }
        // State 1 steps up and stops at frame 2 but stays in state 1. State 2 steps down and
        // returns to state 0 on reaching frame 0.
        if (backgroundState == 1) {
            backgroundFrame++;
            if (backgroundFrame > 2) {
                backgroundFrame = 2;
            }
        }
        if (backgroundState == 2) {
            backgroundFrame--;
            if (backgroundFrame < 0) {
                backgroundFrame = 0;
                backgroundState = 0;
            }
        }
    }

    /**
     * stage indexes every layout table, so it must be valid for all of them. Stage 3 uses fixed
     * tile classes rather than a per-stage entry.
     */
    public void initLevel() {
        levelPhase = 2;
        LevelData levelData = new LevelData();
        // Tables are assigned by reference from a new LevelData, so each call starts from that
        // object's contents.
        platformStates = levelData.platformLayouts[stage];
        if (difficulty == 0) {
            floorLayout = levelData.floorLayouts[stage];
        } else {
            floorLayout = levelData.floorLayoutsAlt[stage];
        }
        items = levelData.itemLayouts[stage];
        enemies = levelData.enemyLayouts[stage];
        // Source of enemies2: difficulty 1 always uses ColorTiles, stage 3 uses a per-layer tile
        // class, and other stages use a per-layer table indexed by stage.
        if (activeLayer == 0) {
            if (difficulty == 1) {
                ColorTiles colorTiles = new ColorTiles();
                enemies2 = colorTiles.tiles;
                ColorTiles colorTiles2 = null;
            } else if (stage == 3) {
                DefaultTiles defaultTiles = new DefaultTiles();
                enemies2 = defaultTiles.tiles;
                DefaultTiles defaultTiles2 = null;
            } else {
                EntityLayoutData entityLayoutData = new EntityLayoutData();
                enemies2 = entityLayoutData.layouts[stage];
                EntityLayoutData entityLayoutData2 = null;
            }
        } else if (difficulty == 1) {
            ColorTiles colorTiles3 = new ColorTiles();
            enemies2 = colorTiles3.tiles;
            ColorTiles colorTiles4 = null;
        } else if (stage == 3) {
            MapTilesB mapTilesB = new MapTilesB();
            enemies2 = mapTilesB.tiles;
            MapTilesB mapTilesB2 = null;
        } else {
            StageLayoutData stageLayoutData = new StageLayoutData();
            enemies2 = stageLayoutData.layouts[stage];
            StageLayoutData stageLayoutData2 = null;
        }
        // Difficulty 1 ignores stage and uses one fixed setup.
        if (difficulty == 1) {
            playerX = screenWidth / 2;
            playerY = screenHeight - 30;
            // With the 320 px screen and 480 px level height, the base is 160. That gives offsetA
            // 96, offsetB 128 and offsetC 64.
            offsetA = (480 - screenHeight) - 64;
            offsetB = (480 - screenHeight) - 32;
            offsetC = (480 - screenHeight) - 96;
            enemyCount = 3240;
            lives = 3800;
            cameraX = 3400;
            cameraY = 480 - screenHeight;
            enemyLevel = 0;
            levelBand = 1;
            health = 100;
        } else {
            switch (stage) {
            case 0:
                playerX = screenWidth / 2;
                playerY = screenHeight - 30;
                offsetA = (480 - screenHeight) - 64;
                offsetB = (480 - screenHeight) - 32;
                offsetC = (480 - screenHeight) - 96;
                enemyCount = 750;
                lives = 4500;
                if (activeLayer == 0) {
                    playerX = 60;
                    cameraX = 750;
                    cameraY = 480 - screenHeight;
                    enemyLevel = 0;
                    levelBand = 1;
                    health = 100;
                } else {
                    cameraX = 850;
                    // Layer 1 sits in the lower half of a 960 px map, so cameraY is 640 at 320 px
                    // height.
                    cameraY = 960 - screenHeight;
                    enemyLevel = 1;
                    levelBand = 2;
                    health = 100;
                }
                break;
            case 1:
                offsetA = (480 - screenHeight) - 64;
                offsetB = (480 - screenHeight) - 32;
                offsetC = (480 - screenHeight) - 96;
                if (activeLayer == 0) {
                    playerX = screenWidth / 2;
                    playerY = screenHeight - 30;
                    cameraX = 0;
                    cameraY = 480 - screenHeight;
                    enemyCount = 0;
                    lives = 3000;
                    enemyLevel = 0;
                    levelBand = 1;
                    health = 100;
                } else {
                    playerX = 180;
                    playerY = screenHeight - 30;
                    cameraX = 0;
                    cameraY = 960 - screenHeight;
                    enemyCount = 0;
                    lives = 3000;
                    enemyLevel = 1;
                    levelBand = 2;
                }
                break;
            case 2:
                offsetA = (480 - screenHeight) - 64;
                offsetB = (480 - screenHeight) - 32;
                offsetC = (480 - screenHeight) - 96;
                if (activeLayer == 0) {
                    playerX = screenWidth / 2;
                    playerY = screenHeight - 30;
                    cameraX = 0;
                    cameraY = 960 - screenHeight;
                    enemyCount = 0;
                    lives = 4200;
                    enemyLevel = 0;
                    levelBand = 2;
                } else {
                    playerX = screenWidth / 2;
                    playerY = screenHeight - 30;
                    // This starts the camera at the right end: 4200 minus 240 gives 3960.
                    cameraX = 4200 - screenWidth;
                    cameraY = 960 - screenHeight;
                    enemyCount = 0;
                    lives = 4200;
                    enemyLevel = 0;
                    levelBand = 2;
                    health = 100;
                }
                break;
            case 3:
                playerX = 60;
                playerY = 260;
                // Only this case sets isBossLevel, and nothing here clears it, so it stays true
                // for later stages.
                isBossLevel = true;
                cameraX = 0;
                cameraY = 0;
                enemyCount = 0;
                // lives is set to the screen width, 240 at the default size.
                lives = screenWidth;
                enemyLevel = 0;
                levelBand = 1;
                health = 100;
                break;
            default:
                break;
            }
        }
    }
}
