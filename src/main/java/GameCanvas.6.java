import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas {
    int stage = 0;

    int screenWidth = 240;
    int screenHeight = 320;
    int animFrame2 = 0;

    int playerState = 0;

    int playerX = 0;
    int playerY = 0;

    Image shellImage, wheelImage, coverImage, backgroundImage2, dotImage;
    Image[] dImages = new Image[6];
    Image[] dAltImages = new Image[6];
    Image itemImageRight, itemImageLeft;


    int[][] items;
    int[][] enemies;

    boolean inSafeZone = false;
    int lives = 0;

    boolean actionLocked = false;
    boolean canTransform = false;
    boolean touchedTrigger = false;

    Image[] iconImages = new Image[9];


    boolean dead = false;
    boolean gameOver = false;
    ExitScene animator = null;
    boolean inputLocked = false;
    Image[] fImages = new Image[3];

    int savedWorldY = 0;
    int difficulty = 0;
    boolean frozen = false;

    boolean attacking = false;
    int frameDelay = 20;
    int attackPending = 0;

    int collectedB = 0;
    boolean actionPending = false;

    int jumpTick = 0;

    int[][] platformStates;
    boolean onGround = false;

    boolean grounded = false;

    boolean gotKey = false;
    boolean touchingWall = false;
    boolean bounced = false;

    boolean isBlocked = false;
    boolean atBoundary = false;
    int grabOffsetX = 0;

    boolean drawnFlag = false;
    boolean useRequested = false;


    int[][] puffs = new int[10][5];
    int actionTimer = 0;
    int anchorX = 0;


    int anchorY = 0;
    int[] nextAction = {-1, -1};
    int markerFrames = 0;
    int markerTimer = 0;
    boolean isRetrying = false;

    int cameraX = 0;
    int cameraY = 0;
    int activeLayer = 0;
    int levelIndex = 0;
    int baseY = 300;
    boolean hitReady = false;
    int characterForm = 3;
    int levelBand = 1;
    int enemyLevel = 0;
    int panelOffset = 40;
    int[][] switches = {
            {1,1170,855,3,1,0},

    };

    /**
     * Runs one collision pass over platformStates; column 0 selects the rule, columns 1 and 2 are
     * world x and y, and the player is tested in screen space as a box about 20 wide reaching 50
     * above playerY. Walls move cameraX rather than playerX, so the player stays fixed on screen
     * while the world shifts.
     */
    public void updateCollisions(Graphics g) {
        // These flags describe only this frame, so they are cleared before any platform can set
        // them again.
        bounced = false;
        atBoundary = false;
        touchedTrigger = false;

        int activeTrigger = 0;

        for (int i = 0; i < platformStates.length; i++) {
        switch(platformStates[i][0]){
            // walls
            case 0:
                // The wall box is 76 wide and 174 tall in world units; the hit test widens it by
                // the player's half width of 10.
                if (platformStates[i][1] - cameraX + 76 > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + 174 > playerY - 50 && platformStates[i][2] - cameraY < playerY) {
                    // The side is chosen by the wall's centre (76 / 2 = 38): a player right of
                    // centre is pushed out to the right edge, otherwise to the left.
                    if (platformStates[i][1] - cameraX + 38 < playerX){
                        // Solving wallX - cameraX + 76 + 10 = playerX for cameraX leaves the
                        // player's left side touching the wall's right face; for example a wall at
                        // 500 and playerX 120 gives cameraX 466.
                        cameraX = platformStates[i][1] + 76  + 10 - playerX;
                    } else {
                        cameraX = platformStates[i][1] - 10 - playerX;
                    }
                }
                break;
            // bottom-floor trigger (action 2)
            case 1:
                // Fires only when the player stands on the bottom floor line (screenHeight - 30)
                // and the camera is scrolled fully down (480 - screenHeight, which is 160 for a
                // 320 high screen).
                if (platformStates[i][1] - cameraX + 30 > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + 34 > playerY - 20 && platformStates[i][2] - cameraY < playerY + 20 && playerY == screenHeight - 30 && cameraY == 480 - screenHeight) {
                    if ((characterForm == 3 || characterForm == 7) && !actionLocked){
                        // The anchor sits 9 left of and 80 above the player's feet, where the
                        // action marker is placed.
                        anchorX = playerX - 9;

                        anchorY = playerY - 50 - 30;
                        // actionLocked stops the setup from repeating on later frames while the
                        // player stays inside the zone.
                        actionLocked = true;
                        markerTimer = 0;
                        nextAction[0] = 2;
                        markerFrames = 0;

                        actionTimer = 0;
                    }
                    onGround = true;
                    gotKey = true;
                } else {
                    // Leaving the zone clears only an action this zone queued (2), so an action
                    // set by another trigger is not cancelled; while retrying, the queued action
                    // is kept.
                    if (nextAction[0] == 2){
                        actionLocked = false;
                        if (!isRetrying) {
                            nextAction[0] = -1;
                        }
                    }
                }
                break;
            // landing zone: snaps the player to floor or ledge height
            case 2:
                if (platformStates[i][1] - cameraX + 182 > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + 200 > playerY - 20 && platformStates[i][2] - cameraY < playerY) {
                    // Snapping to the bottom floor happens only while falling (grounded) past the
                    // floor line; the camera and player are clamped together so the player rests
                    // exactly on it.
                    if (grounded && cameraY >= 480 - screenHeight && playerY >= screenHeight - 30){
                        grounded = false;
                        cameraY = 480 - screenHeight;
                        playerY = screenHeight - 30;
                        // Form 5 turns into form 2 on landing, with state 1 and a restarted
                        // animation.
                        if (characterForm == 5) {
                            playerState = 1;
                            characterForm = 2;
                            animFrame2 = 0;
                            hitReady = false;
                        }
                    }
                    // 259 is the ledge height in world y; playerY <= 259 - cameraY means the
                    // player has reached or passed it on screen.
                    if (onGround && playerY <= 259 - cameraY){
                        onGround = false;
                        playerY = 259 - cameraY;
                        // Form 4 turns into form 3 on the ledge, the counterpart of the 5 to 2
                        // change above.
                        if (characterForm == 4 ){
                            playerState = 0;
                            characterForm = 3;
                            animFrame2 = 0;
                            hitReady = false;
                        } //landing on the platform

                    }

                }
                break;
            // upper trigger (action 8)

            case 3:
                // The extra playerY <= 259 - cameraY condition limits this trigger to the ledge
                // level.
                if (platformStates[i][1] - cameraX + 49 > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + 41 > playerY - 50
                        && platformStates[i][2] - cameraY < playerY && playerY <= 259 - cameraY) {
                    if ((characterForm == 2 || characterForm == 6) && !actionLocked){
                        anchorX = playerX - 9;
                        anchorY = playerY - 50 - 30;
                        actionLocked = true;
                        nextAction[0] = 8;
                        markerFrames = 0;
                        actionTimer = 0;
                        markerTimer = 0;
                    }
                    grounded = true;
                    touchingWall = true;
                } else {
                    if (nextAction[0] == 8){
                        actionLocked = false;
                        if (!isRetrying) {
                            nextAction[0] = -1;
                        }
                    }
                    // grounded is cleared off the trigger only when onGround is not set, so it is
                    // not dropped while standing elsewhere.
                    if (!onGround) {
                        grounded = false;
                    }
                }
                break;
            // small walls
            case 4:
                if (platformStates[i][1] - cameraX + 23 > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + 43 > playerY - 50
                        && platformStates[i][2] - cameraY < playerY) {
                    // Same push-out rule as the big walls, scaled to a 23 wide box centred at 12.
                    if (platformStates[i][1] - cameraX  + 12 < playerX){
                        cameraX = platformStates[i][1] + 23  + 10 - playerX;
                    } else {
                        cameraX = platformStates[i][1] - 10 - playerX;
                    }
                }
                break;
            // vertical grab zone
            case 5:
                // The grab zone is 34 wide with its height in column 3; it acts only off the layer
                // in column 5 and only at difficulty 0. Column 4 records that the player is
                // inside, so leaving can be handled once.
                if (platformStates[i][1] - cameraX + 34 > playerX - 5 && platformStates[i][1] - cameraX < playerX + 5 && platformStates[i][2] - cameraY + platformStates[i][3] >= playerY
                        && platformStates[i][2] - cameraY <= playerY && activeLayer != platformStates[i][5] && difficulty == 0) {
                    grabOffsetX = platformStates[i][1] - cameraX + 17;
                    bounced = true;
                    platformStates[i][4] = 1;
                    atBoundary = true;
                    if (canTransform){
                        // savedWorldY stays 0 as "unset": the first frame stores the player's
                        // world height, and later frames hold the player at it while the camera
                        // scrolls.
                        if (savedWorldY == 0){
                            savedWorldY = playerY + cameraY;
                        } else {
                            playerY = savedWorldY - cameraY;
                        }
                        if (characterForm == 3 || characterForm == 7){
                            playerState = 0;
                        }
                        if (characterForm == 2 || characterForm == 6){
                            playerState = 1;
                        }
                        animFrame2 = 0;
                    }
                } else {
                    // On leaving, the player is clamped back into the zone's vertical span and the
                    // marker in column 4 is reset.
                    if (platformStates[i][4] == 1){
                        savedWorldY = 0;
                        if (platformStates[i][2] - cameraY >= playerY){
                            playerY = platformStates[i][2] - cameraY;
                        }
                        if (platformStates[i][2] - cameraY + platformStates[i][3] <= playerY){
                            playerY = platformStates[i][2] - cameraY + platformStates[i][3];
                        }
                        platformStates[i][4] = 0;
                        if (playerState == 14) {
                            hitReady = false;
                            playerState = 1;
                            animFrame2 = 0;
                        }

                    }
                }
                break;
            // layer-specific walls that push the player back
            case 6:
                // Unlike the other walls this moves playerX rather than the camera; the width is
                // in column 4 and the height in column 3.
                if (platformStates[i][1] - cameraX + platformStates[i][4] > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + platformStates[i][3] > playerY - 50
                        && platformStates[i][2] - cameraY < playerY && activeLayer != platformStates[i][5]) {
                    if (platformStates[i][1] - cameraX  + platformStates[i][4] / 2 < playerX){
                        playerX = platformStates[i][1] - cameraX + platformStates[i][4] + 10;
                    } else {
                        playerX = platformStates[i][1] - cameraX - 10;
                    }
                }
                break;
            // transfer points between level bands
            case 7:
                if (platformStates[i][1] - cameraX + 62 > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + 21 > playerY - 50
                        && platformStates[i][2] - cameraY < playerY) {
                    activeTrigger = 1;
                    // With nothing picked up on the current layer (attackPending on layer 0,
                    // collectedB on layer 1), the transfer only sets actionPending.
                    if (activeLayer == 0 && attackPending == 0 || activeLayer == 1 && collectedB == 0){
                        if (isBlocked || inSafeZone){
                            actionPending = true;
                        }
                    } else {
                        touchedTrigger = true;
                        // Each row at world y 444, 924 or 1404 links two bands. Going down needs
                        // isBlocked and sets canTransform; going back up from the safe zone moves
                        // both player and camera by 40, so the player lands back on the same world
                        // spot.
                        if (platformStates[i][2] == 444){
                            if (isBlocked && !inSafeZone){
                                levelBand = 2;
                                canTransform = true;
                                playerX = platformStates[i][1] - cameraX + 31;
                            }
                            if (inSafeZone){
                                levelBand = 1;
                                enemyLevel = 0;
                                playerY += 40;
                                cameraY -= 40;
                            }
                        }
                        if (platformStates[i][2] == 924){
                            if (isBlocked && !inSafeZone){
                                // Of the transfers at 924, only the one at x 2221 leads to band 4.
                                if (platformStates[i][1] == 2221){
                                    levelBand = 4;
                                } else {
                                    levelBand = 3;
                                }
                                canTransform = true;
                                playerX = platformStates[i][1] - cameraX + 31;
                            }
                            if (inSafeZone){
                                levelBand = 2;
                                enemyLevel = 1;
                                playerY += 40;
                                cameraY -= 40;
                            }
                        }
                        if (platformStates[i][2] == 1404){
                            if (isBlocked && !inSafeZone){
                                levelBand = 4;
                                canTransform = true;
                                playerX = platformStates[i][1] - cameraX + 31;
                            }
                            if (inSafeZone){
                                levelBand = 3;
                                enemyLevel = 2;
                                playerY += 40;
                                cameraY -= 40;
                            }
                        }
                    }
                }
                break;
            // layer-specific floors
            case 8:
                // A floor catches the player only while no other support (onGround, grounded,
                // bounced) is set, so it cannot override a ledge or grab. It uses column 3 for
                // width and column 4 for height, the reverse of case 6.
                if (platformStates[i][1] - cameraX + platformStates[i][3] > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + platformStates[i][4] >= playerY
                        && platformStates[i][2] - cameraY <= playerY && !onGround && !grounded && !bounced && activeLayer != platformStates[i][5]) {
                    atBoundary = true;
                    playerY = platformStates[i][2] - cameraY;
                    if (canTransform){
                        if (characterForm == 3 || characterForm == 7){
                            playerState = 0;
                        }
                        if (characterForm == 2 || characterForm == 6){
                            playerState = 1;
                        }
                        animFrame2 = 0;
                    }
                }
                break;
            // walls that block only while enabled
            case 9:
                // Column 5 enables the wall and column 6 is the layer it ignores. The push
                // direction follows the character's form rather than the overlap side.
                if (platformStates[i][1] - cameraX + platformStates[i][4] > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + platformStates[i][3] > playerY - 50
                        && platformStates[i][2] - cameraY < playerY && platformStates[i][5] == 1 && activeLayer != platformStates[i][6]) {
                    if (characterForm == 2 || characterForm == 6){
                        cameraX = platformStates[i][1] + platformStates[i][4]  + 10 - playerX;
                    }
                    if (characterForm == 3 || characterForm == 7) {
                        cameraX = platformStates[i][1] - 10 - playerX;
                    }
                }
                break;
            // floors that hold only while enabled, on layer 0
            case 10:
                // Like case 8, but the floor has to be enabled in column 5 and only counts on
                // layer 0.
                if (platformStates[i][5] == 1 && platformStates[i][1] - cameraX + platformStates[i][3] > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + platformStates[i][4] >= playerY
                        && platformStates[i][2] - cameraY <= playerY && !onGround && !grounded && !bounced && activeLayer == 0) {
                    atBoundary = true;
                    playerY = platformStates[i][2] - cameraY;
                }
                break;

            }
        }
        // If no transfer point was touched this frame, the pickup flag for the current layer is
        // reset, so transfers need a fresh pickup each visit.
        if (activeTrigger == 0){
            if (activeLayer == 0){
                attackPending = 0;
            }
            if (activeLayer == 1){
                collectedB = 0;
            }
        }
        if (onGround || grounded || bounced) {
            atBoundary = true;
        }
        // With no support and nothing allowing a transfer, the player begins falling: state 9 or 8
        // by form. This is skipped while attacking, already falling, in the safe zone, in states
        // 26 or 27, or in states 24/25 before their animation reaches frame 8 (layer 0) or 10
        // (layer 1).
        if (atBoundary && !canTransform) {
            isBlocked = false;
        } else {
            int counter = 0;
            int limit;
            if (activeLayer == 0) {
                limit = 8;
            } else {
                limit = 10;
            }
            if (!attacking && !isBlocked && (playerState != 24 && playerState != 25 || animFrame2 >= limit) && !inSafeZone && playerState != 26 && playerState != 27){
                isBlocked = true;
                if (characterForm == 2 || characterForm == 6){
                    playerState = 9;
                }
                if (characterForm == 3 || characterForm == 7){
                    playerState = 8;
                }
                animFrame2 = 0;
            }

        }
    }

    /**
     * Draws the two-frame switch items and copies each switch state into its target. Column 3
     * holds the target index, where -1 means switches[0]; otherwise it is an index into enemies
     * and puffs. Column 2 is the 0/1 state.
     */
    public void drawItems(Graphics g) {
        for (int i = 0; i < items.length; i++) {
            // Items sync every frame while either pickup flag is set, even when off screen.
            if (activeLayer == items[i][5] && (isOnScreen(items[i][0] - cameraX + 14,items[i][0] - cameraX,items[i][1] - cameraY + 21,items[i][1] - cameraY) || attackPending == 1 || collectedB == 1)){

                if (items[i][4] == 0){
                    // The clip shows one 14x21 frame of a strip; the strip is shifted by state *
                    // 14 to choose the frame, and the left-facing strip runs in reverse order.
                    g.setClip(items[i][0] - cameraX, items[i][1] - cameraY, 14, 21);
                    g.drawImage(itemImageRight, items[i][0] - cameraX - items[i][2] * 14, items[i][1] - cameraY, 0);
                    g.setClip(0, 0, screenWidth, screenHeight);
                } else {
                    g.setClip(items[i][0] - cameraX, items[i][1] - cameraY, 14, 21);
                    g.drawImage(itemImageLeft, items[i][0] - cameraX - (1 - items[i][2]) * 14, items[i][1] - cameraY, 0);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }

                if (items[i][2] == 0){
                    if (items[i][3] == -1){
                        switches[0][4] = 0;
                    } else {
                        // Turning a switch off also stops that enemy's puff, so a later activation
                        // sets it up again.
                        enemies[items[i][3]][5] = 0;
                        if (puffs[items[i][3]][0] == 1){
                            puffs[items[i][3]][0] = 0;
                        }
                    }
                } else {
                    if (items[i][3] == -1){
                        switches[0][4] = 1;
                    } else {
                        enemies[items[i][3]][5] = 1;
                    }
                }


                // Only states 0 and 1 can use a switch. One use request toggles one item and is
                // then consumed.
                if (items[i][0] - cameraX + 14 > playerX - 10 && items[i][0] - cameraX < playerX + 10 && items[i][1] - cameraY + 21 > playerY - 50 && items[i][1] - cameraY < playerY && playerState < 2) {
                    if (useRequested){
                        useRequested = false;
                        items[i][2] = 1 - items[i][2];
                    }
                    drawnFlag = true;
                }
            }
        }
    }

    /**
     * Sets inSafeZone while the player overlaps any type-0 enemy's area or an active enemy's
     * column, which spans 480 per level band. Entering resets the player to the standing state for
     * its form and clears falling.
     */
    public void updateHazardZone() {
        int triggered = 0;
        for (int i = 0; i < enemies.length; i++) {
            if (isOnScreen(enemies[i][0] - cameraX + 95,enemies[i][0] - cameraX - 15,enemies[i][1] - cameraY + 70,enemies[i][1] - cameraY - 70) || enemies[i][5] == 1 || enemies[i][2] == 0){
                if (enemies[i][2] == 0){
                    if (enemies[i][0] - cameraX + 60 > playerX - 10 && enemies[i][0] - cameraX + 20 < playerX + 10 && enemies[i][1] - cameraY + 20 > playerY - 50 && enemies[i][1] - cameraY - 400 < playerY - 50 && !gameOver && !inputLocked && !frozen) {
                        triggered = 1;
                    }
                } else {
                    if (enemies[i][5] == 1 && enemies[i][0] - cameraX + 60 > playerX - 10 && enemies[i][0] - cameraX + 20 < playerX + 10 && enemies[i][1] - cameraY + 60 + 480 * levelBand + 357 > playerY - 50 && enemies[i][1] - cameraY + 30 < playerY - 50 && !gameOver && !inputLocked && !frozen) {
                        if (enemies[i][1] - cameraY + 70 >= playerY - 50){
                            // Pushes the camera so that the player's head stays under the active
                            // enemy's lower edge.
                            cameraY = enemies[i][1] + 70 - playerY + 50;
                        }
                        triggered = 1;
                    }
                }
            }
        }
        if (triggered != 0) {
            if (inSafeZone == false){
                if (characterForm == 2 || characterForm == 6){
                    playerState = 1;
                }
                if (characterForm == 3 || characterForm == 7){
                    playerState = 0;
                }
                animFrame2 = 0;
            }
            inSafeZone = true;
            isBlocked = false;
        } else {
            inSafeZone = false;
        }
    }

    /**
     * Type 0 cycles through all six frames three times (column 4 counts the cycles), then loops
     * over frames 0, 2 and 4. Other types animate only while active. shift holds each frame's x
     * and y offsets.
     */
    public void drawEnemies(Graphics g) {
        int[][] shift = {
                {7,5},
                {2,6},
                {0,5},
                {-1,6},
                {-1,6},
                {3,6}
        };
        int[] seqA = {0,1,2,3,4,5};
        int[] seqB = {0,2,4};




        for (int i = 0; i < enemies.length; i++) {
            if (isOnScreen(enemies[i][0] - cameraX + 95,enemies[i][0] - cameraX - 15,enemies[i][1] - cameraY + 70,enemies[i][1] - cameraY - 70) || enemies[i][5] == 1 || enemies[i][2] == 0){
                if (enemies[i][2] == 0){
                    g.drawImage(shellImage, enemies[i][0] - cameraX, enemies[i][1] - cameraY, 0);
                    g.drawImage(wheelImage, enemies[i][0] - cameraX - 19, enemies[i][1] - cameraY + 41, 0);
                    if (enemies[i][4] < 3){
                        g.drawImage(dImages[seqA[enemies[i][3]]], enemies[i][0] - cameraX + shift[seqA[enemies[i][3]]][0], enemies[i][1] - cameraY + shift[seqA[enemies[i][3]]][1], 0);
                        enemies[i][3]++;
                        if (enemies[i][3] > 5) {
                            enemies[i][3] = 0;
                            enemies[i][4]++;
                        }
                    } else {
                        g.drawImage(dImages[seqB[enemies[i][3]]], enemies[i][0] - cameraX + shift[seqB[enemies[i][3]]][0], enemies[i][1] - cameraY + shift[seqB[enemies[i][3]]][1], 0);
                        enemies[i][3]++;
                        if (enemies[i][3] > 2) {
                            enemies[i][3] = 0;
                        }
                    }
                    if (puffs[i][0] == 0){
                        puffs[i][0] = 1;
                        puffs[i][1] = enemies[i][0] + 40;
                        puffs[i][2] = enemies[i][1] + 20;
                        puffs[i][3] = 0;
                        // The puff's top edge is the start of the enemy's 480 high band, found by
                        // integer division; for example y 1000 gives 960.
                        puffs[i][4] = 480 * (enemies[i][1] / 480);
                    }
                } else {
                    for (int j = 0; j < 3; j++) {
                        g.drawImage(dotImage, enemies[i][0] - cameraX + 8, enemies[i][1] - cameraY - 63 + j * 21, 0);
                        g.drawImage(dotImage, enemies[i][0] - cameraX + 22, enemies[i][1] - cameraY - 63 + j * 21, 0);
                        g.drawImage(dotImage, enemies[i][0] - cameraX + 59, enemies[i][1] - cameraY - 63 + j * 21, 0);
                    }
                    g.drawImage(backgroundImage2, enemies[i][0] - cameraX + 2, enemies[i][1] - cameraY + 2, 0);
                    g.drawImage(backgroundImage2, enemies[i][0] - cameraX + 16, enemies[i][1] - cameraY - 10, 0);
                    g.drawImage(backgroundImage2, enemies[i][0] - cameraX + 53, enemies[i][1] - cameraY - 9, 0);
                    g.drawImage(coverImage, enemies[i][0] - cameraX, enemies[i][1] - cameraY, 0);

                    if (enemies[i][4] < 3) {


                        g.drawImage(dAltImages[seqA[enemies[i][3]]],
                                enemies[i][0] - cameraX + shift[seqA[enemies[i][3]]][0],
                                enemies[i][1] - cameraY + 55 - dAltImages[seqA[enemies[i][3]]].getHeight() - shift[seqA[enemies[i][3]]][1], 0);


                        if (enemies[i][5] == 1) {
                            enemies[i][3]++;
                            if (enemies[i][3] > 5) {
                                enemies[i][3] = 0;
                                enemies[i][4]++;
                            }
                        }
                    } else {


                        g.drawImage(dAltImages[seqB[enemies[i][3]]],
                                enemies[i][0] - cameraX + shift[seqB[enemies[i][3]]][0],
                                enemies[i][1] - cameraY + 55 - dAltImages[seqB[enemies[i][3]]].getHeight() - shift[seqB[enemies[i][3]]][1], 0);


                        if (enemies[i][5] == 1) {
                            enemies[i][3]++;
                            if (enemies[i][3] > 2) {
                                enemies[i][3] = 0;
                            }
                        }
                    }




                    if (enemies[i][5] == 1 && puffs[i][0] == 0){
                        puffs[i][0] = 1;
                        puffs[i][1] = enemies[i][0] + 40;
                        // For active enemies the puff runs from just above the band's lower edge
                        // (480 * levelBand - 30) up to the enemy's base.
                        puffs[i][2] = 480 * levelBand - 30;
                        puffs[i][3] = 0;
                        puffs[i][4] = enemies[i][1] + 60;
                    }
                }
            }
        }
    }

    /**
     * Each active puff is drawn as a column of sprites every 40 pixels from y in column 2 down to
     * column 4, plus one sprite at column 4; column 3 cycles the three frames. If the span is
     * under 40, or is negative, only the end sprite is drawn.
     */
    public void drawPuffs(Graphics g) {
        for (int i = 0; i < puffs.length; i++) {
            if (puffs[i][0] == 1) {
                int totalHeight = puffs[i][2] - puffs[i][4];


                for (int j = 0; j < totalHeight / 40; j++) {
                    if (isOnScreen(puffs[i][1] - cameraX + fImages[puffs[i][3]].getWidth()/2,puffs[i][1] - cameraX - fImages[puffs[i][3]].getWidth()/2,puffs[i][2] - cameraY - j * 40,puffs[i][2] - cameraY - fImages[puffs[i][3]].getHeight() - j * 40)){
                        g.drawImage(
                                fImages[puffs[i][3]],
                                puffs[i][1] - cameraX - fImages[puffs[i][3]].getWidth() / 2,
                                puffs[i][2] - cameraY - fImages[puffs[i][3]].getHeight() - j * 40,
                                0
                        );
                    }
                }


                if (isOnScreen(puffs[i][1] - cameraX + fImages[puffs[i][3]].getWidth()/2,puffs[i][1] - cameraX - fImages[puffs[i][3]].getWidth()/2,puffs[i][4] - cameraY,puffs[i][4] - cameraY - fImages[puffs[i][3]].getHeight())){
                    g.drawImage(
                            fImages[puffs[i][3]],
                            puffs[i][1] - cameraX - fImages[puffs[i][3]].getWidth() / 2,

                            puffs[i][4] - cameraY,
                            0
                    );
                }
                puffs[i][3]++;
                if (puffs[i][3] > 2) {
                    puffs[i][3] = 0;
                }
            }
        }
    }

    /**
     * stage selects which screen is painted; any other value paints nothing.
     */
    public void paintState(Graphics g) {
        switch (stage) {
            case 0: {
                paintScene2(g);
                break;
            }
            case 1: {
                drawPanel(g);
                break;
            }

            case 2: {
                paintScene(g);
                break;
            }
            case 3: {
                drawTitle(g);
                break;
            }
        }
    }



}
