import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * MIDP canvas that owns every image, counter and spawn table of one game session, and reset()
 * returns all of them to the values given here.
 */
public class GameCanvas extends Canvas {
    Image[] mapTiles = new Image[40];
    Image[] backgroundImages = new Image[30];
    Level level = null;
    Hud hud = null;
    TitleScreen titleScreen = null;
    Menu menu = null;
    Shop shop = null;
    Image titleImage;
    Image titleTextImage;
    Image splashImage;
    Image logoImage;
    Image hintImage;
    Image popupImage;
    int levelIndex = 0;
    int levelTimer = 0;
    int hudCounter = 0;
    int hudState = 0;
    int titleCounter = 0;
    int titleState = 0;
    int hintTimer = 0;
    int popupTimer = 0;
    Image arrowUpImage;
    Image arrowDownImage;
    int scrollOffset = 0;
    int scrollTarget = 0;
    int blinkCounter = 0;
    Image panelImage;
    Image frameImage;
    Image buttonImage;
    Image cursorImage;
    Image barImage;
    Image[] iconImages = new Image[6];
    Image[] iconShadowImages = new Image[6];
    Image starImage;
    Image starEmptyImage;
    Image[][] toggleImages = new Image[6][2];
    boolean fading = false;
    int fadeLevel = 0;
    boolean flashing = false;
    int flashCounter = 0;
    boolean shaking = false;
    int shakeCounter = 0;
    Image[] heartImages = new Image[3];
    Image[] keyImages = new Image[1];
    boolean rainOn = false;
    boolean snowOn = false;
    boolean windOn = false;
    int weatherCounter = 0;
    int windCounter = 0;
    Image cloudImage;
    Image rockImage;
    Image treeImage;
    Image groundImage;
    Image[] digitImages = new Image[7];
    int digitOffset = 0;
    Image[] bulletImages = new Image[1];
    int[][] coinSpawns = {{1200, 440, 0, 1, 0}, {1778, 165, 0, 1, 0}, {2567, 440, 0, 1, 0}, {1580, 1400, 0, 1, 1},
            {2485, 604, 0, 1, 1}};
    int shotX = 0;
    int shotY = 0;
    int shotDX = 0;
    int shotDY = 0;
    int shotTimer = 0;
    int shotCount = 0;
    boolean bossActive = false;
    int bossTimer = 0;
    boolean bossDefeated = false;
    boolean bossHit = false;
    int[][] particles = new int[20][5];
    int particleCount = 0;
    Image[] particleImages = new Image[1];
    boolean exploding = false;
    boolean exploded = false;
    int explosionFrame = 0;
    Image[] playerFrames = new Image[12];
    Image[] enemyFrames = new Image[9];
    Image[] doorFrames = new Image[2];
    Image gateImage;
    Image switchImage;
    Image leverImage;
    MessageBox messageBox = null;
    boolean messageVisible = false;
    boolean messageClosing = false;
    int messageTimer = 0;
    int cameraShakeX = 0;
    int cameraShakeY = 0;
    int tutorialStep = 0;
    boolean tutorialShown = false;
    int tutorialPage = 2;
    boolean tutorialDone = false;
    Image fishImage;
    Image[] fishFrames = new Image[2];
    Image bubbleImage;
    Image sparkImage;
    Image dustImage;
    Image smokeImage;
    Image splashFxImage;
    Image glowImage;
    int[][] effects = new int[20][7];
    boolean effectsOn = false;
    boolean paused = false;
    int pauseSelection = 0;
    int pauseTimer = 0;
    Image[] menuIcons = new Image[3];
    int menuSelection = 0;
    int menuScroll = 0;
    Image[] leftArrowFrames = new Image[2];
    Image[] rightArrowFrames = new Image[2];
    Image[] selectFrames = new Image[2];
    Image selectImage;
    Image[] soundIcons = new Image[2];
    Image checkImage;
    Image crossImage;
    Image bossImage;
    Image bossHitImage;
    Image messageImage;
    int lives = 1;
    boolean[] unlockedLevels = {true, true, true, true};
    int unlockProgress = 0;
    Cutscene cutscene = null;
    Image mapImage;
    Boss boss = null;
    Hero hero = null;
    SoundManager soundManager = null;
    Image shieldImage;
    Image swordImage;
    Image coinImage;
    Image coinIconImage;
    int coinCount = 0;
    boolean won = false;
    boolean lost = false;
    int endTimer = 0;
    Image[] medalImages = new Image[3];
    int medalIndex = 0;
    Image[] trapFrames = new Image[2];
    Image[] waterFrames = new Image[17];
    boolean waterLoaded = false;
    Image[] lavaFrames = new Image[3];
    Image lavaImage;
    Image[] torchFrames = new Image[8];
    Image[] flagFrames = new Image[5];
    Image flagPoleImage;
    boolean flagReached = false;
    Image bridgeImage;
    boolean bridgeFalling = false;
    boolean bridgeBroken = false;
    boolean platformMoving = false;
    Image platformImage;
    boolean platformStopped = false;
    int platformTimer = 0;
    boolean elevatorMoving = false;
    int elevatorY = -200;
    int elevatorSpeed = 20;
    int elevatorStep = 0;
    Image[] birdFrames = new Image[13];
    boolean birdsFlying = false;
    int birdFrame = 0;
    Image[] batFrames = new Image[4];
    Image batImage;
    int[] waveOffsets = {0, 0, 0, -13, -43, -61, -76, -88, -72, -72, -79, -70, -70, 0, 0, 0, -32, -72, -72, -65, 0, 0, 0, -32,
            -62, -71, -60, 0, 0, 0, -32, -17, -8, 0, 0, 0};
    int[] jumpOffsets = {0, 0, 0, -42, -44, -32, -11, 0, 0, 0};
    int waveIndex = 0;
    boolean jumping = false;
    int jumpIndex = 0;
    int[][] crateSpawns = {{1242, 367, 1, 0, 0}, {1908, 367, 1, 0, 0}, {2638, 81, 1, 0, 0}, {1882, 1117, 1, 0, 1},
            {2566, 580, 1, 0, 1}};
    boolean doorOpen = false;
    boolean keyCollected = false;
    boolean switchOn = false;
    boolean leverPulled = false;
    boolean gateOpen = false;
    boolean chestOpen = false;
    boolean secretFound = false;
    int secretCount = 0;
    boolean allSecrets = false;

