import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Canvas for a state-machine game; keyPressed routes keys first to any open overlay (confirm,
 * slide, settings, records, options, help) and only then to the handler for screenState.
 */
public class GameCanvas extends Canvas
{
    //Các trạng thái game
    MyMidlet midlet;
    int screenState = 95;//Trạng thái màn hình
    //Level game
    int stage = 0;
    int screenWidth = 240;
    int animFrame2 = 0;//Xử lí diễn hoạt
    int playerState = 0;
    int playerX = 0;
    int playerY = 0;
    boolean paused = false;
    boolean dialogOpen = false;
    int	itemRects[][] = { // x,y,...
    	{1200,440,0,1,0},
    	{1778,165,0,1,0},
    	{2567,440,0,1,0},
    	{1580,1400,0,1,1},
    	{2485,604,0,1,1},
    };	
    
    int cameraMode = 0;
    boolean actionLocked = false;
    boolean touchedTrigger = false;
    boolean upgradeMode = false;
    boolean inMenu = false;
    boolean isBossLevel = false;
    int health = 100;
    int energy = 0;
    boolean gameOver = false;
    boolean spawnPending = false;
    int frameCounter = 0;
    int dataCount = 0;
    int backgroundFrame = 0;
    int backgroundState = 0;
    boolean inputLocked = false;
    int soundVolume = 0;
    int selectedOption = 0;
    boolean frozen = false;
    Image loadingImage;
    boolean inBonusArea = false;
    boolean attacking = false;
    boolean showHelp = false;
    boolean showRecords = false;
    boolean showSettings = false;
    int subMenuMode = 0;
    boolean bubbleShown = false;
    int levelPhase = 2;
    boolean busy = false;
    int loadStage = 0;
    boolean isGoalReached = false;
    boolean exiting = false;
    int frameDelay = 20;
    int attackPending = 0;
    int collectedB = 0;
    boolean actionPending = false;
    boolean dialogFlag = false;
    boolean fadeFlag = false;
    boolean endReached = false;
    int stepTimer = 0;
    int stepIndex = 0;
    int phaseTimer = 0;
    int phaseId = 0;
    int phaseLimit = 0;
    boolean confirmed = false;
    boolean dashFlag = false;
    Image logoBoxImage;
    Image footerImage;
    int splashTimer = 0;
    boolean menuOpen = false;
    int menuIndex = 0;
    boolean counterDone = false;
    boolean onGround = false;
    boolean grounded = false;
    boolean gotKey = false;
    boolean touchingWall = false;
    boolean bounced = false;
    boolean isBlocked = false;
    int grabOffsetX = 0;
    boolean drawnFlag = false;
    boolean useRequested = false;
    int anchorX = 0;
    int anchorY = 0;
    int[] playerOneSprites = {-1, -1};
    int[] nextAction = {-1, -1};
    int fallFrames = 0;
    boolean dropping = false;
    int dropFrames = 0;
    int dropTimer = 0;
    boolean dropSettled = false;
    int markerTimer = 0;
    boolean isRetrying = false;
    int cameraX = 0;
    int cameraY = 0;
    int activeLayer = 0;
    int pauseTimer = 0;
    boolean soundOn = false;
    boolean wasPaused = false;
    int infoWidth = 240;
    int infoOffset = 0;
    boolean infoOpen = false;
    int coinCount = 0;
    int scrollTimer = 0;
    int menuSelection = 0;
    int subSelect = 0;
    int moveState = 0;
    int moveTimer = 0;
    int lastChoice = 0;
    int lastOption = 0;
    int selectedChar = -1;
    int lastSlot = 0;
    int settingsX = 320;
    int settingsVelocity = 0;
    int panelY = 208;
    int panelVelocity = 0;
    boolean panelClosing = false;
    Image[] recordImages = new Image[2];
    int recordFrame = 0;
    int helpY = 320;
    int helpVelocity = 0;
    int helpPage = 0;
    boolean helpClosing = false;
    boolean blocked = false;
    int panelY2 = -100;
    int cursorIndex = 0;
    boolean landed = false;
    boolean hitReady = false;
    int facing = 3;
    int levelBand = 1;
    int enemyLevel = 0;
    int iconTimer0 = 0;
    int iconTimer1 = 0;
    int slideOffset = 240;
    int textIndex = 0;
    boolean showingPanel = false;
    int menuSelection2 = 0;
    boolean noRecords = false;
    boolean showDoubleSlide = false;
    boolean counterExpired = false;
    boolean hideItems = false;
    boolean arrowLeft = true;
    int[] saveBuffer = new int[43];
    int[] saveBuffer1 = new int[43];
    int aboutPage = 0;
    boolean showOptions = false;
    int musicVolume = 0;
	/**
	* Xử lí sự kiện nút nhấn
	* @param keyCode định danh nút
	*
	*/
    protected void keyPressed(int keyCode) {
        // Overlay checks run in a fixed order and each returns, so only the first open overlay
        // sees the key; e.g. with confirmed set, the help overlay receives nothing until -6 clears
        // it.
        if (confirmed) {
            if (keyCode == -6) confirmed = false;
            return;
        }
        // While the double slide shows, only -7 closes it, and the bonus menu cursor values are
        // reset so the menu reopens at its first entry.
        if (showDoubleSlide) {
            if (keyCode == -7) {
                showDoubleSlide = false;
                scrollTimer = 0;
                menuSelection = subSelect = moveState = moveTimer = lastChoice = lastOption = 0;
                selectedChar = -1;
                lastSlot = 0;
            }
            return;
        }
        // Keys -3/52 and -4/54 are paired throughout: the first of each pair moves left, the
        // second right, and both set arrowLeft.
        if (showSettings) {
            switch (keyCode) {
                case -7: showSettings = false; break;
                case -3: case 52: arrowLeft = true; break;
                case -4: case 54: arrowLeft = false; break;
            }
            return;
        }
        // The records panel picks slot 0 or 1 by recordFrame; -7 only starts the closing slide, so
        // showRecords stays true until the panel has finished moving.
        if (showRecords) {
            switch (keyCode) {
                case -7: panelClosing = true; iconTimer1 = 0; soundOn = false; wasPaused = false; break;
                case -3: case 52: recordFrame = 0; noRecords = false; break;
                case -4: case 54: recordFrame = 1; noRecords = false; break;
                // Slot 0 is read into saveBuffer and slot 1 into saveBuffer1; index 0 holds the
                // "has save" flag and index 1 the stage. Loading starts only when the flag is 1,
                // otherwise noRecords is set.
                case -6:
                    if (recordFrame == 0) {
                        loadBattle();
                        // attackPending and collectedB are overwritten from the buffer before the
                        // check, so a missing save leaves the flag at whatever the buffer held.
                        attackPending = saveBuffer[0];
                        stage = saveBuffer[1];
                        activeLayer = 0;
                        if (attackPending == 1) {
                            showRecords = false;
                            resetState();
                            // A failed image load is ignored, leaving loadingImage as it was, and
                            // the switch to loading screen 108 still happens.
                            try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {}
                            screenState = 108;
                            loadStage = 0;
                        } else noRecords = true;
                    } else if (recordFrame == 1) {
                        loadBattleSlot1();
                        collectedB = saveBuffer1[0];
                        stage = saveBuffer1[1];
                        activeLayer = 1;
                        if (collectedB == 1) {
                            showRecords = false;
                            resetState();
                            try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {}
                            screenState = 108;
                            loadStage = 0;
                        } else noRecords = true;
                    }
                    break;
            }
            return;
        }
        if (showOptions) {
            switch (keyCode) {
                case -7: showOptions = false; break;
                // aboutPage and helpPage are clamped to 0..1, so there are two pages each.
                case -1: case 50: --aboutPage; if (aboutPage < 0) aboutPage = 0; break;
                case -2: case 56: ++aboutPage; if (aboutPage > 1) aboutPage = 1; break;
            }
            return;
        }
        if (showHelp) {
            switch (keyCode) {
                // How help closes depends on where it was opened: subMenuMode 1 means the in-game
                // bonus menu, whose cursor is reset; otherwise the main menu state is cleared.
                case -7: helpClosing = true;
                    if (subMenuMode == 1) {
                        scrollTimer = 0;
                        menuSelection = subSelect = moveState = moveTimer = lastChoice = lastOption = 0;
                        selectedChar = -1;
                        lastSlot = 0;
                    } else { iconTimer1 = 0; soundOn = false; wasPaused = false; }
                    break;
                case -1: case 50: --helpPage; if (helpPage < 0) helpPage = 0; break;
                case -2: case 56: ++helpPage; if (helpPage > 1) helpPage = 1; break;
            }
            return;
        }
        // With no overlay open, the key goes to the current screen; screens 95 to 97 are splash
        // steps advanced by -6.
        switch (screenState) {
        case 95:
            if (keyCode == -6) {
                splashTimer = 0;
                screenState = 96;
                try { logoBoxImage = Image.createImage("/logo/sp.png"); } catch (Exception e) {}
            }
            return;
        case 96:
            if (keyCode == -6) {
                splashTimer = 0;
                screenState = 97;
                try { logoBoxImage = Image.createImage("/logo/cp.png"); } catch (Exception e) {}
            }
            return;
        // On screen 97 the first -6 only sets splashTimer to 11; after that, -6 or -7 leaves the
        // splash with arrowLeft true or false and drops both splash images.
        case 97:
            if (splashTimer == 11) {
                if (keyCode == -6) { arrowLeft = true; splashTimer = 0; logoBoxImage = footerImage = null; screenState = 98; }
                if (keyCode == -7) { arrowLeft = false; splashTimer = 0; logoBoxImage = footerImage = null; screenState = 98; }
            } else if (keyCode == -6) splashTimer = 11;
            return;
        case 98:
            if (keyCode == -6) pauseTimer = 14;
            return;
        // Screen 99 ends the MIDlet on either soft key; the thread started for -6 has an empty
        // body.
        case 99:
            if (keyCode == -6) {
                new Thread() {
                    public void run() {
                    }
                }.start();
                ((MIDlet) midlet).notifyDestroyed();
            }
            if (keyCode == -7) ((MIDlet) midlet).notifyDestroyed();
            return;
        // Screen 100 is gameplay; its sub-states are checked in order dialog, save prompt, boss
        // text, bonus menu, then the frozen retry panel, and each swallows the key.
        case 100:
            if (dialogFlag) {
                switch (keyCode) {
                    case -6: case 53: dialogFlag = false; break;
                }
                return;
            }
            if (actionPending) {
                switch (keyCode) {
                    case -4: case 54: menuSelection2 = 1; break;
                    case -3: case 52: menuSelection2 = 0; break;
                    // Choice 0 saves to the slot matching activeLayer and then shows dialogFlag;
                    // choice 1 skips saving. Either way the slot flag is set to 1.
                    case -6: case 53:
                        if (menuSelection2 == 0) {
                            if (activeLayer == 0) { attackPending = 1; saveBattle(); actionPending = false; }
                            else { collectedB = 1; saveBattleSlot1(); actionPending = false; }
                            dialogFlag = true;
                        } else {
                            actionPending = false;
                            if (activeLayer == 0) attackPending = 1;
                            else collectedB = 1;
                        }
                        break;
                }
                return;
            }
            if (isBossLevel) {
                switch (keyCode) {
                    case -6: case 53:
                        // Text advances only once the slide has reached offset 0; at the last line
                        // textIndex stays there and showingPanel is set, so further presses do
                        // nothing.
                        if (slideOffset == 0 && !showingPanel) {
                            ++textIndex;
                            if (textIndex > dialogTexts[stage][activeLayer].length - 1) {
                                textIndex = dialogTexts[stage][activeLayer].length - 1;
                                showingPanel = true;
                            }
                        }
                        break;
                }
                return;
            }
            if (inBonusArea) {
                // moveState 2 or more means the bonus menu is still moving, so keys are ignored
                // until it settles.
                if (moveState >= 2) return;
                switch (keyCode) {
                    // menuSelection is clamped to 0..4, and a move animation starts only when the
                    // value really changed.
                    case -2: case 56: ++menuSelection; if (menuSelection > 4) menuSelection = 4; else { moveState = 1; moveTimer = 0; } break;
                    case -1: case 50: --menuSelection; if (menuSelection < 0) menuSelection = 0; else { moveState = 1; moveTimer = 0; } break;
                    case -6:
                        switch (menuSelection) {
                            case 0: inBonusArea = false; break;
                            case 1:
                                if (activeLayer == 0) {
                                    loadBattle();
                                    attackPending = saveBuffer[0];
                                    stage = saveBuffer[1];
                                } else {
                                    loadBattleSlot1();
                                    collectedB = saveBuffer1[0];
                                    stage = saveBuffer1[1];
                                }
                                // The continue entry loads the slot for the current layer; if that
                                // slot has no save, the double slide message is shown instead.
                                if ((attackPending == 1 && activeLayer == 0) || (collectedB == 1 && activeLayer == 1)) {
                                    showRecords = false;
                                    resetState();
                                    try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {}
                                    screenState = 108;
                                    loadStage = 0;
                                } else showDoubleSlide = true;
                                break;
                            case 2: subMenuMode = 1; showSettings = true; settingsX = 320; settingsVelocity = 0; break;
                            case 3: helpPage = 0; subMenuMode = 1; showHelp = true; helpY = 320; helpVelocity = 0; break;
                            // Entry 4 takes effect once: counterDone blocks any later press.
                            case 4: if (!counterDone) { counterDone = true; isGoalReached = true; bubbleShown = true; menuIndex = 0; } break;
                        }
                        break;
                    case -7: inBonusArea = false; break;
                }
                return;
            }
            // The retry panel accepts keys only when frozen and panelY2 is exactly 55, so presses
            // while it slides in are dropped.
            if (frozen && panelY2 == 55) {
                switch (keyCode) {
                    case -4: case 54: cursorIndex = 1; break;
                    case -3: case 52: cursorIndex = 0; break;
                    case -6:
                        switch (cursorIndex) {
                            // Retry uses up one levelPhase, with a floor of 0, and restores full
                            // health; both branches set 100, whatever the layer.
                            case 0: --levelPhase; if (levelPhase < 0) levelPhase = 0;
                                if (activeLayer == 0) health = 100; else health = 100;
                                frozen = false; hitReady = false;
                                if (facing == 3 || facing == 7) playerState = 0;
                                if (facing == 2 || facing == 6) playerState = 1;
                                animFrame2 = 0;
                                break;
                            case 1: bubbleShown = true; counterDone = true; menuIndex = 0; break;
                        }
                        break;
                }
                return;
            }
            // Any blocking flag, or health 0, drops the key before player control.
            if (menuOpen || dashFlag || confirmed || fadeFlag || health == 0 || dialogOpen || paused || actionPending || dialogFlag || exiting || busy || hideItems || gameOver || isBossLevel || counterExpired || inputLocked || frozen) return;
            // During a drop sequence only the key matching the prompt in
            // playerOneSprites[fallFrames] counts, and only when dropFrames is 2; any other key is
            // swallowed.
            if (dropping || cameraMode != 0 || blocked || attacking) {
                if (dropFrames == 2) {
                    switch (playerOneSprites[fallFrames]) {
                        case 0: if (keyCode != 48) break;
                            if (facing == 2 || facing == 6) playerState = 21;
                            if (facing == 3 || facing == 7) playerState = 20;
                            animFrame2 = 0;
                            dropping = false; dropSettled = true; dropTimer = 0; blocked = true;
                            break;
                        case 10: if (keyCode != 35) break;
                            hitReady = false; animFrame2 = 0; energy = 0; gameOver = true; spawnPending = true; backgroundFrame = 0; backgroundState = 1;
                            if (facing == 2 || facing == 6) playerState = 29;
                            if (facing == 3 || facing == 7) playerState = 28;
                            frameCounter = playerX; dataCount = playerY;
                            dropping = false; dropSettled = true; dropTimer = 0; blocked = true;
                            break;
                        case 2: if (keyCode != 50) break;
                            if (facing == 3 || facing == 7) playerState = 10;
                            if (facing == 2 || facing == 6) playerState = 11;
                            animFrame2 = 0; dropping = false; dropSettled = true; dropTimer = 0; landed = true; blocked = true;
                            break;
                        case 4: if (keyCode != 52) break;
                            playerState = 7; animFrame2 = 0; dropSettled = true; dropTimer = 0; dropping = false; landed = true; blocked = true;
                            break;
                        case 6: if (keyCode != 54) break;
                            playerState = 6; animFrame2 = 0; dropping = false; landed = true; blocked = true; dropSettled = true; dropTimer = 0;
                            break;
                        case 5: if (keyCode != 53) break;
                            // A prompt of 5 with a second prompt queued shifts the queue forward
                            // and keeps the drop running; only the final 5 lands the player.
                            if (playerOneSprites[1] != -1) { playerOneSprites[0] = playerOneSprites[1]; playerOneSprites[1] = -1; }
                            else {
                                landed = true;
                                if (facing == 2 || facing == 6) playerState = 5;
                                if (facing == 3 || facing == 7) playerState = 4;
                                animFrame2 = 0; dropping = false; dropSettled = true; dropTimer = 0;
                            }
                            blocked = true;
                            break;
                    }
                }
                return;
            }
            // In these player states only left and right work, turning the player in states 8 and
            // 9, and no longer once touchedTrigger is set.
            if (isBlocked || playerState == 8 || playerState == 9 || playerState == 18 || playerState == 19 || playerState == 27 || playerState == 26 || playerState == 7 || playerState == 6) {
                if (playerState == 8 || playerState == 9) {
                    if (touchedTrigger) return;
                    switch (keyCode) {
                        case -3: case 52: playerState = 9; facing = 6; hitReady = true; break;
                        case -4: case 54: playerState = 8; facing = 7; hitReady = true; break;
                    }
                }
                return;
            }
            // With actionLocked, a digit key equal to nextAction[0] retries and shifts the anchor
            // by the current camera offset; this does not stop the movement switch below from also
            // handling the same key.
            if (actionLocked) {
                switch (keyCode) {
                    case 49: if (nextAction[0] == 1) { markerTimer = 0; isRetrying = true; anchorX += cameraX; anchorY += cameraY; } break;
                    case 50: if (nextAction[0] == 2) { markerTimer = 0; isRetrying = true; anchorX += cameraX; anchorY += cameraY; } break;
                    case 51: if (nextAction[0] == 3) { markerTimer = 0; isRetrying = true; anchorX += cameraX; anchorY += cameraY; } break;
                    case 56: if (nextAction[0] == 8) { markerTimer = 0; isRetrying = true; anchorX += cameraX; anchorY += cameraY; } break;
                }
            }
            switch (keyCode) {
                // Facing 2 and 6 mean left, 3 and 7 mean right. During states 24 and 25, turning
                // is allowed only while animFrame2 is 7 or less.
                case -3: case 52:
                    if (grounded && onGround) break;
                    if ((playerState != 24 && playerState != 25) || animFrame2 <= 7) {
                        if ((!grounded || !onGround) && !landed) hitReady = true;
                        facing = 2;
                    }
                    if (playerState != 24 && playerState != 25) {
                        if (landed) { if (playerState != 6 && playerState != 7) playerState = 7; }
                        else playerState = 3;
                        animFrame2 = 0;
                    }
                    break;
                case -4: case 54:
                    if (grounded && onGround) break;
                    if ((playerState != 24 && playerState != 25) || animFrame2 <= 7) {
                        if ((!grounded || !onGround) && !landed) hitReady = true;
                        facing = 3;
                    }
                    if (playerState != 24 && playerState != 25) {
                        if (landed) { if (playerState != 6 && playerState != 7) playerState = 6; }
                        else playerState = 2;
                        animFrame2 = 0;
                    }
                    break;
                case -2: case 56:
                    if (upgradeMode) { if (levelBand < 3) { inMenu = true; ++levelBand; } break; }
                    // The camera is centred for narrower screens: with screenWidth 176, cameraX =
                    // 414 + (240 - 176) / 2 = 446.
                    if (grounded) { hitReady = true; facing = 5; playerState = 3; if (touchingWall) { cameraX = 414 + (240 - screenWidth) / 2; touchingWall = false; onGround = true; } }
                    else if (bounced) { facing = 1; hitReady = true; playerState = 14; playerX = grabOffsetX; animFrame2 = 0; }
                    else if (landed) {}
                    break;
                case -1: case 50:
                    if (upgradeMode) { if (enemyLevel > 0) { inMenu = true; --enemyLevel; } break; }
                    // Mirror of the down case at base 270, e.g. width 176 gives cameraX 302.
                    if (onGround) { hitReady = true; facing = 4; playerState = 2; if (gotKey) { cameraX = 270 + (240 - screenWidth) / 2; gotKey = false; grounded = true; } }
                    else if (bounced) { facing = 0; hitReady = true; playerState = 14; playerX = grabOffsetX; animFrame2 = 0; }
                    else if (!(playerState == 25 || playerState == 24 || landed)) {
                        if (facing == 2 || facing == 6) playerState = 25;
                        if (facing == 3 || facing == 7) playerState = 24;
                        animFrame2 = 0;
                    }
                    break;
                case -5: case 53:
                    if (grounded && onGround) break;
                    // While drawnFlag is set, fire only requests a use instead of starting an
                    // attack.
                    if (drawnFlag) { useRequested = true; break; }
                    if (landed) break;
                    landed = true;
                    if (facing == 2 || facing == 6) playerState = 5;
                    if (facing == 3 || facing == 7) playerState = 4;
                    animFrame2 = 0;
                    break;
                case 35:
                    // The special attack needs energy of exactly 30 and spends all of it; the
                    // start position is kept in frameCounter and dataCount.
                    if (energy == 30) {
                        landed = false; attacking = false; hitReady = false; animFrame2 = 0; energy = 0; gameOver = true; spawnPending = true; backgroundFrame = 0; backgroundState = 1;
                        if (facing == 0 || facing == 1 || facing == 2 || facing == 6) playerState = 29;
                        if (facing == 3 || facing == 7) playerState = 28;
                        frameCounter = playerX; dataCount = playerY;
                    }
                    break;
                // -7 stops the player, facing unchanged, and opens the in-game bonus menu with its
                // cursor reset.
                case -7:
                    hitReady = false;
                    if (facing == 3 || facing == 7) playerState = 0;
                    if (facing == 2 || facing == 6) playerState = 1;
                    animFrame2 = 0;
                    inBonusArea = true; scrollTimer = 0;
                    menuSelection = subSelect = moveState = moveTimer = lastChoice = lastOption = 0;
                    selectedChar = -1;
                    lastSlot = 0;
                    break;
                case 49:
                    if ((grounded && onGround) || playerState == 25 || isBlocked) break;
                    facing = 6; playerState = 25; hitReady = true; animFrame2 = 0;
                    break;
                case 51:
                    if ((grounded && onGround) || playerState == 24 || isBlocked) break;
                    facing = 7; playerState = 24; hitReady = true; animFrame2 = 0;
                    break;
            }
            return;
        case 105:
            if (keyCode == -7) screenState = 100;
            return;
        case 110:
            switch (keyCode) {
                // Main menu cursor coinCount runs 0..5; entry 5 leads to the exit confirmation on
                // screen 700.
                case -1: case 50: --coinCount; if (coinCount < 0) coinCount = 0; break;
                case -2: case 56: ++coinCount; if (coinCount > 5) coinCount = 5; break;
                case -6:
                    switch (coinCount) {
                        case 0: screenState = 103; iconTimer0 = 1; break;
                        case 1:
                            try {
                                recordImages[0] = Image.createImage("/T1/0.png");
                                recordImages[1] = Image.createImage("/T1/3.png");
                            } catch (Exception e) {}
                            showRecords = true;
                            noRecords = false;
                            panelY = 320;
                            panelVelocity = 0;
                            break;
                        case 2: helpPage = 0; subMenuMode = 0; showHelp = true; helpY = 320; helpVelocity = 0; break;
                        case 3: subMenuMode = 0; showSettings = true; settingsX = 320; settingsVelocity = 0; break;
                        case 4: aboutPage = 0; showOptions = true; break;
                        case 5: screenState = 700; break;
                    }
                    break;
            }
            return;
        case 200:
            switch (keyCode) {
                case -1: case 50: --selectedOption; if (selectedOption < 0) selectedOption = 0; break;
                // The stage cursor is capped by the progress value for the layer, soundVolume for
                // layer 0 and musicVolume for layer 1, so locked stages cannot be chosen.
                case -2: case 56: ++selectedOption; if (activeLayer == 0) { if (selectedOption > soundVolume) selectedOption = soundVolume; }
                    else if (selectedOption > musicVolume) selectedOption = musicVolume;
                    break;
                case -6:
                    switch (selectedOption) {
                        case 0: stage = 0; resetState(); try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {} screenState = 108; loadStage = 0; break;
                        case 1: resetState();
                            // The same entry 1 leads to stage 1 on layer 0 but stage 2 on layer 1.
                            if (activeLayer == 0) stage = 1; else stage = 2;
                            try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {}
                            screenState = 108; loadStage = 0;
                            break;
                        case 2: stage = 3; resetState(); try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {} screenState = 108; loadStage = 0; break;
                    }
                    break;
                case -7: screenState = 103; break;
            }
            return;
        case 500:
            // Screens 500 and 600 are story pages advanced by 53 or -6; 500 covers steps up to 7
            // and then hands off to phase 1, and 600 runs steps 8 to 10 and then sets endReached.
            if ((keyCode != 53 && keyCode != -6) || phaseId != 0) return;
            if (stepIndex == 7) { phaseId = 1; phaseTimer = 0; phaseLimit = 2; return; }
            ++stepIndex;
            // stepTimer restarts only on steps that begin a new timed page; steps 1 and 2 keep the
            // running timer.
            if (stepIndex == 3 || stepIndex == 4 || stepIndex == 5 || stepIndex == 6 || stepIndex == 7) stepTimer = 0;
            if (stepIndex > 7) stepIndex = 7;
            return;
        case 600:
            if ((keyCode != 53 && keyCode != -6) || phaseId != 1) return;
            if (stepIndex == 10) { endReached = true; return; }
            ++stepIndex;
            if (stepIndex == 8 || stepIndex == 9 || stepIndex == 10) stepTimer = 0;
            if (stepIndex > 10) stepIndex = 10;
            return;
        case 103:
            switch (keyCode) {
                case -3: case 52: activeLayer = 0; break;
                case -4: case 54: activeLayer = 1; break;
                // Confirming the layer resets the info panel to full width 240 before the stage
                // select opens.
                case -6: screenState = 200; iconTimer0 = 0; infoWidth = 240; infoOffset = 0; infoOpen = false; break;
                case -7: screenState = 110; activeLayer = 0; break;
            }
            return;
        case 700:
            // On screen 700 only -6 exits; any other key returns to the main menu.
            if (keyCode == -6) ((MIDlet) midlet).notifyDestroyed();
            else screenState = 110;
        }

    }

}