    // Restores the canvas state to its initial values and drops loaded images.
    public void reset() {
        batFrames = null;
        birdFrame = 0;
        birdsFlying = false;
        // Per-level object tables; the outer index is the level, so levels 0 and 3 start with no
        // objects and levels 1 and 2 each get one entry that differs only in its last field.
        levelObjects = new int[][][]{new int[0][], {{140, 930, 1, 0, 0}}, {{140, 930, 1, 0, 1}}, new int[0][]};
        // overlayImages is emptied slot by slot rather than replaced, so only its first two slots
        // are cleared and the array itself is kept.
        overlayImages[0] = null;
        overlayImages[1] = null;
        objectIndex = 0;
        bridgeImage = null;
        elevatorY = -200;
        elevatorSpeed = 20;
        elevatorStep = 0;
        elevatorMoving = false;
        platformTimer = 0;
        waveIndex = 0;
        jumping = false;
        platformStopped = false;
        platformMoving = false;
        fallingRockY = -200;
        fallingRockX = 0;
        fallingRockTimer = 0;
        platformImage = null;
        birdFrames = null;
        bridgeBroken = false;
        batImage = null;
        musicPlaying = false;
        slowMotion = false;
        bridgeFalling = false;
        if (flagFrames != null) {
            flagFrames = null;
        }
        if (waterFrames != null) {
            waterFrames = null;
        }
        if (torchFrames != null) {
            torchFrames = null;
        }
        lavaImage = null;
        flagReached = false;
        flagPoleImage = null;
        lavaFrames = null;
        waterLoaded = false;
        // Rebuilt rather than zeroed because it is a fixed 36-step vertical offset curve; its
        // values must match the field initializer exactly, or a wave after reset would move
        // differently from the first one.
        waveOffsets = new int[]{0, 0, 0, -13, -43, -61, -76, -88, -72, -72, -79, -70, -70, 0, 0, 0, -32, -72, -72, -65, 0, 0, 0,
                -32, -62, -71, -60, 0, 0, 0, -32, -17, -8, 0, 0, 0};
        // Ten-step jump offset curve, kept identical to the field initializer for the same reason
        // as waveOffsets.
        jumpOffsets = new int[]{0, 0, 0, -42, -44, -32, -11, 0, 0, 0};
        bonusScore = 0;
        bonusTimer = 0;
        comboCount = 0;
        comboTimer = 0;
        pickupCount = 0;
        pickupTimer = 0;
        // -1 in both slots means nothing has been touched or collected yet, so 0 cannot be used as
        // the empty marker here.
        lastTouched = new int[]{-1, -1};
        lastCollected = new int[]{-1, -1};
        hitCounter = 0;
        hurt = false;
        invincibleTimer = 0;
        knockback = 0;
        hurtFrame = 0;
        dead = false;
        deathTimer = 0;
        respawning = false;
        // Restores the full bar width of 240; any change here must agree with the screenEdge value
        // set at the end of this method.
        healthBarWidth = 240;
        healthBarX = 0;
        barHeight = 40;
        barOffset = 0;
        ammo = 0;
        ammoTimer = 0;
        reloadTimer = 0;
        fireTimer = 0;
        fireCount = 0;
        firing = false;
        reloading = false;
        menuSelection = 0;
        menuScroll = 0;
        enemyFrames = null;
        cutsceneActive = false;
        cutsceneSkipped = false;
        hazards = null;
        // A new table is allocated instead of clearing the old one, so anything still holding the
        // previous array keeps its stale contents.
        hazards = new int[10][6];
        coinImage = null;
        coinIconImage = null;
        menuIcons = null;
        // Same 20x5 shape as the field initializer; particleCount is reset separately below and
        // must stay within these 20 rows.
        particles = new int[20][5];
        messageVisible = false;
        // Lives go back to 1, matching the field initializer rather than any larger starting
        // count.
        lives = 1;
        messageClosing = false;
        boss = null;
        hero = null;
        bossImage = null;
        bossHitImage = null;
        timeLeft = 150;
        messageBox = null;
        messageImage = null;
        killCount = 0;
        snowOn = false;
        windOn = false;
        shakeCounter = 0;
        toggleImages = null;
        level = null;
        levelIndex = 0;
        levelTimer = 0;
        groundImage = null;
        selectImage = null;
        barOffset = 0;
        keyImages = null;
        gateOpen = false;
        projectiles = null;
        projectiles = new int[10][5];
        // Two moving-platform spawns with their two state fields cleared, so the platforms restart
        // at their initial positions.
        platformSpawns = new int[][]{{720, 514, 0, 0}, {2240, 514, 0, 0}};
        // Six spike spawns share y=994 and differ only in x.
        spikeSpawns = new int[][]{{400, 994, 0, 0}, {1120, 994, 0, 0}, {1600, 994, 0, 0}, {2180, 994, 0, 0}, {2930, 994, 0, 0},
                {3720, 994, 0, 0}};
        treeImage = null;
        rockImage = null;
        cloudImage = null;
        buttonImage = null;
        iconShadowImages = null;
        iconImages = null;
        starEmptyImage = null;
        starImage = null;
        barImage = null;
        cursorImage = null;
        frameImage = null;
        panelImage = null;
        explosionFrame = 0;
        exploding = false;
        exploded = false;
        medalIndex = 0;
        enemies = new int[10][5];
        bossHit = false;
        enemyCount = 0;
        wave = 1;
        enemyTimer = 0;
        // Each row is a sequence of enemy type indices for one wave; the second row repeats type
        // 2.
        enemyPatterns = new int[][]{{0, 1, 2}, {0, 1, 2, 2}};
        medalImages = null;
        blinkCounter = 0;
        checkImage = null;
        crossImage = null;
        frameTimer = 0;
        ducking = false;
        musicPlaying = false;
        trapFrames = null;
        direction = 1;
        frame = 0;
        fishFrames = null;
        fishImage = null;
        bossPhase = 0;
        // Unlike most image arrays here, this one is reallocated with one empty slot instead of
        // set to null, so code that indexes bulletImages[0] does not hit a null array after reset.
        bulletImages = new Image[1];
        particleCount = 0;
        digitImages = null;
        unlockProgress = 0;
        bossActive = false;
        bossTimer = 0;
        playerX = 0;
        playerY = 0;
        velocityX = 0;
        velocityY = 0;
        // A single checkpoint spawn point; respawning is also cleared again further down, and both
        // writes set the same value.
        checkpointSpawns = new int[][]{{590, 440, 0}};
        respawning = false;
        titleCounter = 0;
        titleState = 0;
        titleScreen = null;
        splashImage = null;
        logoImage = null;
        paused = false;
        // Setting backgroundImages, mapTiles and the other image arrays to null releases the
        // images, but any drawing code that runs before they are reloaded will find a null array.
        backgroundImages = null;
        particleImages = null;
        arrowUpImage = null;
        arrowDownImage = null;
        mapTiles = null;
        cameraX = 0;
        cameraY = 0;
        weatherCounter = 0;
        climbing = false;
        climbTimer = 0;
        pauseSelection = 0;
        pauseTimer = 0;
        npcs = new int[][]{{1, 1170, 855, 3, 1, 0}};
        health = 3;
        landing = false;
        cameraShakeX = 0;
        cameraShakeY = 0;
        invincibleTimer = 0;
        knockback = 0;
        shotX = 0;
        shotY = 0;
        shotDX = 0;
        shotDY = 0;
        tutorialDone = false;
        pickups = new int[10][6];
        swordImage = null;
        shieldImage = null;
        digitOffset = 0;
        shotTimer = 0;
        shotCount = 0;
        cutsceneActive = false;
        soundManager = null;
        playerFrames = null;
        heartImages = null;
        tutorialShown = false;
        tutorialPage = 2;
        messageTimer = 0;
        // Checkpoint coordinates are stored with x decreasing from 2800 to 730, all at y=480.
        checkpoints = new int[][]{{2800, 480}, {2180, 480}, {1700, 480}, {730, 480}};
        tutorialStep = 0;
        soundIcons = null;
        // Every level is unlocked again after reset, matching the field initializer.
        unlockedLevels = new boolean[]{true, true, true, true};
        leverImage = null;
        switchImage = null;
        gateImage = null;
        hud = null;
        hudCounter = 0;
        hudState = 0;
        logoImage = null;
        titleImage = null;
        titleTextImage = null;
        shakeAmount = 0;
        shakeX = 0;
        shakeY = 0;
        doorFrames = null;
        tremorTimer = 0;
        tremorX = 0;
        tremorY = 0;
        reloading = false;
        oxygenTimer = 0;
        // Oxygen refills to 180; oxygenTimer is zeroed both before and after this line, so either
        // write alone would be enough.
        oxygen = 180;
        oxygenTimer = 0;
        // Crate spawns are rebuilt with the same literals as the field initializer, so a crate
        // opened in a previous run reappears.
        crateSpawns = new int[][]{{1242, 367, 1, 0, 0}, {1908, 367, 1, 0, 0}, {2638, 81, 1, 0, 0}, {1882, 1117, 1, 0, 1},
                {2566, 580, 1, 0, 1}};
        score = 0;
        hazardsActive = false;
        hazardTimer = 0;
        mapImage = null;
        jumpIndex = 0;
        // Coin spawns are rebuilt the same way as the crate spawns; the last field is 0 for the
        // first three entries and 1 for the last two, as in the crate table.
        coinSpawns = new int[][]{{1200, 440, 0, 1, 0}, {1778, 165, 0, 1, 0}, {2567, 440, 0, 1, 0}, {1580, 1400, 0, 1, 1},
                {2485, 604, 0, 1, 1}};
        smokeImage = null;
        splashFxImage = null;
        sparkImage = null;
        dustImage = null;
        glowImage = null;
        introShown = false;
        lost = false;
        endTimer = 0;
        keyCollected = false;
        leverPulled = false;
        allSecrets = false;
        menu = null;
        secretFound = false;
        effectsOn = false;
        chestOpen = false;
        bossDefeated = false;
        rainOn = false;
        doorOpen = false;
        switchOn = false;
        won = false;
        rightArrowFrames = null;
        selectFrames = null;
        leftArrowFrames = null;
        coins = new int[10][7];
        shop = null;
        cutscene = null;
        levelComplete = false;
        coinCount = 0;
        fading = false;
        flashCounter = 0;
        shaking = false;
        hintTimer = 0;
        flashing = false;
        popupTimer = 0;
        fadeLevel = 0;
        popupImage = null;
        hintImage = null;
        effects = new int[20][7];
        scrollOffset = 0;
        secretCount = 0;
        scrollTarget = 0;
        bubbleImage = null;
        windCounter = 0;
        // Scroll limits are stored as two rows, negative and positive, of {x, y, flag}: -176/-208
        // and 176/208.
        scrollBounds = new int[][]{{-176, -208, 0}, {176, 208, 1}};
        // Boss movement steps as {dx, dy} pairs, applied in order starting from bossMoveIndex 0.
        bossMoves = new int[][]{{-1, -1}, {1, 2}, {-1, -2}, {1, 1}};
        scrollLocked = false;
        bossMoveIndex = 0;
        autoScroll = false;
        // screenEdge starts at 240, the same width healthBarWidth is reset to.
        screenEdge = 240;
        edgeOffset = 0;
        edgeTimer = 0;
    }
}
