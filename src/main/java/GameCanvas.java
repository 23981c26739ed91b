import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * MIDP canvas that owns every image, counter and spawn table of one game session, and resetState()
 * returns all of them to the values given here.
 *
 * Canvas that loads images and scene objects in steps and draws hit effects. Which images get
 * loaded depends on stage, activeLayer and difficulty, so a draw path can only use arrays that the
 * matching loadStage step has filled.
 *
 * Screen-state machine for a 240x320 canvas; sizes below assume that resolution unless
 * screenWidth/screenHeight are changed.
 *
 * Canvas for a state-machine game; keyPressed routes keys first to any open overlay (confirm,
 * slide, settings, records, about, help) and only then to the handler for screenState.
 *
 * Holds the game state and saves it to three record stores. "BattleSave" and "BattleSave1" are two
 * save slots with the same layout, and "BattleSave2" holds the stage progress of both layers.
 */
public class GameCanvas extends Canvas {
	//Các trạng thái game
	MyMidlet midlet;
	Display display;


	/**
	 * State codes are plain ints compared with ==, so each value must stay unique. They are not
	 * contiguous: 95 to 110, plus 200 for the stage choice and 500 and 600 for the story pages.
	 */
	static final int STATE_PLAYING = 100;
	static final int STATE_TITLE = 98;
	static final int STATE_EXIT = 99;
	static final int STATE_LAYER_SELECT = 103;
	static final int STATE_STAGE_SELECT = 200;
	static final int STATE_PAUSED = 104;
	static final int STATE_HIDDEN = 105;
	//state constants
	static final int STATE_LOGO = 95;
	static final int STATE_SPLASH = 96;
	static final int STATE_SOUND_QUESTION = 97;
	static final int STATE_HELP = 106;
	static final int STATE_MAIN_MENU = 110;
	static final int STATE_SAVE = 107;
	static final int STATE_LOADING = 108;
	static final int STATE_CREDITS = 109;
	static final int STATE_STORY = 500;
	static final int STATE_STORY_END = 600;
	/**
	 * The canvas starts in the logo state, 95, whichever state the rest of the code moves to
	 * later.
	 */
	/**
	 * screenState selects what paint() draws: 95–97 splash, 98 title, 99 exit, 100 gameplay, 103
	 * layer choice, 105 pause, 108 loading, 110 main menu, 200 stage choice, 700 quit.
	 */
	//Trạng thái màn hình
	int screenState = STATE_LOGO;
	//Level game
	// 关卡
	// 游戏阶段
	int stage = 0;
	/** 屏幕的长 */
	int screenWidth = 240;
	/** 屏幕的宽 */
	int screenHeight = 320;
	Image[] mapTiles = new Image[40];
	/**
	 * 6 * 5 gives 30 background image slots.
	 */
	/**
	 * 背景图像数组
	 */
	// 背景所用图片
	Image[] backgroundImages = new Image[6 * 5];
	EnemyScene flyerSprite = null;
	AltSpriteSet layer1PlayerSprite = null;
	ActorScene layer1GunnerSprite = null;
	SpriteSet layer0PlayerSprite = null;
	SpriteRenderer gunnerSprite = null;

	Image altBodyImage;
	Image altBodyImageMirrored;
	// 背景
	Image splashImage;
	Image headImage;
	Image bodyImage;
	Image bodyImageMirrored;
	int levelIndex = 0;
	int levelTimer = 0;
	int hudCounter = 0;
	int hudState = 0;
	int titleCounter = 0;
	//Xử lí diễn hoạt
	/** 帧偏移位置 */
	int playerFrame = 0;
	/**
	 * 玩家状态
	 */
	int playerState = 0;
	int popupTimer = 0;

	Image mapTile34;
	Image mapTile39; 
	/**
	 * 玩家坐标
	 */
	/** 主角显示x位置 */
	int playerX = 0;
	/** 主角显示y位置 */
	int playerY = 0;
	int blinkCounter = 0;
	Image shellImage;
	Image wheelImage;
	Image coverImage;
	Image p0Image;
	Image dotImage;
	Image[] dImages = new Image[6];
	Image[] dAltImages = new Image[6];
	Image itemImageRight;
	Image itemImageLeft;
	int[][] items;
	int[] savedSwitchStates;
	int[][] enemies;
	int[][] enemies2;
	/**
	 * 2 + 4 gives 6 door rows of 2 images each.
	 */
	Image[][] enemySheets = new Image[2 + 4][2];

	/**
	 * Two tables of 12 triples each, indexed first by table and then by entry. Only the middle
	 * values differ between the two tables, for example 11 against 9 and 12 against 6.
	 */
	int[][][] stateTriggers = {
		{ { 4, 3, 0}, { 4, 7, 0}, { 4, 11, 1}, { 5, 3, 0}, { 5, 7, 0}, { 5, 11, 1}, { 6, 12, 2}, { 7, 12, 2}, { 10, 4, 0}, { 11, 4, 0}, { 12, 3, 0}, { 13, 3, 0}},
		{ { 4, 3, 0}, { 4, 6, 0}, { 4, 9, 1}, { 5, 3, 0}, { 5, 6, 0}, { 5, 9, 1}, { 6, 6, 2}, { 7, 6, 2}, { 10, 4, 0}, { 11, 4, 0}, { 12, 3, 0}, { 13, 3, 0}}};

	int[][] floorLayout;

	boolean attackHitActive = false;
	int hitCooldownTimer = 0;
	boolean hitFlag = false;
	int attackHitType = 0;
	boolean blow = false;

	Random random = new Random();
	int killCount = 0;
	int killLimitPhase = 0;
	/**
	 * The rows have different lengths: the first has 4 entries and the others have 2. Code that
	 * indexes a row beyond 1 only works on row 0.
	 */
	int[][] maxKills = {
		{ 0, 0, 10, 0 }, 
		{ 0, 0 }, 
		{ 0, 0 }, 
		{ 0, 0 }};

	Image[] frameImages = new Image[3];
	Image[] gateImages = new Image[1];
	boolean inSafeZone = false;
	boolean paused = false;
	boolean dialogOpen = false;
	int scrollBackY = 0;
	int groundOffset = 0;

	Image door0;
	Image door1;
	Image slidingDoorImage;
	Image mapTile28;
	/**
	 * 装饰图像数组
	 */
	Image[] decorImages = new Image[7];
	int worldMaxX = 0;
	/**
	 * 物品图标数组
	 */
	Image[] itemIcons = new Image[1];
	/**
	 * Each row has five values. The first two are large map coordinates, up to 2567 by 1400, and
	 * the last is 0 or 1, splitting the rows into two groups. The same layout appears in lockedGates.
	 */
	/**
	 * 物品矩形信息 {x, y, iconIndex, visible, layer}
	 */
	int[][] itemRects = { { 1200, 440, 0, 1, 0 }, { 1778, 165, 0, 1, 0 }, { 2567, 440, 0, 1, 0 }, { 1580, 1400, 0, 1, 1 }, { 2485, 604, 0, 1, 1 } };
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
	int cameraDeltaX = 0;
	int cameraDeltaY = 0;
	boolean actionLocked = false;
	int bossTimer = 0;
	boolean descendPending = false;
	boolean touchedTrigger = false;
	int[][] pickups = new int[20][5];
	int missCount = 0;
	Image[] map2Images = new Image[1];
	boolean upgradeMode = false;
	boolean inMenu = false;
	int explosionFrame = 0;
	Image[] sImages = new Image[12];
	/**
	 * 18 / 2 gives 9 icon slots.
	 */
	/**
	 * 角色动画帧图像
	 */
	Image[] iconImages = new Image[18 / 2];
	Image[] barImages = new Image[2];
	Image barFrame;

	Image barShadow;
	Image barFill;
	int[] barMax = { 4, 10 };
	DoorScene stomperSprite = null;
	boolean bossFightStarted = false;
	boolean bossDialogOpen = false;

	int worldMinX = 0;
	int invulnerableStreak = 0;
	int vulnerableStreak = 0;
	int enemyVulnerable = 0;
	boolean shaking = false;
	int shakeOffset = 2;
	boolean shakeRequested = false;
	Image effectImage;
	Image[] flashImages = new Image[2];
	Image hudFrame;
	Image healthBarFrame;
	Image energyBarFrame;
	Image healthLow;
	Image healthFull;
	Image energyFill;
	int health = 100;
	int energy = 0;
	/**
	 * Each of the 20 rows is one hit effect. Column 0 is the active flag (1 means active), columns
	 * 1 and 2 are the draw centre, column 3 indexes enemies2, column 5 is the animation
	 * step, and column 6 picks the image set.
	 */
	int[][] effectTable = new int[20][7];
	boolean specialAttackActive = false;
	boolean spawnPending = false;
	int specialReturnX = 0;
	int specialReturnY = 0;
	Image[] backgroundImages2 = new Image[3];
	
	int backgroundFrame = 0;
	int backgroundState = 0;
	Image[] cImages = new Image[2];
	Image[] cImagesAlt = new Image[2];
	Image[] tcImages = new Image[ 2 ];
	Image p1Image;
	Image[][] softKeyImages = new Image[2][1];
	Image[] portraitImages = new Image[2];
	Image dialogPanelLeft;
	Image dialogPanelRight;
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	Image bImage;
	Image bossBarFrame;
	Image bxImage;

	int bossBarHealth = 1;

	/**
	 * The boss's full health per stage and layer: 2000 on the first stage, 40 * 100 = 4000 on the
	 * other three.
	 */
	int[][] bossMaxHealth = {
		{ 2000, 2000 }, 
		{ 40 * 100, 40 * 100 }, 
		{ 40 * 100, 40 * 100 }, 
		{ 40 * 100, 40 * 100 }};
	boolean energyPromptFired = false;

	boolean[] unlockedLevels = { true, true, true, true };
	int unlockProgress = 0;

	SpriteSheet laterStageGunnerSprite = null;
	/** 主角动作图片 */
	Image spriteSheet;


	ShopScene hopperSprite = null;

	SpriteRenderer2 crawlerSprite = null;
	ExitScene bulletSprite = null;
	Image bulletImage;


	Image sAltImage;
	Image fistImage;
	Image fistImageAlt; 

	int[] damageTable = { 0, 3, 4, 4, 5, 5, 6, 6};
	int tickCount = 0;
	boolean inputLocked = false;
	boolean lost = false;
	int endTimer = 0;
	Image[] fImages = new Image[3];
	int savedWorldY = 0;
	ParticleScene particleScene = null;

	Image[] triggerImages = new Image[2];
	Image[] titleImages = new Image[17];

	// = = = = = = = = = = = = 声音设置 = = = = = = = = = = = = = = = =
	// 声音大小
	int stageProgressLayer0 = 0;
	int selectedOption = 0;
	int difficulty = 0;
	boolean retryPanelOpen = false;
	Image[] pImages = new Image[3];
	Image[] arrowImages = new Image[2];

	Image muImage;
	boolean musicOn = false;

	boolean fading = false;

	Image[] menuImages = new Image[8];
	Image[] selectMenuImages = new Image[5];


	Image loadingImage;
	Image cdImage;
	Image m1Image;
	boolean showInGameMenu = false;


	Image dialogFrame;
	/** 是否能攻击敌人 */
	boolean attacking = false;
	// = = = = = = = = = = = = = = = 游戏中间所用变量 = = = = = = = = = = = = = = =
	int attackType = -1;

	// 当前游戏光标在X方向上的值
	int cursorX = 0;
	// 当前游戏光标在Y方向上的值
	int cursorY = 0;
	// 控制模式
	int mode = 0;
	int phase = 1;

	boolean slowMotion = false;
	boolean bridgeBroken = false;
	boolean triggerReached = false;
	boolean showHelp = false;

	boolean showRecords = false;
	boolean showSettings = false;
	Image mmImage;


	int subMenuMode = 0;
	boolean stageFailed = false;
	int retriesLeft = 2;
	boolean outOfLives = false;

	Image gameOverImage;
	int loadTarget = 0;
	boolean quitRequested = false;
	int challengeKills = 0;

	Image[] houseParts = new Image[5 ];

	boolean challengeTimeUp = false;
	/**
	 * Starts at -200, outside the range of a valid array index.
	 */
	int eventIndex = -200;
	int frameDelay = 20;
	int eventFlag = 0;
	Image[] effectFrames = new Image[ 13 ];
	int slotFlag0 = 0;

	int slotFlag1 = 0;
	boolean savePromptOpen = false;
	boolean saveSuccessOpen = false;
	boolean fadeFlag = false;
	int shotCount = 0;

	int laneX = 160;
	boolean endReached = false;
	int stepTimer = 0;
	int stepIndex = 0;

	int phaseTimer = 0;
	int phaseId = 0;
	int phaseLimit = 0; 
	int scoreMult = 0;
	int chainCount = 0;
	int chainTimer = 0;
	int pauseCount = 0;

	boolean isLoaded = false;
	int fallingRockY = -200;
	int fallingRockX = 0;
	int fallingRockTimer = 0;
	boolean challengeInfoOpen = false;
	int jumpTick = 0;
	boolean hurtEffectActive = false;
	int effectFrame = 0;
	Image[] effectImages = new Image[4];
	Image logoImage;

	Image logoBoxImage;
	Image soundPromptImage;

	int splashTimer = 0;
	int wallCount = 0;

	int timeLeft = 0;
	int ticksLeft = 0;
	Image exitImage;

	boolean bossWalkInActive = false;
	static final int MAX_DISTANCE = 700;

	Image quitImage;

	/**
	 * 36 vertical offsets, mostly zero or negative. In the lcdui coordinate system a negative y
	 * moves upward, so these raise the sprite frame by frame and return to 0 between hops.
	 */
	int[] jumpOffsets = { 0, 0, 0, -13, -43, -61, -76, -88, -72, -72, -79, -70, -70, 0, 0, 0, -32, -72, -72, -65, 0, 0, 0, -32, -62, -71, -60, 0, 0, 0, -32, -17, -8, 0, 0, 0 };
	/**
	 * 10 offsets with the same sign rule as jumpOffsets: the lowest point is -44, and it starts
	 * and ends at 0.
	 */
	int[] fallOffsets = { 0, 0, 0, -42, -44, -32, -11, 0, 0, 0 };

	int transitionStep = 0;
	boolean transitionActive = false;
	int bobOffset = 0;
	int[][] lockedGates = { { 1242, 367, 1, 0, 0 }, { 1908, 367, 1, 0, 0 }, { 2638, 81, 1, 0, 0 }, { 1882, 1117, 1, 0, 1 }, { 2566, 580, 1, 0, 1 } };

	int[][] platformStates;

	boolean canClimbUp = false;
	boolean canClimbDown = false;
	boolean climbUpSnapPending = false;
	boolean climbDownSnapPending = false;

	boolean inGrabZone = false;
	boolean playerFalling = false;
	boolean hasFooting = false;

	int grabOffsetX = 0;
	boolean nearSwitch = false;
	boolean useRequested = false;


	int[][] puffs = new int[10][5];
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
	 * The two sequences differ only in holding frame 2 for an extra step: 3 steps against 4.
	 */
	/**
	 * 动画帧序列
	 */
	int[][] animSequences = {
		{ 0, 1, 2 }, 
		{ 0, 1, 2, 2 }
	};
	int animPhase2 = 0;

	// x, y, direction (0 = up, 1 = down), sliding door offset
	int[][] stage1Doors = {
		{ 720, 514, 0, 0 }, 
		{ 2240, 514, 0, 0 }
	};

	/**
	 * 位置数组 {x, y, state, offset}
	 */
	int[][] stage2Doors = {
		{ 400, 994, 0, 0 }, 
		{ 1120, 994, 0, 0 }, 
		{ 1600, 994, 0, 0 }, 
		{ 2180, 994, 0, 0 }, 
		{ 2930, 994, 0, 0 }, 
		{ 3720, 994, 0, 0 }
	};

	int[][] checkpointSpawns = {{ 590, 440, 0 }};




	int poseFrame = 0;


	int actionTimer = 0;

	int keyPromptX = 0;
	int anchorX = 0;
	int keyPromptY = 0;
	int anchorY = 0;
	int[] keyPromptKeys = { -1, -1 };
	int[] nextAction = { -1, -1 };
	int keyPromptKeyIndex = 0;
	boolean keyPromptActive = false;
	int keyPromptOpenStep = 0;
	int markerFrames = 0;
	int keyPromptFrame = 0;
	boolean keyPromptClosing = false;
	int markerTimer = 0;
	boolean markerClosing = false;

	int[][] housePositions = { 
		{ 2800, 480 }, 
		{ 2180, 480 }, 
		{ 1700, 480 }, 
		{ 730, 480 }
	};

	/**
	 * 相机坐标
	 */
	/** 镜头位置x */
	// 场地初始坐标X
	int cameraX = 0;
	/** 镜头位置y */
	// 场地初始坐标Y
	int cameraY = 0;
	int bgOffset2 = 0;
	int bgOffset3 = 0;
	int bgOffset1 = 0;
	int offsetC = 0;
	int offsetB = 0;
	int offsetA = 0;
	// 地图编号
	int activeLayer = 0;
	int offsetE = 0;
	/**
	 * Nine-step offset tables like jumpHeights start and end at 0, so a full cycle returns the
	 * sprite to its base position.
	 */
	int[] jumpHeights = { 0, 0, -20, -32, -42, -34, -19, 0, 0 };
	int[] frameOffsetsB = { 0, 0, -20, -32, -40, -41, -37, -36, -36, 0, 0 };
	int[] bodyOffsets = { 0, 0, -20, -20, -10, -10, 10, 10, 0, 40, 0 };
	int[] bodyOffsets2 = { 0, 0, -20, -12, -10, 8, 15, 19, 0 };


	int titleExitStep = 0;
	int shotPhase = 0;
	int animCounter = 0;
	int maxX = 240;
	int highlightFrame = 0;
	int comboCount = 0;
	boolean hasSave = false;
	/**
	 * The two rows mirror each other in sign, -176 and -208 against 176 and 208, with a last flag
	 * of 0 or 1 telling them apart.
	 */
	int[][] scrollBounds = {
		{ -176, -208, 0 }, 
		{  176,  208, 1 }
	};

	boolean soundOn = false;
	boolean shakeActive = false;
	boolean wasPaused = false;

	int[][] shakeOffsets = { 
		{ -1, -1 }, { 1, 2 }, { -1, -2 }, { 1, 1 }
	};

	int shakeStep = 0;

	int infoWidth = 240;
	int edgeOffset = 0;
	boolean autoScroll = false;
	boolean climbing = false;
	int climbTimer = 0;

	/**
	 * Twelve one-element rows holding each index 0 to 11 exactly once. They match the 12 entries
	 * of each stateTriggers table.
	 */
	int[][] menuItemPieces = {{ 6 }, { 8 }, { 10 }, { 9 }, { 11 }, { 7 }, { 0 }, { 2 }, { 4 }, { 3 }, { 5 }, { 1 }};
	int[][] spawnTable = {
		{ 36,  2 }, 
		{ 53, 12 }, 
		{ 46, 38 }, 
		{ 17, 51 }, 
		{  5, 30 }, 
		{  5, 10 }, 
		{ 16,  2 }
	};

	/**
	 * Used by loadStage as the step number 0 to 6, not as a count of lives, so each call loads one
	 * group of images.
	 */
	int loadStep = 0;
	int titleScrollY = 0;
	int titleScrollSpeed = 0;
	int mainMenuCursor = 0;
	int panelH = 65;
	int speedBoost = 0;
	int hazardTimer = 0;
	boolean isHit = false;

	boolean isFalling = false;
	boolean inWater = false;
	int baseY = 300;
	int scoreTotal = 0;
	boolean introShown = false;
	int flashTimer = 0;

	int bossHealth = 0;
	int bossPhase = 0;
	int grabTimer = 0;
	int grabIndex = 0;
	int velocityX = 0;
	int scrollTimer = 0;
	int menuSelection = 0;
	int subSelect = 0;
	int moveState = 0;
	int moveTimer = 0;
	int lastChoice = 0;
	int lastOption = 0;
	int selectedChar = -1;
	int lastSlot = 0;
	boolean ducking = false;
	int bounceY = -200;
	int bounceVelocity = 0;
	int bounceTimer = 0;
	int settingsX = 320;

	int settingsVelocity = 0;
	boolean scrolling = false;
	/**
	 * 208 is the fully hidden offset of the record panel; drawRecordPanel returns it to this value
	 * on close.
	 */
	int panelY = 208;


	int panelVelocity = 0;
	boolean panelClosing = false;
	Image[] recordImages = new Image[2];
	int recordSlot = 0;

	/**
	 * 320 is the fully hidden offset of the help screen; drawHelpScreen returns it to this value
	 * on close.
	 */
	int helpY = 320;
	int helpVelocity = 0;

	int helpPage = 0;
	boolean helpClosing = false;
	boolean musicPaused = false;
	boolean blocked = false;
	int retryPanelY = -100;
	int panelSpeed = 0;
	int cursorFrame = 0;
	int cursorIndex = 0;
	boolean attackInProgress = false;

	boolean isMoving = false;
	int moveDirection = 3;    
	// vertical camera limits are multiples of 480 * levelBand
	// 关卡编号
	int levelBand = 1;  
	int levelBandTop = 0;
	int flash = 0;

	int score = 0;
	boolean scoreChanged = false;
	// 闪烁效果变量
	int energyDrainTimer = 0;
	boolean barFull = false;

	int bossBarOffset = 150;
	int[][] barSlots = new int[10][5];
	int iconPaused0 = 0;
	int iconPaused1 = 0;

	int iconFrame0 = 0;
	int iconFrame1 = 0;
	int[][] animations = new int[10][7];
	int dialogSlideX = 240;
	int dialogSlideStep = 0;
	int xx5 = 40;
	int dialogLineIndex = 0;

	int ammo = 0;
	int dialogTextX = 0;
	int dialogTextY = 0;
	int portraitExitY = 0;
	int portraitExitX = 0;

	boolean lastLineReached = false;
	boolean portraitDropDone = false;

	/**
	 * Indexed by chapter, then by conversation (two per chapter), then by line. new String[0]
	 * marks a slot with no conversation, so loops over it run zero times. Some lines begin with
	 * the digit 0 or 1 and some do not.
	 */
	String[][][] dialogTexts = {
		{ 
			{
				"1\u539f\u6765\u662f\u4f60\u5728\u4f5c\u795f\uff01", 
				"0\u72fc\u5403\u9e21\u5929\u7ecf\u5730\u4e49\uff01", 
				"1\u4f5c\u4e3a\u4e00\u4e2a\u5988\u5988\uff0c\u4e3a", 
				"\u6b7b\u53bb\u7684\u5b69\u5b50\u4eec\u62a5\u4ec7",
				"\u4e5f\u662f\u5929\u7ecf\u5730\u4e49\u7684\uff01", 
				"0\u4f60\u662f\u5973\u7684\uff1f", 
				"1\u522b\u770b\u6211\u4e94\u5927\u4e09\u7c97\uff0c", 
				"\u5176\u5b9e\u6211\u5f88\u6e29\u67d4\u7684\uff01", 
				"0\u4e0a\u5e1d\u600e\u4e48\u4f1a\u9020\u51fa", 
				"\u4f60\u8fd9\u6837\u7684\u602a\u7269\uff1f", 
				"1\u6211\u90a3\u7099\u70ed\u7684\u808c\u8089\u9700", 
				"\u8981\u953b\u70bc\uff01\u4f60\u9a6c\u4e0a\u8dea",
				"\u5730\u6c42\u9976\u5427\uff01"
			},
			{ 
				"0\u597d\u53d8\u6001\u7684\u602a\u7269\uff01", 
				"1\u6211\u90a3\u4f18\u7f8e\u7684\u821e\u8e48\u554a", 
				"\uff01\u4f60\u4e00\u5b9a\u8981\u6df1\u6df1\u7684", 
				"\u4f53\u4f1a\u4e00\u4e0b\uff01", 
				"0\u6211\u5df2\u7ecf\u4f53\u4f1a\u5230\u4e86\uff0c", 
				"\u6211\u8fd9\u8f88\u5b50\u90fd\u4e0d\u7528\u5403",
				"\u996d\u4e86\uff01"
			}
		},
		{ 
			new String[0], 
			{
				"1\u54b3\u2026\u54b3\u2026\u54b3\u2026", 
				"\u4f60\u8eab\u4e0a\u8fd9\u70b9\u8089\uff0c\u585e",
				"\u7259\u7f1d\u90fd\u4e0d\u591f\u3002", 
				"0\u4f60\u4e5f\u592a\u8001\u4e86\u5427\uff1f\u8fd8",
				"\u80fd\u6253\u5417\uff1f\u4f60\u5230\u5e95\u662f", 
				"\u8c01\uff1f",
				"1\u54b3\u2026\u54b3\u2026\u54b3\u2026", 
				"\u6211\u53eb\u65e0\u7259\u5b50\uff0c\u4f60\u5c0f", 
				"\u5b50\u5c31\u662f\u6770\u514b\u5154\uff1f", 
				"0\u4f60\u60f3\u548c\u6211\u5355\u6311\uff1f", 
				"1\u6b63\u6709\u6b64\u610f\uff01"
			}
		},
		{ 
			{
				"1\u6df7\u8d26\u4e1c\u897f\uff0c\u522b\u6765\u8fd9", 
				"\u91cc\u6492\u91ce\uff01", 
				"0\u4f60\u7684\u6bdb\u592a\u957f\uff0c\u5e2e\u4f60", 
				"\u7406\u7406 \uff01", 
				"1\u5403\u6211\u540c\u7c7b \uff0c\u6241\u4f60\uff01"
			}, 
			new String[0]
		},
		{ 
			{
				"0\u4f60\u5c31\u662f\u5154\u5b50\u6770\u514b\uff1f", 
				"1\u662f\u554a\uff01\u6211\u662f\u6765\u505a\u6389",
				"\u4f60\u7684\uff01", 
				"0\u6211\u5df2\u7ecf\u6740\u4e86\u51e0\u767e\u53ea", 
				"\u5c0f\u52a8\u7269\u4e86\uff0c\u600e\u4e48\u4f1a", 
				"\u90a3\u4e48\u5bb9\u6613\u88ab\u4f60\u505a\u6389\uff01", 
				"1\u5c11\u5e9f\u8bdd\uff0c\u62ff\u51fa\u4f60\u7684", 
				"\u7edd\u6d3b\u6765\uff01"
			}, 
			{
				"0\u6d88\u9664\u7978\u5bb3\uff01", 
				"1\u4e0d\u662f\u6211\u7684\u9519\uff0c\u8c01\u53eb", 
				"\u4f60\u4eec\u5904\u5728\u98df\u7269\u94fe\u7684",
				"\u6700\u5e95\u7aef\uff1f", 
				"0\u6740\u5bb3\u5c0f\u52a8\u7269\u7684\u51f6\u624b\uff01",
				"1\u518d\u6740\u4e00\u4e2a\u4e5f\u65e0\u6240\u8c13\uff01"
			}
		}
	};
	int dialogFrameHeight = 180;
	int dialogFrameStep = 0;

	int moveCount = 0;
	boolean cutsceneActive = false;

	boolean cutsceneSkipped = false;
	int[][] switches = {
		{ 1, 1170, 855, 3, 1, 0 }
	};

	int[][] bullets = new int[10][6];
	int[][] fistShots = new int[10][6];
	boolean levelComplete = false;
	boolean bossBarVisible = false;
	int savePromptChoice = 0;



	int spawnDelay = 0;
	boolean noRecords = false;
	boolean showNoSaveRecord = false;
	int swapCount = 0;



	int counterTimer = 0;
	boolean bossDefeated = false;
	int bubbleTimer = 0;


	/**
	 * Empty rows, new int[0][], mean no blocks for that scene. The two filled rows differ only in
	 * the last value.
	 */
	int[][][] triggerPoints = {
		new int[0][], 
		{{ 140, 930, 1, 0, 0 }}, 
		{{ 140, 930, 1, 0, 1 }}, 
		new int[0][]
	};

	/**
	 * The two spawn rows have different lengths, 8 and 7, so code reading past index 6 only works
	 * on the first row.
	 */
	int[][][] itemSpawns = {
		{{ 3260, 450, 1, 1, 0, 0, 0, 0 }, 
		{ 3780, 450, 1, 1, 1, 0, 0 }}
	};





	int gravity = 50;

	int stepMode = 2;



	int bonusTotal = 0;



	int challengeTime = 0;
	boolean hideItems = false;
	boolean isBoss = false;
	boolean waiting = false;



	public static final byte KEY_UP = -1;
	public static final byte KEY_DOWN = -2;
	public static final byte KEY_LEFT = -3;
	public static final byte KEY_RIGHT = -4;
	public static final byte KEY_FIRE = -5;
	public static final byte KEY_SOFT_LEFT = -6;
	public static final byte KEY_SOFT_RIGHT = -7;

	

	Player musicPlayer;
	boolean musicEnabled = true;



	/**
	 * These record stores and ids are static, so every GameCanvas instance in the process shares
	 * the same opened stores.
	 */
	// 存档记录库
	public static RecordStore recordStore;
	public static int battleRecordId;
	// 第二个存档记录库
	public static RecordStore recordStore1;
	public static int battleRecordId1;
	// 用来记录设置信息
	public static RecordStore recordStore2;
	public static int battleRecordId2;

	/**
	 * Both save buffers hold exactly 43 ints. Any record layout written or read through them must
	 * keep to that size.
	 */
	// 存档数据的缓冲区
	int[] saveBuffer = new int[43];
	int[] saveBuffer1 = new int[43];
	// 关于界面页码值
	int aboutPage= 0;
	boolean showAbout = false;
	// 设置界面声音大小值
	int stageProgressLayer1 = 0;
	/**
	 * Order matters here: the menu music starts first, then the menu images load, and saved battle
	 * data and stage progress are read only after every image has loaded.
	 */
	public GameCanvas(MyMidlet midlet) {
		this.midlet = midlet;
		display = Display.getDisplay(this.midlet);
		// Full-screen mode is set before anything is drawn, so the canvas size covers the whole
		// display rather than leaving room for a title or command bar.
		setFullScreenMode(true);	
		
		loadMusic( "/Sound/0" );

		try {					
			logoBoxImage = Image.createImage( "/logo/M_BOX.png");
			soundPromptImage = Image.createImage( "/logo/0.png");
			arrowImages[ 0 ] = Image.createImage( "/P_B/h0.png");
			arrowImages[ 1 ] = Image.createImage( "/P_B/h1.png");			
			
			m1Image = Image.createImage( "/M/1.png");			
			
			mmImage = Image.createImage( "/MM/2.png");		

			
						
			for ( int i = 0 ; i < selectMenuImages.length ; i ++ ) {
				selectMenuImages[ i ] = Image.createImage( "/XS1/" + i + ".png");
			} // for
			for ( int i = 0 ; i < titleImages.length ; i ++ ) {
				// Only indices 0, 1, 10, 11, 12 and 16 are loaded. Slots 2 to 9 and 13 to 15 stay
				// null, so drawing code must not use those entries.
				if ( ( i < 2 || i > 9 ) && ( i != 13 && i != 14 && i != 15 ) ) {
					titleImages[ i ] = Image.createImage( "/open/" + i + ".png" );
				} // if			
			} // for	
			
			for ( int i = 0 ; i < menuImages.length ; i ++ ) {
				menuImages[i] = Image.createImage( "/XS/" + i + ".png" );
			} // for
						
			muImage = Image.createImage("/mu/0.png");			
						
			for ( int i = 0 ; i < softKeyImages.length ; i ++ ) {
				for ( int j = 0 ; j < softKeyImages[i].length ; j ++ ) {
					softKeyImages[ i ][ j ] = Image.createImage( "/KEY/" + i + "_" + j + ".png");
				} // for
			} // for		
			
			loadBattle();
			loadBattleSlot1();
			readProgress(); 
		} catch ( Exception e ) { } 
		
	} // creator

	/**
	 * Only a running game is moved to STATE_HIDDEN when the canvas loses the screen. Menus,
	 * dialogs and every other state are left unchanged, so they reappear as they were.
	 */
	protected void hideNotify() {  
		if ( screenState == STATE_PLAYING ) {
			screenState = STATE_HIDDEN;
		} // if
		}
	
	/**
	 * Rebuilds one group of menu images chosen by loadStep: 0 is the action buttons, 1 is one
	 * opening image, 2 is the key buttons and 3 is the music icon. Any other value does nothing.
	 * Each case replaces the whole array, so images from the old array are dropped.
	 */
	public void reloadImages() {
		try {
			switch ( loadStep ) {
				case 0:
					// resetState runs before the action images are rebuilt, so the state reset
					// happens even if an image load then throws.
					resetState();
					selectMenuImages = new Image[ 5 ];
					for ( int i = 0 ; i < selectMenuImages.length ; i ++ ) {
						selectMenuImages[ i ] = Image.createImage( "/XS1/" + i + ".png");
					} // for
					break;
				case 1:					
					// The new array has 16 slots and only index 1 is filled. Every other opening
					// image is null after this case.
					titleImages = new Image[ 16 ];
					titleImages[ 1 ] = Image.createImage( "/open/1.png");															
					break;			
				case 2:
					menuImages = new Image[ 8 ];
					for ( int i = 0 ; i < menuImages.length ; i ++ ) {
						menuImages[i] = Image.createImage( "/XS/" + i + ".png" );
					} // for					
					break;			
				case 3: muImage = Image.createImage("/mu/0.png"); break;						
			} // switch
		} catch ( Exception e ) { } 
			
	} // reloadImages

    // Restores the canvas state to its initial values and drops loaded images.
    public void resetState() {
        effectImages = null;
        effectFrame = 0;
        hurtEffectActive = false;
        // Per-level object tables; the outer index is the level, so levels 0 and 3 start with no
        // objects and levels 1 and 2 each get one entry that differs only in its last field.
        triggerPoints = new int[][][]{new int[0][], {{140, 930, 1, 0, 0}}, {{140, 930, 1, 0, 1}}, new int[0][]};
        // recordImages is emptied slot by slot rather than replaced, so only its first two slots
        // are cleared and the array itself is kept.
        recordImages[0] = null;
        recordImages[1] = null;
        recordSlot = 0;
        dialogFrame = null;
        eventIndex = -200;
        frameDelay = 20;
        eventFlag = 0;
        challengeTimeUp = false;
        challengeKills = 0;
        transitionStep = 0;
        transitionActive = false;
        quitRequested = false;
        outOfLives = false;
        fallingRockY = -200;
        fallingRockX = 0;
        fallingRockTimer = 0;
        gameOverImage = null;
        effectFrames = null;
        bridgeBroken = false;
        logoImage = null;
        triggerReached = false;
        slowMotion = false;
        attacking = false;
        if (selectMenuImages != null) {
            selectMenuImages = null;
        }
        if (titleImages != null) {
            titleImages = null;
        }
        if (menuImages != null) {
            menuImages = null;
        }
        muImage = null;
        showInGameMenu = false;
        cdImage = null;
        pImages = null;
        retryPanelOpen = false;
        // Rebuilt rather than zeroed because it is a fixed 36-step vertical offset curve; its
        // values must match the field initializer exactly, or a wave after reset would move
        // differently from the first one.
        jumpOffsets = new int[]{0, 0, 0, -13, -43, -61, -76, -88, -72, -72, -79, -70, -70, 0, 0, 0, -32, -72, -72, -65, 0, 0, 0,
                -32, -62, -71, -60, 0, 0, 0, -32, -17, -8, 0, 0, 0};
        // Ten-step jump offset curve, kept identical to the field initializer for the same reason
        // as jumpOffsets.
        fallOffsets = new int[]{0, 0, 0, -42, -44, -32, -11, 0, 0, 0};
        poseFrame = 0;
        actionTimer = 0;
        keyPromptX = 0;
        anchorX = 0;
        keyPromptY = 0;
        anchorY = 0;
        // -1 in both slots means nothing has been touched or collected yet, so 0 cannot be used as
        // the empty marker here.
        keyPromptKeys = new int[]{-1, -1};
        nextAction = new int[]{-1, -1};
        keyPromptKeyIndex = 0;
        keyPromptActive = false;
        keyPromptOpenStep = 0;
        markerFrames = 0;
        keyPromptFrame = 0;
        keyPromptClosing = false;
        markerTimer = 0;
        markerClosing = false;
        // Restores the full slide offset of 240; any change here must agree with the infoWidth value
        // set at the end of this method.
        dialogSlideX = 240;
        dialogSlideStep = 0;
        xx5 = 40;
        dialogLineIndex = 0;
        ammo = 0;
        dialogTextX = 0;
        dialogTextY = 0;
        portraitExitY = 0;
        portraitExitX = 0;
        lastLineReached = false;
        portraitDropDone = false;
        backgroundFrame = 0;
        backgroundState = 0;
        iconImages = null;
        cutsceneActive = false;
        cutsceneSkipped = false;
        bullets = null;
        // A new table is allocated instead of clearing the old one, so anything still holding the
        // previous array keeps its stale contents.
        bullets = new int[10][6];
        fistImage = null;
        fistImageAlt = null;
        backgroundImages2 = null;
        // Same 20x5 shape as the field initializer; missCount is reset separately below and
        // must stay within these 20 rows.
        pickups = new int[20][5];
        bossFightStarted = false;
        // Lives go back to 1, matching the field initializer rather than any larger starting
        // count.
        bossBarHealth = 1;
        bossDialogOpen = false;
        hopperSprite = null;
        crawlerSprite = null;
        bImage = null;
        bossBarFrame = null;
        bossBarOffset = 150;
        bossBarVisible = false;
        bossDefeated = false;
        stomperSprite = null;
        bxImage = null;
        titleScrollY = 0;
        paused = false;
        dialogOpen = false;
        killCount = 0;
        enemySheets = null;
        flyerSprite = null;
        levelIndex = 0;
        levelTimer = 0;
        mapTile28 = null;
        p1Image = null;
        dialogLineIndex = 0;
        gateImages = null;
        inGrabZone = false;
        barSlots = null;
        barSlots = new int[10][5];
        // Two moving-platform spawns with their two state fields cleared, so the platforms restart
        // at their initial positions.
        stage1Doors = new int[][]{{720, 514, 0, 0}, {2240, 514, 0, 0}};
        // Six spike spawns share y=994 and differ only in x.
        stage2Doors = new int[][]{{400, 994, 0, 0}, {1120, 994, 0, 0}, {1600, 994, 0, 0}, {2180, 994, 0, 0}, {2930, 994, 0, 0},
                {3720, 994, 0, 0}};
        slidingDoorImage = null;
        door1 = null;
        door0 = null;
        coverImage = null;
        dAltImages = null;
        dImages = null;
        itemImageLeft = null;
        itemImageRight = null;
        dotImage = null;
        p0Image = null;
        wheelImage = null;
        shellImage = null;
        explosionFrame = 0;
        upgradeMode = false;
        inMenu = false;
        savedWorldY = 0;
        puffs = new int[10][5];
        touchedTrigger = false;
        animFrame = 0;
        animPhase = 1;
        animCycles = 0;
        // Each row is a sequence of enemy type indices for one wave; the second row repeats type
        // 2.
        animSequences = new int[][]{{0, 1, 2}, {0, 1, 2, 2}};
        fImages = null;
        blinkCounter = 0;
        dialogPanelLeft = null;
        dialogPanelRight = null;
        lastSlot = 0;
        ducking = false;
        triggerReached = false;
        triggerImages = null;
        levelBand = 1;
        levelBandTop = 0;
        flashImages = null;
        effectImage = null;
        bossPhase = 0;
        // Unlike most image arrays here, this one is reallocated with one empty slot instead of
        // set to null, so code that indexes itemIcons[0] does not hit a null array after reset.
        itemIcons = new Image[1];
        missCount = 0;
        decorImages = null;
        unlockProgress = 0;
        actionLocked = false;
        bossTimer = 0;
        grabTimer = 0;
        grabIndex = 0;
        velocityX = 0;
        scrollTimer = 0;
        // A single checkpoint spawn point; respawning is also cleared again further down, and both
        // writes set the same value.
        checkpointSpawns = new int[][]{{590, 440, 0}};
        markerClosing = false;
        titleCounter = 0;
        playerFrame = 0;
        layer1GunnerSprite = null;
        splashImage = null;
        headImage = null;
        spawnPending = false;
        // Setting backgroundImages, mapTiles and the other image arrays to null releases the
        // images, but any drawing code that runs before they are reloaded will find a null array.
        backgroundImages = null;
        map2Images = null;
        mapTile34 = null;
        mapTile39 = null;
        mapTiles = null;
        cameraX = 0;
        cameraY = 0;
        scrollBackY = 0;
        climbing = false;
        climbTimer = 0;
        specialReturnX = 0;
        specialReturnY = 0;
        switches = new int[][]{{1, 1170, 855, 3, 1, 0}};
        moveDirection = 3;
        isMoving = false;
        invulnerableStreak = 0;
        vulnerableStreak = 0;
        keyPromptOpenStep = 0;
        markerFrames = 0;
        cameraMode = 0;
        cameraTarget = 0;
        cameraTargetX = 0;
        cameraTargetY = 0;
        shakeRequested = false;
        fistShots = new int[10][6];
        sAltImage = null;
        bulletImage = null;
        worldMaxX = 0;
        cameraDeltaX = 0;
        cameraDeltaY = 0;
        cutsceneActive = false;
        bulletSprite = null;
        sImages = null;
        frameImages = null;
        shaking = false;
        shakeOffset = 2;
        worldMinX = 0;
        // Checkpoint coordinates are stored with x decreasing from 2800 to 730, all at y=480.
        housePositions = new int[][]{{2800, 480}, {2180, 480}, {1700, 480}, {730, 480}};
        enemyVulnerable = 0;
        portraitImages = null;
        // Every level is unlocked again after reset, matching the field initializer.
        unlockedLevels = new boolean[]{true, true, true, true};
        barFill = null;
        barShadow = null;
        barFrame = null;
        layer1PlayerSprite = null;
        hudCounter = 0;
        hudState = 0;
        headImage = null;
        altBodyImage = null;
        altBodyImageMirrored = null;
        menuSelection = 0;
        subSelect = 0;
        moveState = 0;
        barImages = null;
        moveTimer = 0;
        lastChoice = 0;
        lastOption = 0;
        portraitDropDone = false;
        dialogFrameStep = 0;
        // The dialog frame height returns to 180; dialogFrameStep is zeroed both before and after this line, so either
        // write alone would be enough.
        dialogFrameHeight = 180;
        dialogFrameStep = 0;
        // Crate spawns are rebuilt with the same literals as the field initializer, so a crate
        // opened in a previous run reappears.
        lockedGates = new int[][]{{1242, 367, 1, 0, 0}, {1908, 367, 1, 0, 0}, {2638, 81, 1, 0, 0}, {1882, 1117, 1, 0, 1},
                {2566, 580, 1, 0, 1}};
        score = 0;
        scoreChanged = false;
        energyDrainTimer = 0;
        spriteSheet = null;
        bobOffset = 0;
        // Coin spawns are rebuilt the same way as the crate spawns; the last field is 0 for the
        // first three entries and 1 for the last two, as in the crate table.
        itemRects = new int[][]{{1200, 440, 0, 1, 0}, {1778, 165, 0, 1, 0}, {2567, 440, 0, 1, 0}, {1580, 1400, 0, 1, 1},
                {2485, 604, 0, 1, 1}};
        healthLow = null;
        healthFull = null;
        healthBarFrame = null;
        energyBarFrame = null;
        energyFill = null;
        introShown = false;
        lost = false;
        endTimer = 0;
        canClimbDown = false;
        climbDownSnapPending = false;
        nearSwitch = false;
        layer0PlayerSprite = null;
        hasFooting = false;
        specialAttackActive = false;
        playerFalling = false;
        descendPending = false;
        inSafeZone = false;
        canClimbUp = false;
        climbUpSnapPending = false;
        inputLocked = false;
        cImagesAlt = null;
        tcImages = null;
        cImages = null;
        animations = new int[10][7];
        gunnerSprite = null;
        laterStageGunnerSprite = null;
        levelComplete = false;
        tickCount = 0;
        attackHitActive = false;
        attackHitType = 0;
        blow = false;
        playerState = 0;
        hitFlag = false;
        popupTimer = 0;
        hitCooldownTimer = 0;
        bodyImageMirrored = null;
        bodyImage = null;
        effectTable = new int[20][7];
        playerX = 0;
        grabOffsetX = 0;
        playerY = 0;
        hudFrame = null;
        groundOffset = 0;
        // Scroll limits are stored as two rows, negative and positive, of {x, y, flag}: -176/-208
        // and 176/208.
        scrollBounds = new int[][]{{-176, -208, 0}, {176, 208, 1}};
        // Screen shake steps as {dx, dy} pairs, applied in order starting from shakeStep 0.
        shakeOffsets = new int[][]{{-1, -1}, {1, 2}, {-1, -2}, {1, 1}};
        shakeActive = false;
        shakeStep = 0;
        autoScroll = false;
        // infoWidth starts at 240, the same width dialogSlideX is reset to.
        infoWidth = 240;
        edgeOffset = 0;
        mainMenuCursor = 0;
    }

  
    /**
     * Loads one group of resources per call, chosen by loadStep, so loading can be spread over
     * several frames. Any failed image load leaves the rest of that step undone, because the catch
     * covers the whole switch.
     */
    public void loadStage() {
        try {
            // Values outside 0 to 6 fall to default and load nothing.
            switch (this.loadStep) {
                case 0:
                    initLevel();
                    // challengeInfoOpen always ends up equal to (difficulty == 1).
                    if (difficulty == 1) {
                      challengeInfoOpen = true;
                    } else {
                      challengeInfoOpen = false;
                    }
                    // Slot 0's flag takes priority over slot 1. Only one of the two apply
                    // calls runs.
                    if (this.slotFlag0 == 1) {
                      applyBattle();
                    } else if (this.slotFlag1 == 1) {
                      applyBattleSlot1();
                    }
                    break;
                case 1:
                    this.effectFrames = new Image[13];
                    for (int effectIdx = 0; effectIdx < this.effectFrames.length; effectIdx++) {
                      this.effectFrames[effectIdx] = Image.createImage("/xue/" + effectIdx + ".png");
                    }
                    this.gameOverImage = Image.createImage("/gameover.png");
                    this.dialogFrame = Image.createImage("/DM/8.png");
                    this.logoImage = Image.createImage("/M/0.png");
                    this.m1Image = Image.createImage("/M/1.png");
                    this.cdImage = Image.createImage("/cd.png");
                    this.pImages = new Image[3];
                    for (int pIdx = 0; pIdx < this.pImages.length; pIdx++) {
                      this.pImages[pIdx] = Image.createImage("/P_B/" + pIdx + ".png");
                    }
                    this.fImages = new Image[3];
                    for (int fIdx = 0; fIdx < this.fImages.length; fIdx++) {
                      this.fImages[fIdx] = Image.createImage("/F/f" + fIdx + ".png");
                    }
                    // The sprite sheet is skipped only for stage 0 at normal difficulty. The
                    // particle scene is also skipped for the two stage/layer pairs excluded on the
                    // next line.
                    if (this.stage > 0 || this.difficulty == 1) {
                      this.spriteSheet = Image.createImage("/X.png");
                      // True unless (stage 2, layer 0) or (stage 1, layer 1).
                      if ((this.stage != 2 || this.activeLayer != 0)  && (this.stage != 1 || this.activeLayer != 1)) {
                        this.triggerImages = new Image[2];
                        this.triggerImages[0] = Image.createImage("/gu0.png");
                        this.triggerImages[1] = Image.createImage("/gu1.png");
                        this.particleScene = new ParticleScene(this.screenWidth, this.screenHeight);
                      }
                    }
                    break;
                case 2:
                    this.dialogPanelLeft = Image.createImage("/g1.png");
                    this.dialogPanelRight = Image.createImage("/g2.png");
                    this.portraitImages = new Image[2];
                    // portraitImages[1] is only set for the listed stages. For example, stage 1 on
                    // layer 0 leaves it null, so drawing it there would throw.
                    if (this.activeLayer == 0) {
                      this.portraitImages[0] = Image.createImage("/T1/0.png");
                      if (this.stage == 0) {
                        this.portraitImages[1] = Image.createImage("/T1/2.png");
                      }
                      if ( this.stage == 2) {
                        this.portraitImages[1] = Image.createImage("/T1/4.png");
                      }
                      if (this.stage == 3) {
                        this.portraitImages[1] = Image.createImage("/T1/3.png");
                      }
                    } else {
                      this.portraitImages[0] = Image.createImage("/T1/3.png");
                      if (this.stage ==0) {
                        this.portraitImages[1] = Image.createImage("/T1/1.png");
                      }
                      if(this.stage == 1) {
                        this.portraitImages[1] = Image.createImage("/T1/5.png");
                      }
                      if(this.stage == 3) {
                        this.portraitImages[1] = Image.createImage("/T1/0.png");
                      }
                    }
                    this.p1Image = Image.createImage("/D/p1.png");
                    break;
                case 3:
                    this.cImages = new Image[2];
                    this.cImagesAlt = new Image[2];
                    this.tcImages = new Image[2];
                    for (int cIdx = 0; cIdx < this.cImages.length; cIdx++) {
                      if (this.activeLayer == 0) {
                        this.cImages[cIdx] = Image.createImage("/c" + cIdx + ".png");
                        this.cImagesAlt[cIdx] = Image.createImage("/c" + cIdx + "_0.png");
                      } else {
                        this.cImages[cIdx] = Image.createImage("/tc" + cIdx + ".png");
                        this.cImagesAlt[cIdx] = Image.createImage("/tc" + cIdx + "_0.png");
                      }
                    }
                    // tcImages is only filled on layer 1. On layer 0 both slots stay null, so
                    // drawHitEffects must not reach the tcImages branch there.
                    if (this.activeLayer == 1) {
                      this.tcImages[0] = Image.createImage("/tc2.png");
                      this.tcImages[1] = Image.createImage("/tc3.png");
                    }
                    this.backgroundImages2 = new Image[3];
                    this.backgroundImages2[0] = Image.createImage("/bg0.png");
                    this.backgroundImages2[1] = Image.createImage("/bg1.png");
                    this.backgroundImages2[2] = Image.createImage("/bg2.png");
                    this.effectImage = Image.createImage("/D_R/hg.png");
                    this.flashImages = new Image[2];
                    this.flashImages[0] = Image.createImage("/D_R/hg1.png");
                    this.flashImages[1] = Image.createImage("/D_R/hg2.png");
                    break;
                case 4:
                    this.barImages = new Image[2];
                    // On layer 1 only barImages[1] is loaded and barImages[0] stays null. On
                    // either layer bImage keeps its previous value for stages without an entry,
                    // such as stage 1 on layer 0.
                    if (this.activeLayer == 0) {
                      if (this.stage == 0 ) {
                        this.bImage = Image.createImage("/TX/B0_0.png");
                      }
                      if ( this.stage == 2 ) {
                        this.bImage = Image.createImage("/TX/B2_0.png");
                      }
                      if (this.stage == 3) {
                        this.bImage = Image.createImage("/TX/Z1_0.png");
                      }
                      this.hudFrame = Image.createImage("/TX/Z0.png");
                      if (this.stage == 0) {
                        this.barImages[0] = Image.createImage("/TX/0.png");
                        this.barImages[1] = Image.createImage("/TX/1.png");
                      }
                      if(this.stage == 1 || this.stage == 2) {
                        this.barImages[0] = Image.createImage("/TX/3.png");
                        this.barImages[1] = Image.createImage("/TX/2.png");
                      }
                      if (this.stage == 3 ) {
                        this.barImages[0] = Image.createImage("/TX/4.png");
                        // Stage 3 uses the same picture for both bar slots.
                        this.barImages[1] = Image.createImage("/TX/4.png");
                      }
                    } else {
                      if (this.stage == 1 ) {
                        this.bImage = Image.createImage("/TX/B3_0.png");
                      }
                      if (this.stage == 0) {
                        this.bImage = Image.createImage("/TX/B1_0.png");
                      }
                      if (this.stage == 3 ) {
                        this.bImage = Image.createImage("/TX/Z0_0.png");
                      }
                      this.hudFrame = Image.createImage("/TX/Z1.png");
                      this.barImages[1] = Image.createImage("/TX/1_0.png");
                    }
                    this.bossBarFrame = Image.createImage("/TX/BK.png");
                    this.bxImage = Image.createImage("/TX/BX.png");
                    this.healthBarFrame = Image.createImage("/TX/ZK.png");
                    this.energyBarFrame = Image.createImage("/TX/ZK1.png");
                    this.healthLow = Image.createImage("/TX/ZX.png");
                    this.healthFull = Image.createImage("/TX/ZX1.png");
                    this.energyFill = Image.createImage("/TX/ZM.png");
                    this.barShadow = Image.createImage("/TX/k1.png");
                    this.barFrame = Image.createImage("/TX/k.png");
                    this.barFill = Image.createImage("/TX/x.png");
                    this.sImages = new Image[12];
                    for (int sIdx = 0; sIdx < this.sImages.length; sIdx++) {
                      this.sImages[sIdx] = Image.createImage("/S/" + sIdx + ".png");
                    }
                    this.iconImages = new Image[9];
                    for (int iIdx = 0; iIdx < this.iconImages.length; iIdx++) {
                      this.iconImages[iIdx] = Image.createImage("/an/" + iIdx + ".png");
                    }
                    break;
                case 5:
                    this.itemIcons = new Image[1];
                    this.itemIcons[0] = Image.createImage("/i1.png");
                 
                    // Stage 3 needs both sprite sets. Otherwise layer 1 gets only layer1PlayerSprite and
                    // layer 0 gets only layer0PlayerSprite.
                    if(this.stage == 3){
                      this.layer1PlayerSprite = new AltSpriteSet(this.screenWidth, this.screenHeight);
                      this.altBodyImage = Image.createImage("/4.png");
                      this.altBodyImageMirrored = Image.createImage("/4_0.png");
                      this.layer0PlayerSprite = new SpriteSet(this.screenWidth, this.screenHeight);
                      this.bodyImage = Image.createImage("/3.png");
                      this.bodyImageMirrored = Image.createImage("/3_0.png");
                    } else if (this.activeLayer == 1) {
                      this.layer1PlayerSprite = new AltSpriteSet(this.screenWidth, this.screenHeight);
                      this.altBodyImage = Image.createImage("/4.png");
                      this.altBodyImageMirrored = Image.createImage("/4_0.png");
                    } else {
                      this.layer0PlayerSprite = new SpriteSet(this.screenWidth, this.screenHeight);
                      this.bodyImage = Image.createImage("/3.png");
                      this.bodyImageMirrored = Image.createImage("/3_0.png");
                    }
                    this.itemImageRight = Image.createImage("/D/k.png");
                    this.itemImageLeft = Image.createImage("/D/k_0.png");
                    this.p0Image = Image.createImage("/D/p0.png");
                    // dotImage and p1Image (step 2) load the same file into separate fields.
                    this.dotImage = Image.createImage("/D/p1.png");
                    
                    this.dImages = new Image[6];
                    
                    this.dAltImages = new Image[6];
                    for (int dIdx = 0; dIdx < this.dImages.length; dIdx++) {
                      this.dImages[dIdx] = Image.createImage("/D/" + dIdx + ".png");
                      
                      this.dAltImages[dIdx] = Image.createImage("/D/" + dIdx + "_0.png");
                    }
                    this.shellImage = Image.createImage("/D/w.png");
                    this.coverImage = Image.createImage("/D/w_0.png");
                    this.wheelImage = Image.createImage("/D/y.png");
                    break;
                case 6:
                    // Reallocating here clears every door slot left from an earlier stage. Only
                    // the slots loaded below are non-null.
                    this.enemySheets = new Image[6][2];
                    //判断地图
                    switch (this.stage) {
                    case 0:
                      this.gateImages = new Image[1];
                      for (int dIdx = 0; dIdx < this.gateImages.length; dIdx++) {
                        this.gateImages[dIdx] = Image.createImage("/MAP/Door/" + dIdx + ".png");
                      }
                    
                      this.frameImages = new Image[3];
                      for (int fIdx = 0; fIdx < this.frameImages.length; fIdx++) {
                        this.frameImages[fIdx] = Image.createImage("/MAP/S/" + fIdx + ".png");
                      }
                      this.mapTile39 = Image.createImage("/MAP/39_1.png");
                      this.mapTiles = new Image[40];
                      for (int bIdx = 0; bIdx < this.mapTiles.length; bIdx++) {
                        
                        // Tiles with the listed indices are never loaded and stay null, so the map
                        // must not draw them. For example, index 5 is loaded and index 6 is not.
                        if (bIdx != 4 && bIdx != 6 && bIdx != 7 && bIdx != 8 && bIdx != 16 && bIdx != 10 && bIdx != 13 && bIdx != 17 && bIdx != 18 && bIdx != 19 && bIdx != 20 && bIdx != 21 && bIdx != 22 && bIdx != 28 && bIdx != 32 && bIdx != 23 && bIdx != 36 && bIdx != 37 && bIdx != 38 && bIdx != 14 && bIdx != 15 && bIdx != 9 && bIdx != 11 && bIdx != 12) {
                          this.mapTiles[bIdx] = Image.createImage("/MAP/" + bIdx + ".png");
                        }
                        
                      }
                      this.mapTile34 = Image.createImage("/MAP/34_0.png");
                      // Higher difficulty drops a further six tiles. Most of these were already
                      // skipped above, so only index 15 among them can actually change from loaded
                      // to null, and only if it had been loaded.
                      if (this.difficulty == 1) {
                        this.mapTiles[23] = null;
                        this.mapTiles[19] = null;
                        this.mapTiles[18] = null;
                        this.mapTiles[16] = null;
                        this.mapTiles[15] = null;
                        this.mapTiles[14] = null;
                      }
                      if (this.activeLayer == 0) {
                        this.gunnerSprite = new SpriteRenderer(this.screenWidth, this.screenHeight);
                        // Index 0 is skipped, so only door slots 1 and 2 are filled. The second
                        // image name repeats the digit, for example index 2 gives "/D_R/22.png".
                        for (int hIdx = 0; hIdx < 3; hIdx++) {
                          if (hIdx != 0) {
                            this.enemySheets[hIdx][0] = Image.createImage("/D_R/" + hIdx + ".png");
                            this.enemySheets[hIdx][1] = Image.createImage("/D_R/" + hIdx + hIdx + ".png");
                          }
                        }
                        this.stomperSprite = new DoorScene(this.screenWidth, this.screenHeight);
                      } else {
                        this.layer1GunnerSprite = new ActorScene(this.screenWidth, this.screenHeight);
                        if (this.difficulty == 1) {
                          this.crawlerSprite = new SpriteRenderer2(this.screenWidth, this.screenHeight);
                          this.enemySheets[1][0] = Image.createImage("/D_R/" + 1 + "_0.png");
                          this.enemySheets[1][1] = Image.createImage("/D_R/" + 1 + "_00.png");
                          this.enemySheets[5][0] = Image.createImage("/D_R/" + 5 + ".png");
                          this.enemySheets[5][1] = Image.createImage("/D_R/" + 5 + 5 + ".png");
                          this.fistImage = Image.createImage("/D_R/t.png");
                          this.fistImageAlt = Image.createImage("/D_R/t_0.png");
                        } else {
                          this.flyerSprite = new EnemyScene(this.screenWidth, this.screenHeight);
                          // Only slots 1 and 3 are filled. Slot 1 uses the "_00" name, while slot
                          // 3 gives "/D_R/33_0.png".
                          for (int hIdx = 0; hIdx < 4; hIdx++) {
                            if (hIdx != 0 && hIdx != 2) {
                              this.enemySheets[hIdx][0] = Image.createImage("/D_R/" + hIdx + "_0.png");
                              if (hIdx == 1) {
                                this.enemySheets[1][1] = Image.createImage("/D_R/" + 1 + "_00.png");
                              } else {
                                this.enemySheets[hIdx][1] = Image.createImage("/D_R/" + hIdx + hIdx + "_0.png");
                              }
                            }
                          }
                        }
                      }
                      break;
                    case 1:
                    case 2:
                      this.backgroundImages = new Image[30];
                      for (int bIdx = 0; bIdx < this.backgroundImages.length; bIdx++) {
                        // Because && binds tighter than ||, the bracket lets stage 1 load every
                        // index not excluded outside it. Stage 2 additionally skips 11, 14 to 17
                        // and 22 to 29. Skipped indices stay null.
                        if (bIdx != 13 && bIdx != 2 && bIdx != 3 && bIdx != 8 && bIdx != 4 && (this.stage == 2 && bIdx != 11 && bIdx != 14 && bIdx != 15 && bIdx != 16 && bIdx != 17 && bIdx != 22 && bIdx != 23 && bIdx != 24 && bIdx != 25 && bIdx != 26 && bIdx != 27 && bIdx != 28 && bIdx != 29 || this.stage == 1) && bIdx != 5  && bIdx != 19 && bIdx != 21 && bIdx != 17) {
                           
                          this.backgroundImages[bIdx] = Image.createImage("/MAP1/" + bIdx + ".png");
                        }
                      }
                      if ((this.stage == 1 && this.activeLayer == 1)){
                        
                        this.crawlerSprite = new SpriteRenderer2(this.screenWidth, this.screenHeight);
                        this.enemySheets[5][0] = Image.createImage("/D_R/" + 5 + ".png");
                        this.enemySheets[5][1] = Image.createImage("/D_R/" + 5 + 5 + ".png");
                        this.fistImage = Image.createImage("/D_R/t.png");
                        this.fistImageAlt = Image.createImage("/D_R/t_0.png");
                      }
                      if (this.stage == 2 && this.activeLayer == 0) {
                        this.hopperSprite = new ShopScene(this.screenWidth, this.screenHeight);
                        this.enemySheets[4][0] = Image.createImage("/D_R/" + 4 + ".png");
                        this.enemySheets[4][1] = Image.createImage("/D_R/" + 4 + 4 + ".png");
                        this.bulletSprite = new ExitScene(this.screenWidth, this.screenHeight);
                        this.bulletImage = Image.createImage("/D_R/s.png");
                        this.sAltImage = Image.createImage("/D_R/s_0.png");
                      }
                      // On layer 0, slot 1 is loaded from the files numbered 3, not 1. Drawing
                      // code reads slot 1 regardless of layer.
                      if (this.activeLayer == 0) {
                        this.laterStageGunnerSprite = new SpriteSheet(this.screenWidth, this.screenHeight);
                        this.enemySheets[1][0] = Image.createImage("/D_R/" + 3 + ".png");
                        this.enemySheets[1][1] = Image.createImage("/D_R/" + 3 + 3 + ".png");
                      } else {
                        this.layer1GunnerSprite = new ActorScene(this.screenWidth, this.screenHeight);
                        this.enemySheets[1][0] = Image.createImage("/D_R/" + 1 + "_0.png");
                        this.enemySheets[1][1] = Image.createImage("/D_R/" + 1 + "_00.png");
                      }
                      this.decorImages = new Image[7];
                      for(int dIdx = 0; dIdx < decorImages.length; dIdx++){
                        this.decorImages[dIdx] = Image.createImage("/MAP1/J/"+dIdx+".png");
                      }
                      this.mapTile28 = Image.createImage("/MAP/28.png");
                      this.door0 = Image.createImage("/Door/0.png");
                      this.door1 = Image.createImage("/Door/1.png");
                      this.slidingDoorImage = Image.createImage("/MAP/Door/0.png");
                      if(this.stage == 1){
                        // houseParts is not reallocated here, so it keeps its initial length of 5.
                        for (int hIdx = 0; hIdx < this.houseParts.length; hIdx++) {
                          this.houseParts[hIdx] = Image.createImage("/MAP1/M13/" + hIdx + ".png");
                        }
                      }
                      break;
                    case 3:
                      this.effectImages = new Image[4];
                      if (this.activeLayer == 0) {
                        for (int hIdx = 0; hIdx < this.effectImages.length; hIdx++) {
                          this.effectImages[hIdx] = Image.createImage("/tc" + hIdx + ".png");
                        }
                      } else {
                        for (int hIdx = 0; hIdx < this.effectImages.length; hIdx++) {
                          // Indices 0 and 1 come from c0 and c1, and indices 2 and 3 from c0_0 and
                          // c1_0.
                          if (hIdx > 1) {
                            this.effectImages[hIdx] = Image.createImage("/c" + (hIdx - 2) + "_0.png");
                          } else {
                            this.effectImages[hIdx] = Image.createImage("/c" + hIdx + ".png");
                          }
                        }
                      }
                      this.map2Images = new Image[1];
                      for (int hIdx = 0; hIdx < this.map2Images.length; hIdx++) {
						  
                        this.map2Images[hIdx] = Image.createImage("/MAP2/" + hIdx + ".png");
                      }
                      break;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
          // Logs the step that failed. The exception is swallowed, and fields from later in that
          // step keep their previous values.
          System.out.println("kkkkkkkkkkkk:" + this.loadStep);
        }

    }
    // Draws pending hit effects and applies their damage to the struck enemies
    public void drawHitEffects(Graphics graphics) {
        if (this.specialAttackActive) {
          for (int i = 0; i < this.effectTable.length; i++) {
            // Step 1 and step 2 draw an image. The step then advances and stays clamped at 3, so
            // each effect shows exactly two frames.
            if (this.effectTable[i][0] == 1 && (this.effectTable[i][5] == 1 || this.effectTable[i][5] == 2)) {
              if (this.effectTable[i][6] == 2) {
                // The image is centred on the effect point, lifted 25 pixels. Step n uses index
                // n-1, so step 1 draws slot 0.
                graphics.drawImage(this.tcImages[this.effectTable[i][5] - 1], this.effectTable[i][1] - this.tcImages[this.effectTable[i][5] - 1].getWidth() / 2, this.effectTable[i][2] - 25 - this.tcImages[this.effectTable[i][5] - 1].getHeight() / 2, 0);
              } else if (this.effectTable[i][6] == 1) {
                graphics.drawImage(this.cImagesAlt[this.effectTable[i][5] - 1], this.effectTable[i][1] - this.cImagesAlt[this.effectTable[i][5] - 1].getWidth() / 2, this.effectTable[i][2] - 25 - this.cImagesAlt[this.effectTable[i][5] - 1].getHeight() / 2, 0);
              } else {
                graphics.drawImage(this.cImages[this.effectTable[i][5] - 1], this.effectTable[i][1] - this.cImages[this.effectTable[i][5] - 1].getWidth() / 2, this.effectTable[i][2] - 25 - this.cImages[this.effectTable[i][5] - 1].getHeight() / 2, 0);
              }
              this.effectTable[i][5]++;
              if (this.effectTable[i][5] > 2) {
                this.effectTable[i][5] = 3;
              }
            }
            // Both layers use frame 2 as the hit frame.
            int attackFrame = 0;
            if (this.activeLayer == 0) {
              attackFrame = 2;
            } else {
              attackFrame = 2;
            }
            // Damage is applied only in player states 32 or 33 on the hit frame. Every active
            // effect is consumed, meaning its flag is cleared, whatever its animation step.
            if ((this.playerState == 32 || this.playerState == 33) && this.playerFrame == attackFrame) {
              if (this.effectTable[i][0] == 1) {
                this.effectTable[i][0] = 0;
                // Enemy column 3 holds the type. Types 2 to 5 take points of damage. Types 0 and 1
                // get a hit reaction instead.
                if (this.enemies2[this.effectTable[i][3]][3] != 2 && this.enemies2[this.effectTable[i][3]][3] != 3 && this.enemies2[this.effectTable[i][3]][3] != 4 && this.enemies2[this.effectTable[i][3]][3] != 5) {
                  if (this.enemies2[this.effectTable[i][3]][3] == 1) {
                    if (this.activeLayer == 0) {
                      // The pair of reaction codes is chosen from column 8 on layer 0 and from
                      // column 4 on layer 1. Column 17 is reset only on layer 1.
                      if (this.enemies2[this.effectTable[i][3]][8] == 0) {
                        this.enemies2[this.effectTable[i][3]][5] = 20;
                      } else {
                        this.enemies2[this.effectTable[i][3]][5] = 21;
                      }
                    } else {
                      if (this.enemies2[this.effectTable[i][3]][4] == 1) {
                        this.enemies2[this.effectTable[i][3]][5] = 8;
                      } else {
                        this.enemies2[this.effectTable[i][3]][5] = 9;
                      }
                      this.enemies2[this.effectTable[i][3]][17] = 0;
                    }
                    this.enemies2[this.effectTable[i][3]][11] = 0;
                  } else if (this.enemies2[this.effectTable[i][3]][3] == 0) {
                    if (this.enemies2[this.effectTable[i][3]][8] == 0) {
                      this.enemies2[this.effectTable[i][3]][5] = 18;
                    } else {
                      this.enemies2[this.effectTable[i][3]][5] = 19;
                    }
                    // Type 1 sets column 11 to 0 and type 0 sets it to 1.
                    this.enemies2[this.effectTable[i][3]][11] = 1;
                  }
                  this.enemies2[this.effectTable[i][3]][6] = 0;
                  // Column 9 gets 10 on layer 0 and 3 on layer 1. Layer 1 also sets attackHitType
                  // to 2.
                  if (this.activeLayer == 0) {
                    this.enemies2[this.effectTable[i][3]][9] = 10;
                  } else {
                    this.enemies2[this.effectTable[i][3]][9] = 3;
                    this.attackHitType = 2;
                  }
                } else {
                  // Subtracts 200 from column 11 and clamps it at 0. For example, 150 becomes 0
                  // and 450 becomes 250.
                  this.enemies2[this.effectTable[i][3]][11] = this.enemies2[this.effectTable[i][3]][11] - 200;
                  if (this.enemies2[this.effectTable[i][3]][11] < 0) {

                    this.enemies2[this.effectTable[i][3]][11] = 0;
                  }
                  this.enemies2[this.effectTable[i][3]][6] = 0;
                  this.enemies2[this.effectTable[i][3]][9] = 5;
                  // Type 2 picks codes 14 or 15 from column 4. Types 3 to 5 pick 13 or 12.
                  if (this.enemies2[this.effectTable[i][3]][3] == 2) {
                    if (this.enemies2[this.effectTable[i][3]][4] == 1) {
                      this.enemies2[this.effectTable[i][3]][5] = 14;
                    } else {
                      this.enemies2[this.effectTable[i][3]][5] = 15;
                    }
                  } else if (this.enemies2[this.effectTable[i][3]][4] == 1) {
                    this.enemies2[this.effectTable[i][3]][5] = 13;
                  } else {
                    this.enemies2[this.effectTable[i][3]][5] = 12;
                  }
                }
              }
              // Cleared inside the loop, so only row 0 can be drawn or damaged in one call. The
              // loop stops after the first row on the next pass because the outer check is on
              // specialAttackActive, which is evaluated once per call, but later rows still run because the
              // loop continues. The flag only gates the next call.
              this.specialAttackActive = false;
            }
          }
        }

    }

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
                playerFrame = 0;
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
            // Fallback position comes from specialReturnX/specialReturnY. Kinds 3 and 7 give state 32,
            // kinds 0, 1, 2 and 6 give 33, and any other kind keeps 30/31.
            if (handled != 0) {
                // Setting 2 makes drawBackground step backgroundFrame down to 0.
                backgroundState = 2;
                playerX = specialReturnX;
                playerY = specialReturnY;
                if (moveDirection == 0 || moveDirection == 1 || moveDirection == 2 || moveDirection == 6) {
                    playerState = 33;
                }
                if (moveDirection == 3 || moveDirection == 7) {
                    playerState = 32;
                }
                playerFrame = 0;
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
     * Black bars grow 40 px per call from the top and bottom edges. With transitionStep at 4 each bar
     * is 160 px, which covers all 320 px of height.
     */
    public void drawTransition(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, transitionStep * 40);
        graphics.fillRect(0, screenHeight - (transitionStep * 40), screenWidth, transitionStep * 40);
        // Called with the pre-increment index, so the loading image loads on the third frame of
        // the transition.
        loadImage(transitionStep);
        transitionStep++;
        // The first call after transitionStep passes 4 clamps it and picks the next state. Every later
        // call repeats this block, so without stageFailed the progress keeps climbing until it caps
        // at 2 and writeProgress runs again each time.
        if (transitionStep > 4) {
            transitionStep = 4;
            // The choice of loadStage depends on this order: stageFailed unset gives 2, outOfLives or quitRequested gives
            // 1, otherwise 2.
            if (!stageFailed) {
                if (activeLayer == 0) {
                    stageProgressLayer0++;
                    if (stageProgressLayer0 > 2) {
                        stageProgressLayer0 = 2;
                    }
                    selectedOption = stageProgressLayer0;
                } else {
                    stageProgressLayer1++;
                    if (stageProgressLayer1 > 2) {
                        stageProgressLayer1 = 2;
                    }
                    selectedOption = stageProgressLayer1;
                }
                writeProgress();
                loadTarget = 2;
                screenState = STATE_LOADING;
                transitionActive = false;
            } else if (outOfLives || quitRequested) {
                loadTarget = 1;
                screenState = STATE_LOADING;
                transitionActive = false;
            } else {
                loadTarget = 2;
                screenState = STATE_LOADING;
                transitionActive = false;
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
        retriesLeft = 2;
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
                enemies2 = new ColorTiles().tiles;
            } else if (stage == 3) {
                enemies2 = new DefaultTiles().tiles;
            } else {
                enemies2 = new EntityLayoutData().layouts[stage];
            }
        } else if (difficulty == 1) {
            enemies2 = new ColorTiles().tiles;
        } else if (stage == 3) {
            enemies2 = new MapTilesB().tiles;
        } else {
            enemies2 = new StageLayoutData().layouts[stage];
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
            worldMinX = 3240;
            worldMaxX = 3800;
            cameraX = 3400;
            cameraY = 480 - screenHeight;
            levelBandTop = 0;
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
                worldMinX = 750;
                worldMaxX = 4500;
                if (activeLayer == 0) {
                    playerX = 60;
                    cameraX = 750;
                    cameraY = 480 - screenHeight;
                    levelBandTop = 0;
                    levelBand = 1;
                    health = 100;
                } else {
                    cameraX = 850;
                    // Layer 1 sits in the lower half of a 960 px map, so cameraY is 640 at 320 px
                    // height.
                    cameraY = 960 - screenHeight;
                    levelBandTop = 1;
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
                    worldMinX = 0;
                    worldMaxX = 3000;
                    levelBandTop = 0;
                    levelBand = 1;
                    health = 100;
                } else {
                    playerX = 180;
                    playerY = screenHeight - 30;
                    cameraX = 0;
                    cameraY = 960 - screenHeight;
                    worldMinX = 0;
                    worldMaxX = 3000;
                    levelBandTop = 1;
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
                    worldMinX = 0;
                    worldMaxX = 4200;
                    levelBandTop = 0;
                    levelBand = 2;
                } else {
                    playerX = screenWidth / 2;
                    playerY = screenHeight - 30;
                    // This starts the camera at the right end: 4200 minus 240 gives 3960.
                    cameraX = 4200 - screenWidth;
                    cameraY = 960 - screenHeight;
                    worldMinX = 0;
                    worldMaxX = 4200;
                    levelBandTop = 0;
                    levelBand = 2;
                    health = 100;
                }
                break;
            case 3:
                playerX = 60;
                playerY = 260;
                // Only this case sets bossDialogOpen, and nothing here clears it, so it stays true
                // for later stages.
                bossDialogOpen = true;
                cameraX = 0;
                cameraY = 0;
                worldMinX = 0;
                // worldMaxX is set to the screen width, 240 at the default size.
                worldMaxX = screenWidth;
                levelBandTop = 0;
                levelBand = 1;
                health = 100;
                break;
            default:
                break;
            }
        }
    }

  // Draws every active enemy and advances its animation and behaviour.
  public void drawEnemies2(Graphics graphics) {
    // Runs once per frame over every slot; an enemy is handled only if its slot is live (column 0
    // is 1) and its kind (column 3) is non-zero. Screen position is always column 1 minus cameraX
    // plus the offset in column 7, and column 2 minus cameraY.
    for (int i = 0; i < this.enemies2.length; i++) {
      // Off-screen enemies are still processed while a kind-1 enemy is dropping in (state 6),
      // while bossFightStarted holds for kinds above 1, or when difficulty is 1, so they keep moving
      // when they can't be seen.
      if ((isOnScreen(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20, this.enemies2[i][2] - this.cameraY, this.enemies2[i][2] - this.cameraY - 50) || (this.enemies2[i][3] == 1 && this.enemies2[i][9] == 6) || (this.bossFightStarted && this.enemies2[i][3] > 1) || this.difficulty == 1) && this.enemies2[i][0] == 1 && this.enemies2[i][3] != 0) {
        switch (this.enemies2[i][3]) {
          case 1: {
            int animIndex = 0;
            // The visibility test is repeated because the outer condition can pass for off-screen
            // enemies; those skip drawing but still animate and act below.
            if (isOnScreen(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20, this.enemies2[i][2] - this.cameraY, this.enemies2[i][2] - this.cameraY - 50)) {
              if (this.stage == 0) {
                if (this.activeLayer == 0) {
                  this.gunnerSprite.draw(graphics, this.enemySheets[this.enemies2[i][3]][0], this.enemySheets[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
                } else {
                  this.layer1GunnerSprite.draw(graphics, this.enemySheets[this.enemies2[i][3]][0], this.enemySheets[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
                }
              }
              if (this.stage == 1 || this.stage == 2) {
                if (this.enemies2[i][17] == 3) {
                  int effectOffsetX;
                  // An even animation index puts the effect at -26 and an odd one at -9, so it
                  // sits on the side the sprite faces.
                  if (this.enemies2[i][5] % 2 == 0) {
                    effectOffsetX = -26;
                  } else {
                    effectOffsetX = -9;
                  }
                  // The flight effect cycles through six frames, taken from the frame counter
                  // modulo 6.
                  drawHeroFrame(graphics, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + effectOffsetX, this.enemies2[i][2] - this.cameraY + this.bobOffset - 20, this.enemies2[i][6] % 6);
                }
                if (this.activeLayer == 0) {
                  this.laterStageGunnerSprite.draw(graphics, this.enemySheets[this.enemies2[i][3]][0], this.enemySheets[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6], 1);
                } else if (this.enemies2[i][17] == 2) {
                  animIndex = this.enemies2[i][5];
                  switch (this.enemies2[i][5]) {
                    case 0:
                      animIndex = 22;
                      break;
                    case 1:
                      animIndex = 23;
                      break;
                    case 2:
                      animIndex = 24;
                      break;
                    case 3:
                      animIndex = 25;
                      break;
                    case 4:
                      animIndex = 26;
                      break;
                    case 5:
                      animIndex = 27;
                      break;
                    case 6:
                      animIndex = 28;
                      break;
                    case 7:
                      animIndex = 29;
                      break;
                    case 12:
                      animIndex = 30;
                      break;
                    case 13:
                      animIndex = 31;
                      break;
                    default:
                      break;
                  }
                  this.layer1GunnerSprite.draw(graphics, this.enemySheets[this.enemies2[i][3]][0], this.enemySheets[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, animIndex, this.enemies2[i][6]);
                } else {
                  this.layer1GunnerSprite.draw(graphics, this.enemySheets[this.enemies2[i][3]][0], this.enemySheets[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
                }
              }
            }
            // Frames 1 to 4 of animations 20, 10, 12 and 14 draw effectFrames[5..8] 60 pixels
            // above the enemy; only animation 20 is not shifted 30 pixels to the left.
            if (this.enemies2[i][6] > 0 && this.enemies2[i][6] < 5 && (this.enemies2[i][5] == 20 || this.enemies2[i][5] == 10 || this.enemies2[i][5] == 12 || this.enemies2[i][5] == 14)) {
              if (this.enemies2[i][5] == 20) {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] + 4], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
              } else {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] + 4], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 30, this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
              }
            }
            // The mirror case: animations 21, 15, 11 and 13 use effectFrames[9..12], and all but
            // 21 are shifted 30 pixels to the right.
            if (this.enemies2[i][6] > 0 && this.enemies2[i][6] < 5 && (this.enemies2[i][5] == 21 || this.enemies2[i][5] == 15 || this.enemies2[i][5] == 11 || this.enemies2[i][5] == 13)) {
              if (this.enemies2[i][5] == 21) {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] + 8], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
              } else {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] + 8], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 30, this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
              }
            }
            // Frames 2 to 6 of animations 8 and 9 index effectFrames[0..4] and the five-row offset
            // tables with frame minus 2, so the frame range and the table length must match.
            if (this.enemies2[i][6] > 1 && this.enemies2[i][6] < 7 && (this.enemies2[i][5] == 9 || this.enemies2[i][5] == 8)) {
              int[][] rightOffsets = {{0, -104}, {-5, -105}, {-8, -106}, {-18, -14}, {-18, -14}};
              int[][] leftOffsets = {{-14, -104}, {-15, -105}, {-33, -106}, {-69, -14}, {-59, -14}};
              if (this.enemies2[i][5] == 9) {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] - 2], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + leftOffsets[this.enemies2[i][6] - 2][0], this.enemies2[i][2] - this.cameraY + this.bobOffset + leftOffsets[this.enemies2[i][6] - 2][1], 0);
              }
              if (this.enemies2[i][5] == 8) {
                graphics.drawImage(this.effectFrames[this.enemies2[i][6] - 2], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + rightOffsets[this.enemies2[i][6] - 2][0], this.enemies2[i][2] - this.cameraY + this.bobOffset + rightOffsets[this.enemies2[i][6] - 2][1], 0);
              }
            }
            // Variant 1 shows a marker over the enemy. Column 18 is 0/1 while it blinks between
            // two cells, goes to 2 once the enemy's state is above 2, and is 2-3 while a flash
            // image shows; it rises to 4 or falls back to 0 depending on the state.
            if (this.enemies2[i][17] == 1) {
              int iconOffsetX;
              if (this.enemies2[i][4] == 1) {
                // The marker is moved 9 pixels left when the enemy faces right and 12 when it
                // faces left.
                iconOffsetX = 9;
              } else {
                iconOffsetX = 12;
              }
              if (this.enemies2[i][18] < 2) {
                if (isOnScreen(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20, this.enemies2[i][2] - this.cameraY, this.enemies2[i][2] - this.cameraY - 50)) {
                  // two-frame strip: clip to a single 23x18 cell
                  graphics.setClip(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - iconOffsetX, this.enemies2[i][18] + this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 23, 18);
                  // The strip is drawn shifted left by cell*23 so that only the chosen cell shows
                  // through the clip.
                  graphics.drawImage(this.effectImage, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - iconOffsetX - this.enemies2[i][18] * 23, this.enemies2[i][18] + this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
                  // The clip is reset to the full screen so that later drawing is not cut.
                  graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                }
                // Toggles between cells 0 and 1 on every frame, visible or not.
                this.enemies2[i][18] = 1 - this.enemies2[i][18];
                if (this.enemies2[i][9] > 2) {
                  this.enemies2[i][18] = 2;
                }
              } else {
                if (this.enemies2[i][18] < 4 && isOnScreen(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20, this.enemies2[i][2] - this.cameraY, this.enemies2[i][2] - this.cameraY - 50)) {
                  // Values 2 and 3 choose flashImages[0] and [1]; 4 shows nothing.
                  graphics.drawImage(this.flashImages[this.enemies2[i][18] - 2], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - iconOffsetX, this.enemies2[i][2] - this.cameraY + this.bobOffset - 60, 0);
                }
                if (this.enemies2[i][9] < 3) {
                  this.enemies2[i][18]--;
                  if (this.enemies2[i][18] < 2) {
                    this.enemies2[i][18] = 0;
                  }
                } else {
                  this.enemies2[i][18]++;
                  if (this.enemies2[i][18] > 3) {
                    this.enemies2[i][18] = 4;
                  }
                }
              }
            }
            // All behaviour and frame advance stop while any overlay, pause, death, transition or
            // camera mode is active; drawing above still happens.
            if (!this.challengeInfoOpen && !this.fadeFlag && this.health != 0 && !this.savePromptOpen && !this.saveSuccessOpen && !this.challengeTimeUp && !this.outOfLives && !this.showInGameMenu && !this.keyPromptActive && this.cameraMode == 0 && !this.specialAttackActive && !this.inputLocked && !this.retryPanelOpen) {
              this.enemies2[i][6]++;
              // A dropping enemy loops frames 3 to 5 until it lands.
              if (this.enemies2[i][9] == 6 && this.enemies2[i][6] > 5) {
                this.enemies2[i][6] = 3;
              }
              int lastFrame = 0;
              if (this.stage == 0) {
                if (this.activeLayer == 0) {
                  // Each sprite set names its frame table differently; the last valid frame must
                  // come from the same set that drew the enemy, or the frame index can go past its
                  // sequence.
                  lastFrame = this.gunnerSprite.frames[this.enemies2[i][5]].length - 1;
                } else {
                  lastFrame = this.layer1GunnerSprite.frameSequences[this.enemies2[i][5]].length - 1;
                }
              }
              if (this.stage == 1 || this.stage == 2) {
                if (this.activeLayer == 0) {
                  lastFrame = this.laterStageGunnerSprite.frameSequences[this.enemies2[i][5]].length - 1;
                } else if (this.enemies2[i][17] == 2) {
                  // The variant-2 pose, as drawn above; animIndex is set only when the enemy is
                  // drawn.
                  lastFrame = this.layer1GunnerSprite.frameSequences[this.enemies2[i][5] < 8 ? this.enemies2[i][5] + 22 : this.enemies2[i][5] == 12 || this.enemies2[i][5] == 13 ? this.enemies2[i][5] + 18 : this.enemies2[i][5]].length - 1;
                } else {
                  lastFrame = this.layer1GunnerSprite.frameSequences[this.enemies2[i][5]].length - 1;
                }
              }
              // When an animation wraps, one-shot animations hand control back: hit or attack
              // animations (4, 5, 10-13, 18, 19) go to state 0 with the timer cleared, 32/33 go to
              // state 1, 34/35 go to state 0, and 30/31 end variant mode.
              if (this.enemies2[i][6] > lastFrame) {
                this.enemies2[i][6] = 0;
                if (this.enemies2[i][5] == 4 || this.enemies2[i][5] == 5 || this.enemies2[i][5] == 10 || this.enemies2[i][5] == 11 || this.enemies2[i][5] == 12 || this.enemies2[i][5] == 13 || this.enemies2[i][5] == 18 || this.enemies2[i][5] == 19) {
                  this.enemies2[i][9] = 0;
                  this.enemies2[i][10] = 0;
                }
                if (this.enemies2[i][5] == 32 || this.enemies2[i][5] == 33) {
                  this.enemies2[i][9] = 1;
                }
                if (this.enemies2[i][5] == 34 || this.enemies2[i][5] == 35) {
                  this.enemies2[i][9] = 0;
                }
                if (this.enemies2[i][5] == 30 || this.enemies2[i][5] == 31) {
                  this.enemies2[i][17] = 0;
                }
                // A wrap with zero health (column 11) ends the death. killCount counts these and,
                // while it stays below maxKills[stage][killLimitPhase], the slot is reused at once
                // instead of freed.
                if (this.enemies2[i][11] == 0) {
                  this.killCount++;
                  if (this.killCount < this.maxKills[this.stage][this.killLimitPhase]) {
                    // respawn this slot as a new enemy dropping in from above
                    this.enemies2[i][11] = 10;
                    // abs(nextInt() % 2) gives 0 or 1, so the new enemy starts with animation 6 or
                    // 7.
                    this.enemies2[i][5] = Math.abs(this.random.nextInt() % 2) + 6;
                    this.enemies2[i][6] = 3;
                    this.enemies2[i][9] = 6;
                    // Random x strictly inside its floor span with a 20-pixel margin on each side.
                    // For floor bounds 100 and 300 the span is 160, giving x in 120..279. A span
                    // of zero or less makes % throw or misbehave, so every floor must be wider
                    // than 40.
                    this.enemies2[i][1] = Math.abs(this.random.nextInt() % (this.floorLayout[this.enemies2[i][15]][1] - 20 - (this.floorLayout[this.enemies2[i][15]][0] + 20))) + (this.floorLayout[this.enemies2[i][15]][0] + 20);
                    // Starts 50 pixels above world y 0; state 6 below drops it 20 pixels per frame
                    // until it reaches the floor.
                    this.enemies2[i][2] = -50;
                    this.enemies2[i][7] = 0;
                    this.enemies2[i][8] = 0;
                    this.enemies2[i][10] = 0;
                    this.enemies2[i][12] = 0;
                    this.enemies2[i][13] = 0;
                    this.enemies2[i][14] = 0;
                    this.enemies2[i][16] = 0;
                    this.enemies2[i][17] = 0;
                    this.enemies2[i][18] = 0;
                    // Kind is set back to 1 and health to 10 at respawn, whatever the slot held
                    // before.
                    this.enemies2[i][3] = 1;
                    this.enemies2[i][4] = 0;
                  } else {
                    if (this.difficulty == 1) {
                      this.challengeKills++;
                    }
                    this.enemies2[i][0] = 0;
                    // With a random 50% chance, and at most three times in a row (missCount caps
                    // at 3), no particle is spawned. Dropping-in enemies, variant-3 enemies and
                    // animations 14/15 never spawn one.
                    if (Math.abs(this.random.nextInt() % 2) != 0 && this.missCount != 3) {
                      this.missCount++;
                    } else if (this.enemies2[i][17] != 3 && this.enemies2[i][9] != 6 && this.enemies2[i][5] != 14 && this.enemies2[i][5] != 15) {
                      // Takes the first free particle slot; if all 20 are in use, nothing is
                      // spawned.
                      for (int slot = 0; slot < this.pickups.length; slot++) {
                        if (this.pickups[slot][0] == 0) {
                          this.pickups[slot][0] = 1;
                          this.pickups[slot][1] = this.enemies2[i][1] + this.enemies2[i][7];
                          this.pickups[slot][2] = this.enemies2[i][2] + this.bobOffset;
                          this.pickups[slot][3] = 0;
                          this.pickups[slot][4] = 0;
                          this.missCount = 0;
                          break;
                        }
                      }
                    }
                  }
                }
              }
              // State 8 walks 4 pixels per frame and turns around at either floor edge. It ends
              // when the player is level with the enemy and within 20 pixels of the floor span.
              // break ends this enemy's update for the frame.
              if (this.enemies2[i][9] == 8) {
                if (this.enemies2[i][5] == 2) {
                  this.enemies2[i][7] = this.enemies2[i][7] + 4;
                }
                if (this.enemies2[i][5] == 3) {
                  this.enemies2[i][7] = this.enemies2[i][7] - 4;
                }
                if (this.floorLayout[this.enemies2[i][15]][0] > this.enemies2[i][1] + this.enemies2[i][7]) {
                  this.enemies2[i][1] = this.floorLayout[this.enemies2[i][15]][0] - this.enemies2[i][7];
                  this.enemies2[i][5] = 2;
                }
                if (this.floorLayout[this.enemies2[i][15]][1] < this.enemies2[i][1] + this.enemies2[i][7]) {
                  this.enemies2[i][1] = this.floorLayout[this.enemies2[i][15]][1] - this.enemies2[i][7];
                  this.enemies2[i][5] = 3;
                }
                // Here the enemy's screen y must be within 20 pixels of playerY. The same vertical
                // band test appears in every melee and chase check below.
                if (this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.floorLayout[this.enemies2[i][15]][0] - this.cameraX < this.playerX + 20 && this.floorLayout[this.enemies2[i][15]][1] - this.cameraX > this.playerX - 20) {
                  this.enemies2[i][9] = 0;
                  this.enemies2[i][6] = 0;
                }
                break;
              }
              // State 7 is a 21-frame pause that skips all other behaviour.
              if (this.enemies2[i][9] == 7) {
                this.enemies2[i][10]++;
                if (this.enemies2[i][10] > 20) {
                  this.enemies2[i][10] = 0;
                  this.enemies2[i][9] = 0;
                }
                break;
              }
              // Landing snaps to the floor height in floorLayout column 2 so the enemy never sinks
              // below it.
              if (this.enemies2[i][9] == 6) {
                this.enemies2[i][2] = this.enemies2[i][2] + 20;
                if (this.enemies2[i][2] > this.floorLayout[this.enemies2[i][15]][2]) {
                  this.enemies2[i][2] = this.floorLayout[this.enemies2[i][15]][2];
                  this.enemies2[i][6] = 0;
                  this.enemies2[i][9] = 0;
                  this.enemies2[i][5] = 1;
                }
                break;
              }
              if (this.enemies2[i][9] != 10) {
                // Column 4 is facing: 1 when the player is to the right.
                if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                  this.enemies2[i][4] = 1;
                } else {
                  this.enemies2[i][4] = 0;
                }
                // With attackHitType 2 the player's attack reaches a window ahead of it: 35-148
                // pixels on layer 0 and 10-71 on layer 1, mirrored for state 7. The enemy's ±10
                // half-width is added before the test.
                if (this.attackHitActive && this.attackHitType == 2) {
                  int minX = 0;
                  int maxX = 0;
                  if (this.activeLayer == 0) {
                    if (this.playerState == 6) {
                      minX = 35;
                      maxX = 148;
                    }
                    if (this.playerState == 7) {
                      minX = -148;
                      maxX = -35;
                    }
                  } else {
                    if (this.playerState == 6) {
                      minX = 10;
                      maxX = 71;
                    }
                    if (this.playerState == 7) {
                      minX = -71;
                      maxX = -10;
                    }
                  }
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 > this.playerX + minX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 < this.playerX + maxX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.enemies2[i][9] != 3) {
                    if (this.enemies2[i][9] == 4) {}
                    this.enemies2[i][9] = 3;
                    // A strong hit takes 100 health and a normal hit 35; health is clamped to 0 so
                    // that the zero checks elsewhere fire.
                    this.enemies2[i][11] = this.enemies2[i][11] - 100;
                    this.energy++;
                    this.barFull = false;
                    if (this.enemies2[i][11] < 0) {
                      this.enemies2[i][11] = 0;
                    }
                    this.enemies2[i][16] = addBar(this.enemies2[i][3], this.enemies2[i][11], this.enemies2[i][16]);
                  }
                } else {
                  // Otherwise directions 2/6 hit only enemies up to 40 pixels to the left, and directions
                  // 3/7 only those up to 40 to the right, while fire is held.
                  if ((this.moveDirection == 2 || this.moveDirection == 6) && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 40 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.attackHitActive) {
                    if (this.enemies2[i][9] == 4) {}
                    this.enemies2[i][9] = 3;
                    this.enemies2[i][11] = this.enemies2[i][11] - 35;
                    this.energy++;
                    this.barFull = false;
                    if (this.enemies2[i][11] < 0) {
                      this.enemies2[i][11] = 0;
                    }
                    this.enemies2[i][16] = addBar(this.enemies2[i][3], this.enemies2[i][11], this.enemies2[i][16]);
                  }
                  if ((this.moveDirection == 3 || this.moveDirection == 7) && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 40 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.attackHitActive) {
                    if (this.enemies2[i][9] == 4) {}
                    this.enemies2[i][9] = 3;
                    this.enemies2[i][11] = this.enemies2[i][11] - 35;
                    this.energy++;
                    this.barFull = false;
                    if (this.enemies2[i][11] < 0) {
                      this.enemies2[i][11] = 0;
                    }
                    this.enemies2[i][16] = addBar(this.enemies2[i][3], this.enemies2[i][11], this.enemies2[i][16]);
                  }
                }
                // Chase logic is skipped while the enemy attacks (2), is hurt (3), is stunned (4),
                // or is in state 32 or above.
                if (this.enemies2[i][9] != 2 && this.enemies2[i][9] != 3 && this.enemies2[i][9] != 4 && this.enemies2[i][9] < 32) {
                  int range = 40;
                  // Within 40 pixels the enemy stands still; variant 2 uses its own idle state 14.
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - range && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + range && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                    if (this.enemies2[i][9] != 0) {
                      if (this.enemies2[i][17] == 2) {
                        this.enemies2[i][9] = 14;
                      } else {
                        this.enemies2[i][9] = 0;
                      }
                    }
                  } else if (this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                    // On the same row but farther away, it starts chasing only when its timer
                    // reads exactly 5. Variant 3 flyers rise 10 pixels instead, but never closer
                    // than 50 pixels to the top of the camera.
                    if (this.enemies2[i][10] == 5) {
                      if (this.enemies2[i][9] != 1 && this.enemies2[i][17] != 3) {
                        if (this.enemies2[i][17] == 2) {
                          this.enemies2[i][9] = 15;
                        } else {
                          this.enemies2[i][9] = 1;
                        }
                      }
                    } else if (this.enemies2[i][17] == 3) {
                      this.enemies2[i][9] = 0;
                      this.enemies2[i][2] = this.enemies2[i][2] - 10;
                      if (this.enemies2[i][2] - this.cameraY - 50 < 0) {
                        this.enemies2[i][2] = this.cameraY + 50;
                      }
                    }
                  } else if (this.enemies2[i][17] == 3) {
                    // On another row, a variant-3 flyer dives (state 1) when it is high enough
                    // above the player or pinned at the top limit; any other enemy starts
                    // patrolling (state 8).
                    if (this.enemies2[i][10] == 5 && (this.enemies2[i][2] - this.cameraY < this.playerY - 180 || this.enemies2[i][2] == this.cameraY + 50)) {
                      this.enemies2[i][9] = 1;
                    } else if (this.enemies2[i][9] != 1) {
                      this.enemies2[i][2] = this.enemies2[i][2] - 10;
                      if (this.enemies2[i][2] - this.cameraY - 50 < 0) {
                        this.enemies2[i][2] = this.cameraY + 50;
                      }
                    }
                  } else {
                    this.enemies2[i][9] = 8;
                    // An even animation means facing right, so the patrol animation keeps the
                    // enemy's facing.
                    if (this.enemies2[i][5] % 2 == 0) {
                      if (this.enemies2[i][5] != 2) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 2;
                    } else {
                      if (this.enemies2[i][5] != 3) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 3;
                    }
                  }
                }
                // Each state maps to a pair of animations by facing. The frame is reset only when
                // the animation actually changes, so repeated frames don't restart it.
                if (this.enemies2[i][9] == 14) {
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 34) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 34;
                  } else {
                    if (this.enemies2[i][5] != 35) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 35;
                  }
                } else if (this.enemies2[i][9] == 15) {
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 32) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 32;
                  } else {
                    if (this.enemies2[i][5] != 33) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 33;
                  }
                } else if (this.enemies2[i][9] == 0) {
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 0) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 0;
                  } else {
                    if (this.enemies2[i][5] != 1) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 1;
                  }
                } else if (this.enemies2[i][9] == 1) {
                  if (this.enemies2[i][17] == 3) {
                    // Variant-3 flyers also sink 8 pixels per frame, stopping 10 pixels above the
                    // player's row.
                    this.enemies2[i][2] = this.enemies2[i][2] + 8;
                    if (this.enemies2[i][2] - this.cameraY > this.playerY - 10) {
                      this.enemies2[i][2] = this.playerY - 10 + this.cameraY;
                    }
                  }
                  // Chasing stops moving within 40 pixels; speed is random, 2-4, or a fixed 6 for
                  // variant 1.
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] <= this.playerX - 40 || this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] >= this.playerX + 40) {
                    int speed = Math.abs(this.random.nextInt() % 3) + 2;
                    if (this.enemies2[i][17] == 1) {
                      speed = 6;
                    }
                    if (this.enemies2[i][4] == 1) {
                      if (this.enemies2[i][5] != 2) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 2;
                      this.enemies2[i][7] = this.enemies2[i][7] + speed;
                    } else {
                      if (this.enemies2[i][5] != 3) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 3;
                      this.enemies2[i][7] = this.enemies2[i][7] - speed;
                    }
                  }
                } else if (this.enemies2[i][9] == 2) {
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 4) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 4;
                  } else {
                    if (this.enemies2[i][5] != 5) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 5;
                  }
                }
                // Except when stunned, every 9 frames an idle enemy starts an attack; variant 3
                // does so only when in melee range.
                if (this.enemies2[i][9] != 4) {
                  this.enemies2[i][10]++;
                  if (this.enemies2[i][10] > 8) {
                    this.enemies2[i][10] = 0;
                    if (this.enemies2[i][9] == 0) {
                      if (this.enemies2[i][17] == 3) {
                        if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 40 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 40 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                          this.enemies2[i][9] = 2;
                        }
                      } else {
                        this.enemies2[i][9] = 2;
                      }
                    }
                  }
                }
                // On a hit that drops health to zero, the attackHitType of the finishing blow picks
                // a death: 2 gives animations 8/9, and 1 gives the 14/15 knock-back arc, with its
                // velocity cleared. Otherwise zero health uses 10/11, and a hit with health left
                // uses 12/13.
                if (this.enemies2[i][9] == 3 && this.enemies2[i][5] != 14 && this.enemies2[i][5] != 15) {
                  if (this.enemies2[i][11] == 0 && this.attackHitType != 0) {
                    if (this.attackHitType == 2) {
                      if (this.enemies2[i][4] == 1) {
                        if (this.enemies2[i][5] != 8) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 8;
                      } else {
                        if (this.enemies2[i][5] != 9) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 9;
                      }
                      if (this.enemies2[i][17] == 2) {
                        this.enemies2[i][17] = 0;
                      }
                    }
                    if (this.attackHitType == 1) {
                      if (this.enemies2[i][4] == 1) {
                        if (this.enemies2[i][5] != 14) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 14;
                        this.enemies2[i][12] = 0;
                        this.enemies2[i][13] = 0;
                        this.enemies2[i][14] = 0;
                      } else {
                        if (this.enemies2[i][5] != 15) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 15;
                        this.enemies2[i][12] = 0;
                        this.enemies2[i][13] = 0;
                        this.enemies2[i][14] = 0;
                      }
                      if (this.enemies2[i][17] == 2) {
                        this.enemies2[i][17] = 0;
                      }
                    }
                  } else if (this.enemies2[i][11] == 0) {
                    if (this.enemies2[i][4] == 1) {
                      if (this.enemies2[i][5] != 10) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 10;
                    } else {
                      if (this.enemies2[i][5] != 11) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 11;
                    }
                    if (this.enemies2[i][17] == 2) {
                      this.enemies2[i][17] = 0;
                    }
                  } else if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 12) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 12;
                  } else {
                    if (this.enemies2[i][5] != 13) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 13;
                  }
                }
                int attackFrame;
                // The damaging attack frame is 10 for stage 3 on layer 0 and 2 otherwise, and it
                // must match the attack animation's length.
                if (this.stage == 3 && this.activeLayer == 0) {
                  attackFrame = 10;
                } else {
                  attackFrame = 2;
                }
                // hitFlag lets only one enemy damage the player until it is cleared, and states
                // 18/19 mean the player is already reeling.
                if ((this.enemies2[i][5] == 5 || this.enemies2[i][5] == 4) && this.enemies2[i][6] == attackFrame && !this.hitFlag && !this.blow && !this.playerFalling && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 40 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 40 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                  this.hitFlag = true;
                  if (this.playerState != 19 && this.playerState != 18) {
                    if (this.moveDirection == 2 || this.moveDirection == 6) {
                      this.playerState = 19;
                    }
                    if (this.moveDirection == 3 || this.moveDirection == 7) {
                      this.playerState = 18;
                    }
                    // Damage is looked up by enemy kind, which must stay within 0-7 for
                    // damageTable.
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.attacking = false;
                    this.playerFrame = 0;
                    this.isMoving = false;
                  }
                }
                // The knock-back arc moves 5 pixels per frame sideways. Vertical speed grows by 5
                // per frame for frames 0-3 (5, 10, 15, 20; a 50-pixel rise) and is spent back on
                // frames 5-8; frame 4 is the apex.
                if ((this.enemies2[i][5] == 14 || this.enemies2[i][5] == 15) && this.enemies2[i][6] < 9) {
                  if (this.enemies2[i][5] == 14) {
                    this.enemies2[i][1] = this.enemies2[i][1] - 5;
                  } else {
                    this.enemies2[i][1] = this.enemies2[i][1] + 5;
                  }
                  if (this.enemies2[i][6] < 4) {
                    this.enemies2[i][12] = this.enemies2[i][12] + 5;
                    this.enemies2[i][2] = this.enemies2[i][2] - this.enemies2[i][12];
                  } else if (this.enemies2[i][6] > 4 && this.enemies2[i][6] < 9) {
                    this.enemies2[i][2] = this.enemies2[i][2] + this.enemies2[i][12];
                    this.enemies2[i][12] = this.enemies2[i][12] - 5;
                  }
                }
                if (this.enemies2[i][9] == 4) {
                  // While stunned, the shared bobOffset flips between 0 and 2 to shake. It is a
                  // single field, so the last enemy updated sets it for all.
                  this.bobOffset = 2 - this.bobOffset;
                } else {
                  this.bobOffset = 0;
                }
                int margin;
                if (this.enemies2[i][5] != 14 && this.enemies2[i][5] != 15) {
                  margin = 20;
                } else {
                  margin = 40;
                }
                // The enemy is kept 20 pixels, or 40 during knock-back, inside its floor's span; a
                // chaser that hits the edge turns to patrol.
                if (this.floorLayout[this.enemies2[i][15]][0] > this.enemies2[i][1] + this.enemies2[i][7] - margin) {
                  this.enemies2[i][1] = this.floorLayout[this.enemies2[i][15]][0] - this.enemies2[i][7] + margin;
                  if (this.enemies2[i][9] == 1 && this.enemies2[i][17] != 3) {
                    this.enemies2[i][9] = 8;
                    this.enemies2[i][6] = 0;
                  }
                }
                if (this.floorLayout[this.enemies2[i][15]][1] < this.enemies2[i][1] + this.enemies2[i][7] + margin) {
                  this.enemies2[i][1] = this.floorLayout[this.enemies2[i][15]][1] - this.enemies2[i][7] - margin;
                  if (this.enemies2[i][9] == 1 && this.enemies2[i][17] != 3) {
                    this.enemies2[i][9] = 8;
                    this.enemies2[i][6] = 0;
                  }
                }
              }
            }
            break;
          }
          case 2:
          case 3:
          case 5:
          case 6:
          case 7:
            // Kinds 2, 3, 5, 6 and 7 share the logic below, and each is drawn with its own sprite
            // set.
            if (this.enemies2[i][3] == 7) {
              this.layer0PlayerSprite.draw(graphics, this.bodyImage, this.bodyImageMirrored, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6], 1);
            } else if (this.enemies2[i][3] == 6) {
              this.layer1PlayerSprite.draw(graphics, this.altBodyImage, this.altBodyImageMirrored, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6], 1);
            } else if (this.enemies2[i][3] == 2) {
              this.stomperSprite.draw(graphics, this.enemySheets[this.enemies2[i][3]][0], this.enemySheets[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
            } else if (this.enemies2[i][3] == 3) {
              this.flyerSprite.draw(graphics, this.enemySheets[this.enemies2[i][3]][0], this.enemySheets[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
            } else {
              this.crawlerSprite.drawSprite(graphics, this.enemySheets[this.enemies2[i][3]][0], this.enemySheets[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
            }
            // Unlike kind 1, these enemies act only while bossFightStarted is set.
            if (!this.challengeInfoOpen && !this.fadeFlag && this.health != 0 && !this.savePromptOpen && !this.saveSuccessOpen && !this.challengeTimeUp && this.bossFightStarted && !this.specialAttackActive && !this.inputLocked && !this.retryPanelOpen && !this.outOfLives && !this.showInGameMenu && !this.keyPromptActive && this.cameraMode == 0) {
              // bossBarHealth copies the current enemy's health, so after the loop it holds the last
              // processed enemy's health.
              this.bossBarHealth = this.enemies2[i][11];
              this.enemies2[i][6]++;
              int lastFrame;
              if (this.enemies2[i][3] == 7) {
                lastFrame = this.layer0PlayerSprite.frames[this.enemies2[i][5]].length - 1;
              } else if (this.enemies2[i][3] == 6) {
                lastFrame = this.layer1PlayerSprite.frames[this.enemies2[i][5]].length - 1;
              } else if (this.enemies2[i][3] == 2) {
                lastFrame = this.stomperSprite.frameSequences[this.enemies2[i][5]].length - 1;
              } else if (this.enemies2[i][3] == 3) {
                lastFrame = this.flyerSprite.frameSequences[this.enemies2[i][5]].length - 1;
              } else {
                lastFrame = this.crawlerSprite.sequences[this.enemies2[i][5]].length - 1;
              }
              if (this.enemies2[i][6] > lastFrame) {
                // A dying enemy holds its last frame; only when difficulty is 1 does it score 400
                // and free the slot.
                if (this.enemies2[i][9] == 6) {
                  this.enemies2[i][6] = lastFrame;
                  if (this.difficulty == 1) {
                    this.score += 400;
                    this.enemies2[i][0] = 0;
                  }
                } else {
                  this.enemies2[i][6] = 0;
                  if (this.enemies2[i][9] > 1) {
                    this.enemies2[i][9] = 0;
                  }
                }
              }
              if (this.enemies2[i][9] != 6) {
                if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                  this.enemies2[i][4] = 1;
                } else {
                  this.enemies2[i][4] = 0;
                }
                // Timer multiples drive the choices: chasing starts on multiples of 50, an attack
                // fires on multiples of 25 within 50 pixels, and every 30 frames comes a melee
                // (column 12 below 2) or a dash (column 12 equal to 2). Column 12 cycles 0, 1, 2.
                if (this.enemies2[i][9] < 2) {
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 40 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 40 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                    this.enemies2[i][9] = 0;
                  } else if (this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.enemies2[i][10] % 50 == 0) {
                    this.enemies2[i][9] = 1;
                  }
                }
                if (this.enemies2[i][9] == 0) {
                  // For these kinds odd animations face right, the opposite of kind 1.
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 1) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 1;
                  } else {
                    if (this.enemies2[i][5] != 0) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 0;
                  }
                } else if (this.enemies2[i][9] == 1) {
                  int speed = 6;
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 3) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 3;
                    this.enemies2[i][7] = this.enemies2[i][7] + speed;
                  } else {
                    if (this.enemies2[i][5] != 2) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 2;
                    this.enemies2[i][7] = this.enemies2[i][7] - speed;
                  }
                }
                if (this.enemies2[i][10] % 25 == 0 && this.enemies2[i][9] < 2 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 50 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 50 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                  this.enemies2[i][9] = 2;
                  if (this.enemies2[i][4] == 1) {
                    if (this.enemies2[i][5] != 7) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 7;
                  } else {
                    if (this.enemies2[i][5] != 6) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 6;
                  }
                }
                if (this.enemies2[i][10] % 30 == 0 && (this.enemies2[i][9] == 0 || this.enemies2[i][9] == 1)) {
                  if (this.enemies2[i][12] < 2) {
                    if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 40 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 40 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20) {
                      this.enemies2[i][9] = 3;
                      if (this.enemies2[i][4] == 1) {
                        if (this.enemies2[i][5] != 9) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 9;
                      } else {
                        if (this.enemies2[i][5] != 8) {
                          this.enemies2[i][6] = 0;
                        }
                        this.enemies2[i][5] = 8;
                      }
                    }
                  } else if (this.enemies2[i][12] == 2) {
                    this.enemies2[i][9] = 4;
                    if (this.enemies2[i][4] == 1) {
                      if (this.enemies2[i][5] != 5) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 5;
                      this.enemies2[i][13] = 1;
                    } else {
                      if (this.enemies2[i][5] != 4) {
                        this.enemies2[i][6] = 0;
                      }
                      this.enemies2[i][5] = 4;
                      this.enemies2[i][13] = 0;
                    }
                  }
                  this.enemies2[i][12]++;
                  if (this.enemies2[i][12] > 2) {
                    this.enemies2[i][12] = 0;
                  }
                }
                if (this.enemies2[i][9] == 2) {
                  int attackFrame;
                  if (this.enemies2[i][3] == 2) {
                    attackFrame = 7;
                  } else if (this.enemies2[i][3] == 3) {
                    attackFrame = 3;
                  } else {
                    attackFrame = 7;
                  }
                  // Damage lands only on the attack frame: 3 for kind 3 and 7 otherwise. Kinds 6
                  // and 7 also strike on frames 3, 7 and 12. The reach is 71 pixels on the facing
                  // side.
                  if (this.enemies2[i][6] == attackFrame || ((this.enemies2[i][3] == 6 || this.enemies2[i][3] == 7) && (this.enemies2[i][6] == 3 || this.enemies2[i][6] == 7 || this.enemies2[i][6] == 12))) {
                    if (this.enemies2[i][5] == 6) {
                      if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 71 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerState != 19 && this.playerState != 18) {
                        if (this.moveDirection == 2 || this.moveDirection == 6) {
                          this.playerState = 19;
                        }
                        if (this.moveDirection == 3 || this.moveDirection == 7) {
                          this.playerState = 18;
                        }
                        this.health -= this.damageTable[this.enemies2[i][3]];
                        this.playerFrame = 0;
                        this.isMoving = false;
                        this.attacking = false;
                      }
                    } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 71 && this.playerState != 19 && this.playerState != 18) {
                      if (this.moveDirection == 2 || this.moveDirection == 6) {
                        this.playerState = 19;
                      }
                      if (this.moveDirection == 3 || this.moveDirection == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.playerFrame = 0;
                      this.isMoving = false;
                      this.attacking = false;
                    }
                  }
                }
                // Kind 5 fires a projectile on frame 6 of its hurt-state animation. It is placed
                // 60 pixels to the left when the enemy faces left, and 65 pixels above it; if all
                // 10 slots are busy, no projectile is fired.
                if (this.enemies2[i][9] == 3 && this.enemies2[i][3] == 5 && this.enemies2[i][6] == 6) {
                  for (int slot = 0; slot < this.fistShots.length; slot++) {
                    if (this.fistShots[slot][0] == 0) {
                      this.fistShots[slot][0] = 1;
                      if (this.enemies2[i][4] == 0) {
                        this.fistShots[slot][1] = this.enemies2[i][1] + this.enemies2[i][7] - 60;
                      } else {
                        this.fistShots[slot][1] = this.enemies2[i][1] + this.enemies2[i][7];
                      }
                      this.fistShots[slot][2] = this.enemies2[i][2] - 65;
                      this.fistShots[slot][3] = 0;
                      this.fistShots[slot][4] = this.enemies2[i][4];
                      this.fistShots[slot][5] = 0;
                      break;
                    }
                  }
                }
                // A kind-3 dash moves 8 pixels per frame and bounces off the worldMaxX value on the
                // right and off the screen's left edge.
                if (this.enemies2[i][9] == 4 && this.enemies2[i][3] == 3 && this.enemies2[i][6] > 2) {
                  if (this.enemies2[i][13] == 1) {
                    this.enemies2[i][7] = this.enemies2[i][7] + 8;
                    if (this.enemies2[i][1] + this.enemies2[i][7] > this.worldMaxX) {
                      this.enemies2[i][7] = this.worldMaxX - this.enemies2[i][1];
                      this.enemies2[i][13] = 0;
                    }
                  } else {
                    this.enemies2[i][7] = this.enemies2[i][7] - 8;
                    if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < 0) {
                      this.enemies2[i][7] = 0 - this.enemies2[i][1] + this.cameraX;
                      this.enemies2[i][13] = 1;
                    }
                  }
                  // A dash hit is skipped during player frames 2-8 of states 24, 25, 10 and 11, so
                  // those moves dodge it.
                  if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 && (this.playerFrame <= 1 || this.playerFrame >= 9 || (this.playerState != 24 && this.playerState != 25 && this.playerState != 10 && this.playerState != 11)) && this.playerState != 27 && this.playerState != 26) {
                    if (this.enemies2[i][4] == 1) {
                      this.playerState = 27;
                    } else {
                      this.playerState = 26;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.playerFrame = 0;
                    this.isMoving = false;
                    this.attacking = false;
                  }
                }
                if (this.enemies2[i][9] == 3 && this.enemies2[i][3] == 7 && this.enemies2[i][6] == 12) {
                  if (this.enemies2[i][5] == 8) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 100 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 && this.playerState != 19 && this.playerState != 18) {
                      if (this.moveDirection == 2 || this.moveDirection == 6) {
                        this.playerState = 19;
                      }
                      if (this.moveDirection == 3 || this.moveDirection == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.playerFrame = 0;
                      this.isMoving = false;
                      this.attacking = false;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 100 && this.playerState != 19 && this.playerState != 18) {
                    if (this.moveDirection == 2 || this.moveDirection == 6) {
                      this.playerState = 19;
                    }
                    if (this.moveDirection == 3 || this.moveDirection == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.playerFrame = 0;
                    this.isMoving = false;
                    this.attacking = false;
                  }
                }
                if (this.enemies2[i][9] == 3 && this.enemies2[i][3] == 6 && this.enemies2[i][6] == 6) {
                  if (this.enemies2[i][5] == 8) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 90 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 && this.playerState != 19 && this.playerState != 18) {
                      if (this.moveDirection == 2 || this.moveDirection == 6) {
                        this.playerState = 19;
                      }
                      if (this.moveDirection == 3 || this.moveDirection == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.playerFrame = 0;
                      this.isMoving = false;
                      this.attacking = false;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 90 && this.playerState != 19 && this.playerState != 18) {
                    if (this.moveDirection == 2 || this.moveDirection == 6) {
                      this.playerState = 19;
                    }
                    if (this.moveDirection == 3 || this.moveDirection == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.playerFrame = 0;
                    this.isMoving = false;
                    this.attacking = false;
                  }
                }
                if (this.enemies2[i][9] == 4 && this.enemies2[i][3] == 7 && this.enemies2[i][6] > 9) {
                  if (this.enemies2[i][5] == 4) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 54 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerState != 19 && this.playerState != 18) {
                      if (this.moveDirection == 2 || this.moveDirection == 6) {
                        this.playerState = 19;
                      }
                      if (this.moveDirection == 3 || this.moveDirection == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.playerFrame = 0;
                      this.isMoving = false;
                      this.attacking = false;
                      this.hurtEffectActive = true;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 54 && this.playerState != 19 && this.playerState != 18) {
                    if (this.moveDirection == 2 || this.moveDirection == 6) {
                      this.playerState = 19;
                    }
                    if (this.moveDirection == 3 || this.moveDirection == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.playerFrame = 0;
                    this.isMoving = false;
                    this.attacking = false;
                    this.hurtEffectActive = true;
                  }
                }
                if (this.enemies2[i][9] == 4 && this.enemies2[i][3] == 6 && this.enemies2[i][6] > 9) {
                  if (this.enemies2[i][5] == 4) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 30 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerState != 19 && this.playerState != 18) {
                      if (this.moveDirection == 2 || this.moveDirection == 6) {
                        this.playerState = 19;
                      }
                      if (this.moveDirection == 3 || this.moveDirection == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.playerFrame = 0;
                      this.isMoving = false;
                      this.attacking = false;
                      this.hurtEffectActive = true;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 30 && this.playerState != 19 && this.playerState != 18) {
                    if (this.moveDirection == 2 || this.moveDirection == 6) {
                      this.playerState = 19;
                    }
                    if (this.moveDirection == 3 || this.moveDirection == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.playerFrame = 0;
                    this.isMoving = false;
                    this.attacking = false;
                    this.hurtEffectActive = true;
                  }
                }
                if (this.enemies2[i][9] == 3 && this.enemies2[i][3] == 3 && this.enemies2[i][6] == 6) {
                  if (this.enemies2[i][5] == 8) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 100 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 && this.playerState != 19 && this.playerState != 18) {
                      if (this.moveDirection == 2 || this.moveDirection == 6) {
                        this.playerState = 19;
                      }
                      if (this.moveDirection == 3 || this.moveDirection == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.playerFrame = 0;
                      this.isMoving = false;
                      this.attacking = false;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 100 && this.playerState != 19 && this.playerState != 18) {
                    if (this.moveDirection == 2 || this.moveDirection == 6) {
                      this.playerState = 19;
                    }
                    if (this.moveDirection == 3 || this.moveDirection == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.playerFrame = 0;
                    this.isMoving = false;
                    this.attacking = false;
                  }
                }
                if (this.enemies2[i][9] == 3 && this.enemies2[i][3] == 2 && this.enemies2[i][6] == 13) {
                  if (this.enemies2[i][5] == 8) {
                    if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 62 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 15 && this.playerState != 19 && this.playerState != 18) {
                      if (this.moveDirection == 2 || this.moveDirection == 6) {
                        this.playerState = 19;
                      }
                      if (this.moveDirection == 3 || this.moveDirection == 7) {
                        this.playerState = 18;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]];
                      this.playerFrame = 0;
                      this.isMoving = false;
                      this.attacking = false;
                    }
                  } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 15 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 62 && this.playerState != 19 && this.playerState != 18) {
                    if (this.moveDirection == 2 || this.moveDirection == 6) {
                      this.playerState = 19;
                    }
                    if (this.moveDirection == 3 || this.moveDirection == 7) {
                      this.playerState = 18;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]];
                    this.playerFrame = 0;
                    this.isMoving = false;
                    this.attacking = false;
                  }
                }
                // A kind-2 stun closes on the player at 15 pixels per frame for frames 0-9 without
                // overshooting, then hits on frames 13, 20 and 27 for double damage and sets
                // shakeRequested.
                if (this.enemies2[i][9] == 4 && this.enemies2[i][3] == 2) {
                  if (this.enemies2[i][6] < 10) {
                    if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                      this.enemies2[i][1] = this.enemies2[i][1] + 15;
                      if (this.playerX < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                        this.enemies2[i][1] = this.playerX + this.cameraX - this.enemies2[i][7];
                      }
                    }
                    if (this.playerX < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                      this.enemies2[i][1] = this.enemies2[i][1] - 15;
                      if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                        this.enemies2[i][1] = this.playerX + this.cameraX - this.enemies2[i][7];
                      }
                    }
                  }
                  if (this.enemies2[i][6] == 13 || this.enemies2[i][6] == 20 || this.enemies2[i][6] == 27) {
                    this.shakeRequested = true;
                    if (this.enemies2[i][5] == 4) {
                      if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 21 && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerState != 27 && this.playerState != 26) {
                        if (this.moveDirection == 2 || this.moveDirection == 6) {
                          this.playerState = 27;
                        }
                        if (this.moveDirection == 3 || this.moveDirection == 7) {
                          this.playerState = 26;
                        }
                        this.health -= this.damageTable[this.enemies2[i][3]] * 2;
                        this.playerFrame = 0;
                        this.isMoving = false;
                        this.attacking = false;
                      }
                    } else if (this.playerX + 10 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] && this.playerX - 10 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 21 && this.playerState != 27 && this.playerState != 26) {
                      if (this.moveDirection == 2 || this.moveDirection == 6) {
                        this.playerState = 27;
                      }
                      if (this.moveDirection == 3 || this.moveDirection == 7) {
                        this.playerState = 26;
                      }
                      this.health -= this.damageTable[this.enemies2[i][3]] * 2;
                      this.playerFrame = 0;
                      this.isMoving = false;
                      this.attacking = false;
                    }
                  }
                }
                // pick at random whether the enemy can be hit, never the same outcome more than twice in a row
                if ((this.enemies2[i][9] != 2 && this.enemies2[i][9] != 3) || this.enemies2[i][6] != 0) {
                  if (this.enemies2[i][9] != 2 && this.enemies2[i][9] != 3) {
                    this.enemyVulnerable = 1;
                  }
                } else {
                  // abs(nextInt()) % 2 gives 0 or 1, but when nextInt is Integer.MIN_VALUE, abs
                  // stays negative and the result is 0. Counters force a switch after two equal
                  // results.
                  this.enemyVulnerable = Math.abs(this.random.nextInt()) % 2;
                  if (this.enemyVulnerable == 0) {
                    this.vulnerableStreak = 0;
                    this.invulnerableStreak++;
                    if (this.invulnerableStreak > 1) {
                      this.enemyVulnerable = 1;
                      this.invulnerableStreak = 0;
                    }
                  } else {
                    this.invulnerableStreak = 0;
                    this.vulnerableStreak++;
                    if (this.vulnerableStreak > 1) {
                      this.enemyVulnerable = 0;
                      this.vulnerableStreak = 0;
                    }
                  }
                }
                // An attack hit in states 10/11 near a stunned kind-2 enemy counters it. Column 9 is
                // set to 5 and the 14/15 animation knocks it back 20 pixels per frame for frames
                // 0-2.
                if (this.attackHitActive && (this.playerState == 10 || this.playerState == 11) && this.enemies2[i][9] == 4 && this.enemies2[i][3] == 2 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 > this.playerX - 10 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 < this.playerX + 10 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.attackHitActive && this.enemies2[i][9] != 5) {
                  this.enemies2[i][9] = 5;
                  this.enemies2[i][11] = this.enemies2[i][11] - 35;
                  this.energy++;
                  this.barFull = false;
                  if (this.enemies2[i][11] < 0) {
                    this.enemies2[i][11] = 0;
                  }
                  this.enemies2[i][6] = 0;
                  if (this.enemies2[i][4] == 1) {
                    this.enemies2[i][5] = 14;
                  } else {
                    this.enemies2[i][5] = 15;
                  }
                }
                if (this.enemies2[i][6] < 3) {
                  if (this.enemies2[i][5] == 14) {
                    this.enemies2[i][1] = this.enemies2[i][1] - 20;
                  }
                  if (this.enemies2[i][5] == 15) {
                    this.enemies2[i][1] = this.enemies2[i][1] + 20;
                  }
                }
                // The player can hit these kinds only when enemyVulnerable is 1 and the enemy is not
                // stunned, with the same reach windows as kind 1 but 50 pixels for the short
                // attack.
                if (this.enemies2[i][9] != 4 && this.enemyVulnerable == 1) {
                  if (this.attackHitActive && this.attackHitType == 2) {
                    int minX = 0;
                    int maxX = 0;
                    if (this.activeLayer == 0) {
                      if (this.playerState == 6) {
                        minX = 35;
                        maxX = 148;
                      }
                      if (this.playerState == 7) {
                        minX = -148;
                        maxX = -35;
                      }
                    } else {
                      if (this.playerState == 6) {
                        minX = 10;
                        maxX = 71;
                      }
                      if (this.playerState == 7) {
                        minX = -71;
                        maxX = -10;
                      }
                    }
                    if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 > this.playerX + minX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 < this.playerX + maxX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.enemies2[i][9] != 5) {
                      this.enemies2[i][9] = 5;
                      this.enemies2[i][11] = this.enemies2[i][11] - 100;
                      this.energy++;
                      this.barFull = false;
                      if (this.enemies2[i][11] < 0) {
                        this.enemies2[i][11] = 0;
                      }
                      this.enemies2[i][6] = 0;
                      if (this.enemies2[i][4] == 1) {
                        this.enemies2[i][5] = 13;
                      } else {
                        this.enemies2[i][5] = 12;
                      }
                    }
                  } else {
                    if ((this.moveDirection == 2 || this.moveDirection == 6) && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 50 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.attackHitActive && this.enemies2[i][9] != 5) {
                      this.enemies2[i][9] = 5;
                      this.enemies2[i][11] = this.enemies2[i][11] - 35;
                      this.energy++;
                      this.barFull = false;
                      if (this.enemies2[i][11] < 0) {
                        this.enemies2[i][11] = 0;
                      }
                      this.enemies2[i][6] = 0;
                      if (this.enemies2[i][4] == 1) {
                        this.enemies2[i][5] = 13;
                      } else {
                        this.enemies2[i][5] = 12;
                      }
                    }
                    if ((this.moveDirection == 3 || this.moveDirection == 7) && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX + 50 && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.attackHitActive && this.enemies2[i][9] != 5) {
                      this.enemies2[i][9] = 5;
                      this.enemies2[i][11] = this.enemies2[i][11] - 35;
                      this.energy++;
                      this.barFull = false;
                      if (this.enemies2[i][11] < 0) {
                        this.enemies2[i][11] = 0;
                      }
                      this.enemies2[i][6] = 0;
                      if (this.enemies2[i][4] == 1) {
                        this.enemies2[i][5] = 13;
                      } else {
                        this.enemies2[i][5] = 12;
                      }
                    }
                  }
                }
                this.enemies2[i][10]++;
                if (this.enemies2[i][10] > 100) {
                  this.enemies2[i][10] = 0;
                }
                // At zero health the enemy enters the dying state; the break here only skips the
                // left-facing animation.
                if (this.enemies2[i][11] == 0) {
                  this.enemies2[i][9] = 6;
                  this.enemies2[i][6] = 0;
                  if (this.enemies2[i][4] == 1) {
                    this.enemies2[i][5] = 11;
                    break;
                  }
                  this.enemies2[i][5] = 10;
                }
              }
            }
            break;
          // Kind 4 also acts only while bossFightStarted is set; its frames don't advance while it is
          // idle.
          case 4:
            this.hopperSprite.draw(graphics, this.enemySheets[this.enemies2[i][3]][0], this.enemySheets[this.enemies2[i][3]][1], this.enemies2[i][1] - this.cameraX + this.enemies2[i][7], this.enemies2[i][2] - this.cameraY + this.bobOffset, this.enemies2[i][5], this.enemies2[i][6]);
            if (!this.challengeInfoOpen && !this.fadeFlag && this.health != 0 && !this.savePromptOpen && !this.saveSuccessOpen && !this.challengeTimeUp && this.bossFightStarted && !this.specialAttackActive && !this.inputLocked && !this.retryPanelOpen && !this.outOfLives && !this.showInGameMenu && !this.keyPromptActive && this.cameraMode == 0) {
              this.bossBarHealth = this.enemies2[i][11];
              if (this.enemies2[i][9] != 1) {
                if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                  this.enemies2[i][4] = 1;
                } else {
                  this.enemies2[i][4] = 0;
                }
              }
              if (this.enemies2[i][9] != 0) {
                this.enemies2[i][6]++;
              }
              if (this.enemies2[i][6] > this.hopperSprite.frameSequences[this.enemies2[i][5]].length - 1) {
                this.enemies2[i][6] = 0;
                if (this.enemies2[i][9] == 5) {
                  this.enemies2[i][9] = 0;
                }
                // Wrapping the animation clears attack states. State 3 goes through its chain of
                // two-step combos: 6 to 2 to 4, and 7 to 3 to 5.
                if (this.enemies2[i][9] == 2 || this.enemies2[i][5] == 4 || this.enemies2[i][5] == 5) {
                  this.enemies2[i][9] = 0;
                }
                if (this.enemies2[i][9] == 3) {
                  if (this.enemies2[i][5] == 6) {
                    this.enemies2[i][5] = 2;
                  } else if (this.enemies2[i][5] == 7) {
                    this.enemies2[i][5] = 3;
                  } else if (this.enemies2[i][5] == 2) {
                    this.enemies2[i][5] = 4;
                  } else if (this.enemies2[i][5] == 3) {
                    this.enemies2[i][5] = 5;
                  }
                }
              }
              if (this.enemies2[i][9] == 0) {
                if (this.enemies2[i][4] == 1) {
                  if (this.enemies2[i][5] != 1) {
                    this.enemies2[i][6] = 0;
                  }
                  this.enemies2[i][5] = 1;
                } else {
                  if (this.enemies2[i][5] != 0) {
                    this.enemies2[i][6] = 0;
                  }
                  this.enemies2[i][5] = 0;
                }
                // An idle kind 4 starts walking when the timer reads exactly 30, and walking stops
                // at either screen edge.
                if (this.enemies2[i][10] == 30) {
                  this.enemies2[i][9] = 1;
                }
              } else if (this.enemies2[i][9] == 1) {
                if (this.enemies2[i][4] == 0) {
                  this.enemies2[i][7] = this.enemies2[i][7] - 6;
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < 0) {
                    this.enemies2[i][7] = this.cameraX - this.enemies2[i][1];
                    this.enemies2[i][9] = 0;
                  }
                } else {
                  this.enemies2[i][7] = this.enemies2[i][7] + 6;
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.screenWidth) {
                    this.enemies2[i][7] = this.screenWidth - this.enemies2[i][1] + this.cameraX;
                    this.enemies2[i][9] = 0;
                  }
                }
              } else if (this.enemies2[i][9] == 2) {
                if (this.enemies2[i][4] == 1) {
                  if (this.enemies2[i][5] != 7) {
                    this.enemies2[i][6] = 0;
                  }
                  this.enemies2[i][5] = 7;
                } else {
                  if (this.enemies2[i][5] != 6) {
                    this.enemies2[i][6] = 0;
                  }
                  this.enemies2[i][5] = 6;
                }
                // On frame 3 a bullet is placed at the player's world position minus 15; frame 18
                // marks every live bullet, through column 5.
                if (this.enemies2[i][6] == 3) {
                  for (int slot = 0; slot < this.bullets.length; slot++) {
                    if (this.bullets[slot][0] == 0) {
                      this.bullets[slot][0] = 1;
                      this.bullets[slot][1] = this.playerX + this.cameraX - 15;
                      this.bullets[slot][2] = this.playerY + this.cameraY;
                      this.bullets[slot][3] = 0;
                      this.bullets[slot][4] = 0;
                      this.bullets[slot][5] = 0;
                      break;
                    }
                  }
                }
                if (this.enemies2[i][6] == 18) {
                  for (int slot = 0; slot < this.bullets.length; slot++) {
                    if (this.bullets[slot][0] == 1) {
                      this.bullets[slot][5] = 1;
                    }
                  }
                }
              } else if (this.enemies2[i][9] == 3) {
                if (this.enemies2[i][5] == 6 || this.enemies2[i][5] == 7) {
                  if (this.enemies2[i][6] == 3) {
                    for (int slot = 0; slot < this.bullets.length; slot++) {
                      if (this.bullets[slot][0] == 0) {
                        this.bullets[slot][0] = 1;
                        this.bullets[slot][1] = this.playerX + this.cameraX - 15;
                        this.bullets[slot][2] = this.playerY + this.cameraY;
                        this.bullets[slot][3] = 1;
                        this.bullets[slot][4] = 0;
                        this.bullets[slot][5] = 0;
                        break;
                      }
                    }
                  }
                  if (this.enemies2[i][6] == 18) {
                    for (int slot = 0; slot < this.bullets.length; slot++) {
                      if (this.bullets[slot][0] == 1) {
                        this.bullets[slot][5] = 1;
                      }
                    }
                  }
                }
                // The rush moves 30 pixels per frame, clamped to the screen, and deals double
                // damage on contact.
                if (this.enemies2[i][5] == 4) {
                  this.enemies2[i][7] = this.enemies2[i][7] - 30;
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < 0) {
                    this.enemies2[i][7] = this.cameraX - this.enemies2[i][1];
                  }
                } else if (this.enemies2[i][5] == 5) {
                  this.enemies2[i][7] = this.enemies2[i][7] + 30;
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.screenWidth) {
                    this.enemies2[i][7] = this.screenWidth - this.enemies2[i][1] + this.cameraX;
                  }
                }
                if (this.enemies2[i][5] == 5 || this.enemies2[i][5] == 4) {
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 > this.playerX - 10 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 < this.playerX + 10 && this.playerState != 27 && this.playerState != 26) {
                    if (this.moveDirection == 2 || this.moveDirection == 6) {
                      this.playerState = 27;
                    }
                    if (this.moveDirection == 3 || this.moveDirection == 7) {
                      this.playerState = 26;
                    }
                    this.health -= this.damageTable[this.enemies2[i][3]] * 2;
                    this.attacking = false;
                    this.playerFrame = 0;
                    this.isMoving = false;
                  }
                  for (int slot = 0; slot < this.bullets.length; slot++) {
                    // The rush changes live type-1 bullets within 40 pixels to type 2.
                    if (this.bullets[slot][0] == 1 && this.bullets[slot][3] == 1 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.bullets[slot][1] - this.cameraX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.bullets[slot][1] - this.cameraX + 40) {
                      this.bullets[slot][3] = 2;
                      this.bullets[slot][4] = 0;
                    }
                  }
                }
              }
              // The timer runs 0-80, so at 60 the enemy attacks; every third time it does a full
              // combo, state 3.
              if (this.enemies2[i][10] == 60 && this.enemies2[i][9] != 3) {
                if (this.enemies2[i][12] < 2) {
                  this.enemies2[i][9] = 2;
                  this.enemies2[i][12]++;
                } else {
                  this.enemies2[i][12] = 0;
                  this.enemies2[i][9] = 3;
                  if (this.playerX > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7]) {
                    if (this.enemies2[i][5] != 7) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 7;
                  } else {
                    if (this.enemies2[i][5] != 6) {
                      this.enemies2[i][6] = 0;
                    }
                    this.enemies2[i][5] = 6;
                  }
                }
              }
              this.enemies2[i][10]++;
              if (this.enemies2[i][10] > 80) {
                this.enemies2[i][10] = 0;
              }
              // Player hits land only while kind 4 is idle or walking; these breaks end its update
              // for the frame.
              if (this.enemies2[i][9] < 2) {
                if (this.attackHitActive && this.attackHitType == 2) {
                  int minX = 0;
                  int maxX = 0;
                  if (this.activeLayer == 0) {
                    if (this.playerState == 6) {
                      minX = 35;
                      maxX = 148;
                    }
                    if (this.playerState == 7) {
                      minX = -148;
                      maxX = -35;
                    }
                  } else {
                    if (this.playerState == 6) {
                      minX = 10;
                      maxX = 71;
                    }
                    if (this.playerState == 7) {
                      minX = -71;
                      maxX = -10;
                    }
                  }
                  if (this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 10 > this.playerX + minX && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 10 < this.playerX + maxX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.enemies2[i][9] != 5) {
                    this.enemies2[i][9] = 5;
                    this.enemies2[i][11] = this.enemies2[i][11] - 100;
                    this.energy++;
                    this.barFull = false;
                    if (this.enemies2[i][11] < 0) {
                      this.enemies2[i][11] = 0;
                    }
                    this.enemies2[i][6] = 0;
                    if (this.enemies2[i][4] == 1) {
                      this.enemies2[i][5] = 13;
                      break;
                    }
                    this.enemies2[i][5] = 12;
                  }
                  break;
                }
                if ((this.moveDirection == 2 || this.moveDirection == 6) && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] > this.playerX - 50 && this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] < this.playerX && this.enemies2[i][2] - this.cameraY - 20 < this.playerY && this.enemies2[i][2] - this.cameraY > this.playerY - 20 && this.attackHitActive && this.enemies2[i][9] != 5) {
                  this.enemies2[i][9] = 5;
                  this.enemies2[i][11] = this.enemies2[i][11] - 35;
                  this.energy++;
                  this.barFull = false;
                  if (this.enemies2[i][11] < 0) {
                    this.enemies2[i][11] = 0;
                  }
                  this.enemies2[i][6] = 0;
                  if (this.enemies2[i][4] == 1) {
                    this.enemies2[i][5] = 13;
                  } else {
                    this.enemies2[i][5] = 12;
                  }
                }
                if ((this.moveDirection != 3 && this.moveDirection != 7) || this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] <= this.playerX || this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] >= this.playerX + 50 || this.enemies2[i][2] - this.cameraY - 20 >= this.playerY || this.enemies2[i][2] - this.cameraY <= this.playerY - 20 || !this.attackHitActive || this.enemies2[i][9] == 5) {
                  break;
                }
                this.enemies2[i][9] = 5;
                this.enemies2[i][11] = this.enemies2[i][11] - 35;
                this.energy++;
                this.barFull = false;
                if (this.enemies2[i][11] < 0) {
                  this.enemies2[i][11] = 0;
                }
                this.enemies2[i][6] = 0;
                if (this.enemies2[i][4] == 1) {
                  this.enemies2[i][5] = 13;
                  break;
                }
                this.enemies2[i][5] = 12;
              }
            }
            break;
          default:
            break;
        }
      }
    }
  }

    /**
     * Runs one collision pass over platformStates; column 0 selects the rule, columns 1 and 2 are
     * world x and y, and the player is tested in screen space as a box about 20 wide reaching 50
     * above playerY. Walls move cameraX rather than playerX, so the player stays fixed on screen
     * while the world shifts.
     */
    public void updateCollisions(Graphics g) {
        // These flags describe only this frame, so they are cleared before any platform can set
        // them again.
        inGrabZone = false;
        hasFooting = false;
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
                    if ((moveDirection == 3 || moveDirection == 7) && !actionLocked){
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
                    canClimbUp = true;
                    climbUpSnapPending = true;
                } else {
                    // Leaving the zone clears only an action this zone queued (2), so an action
                    // set by another trigger is not cancelled; while the marker closes, the queued action
                    // is kept.
                    if (nextAction[0] == 2){
                        actionLocked = false;
                        if (!markerClosing) {
                            nextAction[0] = -1;
                        }
                    }
                }
                break;
            // landing zone: snaps the player to floor or ledge height
            case 2:
                if (platformStates[i][1] - cameraX + 182 > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + 200 > playerY - 20 && platformStates[i][2] - cameraY < playerY) {
                    // Snapping to the bottom floor happens only while climbing down (canClimbDown) past the
                    // floor line; the camera and player are clamped together so the player rests
                    // exactly on it.
                    if (canClimbDown && cameraY >= 480 - screenHeight && playerY >= screenHeight - 30){
                        canClimbDown = false;
                        cameraY = 480 - screenHeight;
                        playerY = screenHeight - 30;
                        // Direction 5 turns into direction 2 on landing, with state 1 and a restarted
                        // animation.
                        if (moveDirection == 5) {
                            playerState = 1;
                            moveDirection = 2;
                            playerFrame = 0;
                            isMoving = false;
                        }
                    }
                    // 259 is the ledge height in world y; playerY <= 259 - cameraY means the
                    // player has reached or passed it on screen.
                    if (canClimbUp && playerY <= 259 - cameraY){
                        canClimbUp = false;
                        playerY = 259 - cameraY;
                        // Direction 4 turns into direction 3 on the ledge, the counterpart of the 5 to 2
                        // change above.
                        if (moveDirection == 4 ){
                            playerState = 0;
                            moveDirection = 3;
                            playerFrame = 0;
                            isMoving = false;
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
                    if ((moveDirection == 2 || moveDirection == 6) && !actionLocked){
                        anchorX = playerX - 9;
                        anchorY = playerY - 50 - 30;
                        actionLocked = true;
                        nextAction[0] = 8;
                        markerFrames = 0;
                        actionTimer = 0;
                        markerTimer = 0;
                    }
                    canClimbDown = true;
                    climbDownSnapPending = true;
                } else {
                    if (nextAction[0] == 8){
                        actionLocked = false;
                        if (!markerClosing) {
                            nextAction[0] = -1;
                        }
                    }
                    // canClimbDown is cleared off the trigger only when canClimbUp is not set, so it is
                    // not dropped while standing elsewhere.
                    if (!canClimbUp) {
                        canClimbDown = false;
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
                    inGrabZone = true;
                    platformStates[i][4] = 1;
                    hasFooting = true;
                    if (descendPending){
                        // savedWorldY stays 0 as "unset": the first frame stores the player's
                        // world height, and later frames hold the player at it while the camera
                        // scrolls.
                        if (savedWorldY == 0){
                            savedWorldY = playerY + cameraY;
                        } else {
                            playerY = savedWorldY - cameraY;
                        }
                        if (moveDirection == 3 || moveDirection == 7){
                            playerState = 0;
                        }
                        if (moveDirection == 2 || moveDirection == 6){
                            playerState = 1;
                        }
                        playerFrame = 0;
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
                            isMoving = false;
                            playerState = 1;
                            playerFrame = 0;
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
                    // With the current layer's slot flag unset (slotFlag0 on layer 0,
                    // slotFlag1 on layer 1), the transfer only sets savePromptOpen.
                    if (activeLayer == 0 && slotFlag0 == 0 || activeLayer == 1 && slotFlag1 == 0){
                        if (playerFalling || inSafeZone){
                            savePromptOpen = true;
                        }
                    } else {
                        touchedTrigger = true;
                        // Each row at world y 444, 924 or 1404 links two bands. Going down needs
                        // playerFalling and sets descendPending; going back up from the safe zone moves
                        // both player and camera by 40, so the player lands back on the same world
                        // spot.
                        if (platformStates[i][2] == 444){
                            if (playerFalling && !inSafeZone){
                                levelBand = 2;
                                descendPending = true;
                                playerX = platformStates[i][1] - cameraX + 31;
                            }
                            if (inSafeZone){
                                levelBand = 1;
                                levelBandTop = 0;
                                playerY += 40;
                                cameraY -= 40;
                            }
                        }
                        if (platformStates[i][2] == 924){
                            if (playerFalling && !inSafeZone){
                                // Of the transfers at 924, only the one at x 2221 leads to band 4.
                                if (platformStates[i][1] == 2221){
                                    levelBand = 4;
                                } else {
                                    levelBand = 3;
                                }
                                descendPending = true;
                                playerX = platformStates[i][1] - cameraX + 31;
                            }
                            if (inSafeZone){
                                levelBand = 2;
                                levelBandTop = 1;
                                playerY += 40;
                                cameraY -= 40;
                            }
                        }
                        if (platformStates[i][2] == 1404){
                            if (playerFalling && !inSafeZone){
                                levelBand = 4;
                                descendPending = true;
                                playerX = platformStates[i][1] - cameraX + 31;
                            }
                            if (inSafeZone){
                                levelBand = 3;
                                levelBandTop = 2;
                                playerY += 40;
                                cameraY -= 40;
                            }
                        }
                    }
                }
                break;
            // layer-specific floors
            case 8:
                // A floor catches the player only while no other support (canClimbUp, canClimbDown,
                // inGrabZone) is set, so it cannot override a ledge or grab. It uses column 3 for
                // width and column 4 for height, the reverse of case 6.
                if (platformStates[i][1] - cameraX + platformStates[i][3] > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + platformStates[i][4] >= playerY
                        && platformStates[i][2] - cameraY <= playerY && !canClimbUp && !canClimbDown && !inGrabZone && activeLayer != platformStates[i][5]) {
                    hasFooting = true;
                    playerY = platformStates[i][2] - cameraY;
                    if (descendPending){
                        if (moveDirection == 3 || moveDirection == 7){
                            playerState = 0;
                        }
                        if (moveDirection == 2 || moveDirection == 6){
                            playerState = 1;
                        }
                        playerFrame = 0;
                    }
                }
                break;
            // walls that block only while enabled
            case 9:
                // Column 5 enables the wall and column 6 is the layer it ignores. The push
                // direction follows the character's moveDirection rather than the overlap side.
                if (platformStates[i][1] - cameraX + platformStates[i][4] > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + platformStates[i][3] > playerY - 50
                        && platformStates[i][2] - cameraY < playerY && platformStates[i][5] == 1 && activeLayer != platformStates[i][6]) {
                    if (moveDirection == 2 || moveDirection == 6){
                        cameraX = platformStates[i][1] + platformStates[i][4]  + 10 - playerX;
                    }
                    if (moveDirection == 3 || moveDirection == 7) {
                        cameraX = platformStates[i][1] - 10 - playerX;
                    }
                }
                break;
            // floors that hold only while enabled, on layer 0
            case 10:
                // Like case 8, but the floor has to be enabled in column 5 and only counts on
                // layer 0.
                if (platformStates[i][5] == 1 && platformStates[i][1] - cameraX + platformStates[i][3] > playerX - 10 && platformStates[i][1] - cameraX < playerX + 10 && platformStates[i][2] - cameraY + platformStates[i][4] >= playerY
                        && platformStates[i][2] - cameraY <= playerY && !canClimbUp && !canClimbDown && !inGrabZone && activeLayer == 0) {
                    hasFooting = true;
                    playerY = platformStates[i][2] - cameraY;
                }
                break;

            }
        }
        // If no transfer point was touched this frame, the slot flag for the current layer is
        // reset, so each new visit asks again.
        if (activeTrigger == 0){
            if (activeLayer == 0){
                slotFlag0 = 0;
            }
            if (activeLayer == 1){
                slotFlag1 = 0;
            }
        }
        if (canClimbUp || canClimbDown || inGrabZone) {
            hasFooting = true;
        }
        // With no support and nothing allowing a transfer, the player begins falling: state 9 or 8
        // by direction. This is skipped while attacking, already falling, in the safe zone, in states
        // 26 or 27, or in states 24/25 before their animation reaches frame 8 (layer 0) or 10
        // (layer 1).
        if (hasFooting && !descendPending) {
            playerFalling = false;
        } else {
            int limit;
            if (activeLayer == 0) {
                limit = 8;
            } else {
                limit = 10;
            }
            if (!attacking && !playerFalling && (playerState != 24 && playerState != 25 || playerFrame >= limit) && !inSafeZone && playerState != 26 && playerState != 27){
                playerFalling = true;
                if (moveDirection == 2 || moveDirection == 6){
                    playerState = 9;
                }
                if (moveDirection == 3 || moveDirection == 7){
                    playerState = 8;
                }
                playerFrame = 0;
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
            // Items sync every frame while either slot flag is set, even when off screen.
            if (activeLayer == items[i][5] && (isOnScreen(items[i][0] - cameraX + 14,items[i][0] - cameraX,items[i][1] - cameraY + 21,items[i][1] - cameraY) || slotFlag0 == 1 || slotFlag1 == 1)){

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
                    nearSwitch = true;
                }
            }
        }
    }

    /**
     * Sets inSafeZone while the player overlaps any type-0 enemy's area or an active enemy's
     * column, which spans 480 per level band. Entering resets the player to the standing state for
     * its moveDirection and clears falling.
     */
    public void updateHazardZone() {
        int triggered = 0;
        for (int i = 0; i < enemies.length; i++) {
            if (isOnScreen(enemies[i][0] - cameraX + 95,enemies[i][0] - cameraX - 15,enemies[i][1] - cameraY + 70,enemies[i][1] - cameraY - 70) || enemies[i][5] == 1 || enemies[i][2] == 0){
                if (enemies[i][2] == 0){
                    if (enemies[i][0] - cameraX + 60 > playerX - 10 && enemies[i][0] - cameraX + 20 < playerX + 10 && enemies[i][1] - cameraY + 20 > playerY - 50 && enemies[i][1] - cameraY - 400 < playerY - 50 && !specialAttackActive && !inputLocked && !retryPanelOpen) {
                        triggered = 1;
                    }
                } else {
                    if (enemies[i][5] == 1 && enemies[i][0] - cameraX + 60 > playerX - 10 && enemies[i][0] - cameraX + 20 < playerX + 10 && enemies[i][1] - cameraY + 60 + 480 * levelBand + 357 > playerY - 50 && enemies[i][1] - cameraY + 30 < playerY - 50 && !specialAttackActive && !inputLocked && !retryPanelOpen) {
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
                if (moveDirection == 2 || moveDirection == 6){
                    playerState = 1;
                }
                if (moveDirection == 3 || moveDirection == 7){
                    playerState = 0;
                }
                playerFrame = 0;
            }
            inSafeZone = true;
            playerFalling = false;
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
                    g.drawImage(p0Image, enemies[i][0] - cameraX + 2, enemies[i][1] - cameraY + 2, 0);
                    g.drawImage(p0Image, enemies[i][0] - cameraX + 16, enemies[i][1] - cameraY - 10, 0);
                    g.drawImage(p0Image, enemies[i][0] - cameraX + 53, enemies[i][1] - cameraY - 9, 0);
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
    public void paintStage(Graphics g) {
        switch (stage) {
            case 0: {
                paintStage0(g);
                break;
            }
            case 1: {
                paintStage1(g);
                break;
            }

            case 2: {
                paintStage2(g);
                break;
            }
            case 3: {
                paintStage3(g);
                break;
            }
        }
    }

	/**
	 * Draws the whole level in fixed back-to-front order (sky, hills, decor, flags, ground,
	 * bricks, houses) with camera-relative coordinates, and also advances animation and flag state
	 * each frame, so it must be called exactly once per frame; calling it more often speeds up
	 * every animation.
	 */
	public void paintStage1(Graphics g) {
		// The first background is drawn at a fixed screen position and never scrolls, so it stays
		// behind everything regardless of camera.
		g.drawImage(backgroundImages[0], 0, 0, 0);
		g.drawImage(backgroundImages[1], 0, 340 - cameraY, 0);
		// advance animation counters
		animPhase2++;
		if (animPhase2 > 8) {
			animPhase2 = 0;
		}
		animFrame++;
		// Pattern index wraps at the end of the current pattern (3 or 4 entries); after 11 full
		// passes the phase toggles between the two patterns.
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
		for (int i = 0; i < 11; i++) {
			// isOnScreen takes right, left, bottom, top in screen coordinates; every culling test
			// below passes them in that order, so a swapped pair silently hides or shows the
			// sprite.
			if (isOnScreen(730 + i * 190 - cameraX + 200, 730 + i * 190
					- cameraX, 451 - cameraY
					- backgroundImages[18].getHeight() + 160, 451
					- cameraY - backgroundImages[18].getHeight())) {
				g.drawImage(backgroundImages[18], 730 + i * 190 - cameraX,
						451
								- cameraY
								- backgroundImages[18].getHeight(), 0);
			}
		}
		for (int i = 0; i < 11; i++) {
			// Tile 7 of this row is skipped, leaving a gap at x = 730 + 7*190 + 170 = 2230.
			if (isOnScreen(
					730 + i * 190 - cameraX + 170 + 51,
					730 + i * 190 - cameraX + 170,
					480
							- cameraY
							- backgroundImages[20].getHeight()
							+ 293,
					480 - cameraY - backgroundImages[20].getHeight()) && (i != 7)) {
				g.drawImage(backgroundImages[20], 730 + i * 190 - cameraX
						+ 170, 480 - cameraY
						- backgroundImages[20].getHeight(), 0);
			}
		}
		int[][] decoration = { { 915, 250 }, { 1295, 350 }, { 1482, 250 },
				{ 1872, 350 }, { 2440, 220 }, { 2440, 320 }, { 2620, 220 },
				{ 2540, 320 }, { 2820, 290 } };
		for (int i = 0; i < decoration.length; i++) {
			if (isOnScreen(decoration[i][0] - cameraX
					+ 33, decoration[i][0] - cameraX,
					decoration[i][1] - cameraY + 25,
					decoration[i][1] - cameraY)) {
				g.drawImage(decorImages[3], decoration[i][0] - cameraX,
						decoration[i][1] - cameraY, 0);
			}
		}
		int[][] decoration2 = { { 880, 240 }, { 1250, 340 }, { 2400, 210 },
				{ 2420, 310 }, { 2800, 280 } };
		for (int i = 0; i < decoration2.length; i++) {
			if (isOnScreen(decoration2[i][0] - cameraX
					+ 67, decoration2[i][0] - cameraX,
					decoration2[i][1] - cameraY + 19,
					decoration2[i][1] - cameraY)) {
				g.drawImage(decorImages[0], decoration2[i][0] - cameraX,
						decoration2[i][1] - cameraY, 0);
			}
		}
		// x, y, number of bricks in the row
		int[][] decoration3 = { { 2467, 211, 4 }, { 2867, 281, 4 },
				{ 2487, 311, 2 }, { 947, 241, 14 }, { 1317, 341, 14 } };
		for (int i = 0; i < decoration3.length; i++) {
			for (int j = 0; j < decoration3[i][2]; j++) {
				if (isOnScreen(decoration3[i][0] - cameraX + j * 40 + 40,
						decoration3[i][0] - cameraX + j * 40, decoration3[i][1]
								- cameraY + 17, decoration3[i][1] - cameraY)) {
					g.drawImage(decorImages[1],
							decoration3[i][0] - cameraX + j * 40,
							decoration3[i][1] - cameraY - 1, 0);
				}
			}
		}
		int[][] decoration4 = { { 2627, 212 }, { 2567, 312 }, { 1507, 242 },
				{ 1877, 342 } };
		for (int i = 0; i < decoration4.length; i++) {
			if (isOnScreen(
					decoration4[i][0] - cameraX + 27,
					decoration4[i][0] - cameraX, decoration4[i][1] - cameraY
							+ 16, decoration4[i][1]
							- cameraY)) {
				g.drawImage(decorImages[2], decoration4[i][0] - cameraX,
						decoration4[i][1] - cameraY - 2, 0);
			}
		}
		int[][] decoration5 = { { 1020, 243 }, { 2440, 313 }, { 2520, 213 } };
		for (int i = 0; i < decoration5.length; i++) {
			if (isOnScreen(
					decoration5[i][0] - cameraX + 38,
					decoration5[i][0] - cameraX, decoration5[i][1] - cameraY
							+ 17, decoration5[i][1]
							- cameraY)) {
				g.drawImage(decorImages[4], decoration5[i][0] - cameraX,
						decoration5[i][1] - cameraY, 0);
			}
		}
		int[][] decoration6 = { { 1022, 418 }, { 2440, 408 }, { 2522, 293 } };
		for (int i = 0; i < decoration6.length; i++) {
			if (isOnScreen(
					decoration6[i][0] - cameraX + 38,
					decoration6[i][0] - cameraX, decoration6[i][1] - cameraY
							+ 23, decoration6[i][1]
							- cameraY)) {
				g.drawImage(decorImages[6], decoration6[i][0] - cameraX,
						decoration6[i][1] - cameraY, 0);
			}
		}
		// x, y, number of segments stacked downwards
		int[][] decoration7 = { { 2445, 330, 2 }, { 2525, 223, 2 },
				{ 1025, 260, 4 } };
		for (int i = 0; i < decoration7.length; i++) {
			for (int j = 0; j < decoration7[i][2]; j++) {
				if (isOnScreen(
						decoration7[i][0] - cameraX + 37,
						decoration7[i][0] - cameraX, j
								* 40
								+ decoration7[i][1] - cameraY
								+ 40, j
								* 40
								+ decoration7[i][1] - cameraY)) {
					g.drawImage(decorImages[5], decoration7[i][0] - cameraX, j
							* 40 + decoration7[i][1]
							- cameraY, 0);
				}
			}
		}
		// The same stage1Doors entry places door0 and door1 relative to its x and door0's
		// height, so changing door0 dimensions shifts both.
		for (int i = 0; i < stage1Doors.length; i++) {
			if (isOnScreen(stage1Doors[i][0] - cameraX + 37, stage1Doors[i][0] - cameraX,
					stage1Doors[i][1] - cameraY - door0.getHeight() + 261,
					stage1Doors[i][1] - cameraY - door0.getHeight())) {
				g.drawImage(door0, stage1Doors[i][0] - cameraX,
						stage1Doors[i][1] - cameraY - door0.getHeight(), 0);
			}
			if (isOnScreen(stage1Doors[i][0] - cameraX + 20 + 59,
					stage1Doors[i][0] - cameraX + 20, stage1Doors[i][1]
							- cameraY - door0.getHeight() - 12 + 54,
					stage1Doors[i][1] - cameraY - door0.getHeight() - 12)) {
				g.drawImage(door1, stage1Doors[i][0] - cameraX + 20,
						stage1Doors[i][1] - cameraY - door0.getHeight() - 12, 0);
			}
		}
		// Each step of 142 px draws two 71 px tiles side by side; 35 steps cover x 0..4970.
		for (int i = 0; i < 35; i++) {
			if (isOnScreen(i * 142 - cameraX + 142, i * 142
					- cameraX, 480 - cameraY, 480 - cameraY
					- 49)) {
				g.drawImage(backgroundImages[6], i * 142 - cameraX,
						480 - cameraY - 49, 0);
				g.drawImage(backgroundImages[7], i * 142 + 71 - cameraX,
						480
								- cameraY
								- 49,
						0);
			}
		}
		if (isOnScreen(2650 - cameraX + 75, 2650
				- cameraX, 441 - cameraY + 19,
				441 - cameraY)) {
			g.drawImage(backgroundImages[10], 2650 - cameraX, 441
					- cameraY, 0);
		}
		// The sliding door offset moves 20 px per frame toward its target and is clamped to 0..100, so a
		// full raise or lower takes 5 frames. Only sliding doors currently on screen move, so an
		// off-screen sliding door keeps its offset until scrolled back into view.
		for (int i = 0; i < stage1Doors.length; i++) {
			if (isOnScreen(stage1Doors[i][0] - cameraX + 24 + 51,
					stage1Doors[i][0]
					- cameraX + 24, stage1Doors[i][1] - cameraY
					- door0.getHeight() + stage1Doors[i][3] + 99,
					stage1Doors[i][1] - cameraY - door0.getHeight() + stage1Doors[i][3])) {
				g.drawImage(slidingDoorImage, stage1Doors[i][0] - cameraX + 24, stage1Doors[i][1] - cameraY
						- door0.getHeight() + stage1Doors[i][3], 0);

				// go up
				if (stage1Doors[i][2] == 0) {
					stage1Doors[i][3] = stage1Doors[i][3] - 20;
					if (stage1Doors[i][3] < 0) {
						stage1Doors[i][3] = 0;
						// platformStates[i] is indexed by the same i as stage1Doors, so
						// platformStates must have at least as many rows as stage1Doors and each row
						// at least 6 entries; slot 5 becomes 0 once the sliding door is fully up and 1
						// once fully down.
						platformStates[i][5] = 0;
					}
					// start moving down once the player has passed
					if (activeLayer == 0) {
						// On map 0 the sliding door lowers once its right edge is more than 30 px left of
						// the player; on other maps it lowers when it is well to the right of the
						// player and the camera is not scrolled below 160.
						if ((stage1Doors[i][0] - cameraX + 24 + 51) < playerX
								- 30) {
							stage1Doors[i][2] = 1;
						}
					} else {
						if (stage1Doors[i][0]
								- cameraX
								- 30 > playerX
								+ 20
								&& cameraY <= 160) {
							stage1Doors[i][2] = 1;
						}
					}
				}
				// go down
				else {
					stage1Doors[i][3] = stage1Doors[i][3] + 20;
					if (stage1Doors[i][3] > 100) {
						stage1Doors[i][3] = 100;
						platformStates[i][5] = 1;
					}
				}
			}
		}
		// Fills a 38 x 7 grid of 80 px ground tiles starting at y 480, i.e. x 0..3040 and y
		// 480..1040.
		for (int i = 0; i < 38; i++) {
			for (int j = 0; j < 7; j++) {
				if (isOnScreen(i * 80 - cameraX + 80, i * 80 - cameraX, 480 + j
						* 80 - cameraY + 80, 480 + j * 80 - cameraY)) {
					g.drawImage(
							backgroundImages[11],
							i * 80 - cameraX,
							480 + j * 80 - cameraY,
							0);
				}
			}
		}
		// x, y, number of segments stacked downwards
		int trees[][] = { { 330, 650, 2 }, { 1600, 838, 2 }, { 1230, 838, 2 },
				{ 2850, 700, 5 }, { 490, 740, 5 }, { 1080, 600, 8 } };
		for (int i = 0; i < trees.length; i++) {
			for (int j = 0; j < trees[i][2]; j++) {
				if (isOnScreen(
						trees[i][0] - cameraX + 34,
						trees[i][0] - cameraX,
						trees[i][1] - cameraY + j * 47 + 47,
						trees[i][1] - cameraY + j * 47)) {
					g.drawImage(
							backgroundImages[29],
							trees[i][0] - cameraX,
							trees[i][1] - cameraY
									+ j
									* 47,
							0);
				}
			}
		}
		int questionBricks[][] = { { 2750, 680 }, { 2170, 720 },
				{ 1270, 600 }, { 1200, 700 }, { 660, 620 } };
		int[][] dBrick = { { 2821, 678 }, { 2241, 718 }, { 1950, 620 },
				{ 1341, 598 }, { 1421, 598 }, { 1501, 598 }, { 1581, 598 },
				{ 1661, 598 }, { 1741, 598 }, { 980, 598 }, { 731, 618 } };
		int[][] tBrick = { { 2901, 678 }, { 2321, 718 }, { 2030, 620 },
				{ 1821, 598 }, { 1060, 598 }, { 811, 618 } };
		int[][] iBrick = { { 2090, 620 }, { 1120, 598 }, { 1271, 700 } };
		// This extra three-piece ledge at y 678 only exists on map 1. Its culling boxes all start
		// at 2420 and widen by 80 each piece, so each later piece is tested against a box covering
		// the earlier ones too.
		if (activeLayer == 1) {
			if (isOnScreen(2420 - cameraX + 80, 2420
					- cameraX, 678 - cameraY
					+ 36, 678 - cameraY)) {
				g.drawImage(backgroundImages[23], 2420 - cameraX, 678
						- cameraY, 0);
			}
			if (isOnScreen(2420 - cameraX + 160,
					2420 - cameraX, 678 - cameraY
							+ 36, 678
							- cameraY)) {
				g.drawImage(backgroundImages[23], 2500 - cameraX, 678
						- cameraY, 0);
			}
			if (isOnScreen(2420 - cameraX + 240,
					2420 - cameraX, 678 - cameraY
							+ 36, 678
							- cameraY)) {
				g.drawImage(backgroundImages[25], 2580 - cameraX, 678
						- cameraY, 0);
			}
		}
		for (int i = 0; i < questionBricks.length; i++) {
			if (isOnScreen(
					questionBricks[i][0] - cameraX
							+ 71,
					questionBricks[i][0] - cameraX, questionBricks[i][1]
							- cameraY + 31,
					questionBricks[i][1] - cameraY)) {
				g.drawImage(backgroundImages[22], questionBricks[i][0] - cameraX,
						questionBricks[i][1] - cameraY, 0);
			}
		}
		for (int i = 0; i < dBrick.length; i++) {
			if (isOnScreen(
					dBrick[i][0] - cameraX + 80,
					dBrick[i][0] - cameraX, dBrick[i][1] - cameraY
							+ 36, dBrick[i][1]
							- cameraY)) {
				g.drawImage(backgroundImages[23], dBrick[i][0] - cameraX,
						dBrick[i][1] - cameraY, 0);
			}
		}
		for (int i = 0; i < tBrick.length; i++) {
			if (isOnScreen(tBrick[i][0] - cameraX + 60, tBrick[i][0]
					- cameraX, tBrick[i][1] - cameraY
					+ 32, tBrick[i][1]
					- cameraY)) {
				g.drawImage(backgroundImages[24], tBrick[i][0] - cameraX,
						tBrick[i][1] - cameraY, 0);
			}
		}
		for (int i = 0; i < iBrick.length; i++) {
			if (isOnScreen(iBrick[i][0] - cameraX + 81, iBrick[i][0]
					- cameraX, iBrick[i][1] - cameraY
					+ 29, iBrick[i][1]
					- cameraY)) {
				g.drawImage(backgroundImages[25], iBrick[i][0] - cameraX, iBrick[i][1]
						- cameraY, 0);
			}
		}
		// Each entry anchors a whole house: a black 150 x 177 fill sits behind the house parts,
		// whose offsets are fixed relative to the anchor. The outer cull box is 407 x 480 around
		// the anchor.
		for (int i = 0; i < housePositions.length; i++) {
			if (isOnScreen(housePositions[i][0]
					- cameraX
					+ 407,
					housePositions[i][0] - cameraX,
					housePositions[i][1] - cameraY
							+ 480,
					housePositions[i][1] - cameraY)) {
				// Colour 0 is black in MIDP's 0xRRGGBB packing.
				g.setColor(0);
				g.fillRect(housePositions[i][0] - cameraX + 137,
						housePositions[i][1] - cameraY, 150, 177);
				g.drawImage(houseParts[0], housePositions[i][0] - cameraX
						+ 85, housePositions[i][1] - cameraY, 0);
				g.drawImage(houseParts[1], housePositions[i][0] - cameraX
						+ 276, housePositions[i][1]
						- cameraY, 0);
				g.drawImage(
						houseParts[2],
						housePositions[i][0] - cameraX + 121,
						housePositions[i][1]
								- cameraY
								+ 177, 0);
				g.drawImage(
						houseParts[3],
						housePositions[i][0] - cameraX + 66,
						housePositions[i][1]
								- cameraY
								+ 397, 0);
				g.drawImage(
						houseParts[4],
						housePositions[i][0] - cameraX + 291,
						housePositions[i][1]
								- cameraY
								+ 434, 0);
			}
			if (isOnScreen(housePositions[i][0]
					- cameraX
					+ 104 + 115,
					housePositions[i][0] - cameraX
							+ 104,
					housePositions[i][1] - cameraY + 320
							+ 148,
					housePositions[i][1] - cameraY + 320)) {
				g.drawImage(backgroundImages[16], housePositions[i][0] - cameraX
						+ 104,
						housePositions[i][1] - cameraY + 320, 0);
			}
		}
		// 50 tiles of 60 px run along y 906, covering x 0..2940.
		for (int i = 0; i < 50; i++) {
			if (isOnScreen(i * 60 - cameraX + 60,
					i * 60 - cameraX, 906 - cameraY
							+ 54, 906
							- cameraY)) {
				g.drawImage(backgroundImages[12], i * 60 - cameraX, 906
						- cameraY, 0);
			}
		}
		int[][] bricks = { { 0, 720 }, { 80, 720 }, { 160, 720 },
				{ 240, 720 }, { 320, 720 }, { 400, 720 } };
		for (int i = 0; i < bricks.length; i++) {
			if (isOnScreen(bricks[i][0] - cameraX + 80, bricks[i][0] - cameraX,
					bricks[i][1] - cameraY + 36, bricks[i][1]
					- cameraY)) {
				g.drawImage(backgroundImages[23], bricks[i][0] - cameraX, bricks[i][1]
						- cameraY, 0);
			}
		}
		if (isOnScreen(480 - cameraX + 60,
				480 - cameraX, 720 - cameraY
						+ 32, 720
						- cameraY)) {
			g.drawImage(backgroundImages[24], 480 - cameraX,
					720 - cameraY, 0);
		}
		if (isOnScreen(510 - cameraX + 81, 510 - cameraX,
				720 - cameraY + 29,
				720 - cameraY)) {
			g.drawImage(backgroundImages[25], 510 - cameraX,
					720 - cameraY, 0);
		}
		if (isOnScreen(510 - cameraX + 54,
				510 - cameraX, 630 - cameraY
						+ 97, 630
						- cameraY)) {
			g.drawImage(backgroundImages[28], 510 - cameraX,
					630 - cameraY, 0);
		}
		if (isOnScreen(1150 - cameraX + 50, 1150
				- cameraX, 835 - cameraY
				+ 97, 835
				- cameraY)) {
			g.drawImage(backgroundImages[27], 1150 - cameraX,
					835 - cameraY, 0);
		}
		if (isOnScreen(1520 - cameraX + 54,
				1520 - cameraX, 835 - cameraY
						+ 97, 835
						- cameraY)) {
			g.drawImage(backgroundImages[28], 1520 - cameraX,
					835 - cameraY, 0);
		}
		if (isOnScreen(1130 - cameraX + 71,
				1130 - cameraX, 815 - cameraY
						+ 31, 815
						- cameraY)) {
			g.drawImage(backgroundImages[22], 1130
					- cameraX,
					815 - cameraY, 0);
		}
		// The culling box here uses y 813 while the image is drawn at 813 too (815 - 2); the
		// following pieces share that 2 px upward shift.
		if (isOnScreen(
				1130 - cameraX + 71 + 80,
				1130 - cameraX + 71,
				813 - cameraY + 36,
				813 - cameraY)) {
			g.drawImage(backgroundImages[23],
					1130 - cameraX + 71,
					815 - cameraY - 2, 0);
		}
		if (isOnScreen(1130 - cameraX + 71 + 80 + 60,
				1130 - cameraX + 71 + 80,
				815 - cameraY - 2 + 32,
				815 - cameraY - 2)) {
			g.drawImage(backgroundImages[24], 1130 - cameraX + 71 + 80,
					815 - cameraY - 2, 0);
		}
		if (isOnScreen(1130 - cameraX + 71 + 80 + 30 + 81,
				1130 - cameraX + 71 + 80 + 30,
				815 - cameraY - 2 + 29,
				815 - cameraY - 2)) {
			g.drawImage(backgroundImages[25], 1130 - cameraX + 71 + 80 + 30,
					815 - cameraY - 2, 0);
		}
		if (isOnScreen(1460 - cameraX + 71,
				1460 - cameraX, 815 - cameraY - 2
						+ 31, 815 - cameraY - 2)) {
			g.drawImage(backgroundImages[22], 1460 - cameraX,
					815 - cameraY - 2, 0);
		}
		if (isOnScreen(1460 - cameraX + 71 + 60,
				1460 - cameraX + 71, 815 - cameraY - 2
						+ 32, 815 - cameraY - 2)) {
			g.drawImage(backgroundImages[24], 1460 - cameraX + 71,
					815 - cameraY - 2, 0);
		}
		if (isOnScreen(
				1460 - cameraX + 71 + 30 + 81,
				1460 - cameraX + 71 + 30,
				815 - cameraY - 2 + 29,
				815 - cameraY - 2)) {
			g.drawImage(
					backgroundImages[25],
					1460 - cameraX + 71 + 30,
					815 - cameraY - 2,
					0);
		}
		// Three pieces chained left to right: widths 80 and 60 set the next x, and the last piece
		// starts after them at 140.
		if (isOnScreen(0 - cameraX + 80, 0 - cameraX,
				620 - cameraY + 36, 620 - cameraY)) {
			g.drawImage(backgroundImages[23], 0 - cameraX,
					620 - cameraY, 0);
		}
		if (isOnScreen(0 - cameraX + 80 + 60, 0 - cameraX + 80,
				620 - cameraY + 32, 620 - cameraY)) {
			g.drawImage(backgroundImages[24], 0 - cameraX + 80,
					620 - cameraY, 0);
		}
		if (isOnScreen(0 - cameraX + 80 + 60 + 81, 0 - cameraX + 80 + 60,
				620 - cameraY + 29, 620 - cameraY)) {
			g.drawImage(backgroundImages[25], 0 - cameraX + 80 + 60,
					620 - cameraY, 0);
		}
		if (isOnScreen(320 - cameraX + 71, 320
				- cameraX, 620 - cameraY + 31, 620
						- cameraY)) {
			g.drawImage(backgroundImages[22], 320 - cameraX,
					620 - cameraY, 0);
		}
		if (isOnScreen(
				320 - cameraX + 71 + 80,
				320 - cameraX + 71,
				620 - cameraY + 36, 620 - cameraY)
		) {
			g.drawImage(
					backgroundImages[23],
					320 - cameraX + 71,
					620 - cameraY, 0);
		}
		if (isOnScreen(320 - cameraX + 71 + 80 + 60,
				320 - cameraX + 71 + 80, 620 - cameraY + 32,
				620 - cameraY)) {
			g.drawImage(backgroundImages[24], 320 - cameraX + 71 + 80,
					620 - cameraY, 0);
		}
		// The trailing piece is placed 30 px past the end of the 60 px piece rather than right
		// after it, so it overlaps the previous piece; the same 30 px step appears in the other
		// chains above.
		if (isOnScreen(320 - cameraX + 71 + 80 + 30 + 81,
				320 - cameraX + 71 + 80 + 30, 620 - cameraY + 29,
				620 - cameraY)) {
			g.drawImage(backgroundImages[25], 320
					- cameraX + 71 + 80 + 30, 620
					- cameraY, 0);
		}
	}

    /**
     * Draws the level back to front, so later layers cover earlier ones. Each isOnScreen call gets
     * the right, left, bottom and top edges in screen space, and only passing pieces are drawn.
     */
    public void paintStage2(Graphics g) {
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
        for (int i = 0; i < stage2Doors.length; i++) {
            // The visibility box is 37 px wide and 261 px tall above door0's base line.
            if (isOnScreen(stage2Doors[i][0] - cameraX + 37, stage2Doors[i][0] - cameraX, stage2Doors[i][1] - cameraY - door0.getHeight() + 261, stage2Doors[i][1] - cameraY - door0.getHeight())) {
                g.drawImage(door0, stage2Doors[i][0] - cameraX, stage2Doors[i][1] - cameraY - door0.getHeight(), 0);
            }
            if (isOnScreen(stage2Doors[i][0] - cameraX + 20 + 59, stage2Doors[i][0] - cameraX + 20, stage2Doors[i][1] - cameraY - door0.getHeight() - 12 + 54, stage2Doors[i][1] - cameraY - door0.getHeight() - 12)) {
                g.drawImage(door1, stage2Doors[i][0] - cameraX + 20, stage2Doors[i][1] - cameraY - door0.getHeight() - 12, 0);
            }
        }
        for (int i = 0; i < 35; i++) {
            if (isOnScreen(i * 142 - cameraX + 142, i * 142 - cameraX, 960 - cameraY, 960 - cameraY - 49)) {
                g.drawImage(backgroundImages[6], i * 142 - cameraX, 960 - cameraY - 49, 0);
                g.drawImage(backgroundImages[7], i * 142 + 71 - cameraX, 960 - cameraY - 49, 0);
            }
        }
        // World positions for decorImages[3]. They are listed by hand and are not derived from
        // stage2Doors.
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
        for (int i = 0; i < stage2Doors.length; i++) {
            // The sliding door is only animated while it is on screen, so an off-screen sliding door keeps its
            // offset and state. platformStates needs at least as many rows as stage2Doors, each
            // with at least 6 columns.
            if (isOnScreen(stage2Doors[i][0] - cameraX + 24 + 51, stage2Doors[i][0] - cameraX + 24, stage2Doors[i][1] - cameraY - door0.getHeight() + stage2Doors[i][3] + 99, stage2Doors[i][1] - cameraY - door0.getHeight() + stage2Doors[i][3])) {
                g.drawImage(slidingDoorImage, stage2Doors[i][0] - cameraX + 24, stage2Doors[i][1] - cameraY - door0.getHeight() + stage2Doors[i][3], 0);
                if (stage2Doors[i][2] == 0) {
                    // State 0 lowers the sliding door 20 px per frame until the offset reaches 0, and then
                    // reports 0 through platformStates[i][5].
                    stage2Doors[i][3] -= 20;
                    if (stage2Doors[i][3] < 0) {
                        stage2Doors[i][3] = 0;
                        platformStates[i][5] = 0;
                    }
                    // The player's relative side decides the switch to state 1. On layer 0 the
                    // flag's right edge must be more than 30 px left of playerX. On other layers
                    // the sliding door's left edge minus 30 must be right of playerX + 20.
                    if (activeLayer == 0) {
                        if (stage2Doors[i][0] - cameraX + 24 + 51 < playerX - 30) {
                            stage2Doors[i][2] = 1;
                        }
                    } else {
                        if (stage2Doors[i][0] - cameraX - 30 > playerX + 20) {
                            stage2Doors[i][2] = 1;
                        }
                    }
                } else {
                    // State 1 raises the offset 20 px per frame up to 100, and then reports 1. No
                    // branch here returns the state to 0.
                    stage2Doors[i][3] += 20;
                    if (stage2Doors[i][3] > 100) {
                        stage2Doors[i][3] = 100;
                        platformStates[i][5] = 1;
                    }
                }
            }
        }
    }

    public void paintStage3(Graphics g) {
        g.drawImage(map2Images[0], 0, 0, 0);
    }

    public void drawSprite(Graphics g, int x, int y, int index) {
        g.drawImage(sImages[index], x, y, 0);
    }

    /**
     * Draws at world position keyPromptX/keyPromptY offset by the camera. Icons are centred on a 19 px wide
     * anchor: (width - 19) / 2 is subtracted from x.
     */
    public void drawKeyPrompt(Graphics g) {
        //各帧图标的纵向偏移
        int[] iconLift = {1, 3, 3, 10, 14, 19, 1, 1, 1};
        int drawY;
        if (!keyPromptClosing) {
            if (keyPromptOpenStep == 2) {
                poseFrame++;
                if (poseFrame > 4) {
                    poseFrame = 0;
                }
            }
            // keyPromptOpenStep is 0 and then 1 on the first two calls, which shows frame 8 and then
            // frame 7. After that it stays at 2.
            if (keyPromptOpenStep < 2) {
                int iconFrame = 0;
                int firstFrames[] = {8, 7};
                iconFrame = firstFrames[keyPromptOpenStep];
                g.drawImage(iconImages[iconFrame], keyPromptX - cameraX - ((iconImages[iconFrame].getWidth() - 19) / 2), keyPromptY - cameraY - iconImages[iconFrame].getHeight(), 0);
                drawY = (keyPromptY - cameraY - iconImages[iconFrame].getHeight() + iconLift[iconFrame]);

            } else {

                // keyPromptFrame runs 0 to 3, so keyPromptFrame / 2 gives frames 0, 0, 1, 1 and then
                // repeats.
                g.drawImage(iconImages[keyPromptFrame / 2], keyPromptX - cameraX - ((iconImages[keyPromptFrame / 2].getWidth() - 19) / 2), keyPromptY - cameraY - iconImages[keyPromptFrame / 2].getHeight(), 0);
                drawY = (keyPromptY - cameraY - iconImages[keyPromptFrame / 2].getHeight() + iconLift[keyPromptFrame / 2]);
                keyPromptFrame++;
                if ((keyPromptFrame / 2) > 1) {
                    keyPromptFrame = 0;
                }
            }
        } else {
            // The closing path plays iconImages[keyPromptFrame] forward to frame 8 and holds there. It
            // then clears keyPromptClosing and the first sprite slot, so the next call takes the
            // unsettled path.
            g.drawImage(iconImages[keyPromptFrame], keyPromptX - cameraX - ((iconImages[keyPromptFrame].getWidth() - 19) / 2), keyPromptY - cameraY - iconImages[keyPromptFrame].getHeight(), 0);

            drawY = keyPromptY - cameraY - iconImages[keyPromptFrame].getHeight() + iconLift[keyPromptFrame];
            keyPromptFrame++;
            if (keyPromptFrame > 8) {
                keyPromptFrame = 8;
                keyPromptClosing = false;
                keyPromptKeys[0] = -1;
            }
        }
        // A slot value of -1 means empty. Any other value indexes sImages, so it must be below 12.
        // Slot 1 is drawn 32 px to the right, above its own frame-1 icon.
        for (int i = 0; i < keyPromptKeys.length; i++) {
            if (keyPromptKeys[i] != -1) {
                if (i == 1) {
                    g.drawImage(iconImages[1], keyPromptX - cameraX - ((iconImages[1].getWidth() - 19) / 2) + i * 32, keyPromptY - cameraY - iconImages[1].getHeight(), 0);
                    drawY = keyPromptY - cameraY - iconImages[1].getHeight() + iconLift[1];
                }
                drawSprite(g, keyPromptX - cameraX + ((19 - sImages[keyPromptKeys[i]].getWidth()) / 2) + i * 32, drawY, keyPromptKeys[i]);
            }
        }

        keyPromptOpenStep++;
        if (keyPromptOpenStep > 2) {
            keyPromptOpenStep = 2;
        }
    }

    /**
     * Works like drawKeyPrompt, but the sprites are 13 px apart. While the marker is not closing,
     * anchorX/anchorY are used without subtracting the camera. The closing path does subtract it.
     */
    public void drawActionMarker(Graphics g) {
        int iconFrame = 0;
        int firstFrames[] = {8, 7};
        //各帧图标的纵向偏移
        int[] iconLift = {1, 3, 3, 10, 14, 19, 1, 1, 1};
        int drawY;

        if (!markerClosing) {
            if (markerFrames == 2) {
                actionTimer++;
                if (actionTimer > 4) {
                    actionTimer = 0;
                }
            }
            // While the marker is not closing, markerFrames is 0 and then 1 on the first two calls, which shows
            // frame 8 and then frame 7.
            if (markerFrames < 2) {
                iconFrame = firstFrames[markerFrames];
                g.drawImage(iconImages[iconFrame], anchorX - ((iconImages[iconFrame].getWidth() - 19) / 2), anchorY - iconImages[iconFrame].getHeight(), 0);
                drawY = anchorY - iconImages[iconFrame].getHeight() + iconLift[iconFrame];

            } else {

                // markerTimer runs 0 to 3, so keyPromptFrame-style halving gives frames 0, 0, 1, 1.
                g.drawImage(iconImages[markerTimer / 2], anchorX - ((iconImages[markerTimer / 2].getWidth() - 19) / 2), anchorY - iconImages[markerTimer / 2].getHeight(), 0);
                drawY = anchorY - iconImages[markerTimer / 2].getHeight() + iconLift[markerTimer / 2];
                markerTimer++;
                if ((markerTimer / 2) > 1) {
                    markerTimer = 0;
                }
            }
        } else {
            // The closing path plays frames forward to 8 and then releases actionLocked and
            // markerClosing.
            g.drawImage(iconImages[markerTimer], anchorX - cameraX - ((iconImages[markerTimer].getWidth() - 19) / 2), anchorY - cameraY - iconImages[markerTimer].getHeight(), 0);

            drawY = anchorY - cameraY - iconImages[markerTimer].getHeight() + iconLift[markerTimer];
            markerTimer++;
            if (markerTimer > 8) {
                markerTimer = 8;
                markerClosing = false;
                actionLocked = false;
            }
        }
        for (int i = 0; i < nextAction.length; i++) {
            if (nextAction[i] != -1) {
                if (markerClosing) {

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
    public void drawItemIcons(Graphics g) {
        for (int i = 0; i < itemRects.length; i++) {
            if (isOnScreen(itemRects[i][0] - cameraX + (itemIcons[itemRects[i][2]].getWidth()) / 2, itemRects[i][0] - cameraX - (itemIcons[itemRects[i][2]].getWidth()) / 2,
                    itemRects[i][1] - cameraY + (itemIcons[itemRects[i][2]].getHeight()) / 2, itemRects[i][1] - cameraY - (itemIcons[itemRects[i][2]].getHeight()) / 2) && itemRects[i][3] == 1 && activeLayer == itemRects[i][4]) {
                g.drawImage(itemIcons[itemRects[i][2]], itemRects[i][0] - cameraX - (itemIcons[itemRects[i][2]].getWidth()) / 2, itemRects[i][1] - cameraY - (itemIcons[itemRects[i][2]].getHeight()) / 2, 0);
                // Pickup needs the player to overlap the icon box, widened by 10 px on each side
                // horizontally and shifted 20 px vertically. It also needs input to be unlocked,
                // no special attack, no retry panel, and playerState not one of 8, 9, 24 or 25.
                if (playerX + 10 > itemRects[i][0] - cameraX - (itemIcons[itemRects[i][2]].getWidth()) / 2 && playerX - 10 < itemRects[i][0] - cameraX + (itemIcons[itemRects[i][2]].getWidth()) / 2 && playerY > itemRects[i][1] - cameraY - (itemIcons[itemRects[i][2]].getHeight()) / 2 && playerY - 20 < itemRects[i][1] - cameraY + (itemIcons[itemRects[i][2]].getHeight()) / 2 && !inputLocked && !specialAttackActive && !retryPanelOpen && playerState != 8 && playerState != 9 && playerState != 24 && playerState != 25) {
                    // Hides the item so it is picked up only once. Stores its index and the
                    // current camera position for cameraMode 1.
                    cameraMode = 1;
                    itemRects[i][3] = 0;
                    cameraTarget = i;
                    cameraTargetX = cameraX;
                    cameraTargetY = cameraY;
                    if (playerFalling) {
                        playerFalling = false;
                    }
                    isMoving = false;
                    // Directions 3 and 7 reset to state 0, and directions 2 and 6 reset to state 1. Any
                    // other direction keeps its playerState.
                    if (moveDirection == 3 || moveDirection == 7) {
                        playerState = 0;
                    }
                    if (moveDirection == 2 || moveDirection == 6) {
                        playerState = 1;
                    }
                    playerFrame = 0;
                }
            }
        }
    }

    /**
     * Draws the whole level in world coordinates: every piece subtracts cameraX/cameraY to get its
     * screen position, and isOnScreen is given (right, left, bottom, top) in that order so
     * off-screen pieces are skipped. Later draws cover earlier ones, so the order of the blocks is
     * the layering order.
     */
    public void paintStage0(Graphics g) {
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
        // Each row of lockedGates is {x, y, state flag, animation step, layer}. Unlike the tables
        // above, these are drawn only when activeLayer equals the row's layer, not when it
        // differs.
        for (int i = 0; i < lockedGates.length; i++) {
            if (isOnScreen(lockedGates[i][0] - cameraX + gateImages[0].getWidth(), lockedGates[i][0] - cameraX, lockedGates[i][1] - cameraY + gateImages[0].getHeight(), lockedGates[i][1] - cameraY) && activeLayer == lockedGates[i][4]) {
                 // Flag 1 draws a fixed pose with mapTiles[35] at the +18, +42 anchor and leaves
                 // the step counter untouched. Any other flag plays the animation.
                 if (lockedGates[i][2] == 1) {
                    g.drawImage(gateImages[0], lockedGates[i][0] - cameraX, lockedGates[i][1] - cameraY, 0);
                    g.drawImage(mapTiles[35], lockedGates[i][0] - cameraX + 18, lockedGates[i][1] - cameraY + 42, 0);
                }
                else {
                    if (lockedGates[i][3] == 0) {
                    }
                    if (lockedGates[i][3] < 8) {
                        g.drawImage(gateImages[0], lockedGates[i][0] - cameraX, lockedGates[i][1] - cameraY, 0);
                        // frameOffsets rows are {frame index, dx, dy}, added to the same +18, +42
                        // anchor. For example, step 2 draws frameImages[2] at x+16, y+40.
                        g.drawImage(frameImages[frameOffsets[lockedGates[i][3]][0]], lockedGates[i][0] - cameraX + 18 + frameOffsets[lockedGates[i][3]][1], lockedGates[i][1] - cameraY + 42 + frameOffsets[lockedGates[i][3]][2], 0);
                    }
                    else {
                        // From step 8 on, only the body is drawn, moved by bodyOffsets[step - 8].
                        // Step 12, for example, uses {1, -10, -93}. Steps above 15 never reach
                        // here because of the clamp below.
                        g.drawImage(gateImages[0], lockedGates[i][0] - cameraX + bodyOffsets[lockedGates[i][3] - 8][1], lockedGates[i][1] - cameraY + bodyOffsets[lockedGates[i][3] - 8][2], 0);
                    }
                    // Step advances once per paint call, so the animation runs at the repaint
                    // rate. It stops at 15, after steps 0 to 7 used frameOffsets and 8 to 15 used
                    // bodyOffsets.
                    lockedGates[i][3]++;
                    if (lockedGates[i][3] > 15) {
                        lockedGates[i][3] = 15;
                        // platformStates is indexed by the same i as lockedGates, so it needs at
                        // least as many rows as lockedGates and at least six columns. Column 5 acts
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

    // Arguments are right, left, bottom and top edges; true when the area overlaps the screen.
    public boolean isOnScreen(int right, int left, int bottom, int top) {
        if (right > 0 && left < screenWidth && bottom > 0 && top < screenHeight) {
            return true;
        }
        return false;
    }

    public void drawStage2Doors(Graphics g) {
        for (int i = 0; i < stage2Doors.length; i++) {
            if (isOnScreen(stage2Doors[i][0] - cameraX + 53 + 37, stage2Doors[i][0] - cameraX + 53,
                    stage2Doors[i][1] - 34 - cameraY - door0.getHeight() + 261,
                    stage2Doors[i][1] - 34 - cameraY - door0.getHeight())) {
                g.drawImage(door0, stage2Doors[i][0] - cameraX + 53, stage2Doors[i][1] - 34 - cameraY - door0.getHeight(), 0);
            }
        }
    }

    public void drawStage1Scenery(Graphics g) {
        for (int i = 0; i < 20; i++) {
            // The piece bk[9] repeats every 220 pixels, 20 times, so it covers map x from 0 up to
            // 4400.
            if (isOnScreen(220 * i - cameraX + backgroundImages[9].getWidth(), 220 * i - cameraX,
                    480 - cameraY - 95 + backgroundImages[9].getHeight() + 40, 480 - cameraY - 95 + 40)) {
                g.drawImage(backgroundImages[9], 220 * i - cameraX, 480 - cameraY - 95 + 40, 0);
            }
        }
        for (int i = 0; i < stage1Doors.length; i++) {
            if (isOnScreen(stage1Doors[i][0] - cameraX + 53 + 51, stage1Doors[i][0] - cameraX + 53,
                    stage1Doors[i][1] - 34 - cameraY - door0.getHeight() + 99,
                    stage1Doors[i][1] - 34 - cameraY - door0.getHeight())) {
                g.drawImage(door0, stage1Doors[i][0] - cameraX + 53, stage1Doors[i][1] - 34 - cameraY - door0.getHeight(), 0);
            }
        }
        for (int i = 0; i < housePositions.length; i++) {
            // Each gt entry draws three pieces at fixed offsets from one anchor: bk[14], bk[15]
            // inside it, and the valve to the left.
            if (isOnScreen(housePositions[i][0] - cameraX + 144 + 221, housePositions[i][0] - cameraX + 144,
                    housePositions[i][1] - cameraY + 345 + 138, housePositions[i][1] - cameraY + 345)) {
                g.drawImage(backgroundImages[14], housePositions[i][0] - cameraX + 144, housePositions[i][1] - cameraY + 345, 0);
            }
            if (isOnScreen(housePositions[i][0] - cameraX + 144 + 4 + 52, housePositions[i][0] - cameraX + 144 + 4,
                    housePositions[i][1] - cameraY + 345 + 23 + 77, housePositions[i][1] - cameraY + 345 + 23)) {
                g.drawImage(backgroundImages[15], housePositions[i][0] - cameraX + 144 + 4, housePositions[i][1] - cameraY + 345 + 23, 0);
            }
            if (isOnScreen(housePositions[i][0] - cameraX + 108 + 28, housePositions[i][0] - cameraX + 108,
                    housePositions[i][1] - cameraY + 320 + 62, housePositions[i][1] - cameraY + 320)) {
                g.drawImage(mapTile28, housePositions[i][0] - cameraX + 108, housePositions[i][1] - cameraY + 320, 0);
            }
        }
        if (isOnScreen(2800 - cameraX + 122 + 85, 2800 - cameraX + 122,
                480 - cameraY + 326 + 155, 480 - cameraY + 326)) {
            g.drawImage(backgroundImages[26], 2800 - cameraX + 122, 480 - cameraY + 326, 0);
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
                if (isOnScreen(blocks[i][0] - cameraX + 80, blocks[i][0] - cameraX,
                        j * 80 + blocks[i][1] - cameraY + 80, j * 80 + blocks[i][1] - cameraY)
                        && activeLayer != blocks[i][3]) {
                    g.drawImage(mapTiles[26], blocks[i][0] - cameraX, j * 80 + blocks[i][1] - cameraY, 0);
                }
            }
        }
        // Six 20-pixel slices down the edge at x 2786. The tile is drawn 60 pixels to the left
        // under a 20-wide clip, so only its rightmost 20 pixels show.
        for (int i = 0; i < 6; i++) {
            if (isOnScreen(2626 - cameraX + 160 + 20, 2626 - cameraX + 160,
                    480 + i * 80 - cameraY + 80, 480 + i * 80 - cameraY)) {
                g.setClip(2626 - cameraX + 160, 480 + i * 80 - cameraY, 20, 80);
                g.drawImage(mapTiles[26], 2626 - cameraX + 160 - 60, 480 + i * 80 - cameraY, 0);
                // The clip is reset to the full screen after each clipped draw; otherwise later
                // drawing in the frame would be cut to the last slice.
                g.setClip(0, 0, screenWidth, screenHeight);
            }
        }
        if (difficulty == 0) {}
        if (isOnScreen(4278 - cameraX + mapTile39.getWidth(), 4278 - cameraX, 460 - cameraY + mapTile39.getHeight(), 460 - cameraY)) {
            g.drawImage(mapTile39, 4278 - cameraX, 460 - cameraY, 0);
        }
        if (isOnScreen(2275 - cameraX + mapTile39.getWidth(), 2275 - cameraX, 940 - cameraY + mapTile39.getHeight(), 940 - cameraY)) {
            g.drawImage(mapTile39, 2275 - cameraX, 940 - cameraY, 0);
        }
        if (isOnScreen(1692 - cameraX + mapTile39.getWidth(), 1692 - cameraX, 940 - cameraY + mapTile39.getHeight(), 940 - cameraY)) {
            g.drawImage(mapTile39, 1692 - cameraX, 940 - cameraY, 0);
        }
        if (isOnScreen(592 - cameraX + mapTiles[24].getWidth(), 592 - cameraX, 128 - cameraY + mapTiles[24].getHeight(), 128 - cameraY)) {
            g.drawImage(mapTiles[24], 592 - cameraX, 128 - cameraY, 0);
        }
        if (isOnScreen(682 - cameraX + mapTiles[24].getWidth(), 682 - cameraX, 128 - cameraY + mapTiles[24].getHeight(), 128 - cameraY)) {
            g.drawImage(mapTiles[24], 682 - cameraX, 128 - cameraY, 0);
        }
        // top of each pipe, followed by seven 60 pixel segments going down
        int[][] pipePositions = {{1290, 0}, {1390, 0}, {1950, 0}, {2054, 0}, {2688, 0}, {2780, 0}, {2604, 480}, {2788, 480},
                {1969, 480}, {2074, 480}, {1309, 480}, {1472, 480}, {2676, 960}, {2781, 960}, {1927, 960}, {1331, 960},
                {1411, 960}, {2108, 960}, {790, 480}, {870, 480}};
        for (int p = 0; p < pipePositions.length; p++) {
            if (isOnScreen(pipePositions[p][0] - cameraX + mapTiles[24].getWidth(), pipePositions[p][0] - cameraX,
                    pipePositions[p][1] - cameraY + mapTiles[24].getHeight(), pipePositions[p][1] - cameraY)) {
                g.drawImage(mapTiles[24], pipePositions[p][0] - cameraX, pipePositions[p][1] - cameraY, 0);
            }
            // Each segment clips a 26 by 60 strip and draws the pipe tile 10 pixels higher. For
            // example, the first segment below a top at y 0 covers y 60 to 120 on the map.
            for (int j = 0; j < 7; j++) {
                if (isOnScreen(pipePositions[p][0] - cameraX + 26, pipePositions[p][0] - cameraX,
                        pipePositions[p][1] + 60 + j * 60 - cameraY + 60, pipePositions[p][1] + 60 + j * 60 - cameraY)) {
                    g.setClip(pipePositions[p][0] - cameraX, pipePositions[p][1] + 60 + j * 60 - cameraY, 26, 60);
                    g.drawImage(mapTiles[24], pipePositions[p][0] - cameraX, pipePositions[p][1] + 60 + j * 60 - cameraY - 10, 0);
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            }
        }
        // The two pipes at x 592 and 682 start at y 198 and use five segments, not the seven used
        // above.
        for (int j = 0; j < 5; j++) {
            if (isOnScreen(592 - cameraX + 26, 592 - cameraX, 198 + j * 60 - cameraY + 60, 198 + j * 60 - cameraY)) {
                g.setClip(592 - cameraX, 198 + j * 60 - cameraY, 26, 60);
                g.drawImage(mapTiles[24], 592 - cameraX, 198 + j * 60 - cameraY - 10, 0);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
            if (isOnScreen(682 - cameraX + 26, 682 - cameraX, 198 + j * 60 - cameraY + 60, 198 + j * 60 - cameraY)) {
                g.setClip(682 - cameraX, 198 + j * 60 - cameraY, 26, 60);
                g.drawImage(mapTiles[24], 682 - cameraX, 198 + j * 60 - cameraY - 10, 0);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
        }
    }

    public void drawPlayer(Graphics g) {
        if (!attacking) {
            // Actions 26 and 27 move the player 20 pixels sideways on each of the first three
            // frames and stay at least 20 pixels inside either screen edge.
            if (!retryPanelOpen && playerFrame < 3) {
                if (playerState == 26) {
                    playerX -= 20;
                    if (playerX < 20) {
                        playerX = 20;
                    }
                }
                if (playerState == 27) {
                    playerX += 20;
                    if (playerX > screenWidth - 20) {
                        playerX = screenWidth - 20;
                    }
                }
                // The vertical steps make a small hop: up 20 on frames 0 and 1, then down 40 on
                // frame 2, so after three frames playerY is back where it started.
                if (playerState == 26 || playerState == 27) {
                    if (playerFrame < 2) {
                        playerY -= 20;
                    } else {
                        playerY += 40;
                    }
                }
            }
            // The sprite set is chosen by mode, and the frame count used later must come from the
            // same set, or the end-of-animation check uses the wrong length.
            if (activeLayer == 0) {
                layer0PlayerSprite.draw(g, bodyImage, bodyImageMirrored, playerX - cameraDeltaX, playerY - groundOffset - cameraDeltaY, playerState, playerFrame, 0);
            } else {
                layer1PlayerSprite.draw(g, altBodyImage, altBodyImageMirrored, playerX - cameraDeltaX, playerY - groundOffset - cameraDeltaY, playerState, playerFrame, 0);
            }
            // Actions 30 and 31 never advance, so they hold their frame until something else
            // changes player.
            if (playerState != 31 && playerState != 30) {
                // Action 14 only animates while noise is set; a held animation or a respawn
                // freezes the counter.
                if ((playerState != 14 || isMoving) && !inputLocked && !retryPanelOpen) {
                    playerFrame++;
                }
                // In mode 0, actions 6 and 7 without blow skip from frame 5 straight to frame 11,
                // cutting out the middle of the animation.
                if (activeLayer == 0 && playerFrame == 5 && (playerState == 6 || playerState == 7) && !blow) {
                    playerFrame = 11;
                }
                // While blocked, actions 8 and 9 do not finish; the counter is clamped to frame 2
                // in mode 0 or frame 1 otherwise, so the pose repeats in place.
                if (playerState != 8 && playerState != 9 || !playerFalling) {
                    if ((playerState == 24 || playerState == 25) && playerFrame > 7) {
                        isMoving = false;
                    }
                    if ((playerState == 8 || playerState == 9) && playerFrame > 2) {
                        isMoving = false;
                    }
                    int lastFrame;
                    if (activeLayer == 0) {
                        lastFrame = layer0PlayerSprite.frames[playerState].length - 1;
                    } else {
                        lastFrame = layer1PlayerSprite.frames[playerState].length - 1;
                    }
                    // The counter has passed the last frame of the current action, so the action
                    // is over.
                    if (playerFrame > lastFrame) {
                        if (playerState != 16 && playerState != 17) {
                            if (blocked) {
                                blocked = false;
                            }
                            if (blow) {
                                blow = false;
                            }
                            // Finished actions in this list return to standing pose 0 facing 3,
                            // and those in the next list to pose 1 facing 2; the two lists pair
                            // each action with its mirror.
                            if (playerState == 4 || playerState == 8 || playerState == 24 || playerState == 20 || playerState == 18 || playerState == 26 || playerState == 32) {
                                moveDirection = 3;
                                playerState = 0;
                                isMoving = false;
                            }
                            if (playerState == 5 || playerState == 9 || playerState == 25 || playerState == 21 || playerState == 19 || playerState == 27 || playerState == 33) {
                                moveDirection = 2;
                                playerState = 1;
                                isMoving = false;
                            }
                            // The attackInProgress block picks the standing pose from moveDirection, so it must run
                            // after the checks above that may have just set facing.
                            if (attackInProgress) {
                                if (moveDirection == 3 || moveDirection == 7) {
                                    playerState = 0;
                                }
                                if (moveDirection == 2 || moveDirection == 6) {
                                    playerState = 1;
                                }
                                attackInProgress = false;
                            }
                            // The counter is reset before 29 and 28 are turned into 31 and 30, so
                            // those held poses start at frame 0.
                            playerFrame = 0;
                            if (playerState == 29) {
                                playerState = 31;
                            }
                            if (playerState == 28) {
                                playerState = 30;
                            }
                        } else {
                            // last frame of actions 16 and 17: respawn while lives remain, else game over
                            playerFrame = lastFrame;
                            if (retriesLeft > 0 && difficulty != 1) {
                                if (!retryPanelOpen) {
                                    retryPanelOpen = true;
                                    retryPanelY = -100;
                                    panelSpeed = 0;
                                    cursorFrame = 0;
                                }
                            } else if (!outOfLives) {
                                outOfLives = true;
                                bounceY = -200;
                                bounceVelocity = 0;
                                bounceTimer = 0;
                            }
                        }
                    }
                } else if (activeLayer == 0) {
                    if (playerFrame > 2) {
                        playerFrame = 2;
                    }
                } else if (playerFrame > 1) {
                    playerFrame = 1;
                }
            }
        }
    }

    public void clearScreen(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }

    public void drawTitleScreen(Graphics g) {
        g.drawImage(titleImages[1], 0, 0, 0);
        g.drawImage(titleImages[12], (screenWidth - titleImages[12].getWidth()) / 2, 30 - titleScrollY, 0);
        g.drawImage(titleImages[0], 30, 5 - titleScrollY, 0);
        g.drawImage(titleImages[10], 22, 189 - titleScrollY, 0);
        g.drawImage(titleImages[11], 124, 189 - titleScrollY, 0);
        g.drawImage(titleImages[16], (screenWidth - titleImages[16].getWidth()) / 2, 240 - titleScrollY, 0);
        drawSoftKey(g, 0);
        // At level index 14 the title scrolls up with speed growing by 20 each frame, so titleScrollY goes
        // 20, 60, 120, 200, 300. On the sixth frame it would reach 420, so it is held at 320 and
        // screenState becomes 110.
        if (titleExitStep == 14) {
            titleScrollSpeed += 20;
            titleScrollY += titleScrollSpeed;
            if (titleScrollY > 320) {
                titleScrollY = 320;
                screenState = STATE_MAIN_MENU;
            }
        }
    }

    public void drawStageSelect(Graphics g) {
        // x, y, width and height of each piece on the sheet
        int[][] pieceRects = {{0, 57, 22, 25}, {24, 58, 20, 24}, {0, 108, 12, 23}, {13, 108, 10, 23}, {80, 3, 49, 49},
                {131, 2, 49, 49}, {45, 58, 49, 49}, {97, 57, 49, 51}, {149, 55, 49, 51}, {0, 82, 23, 26},
                {23, 82, 21, 25}};
        int[][] labelPieces = {{2, 3}, {9, 10}, {0, 1}};
        int[] highlightPieces = {4, 5, 7, 8};
        g.drawImage(menuImages[0], 0, 0, 0);
        // Each row clips one piece out of the selectMenuImages[0] sheet using the pieceRects rectangles. The label is
        // centred in a 49-wide slot; for example piece 2, which is 12 wide, lands at x 40 + 18.
        for (int i = 0; i < 3; i++) {
            g.drawImage(selectMenuImages[i + 1], 140, 50 + i * 60, 0);
            if (i != selectedOption) {
                g.drawImage(selectMenuImages[4], 140, 50 + i * 60, 0);
                g.setClip(40, 50 + i * 60, pieceRects[6][2], pieceRects[6][3]);
                g.drawImage(selectMenuImages[0], 40 - pieceRects[6][0], 50 + i * 60 - pieceRects[6][1], 0);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(40 + (49 - pieceRects[labelPieces[i][1]][2]) / 2, 50 + i * 60 + 13, pieceRects[labelPieces[i][1]][2], pieceRects[labelPieces[i][1]][3]);
                g.drawImage(selectMenuImages[0], 40 + (49 - pieceRects[labelPieces[i][1]][2]) / 2 - pieceRects[labelPieces[i][1]][0],
                        50 + i * 60 + 13 - pieceRects[labelPieces[i][1]][1], 0);
                g.setClip(0, 0, screenWidth, screenHeight);
            } else {
                // The selected row cycles through pieces 4, 5, 7 and 8. highlightFrame moves one
                // step each time the selected row is drawn and wraps after 3, so highlightPieces is never read
                // out of range.
                g.setClip(40, 50 + i * 60, pieceRects[highlightPieces[highlightFrame]][2], pieceRects[highlightPieces[highlightFrame]][3]);
                g.drawImage(selectMenuImages[0], 40 - pieceRects[highlightPieces[highlightFrame]][0], 50 + i * 60 - pieceRects[highlightPieces[highlightFrame]][1], 0);
                g.setClip(0, 0, screenWidth, screenHeight);
                g.setClip(40 + (49 - pieceRects[labelPieces[i][0]][2]) / 2, 50 + i * 60 + 13, pieceRects[labelPieces[i][0]][2], pieceRects[labelPieces[i][0]][3]);
                g.drawImage(selectMenuImages[0], 40 + (49 - pieceRects[labelPieces[i][0]][2]) / 2 - pieceRects[labelPieces[i][0]][0],
                        50 + i * 60 + 13 - pieceRects[labelPieces[i][0]][1], 0);
                g.setClip(0, 0, screenWidth, screenHeight);
                highlightFrame++;
                if (highlightFrame > 3) {
                    highlightFrame = 0;
                }
            }
        }
        drawSoftKey(g, 0);
        drawSoftKey(g, 1);
    }

    public void drawLayerSelect(Graphics g) {
        g.drawImage(menuImages[0], 0, 0, 0);
        g.setClip(83, 8, 144, 65);
        g.drawImage(menuImages[3], 83, 8, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
        // The clip starts at y 256 while the image is drawn at 191, so this copy shows the part of
        // menuImages[3] that starts 65 pixels down, below the part shown at the top.
        g.setClip(32, 256, 144, 65);
        g.drawImage(menuImages[3], 32, 191, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.drawImage(menuImages[1], 31, 6, 0);
        if (activeLayer == 1) {
            g.drawImage(menuImages[6], 31, 6, 0);
        }
        g.drawImage(menuImages[2], 96, 157, 0);
        if (activeLayer == 0) {
            g.drawImage(menuImages[5], 96, 157, 0);
        }
        g.setClip(110, 21, 76, 28);
        // menuImages[4] holds two 76-wide frames side by side; mode picks the frame. The lower
        // copy uses the other frame and, with clip y 269 against draw y 241, shows the sheet's
        // second 28-pixel row.
        g.drawImage(menuImages[4], 110 - activeLayer * 76, 21, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setClip(62, 269, 76, 28);
        g.drawImage(menuImages[4], 62 - (1 - activeLayer) * 76, 241, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
        drawSoftKey(g, 0);
        drawSoftKey(g, 1);
    }

    public void drawMainMenu(Graphics g) {
        g.drawImage(titleImages[1], 0, 0, 0);
        // Items 0 to 5 use the highlighted pieces when selected, drawn one pixel up and left;
        // otherwise they use entries 6 to 11. menuItemPieces maps each of these to a layout in
        // drawMenuPiece.
        for (int i = 0; i < 6; i++) {
            if (i == mainMenuCursor) {
                drawMenuItem(g, screenWidth / 2 - 1, i * 30 + 69 - 1, i);
            } else {
                drawMenuItem(g, screenWidth / 2, i * 30 + 69, i + 6);
            }
        }
        drawSoftKey(g, 0);
    }

    public void drawMenuItem(Graphics g, int x, int y, int itemIndex) {
        // itemIndex must be 0 to 11, the rows of menuItemPieces.
        drawMenuPiece(g, x, y, menuItemPieces[itemIndex][0]);
    }

    public void drawMenuPiece(Graphics g, int x, int y, int itemIndex) {
        // x, y, width and height of each piece on the menu sheet
        int[][] pieceRects = {{40, 0, 38, 20}, {2, 1, 37, 19}, {0, 21, 40, 18}, {41, 21, 39, 18}, {0, 40, 42, 19},
                {42, 41, 42, 18}, {0, 60, 40, 18}, {41, 60, 39, 18}, {0, 79, 38, 19}, {39, 79, 38, 19}, {0, 99, 41, 18},
                {42, 99, 39, 18}, {0, 119, 42, 18}, {42, 119, 42, 18}, {2, 146, 99, 41}, {107, 0, 86, 47},
                {91, 50, 100, 41}, {85, 97, 91, 48}, {0, 137, 76, 19}, {0, 157, 76, 19}};
        // per item: piece index and its x, y offset from the item position
        int[][][] itemParts = {{{1, -37, -10}, {0, 1, -11}}, {{0, 1, -11}, {2, -40, -9}}, {{0, 1, -11}, {6, -40, -9}},
                {{4, -19, -10}}, {{5, -19, -9}}, {{3, -16, -9}}, {{8, -38, -10}, {9, 1, -10}},
                {{10, -41, -9}, {9, 1, -10}}, {{9, 1, -10}, {7, -39, -9}}, {{12, -19, -9}}, {{13, -19, -9}},
                {{11, -16, -9}}, {{19, -41, -9}}, {{18, -41, -9}}, {{16, -48, -19}}, {{14, -47, -19}}, {{17, -39, -19}},
                {{15, -49, -21}}};
        // Each part clips its piece rectangle at the item position plus the part offset, then
        // shifts the whole sheet back by the piece origin so only that piece shows.
        for (int m = 0; m < itemParts[itemIndex].length; m++) {
            g.setClip(x + itemParts[itemIndex][m][1], y + itemParts[itemIndex][m][2], pieceRects[itemParts[itemIndex][m][0]][2], pieceRects[itemParts[itemIndex][m][0]][3]);
            g.drawImage(muImage, x + itemParts[itemIndex][m][1] - pieceRects[itemParts[itemIndex][m][0]][0],
                    y + itemParts[itemIndex][m][2] - pieceRects[itemParts[itemIndex][m][0]][1], 0);
            g.setClip(0, 0, screenWidth, screenHeight);
        }
    }

    public void drawLoadingImage(Graphics g) {
        g.drawImage(loadingImage, (screenWidth - loadingImage.getWidth()) / 2, screenHeight - 30, 0);
    }

/**
 * Each of the five menu rows is a 76x19 window onto m1Image. The image is shifted up by i*19, so
 * row i of the sheet appears at y = 45 + i*25. For example, i = 2 gives a clip at y = 95 with the
 * image drawn at y = 57, which exposes sheet rows 38..56.
 */
public void drawInGameMenu(Graphics g) {
        // Both decorations are drawn with their bottom edge at y = 20, at 22 px and 120 px right
        // of the logo's left edge.
        g.drawImage(this.pImages[1], ((this.screenWidth - this.logoImage.getWidth()) / 2)+22, 20 - this.pImages[1].getHeight(), 0);
        g.drawImage(this.pImages[1], (((this.screenWidth - this.logoImage.getWidth()) / 2) + 120), 20 - this.pImages[1].getHeight(), 0);
        g.drawImage(this.logoImage, (this.screenWidth - this.logoImage.getWidth()) / 2, 0, 0);
        for (int i = 0; i < 5; i++) {
            if (this.menuSelection == i) {
                g.setClip((this.screenWidth - 76) / 2, 45 + (i * 25), 76, 19);
                g.drawImage(this.m1Image, (this.screenWidth - 76) / 2, ((45 + (i * 25)) - (i * 19)), 0);
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
            } else {
                g.setClip((this.screenWidth - 76) / 2, 45 + (i * 25), 76, 19);
                // Unselected rows shift the sheet 76 px left, so the second column of m1Image (the
                // unhighlighted look) shows through the same clip.
                g.drawImage(this.m1Image, ((this.screenWidth - 76) / 2) - 76, ((45 + (i * 25)) - (i * 19)), 0);
                g.setClip(0, 0, this.screenWidth, this.screenHeight);
            }
        }
        // scrollTimer advances by 20 on every frame the menu is painted.
        this.scrollTimer += 20;
        drawSoftKey(g, 0);
        drawSoftKey(g, 1);
    }

    protected void paint(Graphics graphics) {
        graphics.setFont(this.font);
        // Music plays only during active gameplay; it is stopped elsewhere and resumed on return
        if (this.screenState != STATE_SPLASH) {
            if (this.screenState == STATE_PLAYING && !this.bossDefeated && !this.showInGameMenu) {
                if (this.musicPaused) {
                    playMusic(0);
                    this.musicPaused = false;
                }
            } else {
                try {
                    this.musicPlayer.stop();
                    this.musicPaused = true;
                } catch (Exception e) {
                }
            }
        }
        switch (this.screenState) {
            // Splash sequence 95 → 96 → 97. Each screen stays for 11 frames: splashTimer counts
            // 1..11 and switches once it passes 10. The next logo is loaded at that moment. A
            // failed load keeps the previous image in logoBoxImage.
            case STATE_LOGO:
                graphics.drawImage(this.logoBoxImage, 0, 0, 0);
                this.splashTimer++;
                if (this.splashTimer > 10) {
                    this.splashTimer = 0;
                    this.screenState = STATE_SPLASH;
                    try {
                        this.logoBoxImage = Image.createImage("/logo/sp.png");
                    } catch (Exception e2) {
                    }
                }
                break;
            case STATE_SPLASH:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                graphics.drawImage(this.logoBoxImage, (this.screenWidth - this.logoBoxImage.getWidth()) / 2, (this.screenHeight - this.logoBoxImage.getHeight()) / 2, 0);
                this.splashTimer++;
                if (this.splashTimer > 10) {
                    this.splashTimer = 0;
                    this.screenState = STATE_SOUND_QUESTION;
                    try {
                        this.logoBoxImage = Image.createImage("/logo/cp.png");
                    } catch (Exception e3) {
                    }
                }
                break;
            // State 97 never leaves on its own. After 11 frames splashTimer is held at 11, so from
            // then on the else branch draws the footer screen every frame.
            case STATE_SOUND_QUESTION:
                if (this.splashTimer < 11) {
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
                    graphics.drawImage(this.logoBoxImage, (this.screenWidth - this.logoBoxImage.getWidth()) / 2, (this.screenHeight - this.logoBoxImage.getHeight()) / 2, 0);
                } else {
                    clearScreen(graphics);
                    graphics.drawImage(this.soundPromptImage, (this.screenWidth - this.soundPromptImage.getWidth()) / 2, 150, 0);
                    // The footer image also serves as a sprite sheet. The 15x14 clip in the
                    // bottom-left corner shows its left edge. The 13x14 clip in the bottom-right
                    // corner, with the image shifted left by 17, shows a piece further right. The
                    // full clip must be restored after each use, or later drawing is cut off.
                    graphics.setClip(0, this.screenHeight - 14, 15, 14);
                    graphics.drawImage(this.soundPromptImage, 0, this.screenHeight - 14, 0);
                    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                    graphics.setClip(this.screenWidth - 13, this.screenHeight - 14, 13, 14);
                    graphics.drawImage(this.soundPromptImage, (this.screenWidth - 13) - 17, this.screenHeight - 14, 0);
                    graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                }
                this.splashTimer++;
                if (this.splashTimer > 10) {
                    this.splashTimer = 11;
                }
                break;
            case STATE_TITLE:
                drawTitleScreen(graphics);
                break;
            case STATE_EXIT:
                if (this.exitImage == null) {
                    try {
                        this.exitImage = Image.createImage("/logo/exit.png");
                    } catch (Exception e4) {
                    }
                }
                clearScreen(graphics);
                graphics.drawImage(this.exitImage, (this.screenWidth - this.exitImage.getWidth()) / 2, (this.screenHeight - this.exitImage.getHeight()) / 2, 0);
                drawSoftKey(graphics, 0);
                drawSoftKey(graphics, 1);
                break;
            // In state 100 the world is drawn first and at most one overlay follows it. The first
            // true flag in this chain wins, so reordering the checks changes which overlay appears
            // when several flags are set.
            case STATE_PLAYING:
                paintWorld(graphics);
                if (this.outOfLives) {
                    drawTitleSlide(graphics);
                } else if (this.showSettings) {
                    drawSettingsMenu(graphics);
                } else if (this.showNoSaveRecord) {
                    drawNoSaveRecord(graphics);
                } else if (this.showHelp) {
                    drawHelpScreen(graphics);
                } else if (this.showInGameMenu) {
                    drawInGameMenu(graphics);
                } else if (!this.challengeInfoOpen && !this.keyPromptActive && !this.bossDefeated && !this.outOfLives) {
                    graphics.drawImage(this.cdImage, this.screenWidth - this.cdImage.getWidth(), this.screenHeight - this.cdImage.getHeight(), 0);
                }
                if (this.backgroundState != 0) {
                    drawBackground(graphics);
                    drawEnemies2(graphics);
                    drawPlayer(graphics);
                    drawHitEffects(graphics);
                }
                if (this.saveSuccessOpen) {
                    drawSaveSuccess(graphics);
                }
                if (this.savePromptOpen) {
                    drawSavePrompt(graphics);
                }
                // Challenge mode (difficulty 1): challengeTime is capped at 6000. The challengeTimeUp flag
                // ensures the 3000-point bonus and the event reset happen only once, even though
                // the cap is checked every frame.
                if (this.difficulty == 1) {
                    if (this.challengeTime > 6000) {
                        this.challengeTime = 6000;
                        if (!this.challengeTimeUp) {
                            this.challengeTimeUp = true;
                            this.score += 3000;
                            this.eventIndex = -200;
                            this.frameDelay = 20;
                            this.eventFlag = 0;
                        }
                    }
                    if (this.challengeInfoOpen) {
                        String[] strArr = {"           挑战模式             ", "用户在攻击敌人同时，", "获取金币。从而购买更", "多的武器装备。", "坚持时间越长，获取的", "金币越多。", "本关卡时间限10分钟。"};
                        graphics.setColor(255, 255, 255);
                        for (int i4 = 0; i4 < strArr.length; i4++) {
                            graphics.drawString(strArr[i4], 20, 30 + (i4 * 20), 0);
                        }
                        drawSoftKey(graphics, 0);
                    }
                }
                if (this.transitionActive) {
                    drawTransition(graphics);
                }
                // Reaching the goal picks the next stage from activeLayer: layer 0 loads stage 2,
                // any other layer loads stage 1. Both paths reset state, load the loading image
                // and enter state 108 with loadTarget = 0.
                if (this.triggerReached) {
                    if (this.activeLayer == 0) {
                        resetState();
                        try {
                            this.loadingImage = Image.createImage("/LOAD/1.png");
                        } catch (Exception e5) {
                        }
                        this.loadTarget = 0;
                        this.screenState = STATE_LOADING;
                        this.stage = 2;
                        // This break leaves the switch at once, skipping the stage-1 assignments
                        // below.
                        break;
                    }
                    resetState();
                    try {
                        this.loadingImage = Image.createImage("/LOAD/1.png");
                    } catch (Exception e6) {
                    }
                    this.loadTarget = 0;
                    this.screenState = STATE_LOADING;
                    this.stage = 1;
                }
                break;
            case STATE_LAYER_SELECT:
                drawLayerSelect(graphics);
                break;
            case STATE_HIDDEN:
                clearScreen(graphics);
                graphics.setColor(255, 255, 255);
                graphics.drawString("暂停", (this.screenWidth / 2) - 16, (this.screenHeight / 2) - 10, 0);
                drawSoftKey(graphics, 1);
                break;
            // In the loading state, loadTarget selects both the loader that runs each frame and
            // the target state: 0 leads to gameplay (100), 1 to the menu (110), 2 to the select
            // screen (200). The loading screen lasts 9 frames (loadStep 1..9). loadStep is reset
            // to 0 so the next load starts fresh, and loadingImage is released.
            case STATE_LOADING:
                clearScreen(graphics);
                drawLoadingImage(graphics);
                if (this.loadTarget == 1) {
                    reloadImages();
                } else if (this.loadTarget == 0) {
                    loadStage();
                } else if (this.loadTarget == 2) {
                    reloadImages();
                }
                this.loadStep++;
                if (this.loadStep > 8) {
                    this.loadStep = 0;
                    this.loadingImage = null;
                    if (this.loadTarget == 1) {
                        this.screenState = STATE_MAIN_MENU;
                        this.iconPaused1 = 0;
                        // Both key flags are cleared on entering the menu, so a key held down
                        // during loading does not trigger a menu action.
                        this.soundOn = false;
                        this.wasPaused = false;
                        break;
                    }
                    if (this.loadTarget == 0) {
                        this.screenState = STATE_PLAYING;
                        break;
                    }
                    if (this.loadTarget == 2) {
                        this.transitionActive = false;
                        this.hasSave = false;
                        this.screenState = STATE_STAGE_SELECT;
                    }
                }
                break;
            case STATE_MAIN_MENU:
                drawMainMenu(graphics);
                break;
            case STATE_STAGE_SELECT:
                drawStageSelect(graphics);
                break;
            case 700:
                clearScreen(graphics);
                if (this.quitImage == null) {
                    try {
                        this.quitImage = Image.createImage("/exit.png");
                    } catch (Exception e7) {
                    }
                }
                graphics.drawImage(this.quitImage, (this.screenWidth - this.quitImage.getWidth()) / 2, (this.screenHeight - this.quitImage.getHeight()) / 2, 0);
                graphics.setClip(0, this.screenHeight - 13, 13, 13);
                graphics.drawImage(this.quitImage, 0, this.screenHeight - 13, 0);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                graphics.setClip(this.screenWidth - 13, this.screenHeight - 13, 13, 13);
                graphics.drawImage(this.quitImage, (this.screenWidth - 13) - 14, this.screenHeight - 13, 0);
                graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
                break;
            default:
                break;
        }
        // The shake runs for four frames. shakeStep walks through 0..3 of shakeOffsets, then wraps
        // to 0 and clears shakeActive. shakeStep must stay within 0..3 to index the table.
        if (this.screenState == STATE_TITLE || this.screenState == STATE_MAIN_MENU || this.screenState == STATE_LAYER_SELECT || this.screenState == STATE_STAGE_SELECT) {
            if (this.shakeActive) {
                graphics.translate(this.shakeOffsets[this.shakeStep][0], this.shakeOffsets[this.shakeStep][1]);
            }
            if (this.shakeActive) {
                graphics.translate(-this.shakeOffsets[this.shakeStep][0], -this.shakeOffsets[this.shakeStep][1]);
                this.shakeStep++;
                if (this.shakeStep > 3) {
                    this.shakeStep = 0;
                    this.shakeActive = false;
                }
            }
        }
        // Menu overlays are drawn after the switch so they sit on top of the menu items. Only the
        // first true flag is drawn.
        if (this.screenState == STATE_MAIN_MENU) {
            if (this.showSettings) {
                drawSettingsMenu(graphics);
            } else if (this.showHelp) {
                drawHelpScreen(graphics);
            } else if (this.showRecords) {
                drawRecordPanel(graphics);
            } else if (this.showAbout) {
                drawAbout(graphics);
            }
        }
    }

    /**
     * Drop-in with gravity of 20 per frame from bounceY = -200. Velocities 20, 40, 60, 80 bring it
     * to 0, and the fifth step (+100) overshoots to 100, which is clamped to 0. Once resting,
     * bounceTimer counts to 6 frames, then stays at 5. transitionActive guards the one-time switch that
     * sets stageFailed and goes to the menu.
     */
    public void drawTitleSlide(Graphics g) {
        g.drawImage(this.gameOverImage, (this.screenWidth - this.gameOverImage.getWidth()) / 2, ((this.screenHeight - this.gameOverImage.getHeight()) / 2) + this.bounceY, 0);
        this.bounceVelocity += 20;
        this.bounceY += this.bounceVelocity;
        if (this.bounceY > 0) {
            this.bounceY = 0;
            this.bounceVelocity = 0;
            this.bounceTimer++;
            if (this.bounceTimer > 5) {
                this.bounceTimer = 5;
                if (!this.transitionActive) {
                    this.stageFailed = true;
                    this.transitionActive = true;
                    this.transitionStep = 0;
                }
            }
        }
    }

    /**
     * musicEnabled selects the highlighted side: i = 0 for left, 1 for right. The mmImage strips are
     * 38 px apart, so each clip shows the lit or unlit frame. The arrow sits at x = 20 (left) or x
     * = 160 (right).
     */
    public void drawSettingsMenu(Graphics g) {
        clearScreen(g);
        g.setClip((this.screenWidth - 76) / 2, 80, 76, 19);
        g.drawImage(this.m1Image, (this.screenWidth - 76) / 2, 42, 0);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        int i = 0;
        if (!this.musicEnabled) {
            i = 1;
        }
        g.setClip(40, 160, 18, 19);
        g.drawImage(this.mmImage, 40 - (i * 38), 160, 0);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.setClip(180, 160, 19, 19);
        g.drawImage(this.mmImage, 161 - ((1 - i) * 38), 160, 0);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.drawImage(this.arrowImages[0], 20 + (i * 140), 160, 0);
        drawSoftKey(g, 1);
    }

    /**
     * The panel slides in from panelY = 208 up to 0, accelerating by 20 each frame. When closing
     * it slides back past 208, then hides itself and drops both record images. They must be loaded
     * again before the panel is reopened.
     */
    public void drawRecordPanel(Graphics g) {
        clearScreen(g);
        g.drawImage(this.recordImages[0], 50, 90 - this.panelY, 0);
        g.drawImage(this.recordImages[1], 160, 85 - this.panelY, 0);
        g.setClip(30, 170 - this.panelY, 76, 28);
        // recordSlot (0 or 1) picks which of the two buttons shows the highlighted column. The
        // right button uses the opposite column, and its image is drawn 28 px higher to reach the
        // sheet's second row.
        g.drawImage(this.menuImages[4], 30 - (this.recordSlot * 76), 170 - this.panelY, 0);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        g.setClip(140, 170 - this.panelY, 76, 28);
        g.drawImage(this.menuImages[4], 140 - ((1 - this.recordSlot) * 76), (170 - this.panelY) - 28, 0);
        g.setClip(0, 0, this.screenWidth, this.screenHeight);
        if (!this.panelClosing) {
            this.panelVelocity += 20;
            this.panelY -= this.panelVelocity;
            if (this.panelY < 0) {
                this.panelY = 0;
                this.panelVelocity = 0;
            }
        } else {
            this.panelVelocity += 20;
            this.panelY += this.panelVelocity;
            if (this.panelY > 208) {
                this.panelY = 208;
                this.panelVelocity = 0;
                this.showRecords = false;
                this.panelClosing = false;
                this.recordImages[0] = null;
                this.recordImages[1] = null;
            }
        }
        if (this.noRecords) {
            g.setColor(255, 255, 255);
            // The "no save" text moves with panelY, so it slides together with the panel.
            g.drawString("无保存记录", (this.screenWidth / 2) - 20, (this.screenHeight / 2) + 65 - this.panelY, 0);
        }
        drawSoftKey(g, 1);
    }

    /**
     * Help text is paged six lines at a time. Nine lines give page 0 = lines 0..5 and page 1 =
     * lines 6..8. The i % 6 term restarts the row position on each page. The "/2" total is fixed
     * to match these nine lines.
     */
    public void drawHelpScreen(Graphics g) {
        clearScreen(g);
        g.setColor(255, 255, 255);
        g.drawString("帮助", 60, 5, 0);
        String[] help_str = {"主角攻击：", "5键普通攻击。", "5键+4或6键抓刺攻击。", "#键必杀。", "主角移动：", "2，4，6，8或", "上，下，左，右", "键主角移动。", "1，3键左右跳跃。"};
        g.setColor(255, 255, 255);
        for (int i = this.helpPage * 6; i < (this.helpPage * 6) + 6 && i < help_str.length; i++) {
            g.drawString(help_str[i], 30, 30 + ((i % 6) * 30), 0);
        }
        g.drawString(new StringBuffer().append(this.helpPage + 1).append("/2").toString(), (this.screenWidth - 16) / 2, this.screenHeight - 20, 0);
        // helpY runs from 320 to 0 when opening and back past 320 when closing, accelerating by 20
        // per frame. Reaching 320 while closing clears showHelp.
        if (!this.helpClosing) {
            this.helpVelocity += 20;
            this.helpY -= this.helpVelocity;
            if (this.helpY < 0) {
                this.helpY = 0;
                this.helpVelocity = 0;
            }
        } else {
            this.helpVelocity += 20;
            this.helpY += this.helpVelocity;
            if (this.helpY > 320) {
                this.helpY = 320;
                this.helpVelocity = 0;
                this.showHelp = false;
                this.helpClosing = false;
            }
        }
        drawSoftKey(g, 1);
    }

    public void paintWorld(Graphics g) {
        // with full energy, more than three active enemies on screen start the key prompt
        if (energyPromptFired == false && energy == 30) {
            int visibleEnemies = 0;
            for (int a = 0; a < enemies2.length; a++) {
                if (isOnScreen(enemies2[a][1] - cameraX + enemies2[a][7] - 20, enemies2[a][1] - cameraX + enemies2[a][7] + 20, enemies2[a][2] - cameraY - 50, enemies2[a][2] - cameraY - 50) && enemies2[a][0] == 1) {
                    visibleEnemies++;
                }
            }
            if (visibleEnemies > 3) {
                keyPromptActive = true;
                keyPromptFrame = 0;
                keyPromptClosing = false;
                // The key prompt's position is kept in world coordinates by adding the camera offset. It
                // then stays put while the camera moves, unlike anchorX and anchorY below, which
                // are screen coordinates.
                keyPromptX = playerX - 9 + cameraX;
                keyPromptY = playerY - 50 - 30 + cameraY;
                keyPromptKeys[0] = 10;
                keyPromptOpenStep = 0;
                keyPromptKeyIndex = 0;
                isMoving = false;
                // Directions 3 and 7 use the state-0 facing and directions 2 and 6 use state 1. Any other
                // direction leaves playerState unchanged.
                if (moveDirection == 3 || moveDirection == 7) {
                    playerState = 0;
                }
                if (moveDirection == 2 || moveDirection == 6) {
                    playerState = 1;
                }
                playerFrame = 0;
                energyPromptFired = true;
            }
        }
        // Each qualifying enemy takes the first free effect slot, where column 0 is 0. If all 20
        // slots are busy, that enemy gets no effect and the request is still cleared.
        if (spawnPending) {
            for (int a = 0; a < enemies2.length; a++) {
                if (isOnScreen(enemies2[a][1] - cameraX + enemies2[a][7] + 20, enemies2[a][1] - cameraX + enemies2[a][7] - 20, enemies2[a][2] - cameraY - 50, enemies2[a][2] - cameraY - 50) && enemies2[a][0] == 1) {
                    for (int b = 0; b < effectTable.length; b++) {
                        if (effectTable[b][0] == 0) {
                            effectTable[b][0] = 1;
                            // An enemy that is mid-jump or mid-fall is drawn with a vertical
                            // offset. The effect copies the same offset so it lines up with the
                            // sprite. Column 6 indexes jumpOffsets or fallOffsets and has to stay
                            // inside that table.
                            if (enemies2[a][3] == 2 && (enemies2[a][5] == 4 || enemies2[a][5] == 5)) {
                                effectTable[b][1] = enemies2[a][1] - cameraX + enemies2[a][7];
                                effectTable[b][2] = enemies2[a][2] - cameraY + bobOffset + jumpOffsets[enemies2[a][6]];
                            } else if (enemies2[a][3] == 3 && (enemies2[a][5] == 6 || enemies2[a][5] == 7)) {
                                effectTable[b][1] = enemies2[a][1] - cameraX + enemies2[a][7];
                                effectTable[b][2] = enemies2[a][2] - cameraY + bobOffset + fallOffsets[enemies2[a][6]];
                            } else {
                                effectTable[b][1] = enemies2[a][1] - cameraX + enemies2[a][7];
                                effectTable[b][2] = enemies2[a][2] - cameraY + bobOffset;
                            }
                            // The slot keeps the source enemy index in column 3. Columns 4 to 6
                            // start as 1, 0 and 0 for each new effect.
                            effectTable[b][3] = a;
                            effectTable[b][4] = 1;
                            effectTable[b][5] = 0;
                            effectTable[b][6] = 0;
                            break;
                        }
                    }
                }
            }
            spawnPending = false;
        }
        // A shake request becomes one shake. shaking is set here and cleared only after the two shake
        // frames below.
        if (shakeRequested) {
            shakeRequested = false;
            shaking = true;
        }
        // screen shake
        if (shaking) {
            g.translate(0, shakeOffset);
        }
        clearScreen(g);
        if (!attacking) {
            updateMovement();
        }
        if (hitFlag) {
            hitCooldownTimer++;
            if (hitCooldownTimer > 10) {
                hitCooldownTimer = 0;
                hitFlag = false;
            }
        }
        // attackHitActive and attackHitType are recomputed every frame. Only the first trigger in the
        // active layer that matches the current state and animation frame applies.
        attackHitActive = false;
        if (!attacking) {
            for (int a = 0; a < stateTriggers[activeLayer].length; a++) {
                if (stateTriggers[activeLayer][a][0] == playerState && stateTriggers[activeLayer][a][1] == playerFrame) {
                    attackHitActive = true;
                    attackHitType = stateTriggers[activeLayer][a][2];
                    break;
                }
            }
        }
        checkAttackHits();
        if (!challengeInfoOpen && !fadeFlag && health != 0 && !savePromptOpen && !saveSuccessOpen && !challengeTimeUp && !retryPanelOpen && !outOfLives) {
            updateScroll();
        }
        if (stage != 3) {
        }
        if (stage != 3) {
            updateHazardZone();
        }
        // Collisions run only when no dialog, menu, camera move, freeze or end state is active.
        // This way the player cannot be hurt while control is taken away.
        if (!challengeInfoOpen && !fadeFlag && health != 0 && !savePromptOpen && !saveSuccessOpen && !challengeTimeUp && !outOfLives && !dialogOpen && !paused && cameraMode == 0 && !inMenu && !specialAttackActive && !inputLocked && !retryPanelOpen
                && stage != 3) {
            updateCollisions(g);
        }
        nearSwitch = false;
        paintStage(g);
        if (stage != 3) {
            drawEnemies(g);
        }
        if (stage != 3) {
            drawItems(g);
        }
        // Checkpoints are drawn either before or after the player, depending on hideItems. This
        // flag decides which one appears on top.
        if (!hideItems) {
            drawTriggers(g);
        }
        if (backgroundState == 0) {
            drawEnemies2(g);
        }
        if (stage == 0) {
            drawItemIcons(g);
        }
        drawBullets(g);
        if (!inMenu && !waiting && backgroundState == 0) {
            drawPlayer(g);
            // The dash effect is centred on the player and plays effectImages 0 to 3 once, then
            // switches itself off.
            if (hurtEffectActive) {
                g.drawImage(effectImages[effectFrame], playerX - (effectImages[effectFrame].getWidth() / 2), playerY - (effectImages[effectFrame].getHeight() / 2), 0);
                effectFrame++;
                if (effectFrame > 3) {
                    effectFrame = 0;
                    hurtEffectActive = false;
                }
            }
        }

        if (hideItems) {
            drawTriggers(g);
        }
        drawFists(g);
        if (backgroundState == 0) {
            drawHitEffects(g);
        }
        drawPuffs(g);
        updateAnimations(g);
        updatePickups(g);

        if (stage == 0) {
            drawBlocks(g);
            // The camera scrolls down 10 per frame, up to the band's lower limit of 480 *
            // levelBand - screenHeight. With levelBand 1 that limit is 160. groundOffset moves by
            // the same amount so scenery that depends on it stays aligned. On the final step only
            // the remainder is added.
            if (paused) {
                if (cameraY >= 480 * levelBand - screenHeight) {
                    groundOffset -= cameraY - (480 * levelBand) + screenHeight;
                    cameraY = 480 * levelBand - screenHeight;
                } else {
                    cameraY += 10;
                    groundOffset += 10;
                }
            }
            // The camera scrolls back up 10 per frame to scrollBackY. On arrival it snaps there
            // and the stored values reset to 0.
            if (dialogOpen) {
                if (cameraY <= scrollBackY) {
                    cameraY = scrollBackY;
                    scrollBackY = 0;
                    groundOffset = 0;
                    dialogOpen = false;
                } else {
                    cameraY -= 10;
                    groundOffset -= 10;
                }
            }
        }
        if (stage == 1) {
            drawStage1Scenery(g);
        }
        if (stage == 2) {
            drawStage2Doors(g);
        }
        if (bossDialogOpen) {
            drawDialog(g);
        }
        drawHud(g);

        if (stage == 1 && !specialAttackActive && !inputLocked && !retryPanelOpen) {
        }

        if (stage == 0 && !specialAttackActive && !inputLocked && !retryPanelOpen && difficulty == 0) {
            if (activeLayer == 0) {
                // Entering the trigger box while facing the matching way arms the action once.
                // actionLocked stops it from re-arming every frame while the player stays in the
                // box. Leaving the box releases the lock, and the action is dropped unless the marker is closing
                // is under way.
                if (playerX > 2380 - cameraX && playerX < 2400 - cameraX && playerY > 279 - cameraY && (playerY - 20) < 299 - cameraY && (moveDirection == 2 || moveDirection == 6)) {
                    if (actionLocked == false) {
                        anchorX = playerX - 9;
                        anchorY = playerY - 50 - 30;
                        actionLocked = true;
                        markerTimer = 0;
                        nextAction[0] = 1;
                        markerFrames = 0;
                        actionTimer = 0;
                    }
                } else {
                    if (nextAction[0] == 1) {
                        actionLocked = false;
                        if (markerClosing == false) {
                            nextAction[0] = -1;
                        }
                    }
                }
                if (playerX > 2543 - cameraX && playerX < 2563 - cameraX && playerY > 149 - cameraY && (playerY - 20) < 169 - cameraY && (moveDirection == 3 || moveDirection == 7)) {
                    if (actionLocked == false) {
                        anchorX = playerX - 9;
                        anchorY = playerY - 50 - 30;
                        actionLocked = true;
                        markerTimer = 0;
                        nextAction[0] = 3;
                        markerFrames = 0;
                        actionTimer = 0;
                    }
                } else {
                    if (nextAction[0] == 3) {
                        actionLocked = false;
                        if (markerClosing == false) {
                            nextAction[0] = -1;
                        }
                    }
                }
            }
            // touching enemy 1 or 2 starts the key prompt and turns the player to face away from it
            if (((playerX + 40) > (enemies2[1][1] - cameraX + enemies2[1][7])) && (playerX < ((enemies2[1][1] - cameraX + enemies2[1][7]) + 40)) && (playerY > enemies2[1][2] - cameraY - 20) && ((playerY - 20) < enemies2[1][2] - cameraY)
                    && stage == 0 && health != 0 && enemies2[1][0] == 1 && !fadeFlag && !outOfLives && !showInGameMenu && !keyPromptActive
                    && playerState != 5 && playerState != 4 && !canClimbUp && !canClimbDown && !inGrabZone && !blocked && playerState != 8 && playerState != 9 && playerState != 24 && playerState != 25
                    && enemies2[1][11] != 0) {
                keyPromptActive = true;
                keyPromptFrame = 0;
                keyPromptClosing = false;
                keyPromptX = playerX - 9 + cameraX;
                keyPromptY = playerY - 50 - 30 + cameraY;
                keyPromptKeys[0] = 5;
                keyPromptKeyIndex = 0;
                keyPromptOpenStep = 0;
                attacking = false;
                isMoving = false;
                if (playerX > (enemies2[1][1] - cameraX + enemies2[1][7])) {
                    moveDirection = 2;
                    playerState = 1;
                    playerFrame = 0;
                } else {
                    moveDirection = 3;
                    playerState = 0;
                    playerFrame = 0;
                }
            } else if (playerX + 50 > (enemies2[2][1] - cameraX + enemies2[2][7]) && playerX < (enemies2[2][1] - cameraX + enemies2[2][7] + 50) && playerY > enemies2[2][2] - cameraY - 20 && (playerY - 20) < enemies2[2][2] - cameraY
                    && stage == 0 && health != 0 && enemies2[2][0] == 1 && !fadeFlag && !outOfLives && !showInGameMenu && !keyPromptActive
                    && playerState != 6 && !canClimbUp && !canClimbDown && !inGrabZone && !blocked && playerState != 8 && playerState != 9 && playerState != 24 && playerState != 25
                    && enemies2[2][11] != 0) {
                keyPromptActive = true;
                keyPromptFrame = 0;
                keyPromptClosing = false;
                keyPromptX = playerX - 9 + cameraX;
                keyPromptY = playerY - 50 - 30 + cameraY;
                keyPromptKeys[0] = 5;
                keyPromptKeyIndex = 0;
                keyPromptOpenStep = 0;
                attacking = false;
                isMoving = false;
                if (playerX > (enemies2[2][1] - cameraX + enemies2[2][7])) {
                    moveDirection = 2;
                    keyPromptKeys[1] = 4;
                    playerState = 1;
                    playerFrame = 0;
                } else {
                    moveDirection = 3;
                    playerState = 0;
                    keyPromptKeys[1] = 6;
                    playerFrame = 0;
                }
            }
        }
        if (keyPromptActive || keyPromptClosing) {
            drawKeyPrompt(g);
        }
        if (actionLocked || markerClosing) {
            drawActionMarker(g);
        }
        // The shake lasts two frames: an offset of 2, then -1. After that the offset goes back to
        // 2 and shaking is cleared, so the next shake starts the same way.
        if (shaking) {
            g.translate(0, -shakeOffset);
            if (shakeOffset == 2) {
                shakeOffset = -1;
            } else {
                shakeOffset = 2;
                shaking = false;
            }
        }

        // move the camera toward the selected target in steps of 10
        if (cameraMode == 1) {
            if (cameraX != lockedGates[cameraTarget][0] - 50) {
                if (lockedGates[cameraTarget][0] - cameraX - 50 < 0) {
                    cameraX -= 10;
                    cameraDeltaX -= 10;
                    if (lockedGates[cameraTarget][0] - cameraX - 50 > 0) {
                        cameraDeltaX -= lockedGates[cameraTarget][0] - cameraX - 50;
                        cameraX = lockedGates[cameraTarget][0] - 50;
                    }
                } else if (lockedGates[cameraTarget][0] - cameraX - 50 > 0) {
                    cameraX += 10;
                    cameraDeltaX += 10;
                    if (lockedGates[cameraTarget][0] - cameraX - 50 < 0) {
                        cameraDeltaX += lockedGates[cameraTarget][0] - cameraX - 50;
                        cameraX = lockedGates[cameraTarget][0] - 50;
                    }
                }
            }
            if (cameraY != lockedGates[cameraTarget][1] + 100 - screenHeight) {
                if ((lockedGates[cameraTarget][1] - cameraY) + 100 < screenHeight) {
                    cameraY -= 10;
                    cameraDeltaY -= 10;
                    // The camera never rises above the top of the enemy's band, 480 * levelBandTop.
                    // Arrival therefore also counts when the camera is held at that limit.
                    if (cameraY < 480 * levelBandTop) {
                        cameraDeltaY += (480 * levelBandTop) - cameraY;
                        cameraY = 480 * levelBandTop;
                    }
                    if (cameraY != 480 * levelBandTop) {
                        if (lockedGates[cameraTarget][1] - cameraY + 100 > screenHeight) {
                            cameraDeltaY -= lockedGates[cameraTarget][1] - cameraY + 100 - screenHeight;
                            cameraY = lockedGates[cameraTarget][1] + 100 - screenHeight;
                        }
                    }
                } else if (lockedGates[cameraTarget][1] - cameraY + 100 > screenHeight) {
                    cameraY += 10;
                    cameraDeltaY += 10;
                    if (lockedGates[cameraTarget][1] - cameraY + 100 < screenHeight) {
                        cameraDeltaY += lockedGates[cameraTarget][1] - cameraY + 100 - screenHeight;
                        cameraY = lockedGates[cameraTarget][1] + 100 - screenHeight;
                    }
                }
            }
            // On arrival the target's column 2 is cleared and the kill-limit phase starts. This runs
            // again on every frame while cameraMode stays 1.
            if (cameraX == lockedGates[cameraTarget][0] - 50 && (cameraY == lockedGates[cameraTarget][1] + 100 - screenHeight || cameraY == 480 * levelBandTop)) {
                lockedGates[cameraTarget][2] = 0;
                killLimitPhase = 1;
                killCount = 0;
            }
        }
        // move the camera back to the stored position
        if (cameraMode == 2) {
            if (cameraX > cameraTargetX) {
                cameraX -= 10;
                cameraDeltaX -= 10;
                if (cameraX < cameraTargetX) {
                    cameraX = cameraTargetX;
                    cameraDeltaX = 0;
                }
            } else if (cameraX < cameraTargetX) {
                cameraX += 10;
                cameraDeltaX += 10;
                if (cameraX > cameraTargetX) {
                    cameraX = cameraTargetX;
                    cameraDeltaX = 0;
                }
            }
            if (cameraY > cameraTargetY) {
                cameraY -= 10;
                cameraDeltaY -= 10;
                if (cameraY < cameraTargetY) {
                    cameraY = cameraTargetY;
                    cameraDeltaY = 0;
                }
            } else if (cameraY < cameraTargetY) {
                cameraY += 10;
                cameraDeltaY += 10;
                if (cameraY > cameraTargetY) {
                    cameraY = cameraTargetY;
                    cameraDeltaY = 0;
                }
            }
            if (cameraX == cameraTargetX && cameraY == cameraTargetY) {
                cameraMode = 0;
            }
        }

        // walk the player into the boss area
        if (stage == 1 && activeLayer == 1 && cameraX > 0 && cameraX < 200 && bossFightStarted == false && cameraY > 0 && cameraY == 480 - screenHeight && bossDialogOpen == false) {
            bossWalkInActive = true;
            isMoving = false;
            if (cameraY == 480 - screenHeight && playerY == 290) {
                cameraX -= 10;
                if (cameraX < 88) {
                    cameraX = 88;
                }
                playerX += 10;
                if (playerX > 200) {
                    playerX = 200;
                    playerFrame = 0;
                    playerState = 1;
                    bossDialogOpen = true;
                    bossWalkInActive = false;
                    worldMinX = 0;
                    worldMaxX = 330;
                } else if (playerState != 3) {
                    playerFrame = 0;
                    playerState = 3;
                }
            }
        }
        // This is the mirrored walk-in. The camera pans right to at most 3904 while the player
        // walks left down to x 50.
        if (stage == 2 && activeLayer == 0 && cameraX > 3800 && cameraX <= 3904 && bossFightStarted == false && cameraY > 480 - screenHeight && cameraY == 960 - screenHeight && bossDialogOpen == false) {
            bossWalkInActive = true;
            isMoving = false;
            if (cameraY == 960 - screenHeight && playerY == 290) {
                cameraX += 10;
                if (cameraX > 3904) {
                    cameraX = 3904;
                }
                playerX -= 8;
                if (playerX < 50) {
                    playerX = 50;
                    playerFrame = 0;
                    playerState = 0;
                    bossDialogOpen = true;
                    bossWalkInActive = false;
                    worldMinX = 3848;
                } else if (playerState != 2) {
                    playerFrame = 0;
                    playerState = 2;
                }
            }
        }
        if (stage == 0) {
            if (activeLayer == 0) {
                if (cameraX > 780 && cameraX < 1070 && bossFightStarted == false && cameraY > 480 - screenHeight && cameraY == 960 - screenHeight && bossDialogOpen == false) {
                    bossWalkInActive = true;
                    isMoving = false;
                    if (cameraY == 960 - screenHeight && playerY == 290) {
                        cameraX -= 10;
                        if (cameraX < 960) {
                            cameraX = 960;
                        }
                        playerX += 8;
                        if (playerX > 200) {
                            playerX = 200;
                            playerFrame = 0;
                            playerState = 1;
                            bossDialogOpen = true;
                            bossWalkInActive = false;
                            worldMinX = 900;
                            worldMaxX = 1230;
                        } else if (playerState != 3) {
                            playerFrame = 0;
                            playerState = 3;
                        }
                    }
                }
            } else {
                if (cameraX > 750 && cameraX < 820 && bossFightStarted == false && cameraY > 0 && cameraY == 480 - screenHeight && bossDialogOpen == false) {
                    bossWalkInActive = true;
                    isMoving = false;
                    if (cameraY == 480 - screenHeight && playerY == screenHeight - 30) {
                        cameraX -= 10;
                        if (cameraX < 780) {
                            cameraX = 780;
                        }
                        playerX += 8;
                        if (playerX > screenWidth - 30) {
                            playerX = screenWidth - 30;
                            playerFrame = 0;
                            playerState = 1;
                            bossDialogOpen = true;
                            bossWalkInActive = false;
                            worldMinX = 750;
                            worldMaxX = 1000;
                        } else if (playerState != 3) {
                            playerFrame = 0;
                            playerState = 3;
                        }
                    }
                }
            }
        }
        // At zero health the death state is chosen by facing, and only once. States 16, 17, 26 and
        // 27 are already death states and are left alone, so the animation is not restarted every
        // frame.
        if (health == 0) {
            if (!(playerState == 26 || playerState == 27 || playerState == 16 || playerState == 17)) {
                isMoving = false;
                if (moveDirection == 3 || moveDirection == 7) {
                    playerState = 16;
                }
                if (moveDirection == 2 || moveDirection == 6) {
                    playerState = 17;
                }
                playerFrame = 0;
            }
        }

        if (retryPanelOpen) {
            paintMenuPanel(g);
        }
    }

    public void paintMenuPanel(Graphics g) {
        // Every x position is measured from the left edge of pImages[0] centred on screen. All the
        // pieces move together with retryPanelY.
        g.drawImage(pImages[1], ((screenWidth - pImages[0].getWidth()) / 2) + 14, retryPanelY + 20 - pImages[1].getHeight(), 0);
        g.drawImage(pImages[1], ((screenWidth - pImages[0].getWidth()) / 2) + 112, retryPanelY + 20 - pImages[1].getHeight(), 0);
        g.drawImage(pImages[0], (screenWidth - pImages[0].getWidth()) / 2, retryPanelY, 0);
        // pImages[2] is a strip of 18-pixel rows. The 78x18 clip shows one row, and the -18 and
        // -36 offsets pick the second and third rows. The clip must be reset to the full screen
        // after each draw, or later drawing this frame would be cut to that window.
        g.setClip(((screenWidth - pImages[0].getWidth()) / 2) + 31, retryPanelY + 31, 78, 18);
        g.drawImage(pImages[2], ((screenWidth - pImages[0].getWidth()) / 2) + 31, (retryPanelY + 31) - 18, 0);
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setClip(((screenWidth - pImages[0].getWidth()) / 2) + 32, retryPanelY + 64, 78, 18);
        g.drawImage(pImages[2], ((screenWidth - pImages[0].getWidth()) / 2) + 32, (retryPanelY + 64) - 36, 0);
        g.setClip(0, 0, screenWidth, screenHeight);

        // Each cursorIndex step moves the arrow 44 pixels right. Index 0 sits 18 pixels inside the
        // panel.
        g.drawImage(arrowImages[cursorFrame / 2], ((screenWidth - pImages[0].getWidth()) / 2) + 18 + cursorIndex * 44, (retryPanelY + 64) - 4, 0);

        // the panel drops in with increasing speed and stops at y = 55
        panelSpeed += 10;
        retryPanelY += panelSpeed;
        if (retryPanelY > 55) {
            retryPanelY = 55;
        }
        // The cursor animates only once the panel has landed. cursorFrame runs 0 to 3, so
        // arrowImages[cursorFrame / 2] shows each of the two arrow frames for two ticks.
        if (retryPanelY == 55) {
            cursorFrame++;
            if (cursorFrame / 2 > 1) {
                cursorFrame = 0;
            }
        }
    }

	/**
	* Xử lí sự kiện nút nhấn
	* @param keyCode định danh nút
	*
	*/
    protected void keyPressed(int keyCode) {
        // Overlay checks run in a fixed order and each returns, so only the first open overlay
        // sees the key; e.g. with challengeInfoOpen set, the help overlay receives nothing until -6 clears
        // it.
        if (challengeInfoOpen) {
            if (keyCode == KEY_SOFT_LEFT) challengeInfoOpen = false;
            return;
        }
        // While the no-save notice shows, only -7 closes it, and the in-game menu cursor values are
        // reset so the menu reopens at its first entry.
        if (showNoSaveRecord) {
            if (keyCode == KEY_SOFT_RIGHT) {
                showNoSaveRecord = false;
                scrollTimer = 0;
                menuSelection = subSelect = moveState = moveTimer = lastChoice = lastOption = 0;
                selectedChar = -1;
                lastSlot = 0;
            }
            return;
        }
        // Keys -3/52 and -4/54 are paired throughout: the first of each pair moves left, the
        // second right, and both set musicEnabled.
        if (showSettings) {
            switch (keyCode) {
                case KEY_SOFT_RIGHT: showSettings = false; break;
                case KEY_LEFT: case 52: musicEnabled = true; break;
                case KEY_RIGHT: case 54: musicEnabled = false; break;
            }
            return;
        }
        // The records panel picks slot 0 or 1 by recordSlot; -7 only starts the closing slide, so
        // showRecords stays true until the panel has finished moving.
        if (showRecords) {
            switch (keyCode) {
                case KEY_SOFT_RIGHT: panelClosing = true; iconPaused1 = 0; soundOn = false; wasPaused = false; break;
                case KEY_LEFT: case 52: recordSlot = 0; noRecords = false; break;
                case KEY_RIGHT: case 54: recordSlot = 1; noRecords = false; break;
                // Slot 0 is read into saveBuffer and slot 1 into saveBuffer1; index 0 holds the
                // "has save" flag and index 1 the stage. Loading starts only when the flag is 1,
                // otherwise noRecords is set.
                case KEY_SOFT_LEFT:
                    if (recordSlot == 0) {
                        loadBattle();
                        // slotFlag0 and slotFlag1 are overwritten from the buffer before the
                        // check, so a missing save leaves the flag at whatever the buffer held.
                        slotFlag0 = saveBuffer[0];
                        stage = saveBuffer[1];
                        activeLayer = 0;
                        if (slotFlag0 == 1) {
                            showRecords = false;
                            resetState();
                            // A failed image load is ignored, leaving loadingImage as it was, and
                            // the switch to loading screen 108 still happens.
                            try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {}
                            screenState = STATE_LOADING;
                            loadTarget = 0;
                        } else noRecords = true;
                    } else if (recordSlot == 1) {
                        loadBattleSlot1();
                        slotFlag1 = saveBuffer1[0];
                        stage = saveBuffer1[1];
                        activeLayer = 1;
                        if (slotFlag1 == 1) {
                            showRecords = false;
                            resetState();
                            try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {}
                            screenState = STATE_LOADING;
                            loadTarget = 0;
                        } else noRecords = true;
                    }
                    break;
            }
            return;
        }
        if (showAbout) {
            switch (keyCode) {
                case KEY_SOFT_RIGHT: showAbout = false; break;
                // aboutPage and helpPage are clamped to 0..1, so there are two pages each.
                case KEY_UP: case 50: --aboutPage; if (aboutPage < 0) aboutPage = 0; break;
                case KEY_DOWN: case 56: ++aboutPage; if (aboutPage > 1) aboutPage = 1; break;
            }
            return;
        }
        if (showHelp) {
            switch (keyCode) {
                // How help closes depends on where it was opened: subMenuMode 1 means the in-game
                // in-game menu, whose cursor is reset; otherwise the main menu state is cleared.
                case KEY_SOFT_RIGHT: helpClosing = true;
                    if (subMenuMode == 1) {
                        scrollTimer = 0;
                        menuSelection = subSelect = moveState = moveTimer = lastChoice = lastOption = 0;
                        selectedChar = -1;
                        lastSlot = 0;
                    } else { iconPaused1 = 0; soundOn = false; wasPaused = false; }
                    break;
                case KEY_UP: case 50: --helpPage; if (helpPage < 0) helpPage = 0; break;
                case KEY_DOWN: case 56: ++helpPage; if (helpPage > 1) helpPage = 1; break;
            }
            return;
        }
        // With no overlay open, the key goes to the current screen; screens 95 to 97 are splash
        // steps advanced by -6.
        switch (screenState) {
        case STATE_LOGO:
            if (keyCode == KEY_SOFT_LEFT) {
                splashTimer = 0;
                screenState = STATE_SPLASH;
                try { logoBoxImage = Image.createImage("/logo/sp.png"); } catch (Exception e) {}
            }
            return;
        case STATE_SPLASH:
            if (keyCode == KEY_SOFT_LEFT) {
                splashTimer = 0;
                screenState = STATE_SOUND_QUESTION;
                try { logoBoxImage = Image.createImage("/logo/cp.png"); } catch (Exception e) {}
            }
            return;
        // On screen 97 the first -6 only sets splashTimer to 11; after that, -6 or -7 leaves the
        // splash with musicEnabled true or false and drops both splash images.
        case STATE_SOUND_QUESTION:
            if (splashTimer == 11) {
                if (keyCode == KEY_SOFT_LEFT) { musicEnabled = true; splashTimer = 0; logoBoxImage = soundPromptImage = null; screenState = STATE_TITLE; }
                if (keyCode == KEY_SOFT_RIGHT) { musicEnabled = false; splashTimer = 0; logoBoxImage = soundPromptImage = null; screenState = STATE_TITLE; }
            } else if (keyCode == KEY_SOFT_LEFT) splashTimer = 11;
            return;
        case STATE_TITLE:
            if (keyCode == KEY_SOFT_LEFT) titleExitStep = 14;
            return;
        // Screen 99 ends the MIDlet on either soft key; the thread started for -6 has an empty
        // body.
        case STATE_EXIT:
            if (keyCode == KEY_SOFT_LEFT) {
                new Thread() {
                    public void run() {
                    }
                }.start();
                midlet.notifyDestroyed();
            }
            if (keyCode == KEY_SOFT_RIGHT) midlet.notifyDestroyed();
            return;
        // Screen 100 is gameplay; its sub-states are checked in order dialog, save prompt, boss
        // text, in-game menu, then the retry panel, and each swallows the key.
        case STATE_PLAYING:
            if (saveSuccessOpen) {
                switch (keyCode) {
                    case KEY_SOFT_LEFT: case 53: saveSuccessOpen = false; break;
                }
                return;
            }
            if (savePromptOpen) {
                switch (keyCode) {
                    case KEY_RIGHT: case 54: savePromptChoice = 1; break;
                    case KEY_LEFT: case 52: savePromptChoice = 0; break;
                    // Choice 0 saves to the slot matching activeLayer and then sets saveSuccessOpen;
                    // choice 1 skips saving. Either way the slot flag is set to 1.
                    case KEY_SOFT_LEFT: case 53:
                        if (savePromptChoice == 0) {
                            if (activeLayer == 0) { slotFlag0 = 1; writeData(); savePromptOpen = false; }
                            else { slotFlag1 = 1; writeData1(); savePromptOpen = false; }
                            saveSuccessOpen = true;
                        } else {
                            savePromptOpen = false;
                            if (activeLayer == 0) slotFlag0 = 1;
                            else slotFlag1 = 1;
                        }
                        break;
                }
                return;
            }
            if (bossDialogOpen) {
                switch (keyCode) {
                    case KEY_SOFT_LEFT: case 53:
                        // Text advances only once the slide has reached offset 0; at the last line
                        // dialogLineIndex stays there and lastLineReached is set, so further presses do
                        // nothing.
                        if (dialogSlideX == 0 && !lastLineReached) {
                            ++dialogLineIndex;
                            if (dialogLineIndex > dialogTexts[stage][activeLayer].length - 1) {
                                dialogLineIndex = dialogTexts[stage][activeLayer].length - 1;
                                lastLineReached = true;
                            }
                        }
                        break;
                }
                return;
            }
            if (showInGameMenu) {
                // moveState 2 or more means the in-game menu is still moving, so keys are ignored
                // until it settles.
                if (moveState >= 2) return;
                switch (keyCode) {
                    // menuSelection is clamped to 0..4, and a move animation starts only when the
                    // value really changed.
                    case KEY_DOWN: case 56: ++menuSelection; if (menuSelection > 4) menuSelection = 4; else { moveState = 1; moveTimer = 0; } break;
                    case KEY_UP: case 50: --menuSelection; if (menuSelection < 0) menuSelection = 0; else { moveState = 1; moveTimer = 0; } break;
                    case KEY_SOFT_LEFT:
                        switch (menuSelection) {
                            case 0: showInGameMenu = false; break;
                            case 1:
                                if (activeLayer == 0) {
                                    loadBattle();
                                    slotFlag0 = saveBuffer[0];
                                    if (slotFlag0 == 1) stage = saveBuffer[1];
                                } else {
                                    loadBattleSlot1();
                                    slotFlag1 = saveBuffer1[0];
                                    if (slotFlag1 == 1) stage = saveBuffer1[1];
                                }
                                // The continue entry loads the slot for the current layer; if that
                                // slot has no save, the no-save notice is shown instead and
                                // the running stage stays.
                                if ((slotFlag0 == 1 && activeLayer == 0) || (slotFlag1 == 1 && activeLayer == 1)) {
                                    showRecords = false;
                                    resetState();
                                    try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {}
                                    screenState = STATE_LOADING;
                                    loadTarget = 0;
                                } else showNoSaveRecord = true;
                                break;
                            case 2: subMenuMode = 1; showSettings = true; settingsX = 320; settingsVelocity = 0; break;
                            case 3: helpPage = 0; subMenuMode = 1; showHelp = true; helpY = 320; helpVelocity = 0; break;
                            // Entry 4 takes effect once: transitionActive blocks any later press.
                            case 4: if (!transitionActive) { transitionActive = true; quitRequested = true; stageFailed = true; transitionStep = 0; } break;
                        }
                        break;
                    case KEY_SOFT_RIGHT: showInGameMenu = false; break;
                }
                return;
            }
            // The retry panel accepts keys only when retryPanelOpen and retryPanelY is exactly 55, so presses
            // while it slides in are dropped.
            if (retryPanelOpen && retryPanelY == 55) {
                switch (keyCode) {
                    case KEY_RIGHT: case 54: cursorIndex = 1; break;
                    case KEY_LEFT: case 52: cursorIndex = 0; break;
                    case KEY_SOFT_LEFT:
                        switch (cursorIndex) {
                            // Retry uses up one retriesLeft, with a floor of 0, and restores full
                            // health; both branches set 100, whatever the layer.
                            case 0: --retriesLeft; if (retriesLeft < 0) retriesLeft = 0;
                                if (activeLayer == 0) health = 100; else health = 100;
                                retryPanelOpen = false; isMoving = false;
                                if (moveDirection == 3 || moveDirection == 7) playerState = 0;
                                if (moveDirection == 2 || moveDirection == 6) playerState = 1;
                                playerFrame = 0;
                                break;
                            case 1: stageFailed = true; transitionActive = true; transitionStep = 0; break;
                        }
                        break;
                }
                return;
            }
            // Any blocking flag, or health 0, drops the key before player control.
            if (bossWalkInActive || hurtEffectActive || challengeInfoOpen || fadeFlag || health == 0 || dialogOpen || paused || savePromptOpen || saveSuccessOpen || challengeTimeUp || outOfLives || hideItems || specialAttackActive || bossDialogOpen || bossDefeated || inputLocked || retryPanelOpen) return;
            // During a key prompt only the key matching the prompt in
            // keyPromptKeys[keyPromptKeyIndex] counts, and only when keyPromptOpenStep is 2; any other key is
            // swallowed.
            if (keyPromptActive || cameraMode != 0 || blocked || attacking) {
                if (keyPromptOpenStep == 2) {
                    switch (keyPromptKeys[keyPromptKeyIndex]) {
                        case 0: if (keyCode != 48) break;
                            if (moveDirection == 2 || moveDirection == 6) playerState = 21;
                            if (moveDirection == 3 || moveDirection == 7) playerState = 20;
                            playerFrame = 0;
                            keyPromptActive = false; keyPromptClosing = true; keyPromptFrame = 0; blocked = true;
                            break;
                        case 10: if (keyCode != 35) break;
                            isMoving = false; playerFrame = 0; energy = 0; specialAttackActive = true; spawnPending = true; backgroundFrame = 0; backgroundState = 1;
                            if (moveDirection == 2 || moveDirection == 6) playerState = 29;
                            if (moveDirection == 3 || moveDirection == 7) playerState = 28;
                            specialReturnX = playerX; specialReturnY = playerY;
                            keyPromptActive = false; keyPromptClosing = true; keyPromptFrame = 0; blocked = true;
                            break;
                        case 2: if (keyCode != 50) break;
                            if (moveDirection == 3 || moveDirection == 7) playerState = 10;
                            if (moveDirection == 2 || moveDirection == 6) playerState = 11;
                            playerFrame = 0; keyPromptActive = false; keyPromptClosing = true; keyPromptFrame = 0; attackInProgress = true; blocked = true;
                            break;
                        case 4: if (keyCode != 52) break;
                            playerState = 7; playerFrame = 0; keyPromptClosing = true; keyPromptFrame = 0; keyPromptActive = false; attackInProgress = true; blocked = true;
                            break;
                        case 6: if (keyCode != 54) break;
                            playerState = 6; playerFrame = 0; keyPromptActive = false; attackInProgress = true; blocked = true; keyPromptClosing = true; keyPromptFrame = 0;
                            break;
                        case 5: if (keyCode != 53) break;
                            // A prompt of 5 with a second prompt queued shifts the queue forward
                            // and keeps the drop running; only the final 5 lands the player.
                            if (keyPromptKeys[1] != -1) { keyPromptKeys[0] = keyPromptKeys[1]; keyPromptKeys[1] = -1; }
                            else {
                                attackInProgress = true;
                                if (moveDirection == 2 || moveDirection == 6) playerState = 5;
                                if (moveDirection == 3 || moveDirection == 7) playerState = 4;
                                playerFrame = 0; keyPromptActive = false; keyPromptClosing = true; keyPromptFrame = 0;
                            }
                            blocked = true;
                            break;
                    }
                }
                return;
            }
            // In these player states only left and right work, turning the player in states 8 and
            // 9, and no longer once touchedTrigger is set.
            if (playerFalling || playerState == 8 || playerState == 9 || playerState == 18 || playerState == 19 || playerState == 27 || playerState == 26 || playerState == 7 || playerState == 6) {
                if (playerState == 8 || playerState == 9) {
                    if (touchedTrigger) return;
                    switch (keyCode) {
                        case KEY_LEFT: case 52: playerState = 9; moveDirection = 6; isMoving = true; break;
                        case KEY_RIGHT: case 54: playerState = 8; moveDirection = 7; isMoving = true; break;
                    }
                }
                return;
            }
            // With actionLocked, a digit key equal to nextAction[0] retries and shifts the anchor
            // by the current camera offset; this does not stop the movement switch below from also
            // handling the same key.
            if (actionLocked) {
                switch (keyCode) {
                    case 49: if (nextAction[0] == 1) { markerTimer = 0; markerClosing = true; anchorX += cameraX; anchorY += cameraY; } break;
                    case 50: if (nextAction[0] == 2) { markerTimer = 0; markerClosing = true; anchorX += cameraX; anchorY += cameraY; } break;
                    case 51: if (nextAction[0] == 3) { markerTimer = 0; markerClosing = true; anchorX += cameraX; anchorY += cameraY; } break;
                    case 56: if (nextAction[0] == 8) { markerTimer = 0; markerClosing = true; anchorX += cameraX; anchorY += cameraY; } break;
                }
            }
            switch (keyCode) {
                // Facing 2 and 6 mean left, 3 and 7 mean right. During states 24 and 25, turning
                // is allowed only while playerFrame is 7 or less.
                case KEY_LEFT: case 52:
                    if (canClimbDown && canClimbUp) break;
                    if ((playerState != 24 && playerState != 25) || playerFrame <= 7) {
                        if ((!canClimbDown || !canClimbUp) && !attackInProgress) isMoving = true;
                        moveDirection = 2;
                    }
                    if (playerState != 24 && playerState != 25) {
                        if (attackInProgress) { if (playerState != 6 && playerState != 7) playerState = 7; }
                        else playerState = 3;
                        playerFrame = 0;
                    }
                    break;
                case KEY_RIGHT: case 54:
                    if (canClimbDown && canClimbUp) break;
                    if ((playerState != 24 && playerState != 25) || playerFrame <= 7) {
                        if ((!canClimbDown || !canClimbUp) && !attackInProgress) isMoving = true;
                        moveDirection = 3;
                    }
                    if (playerState != 24 && playerState != 25) {
                        if (attackInProgress) { if (playerState != 6 && playerState != 7) playerState = 6; }
                        else playerState = 2;
                        playerFrame = 0;
                    }
                    break;
                case KEY_DOWN: case 56:
                    if (upgradeMode) { if (levelBand < 3) { inMenu = true; ++levelBand; } break; }
                    // The camera is centred for narrower screens: with screenWidth 176, cameraX =
                    // 414 + (240 - 176) / 2 = 446.
                    if (canClimbDown) { isMoving = true; moveDirection = 5; playerState = 3; if (climbDownSnapPending) { cameraX = 414 + (240 - screenWidth) / 2; climbDownSnapPending = false; canClimbUp = true; } }
                    else if (inGrabZone) { moveDirection = 1; isMoving = true; playerState = 14; playerX = grabOffsetX; playerFrame = 0; }
                    else if (attackInProgress) {}
                    break;
                case KEY_UP: case 50:
                    if (upgradeMode) { if (levelBandTop > 0) { inMenu = true; --levelBandTop; } break; }
                    // Mirror of the down case at base 270, e.g. width 176 gives cameraX 302.
                    if (canClimbUp) { isMoving = true; moveDirection = 4; playerState = 2; if (climbUpSnapPending) { cameraX = 270 + (240 - screenWidth) / 2; climbUpSnapPending = false; canClimbDown = true; } }
                    else if (inGrabZone) { moveDirection = 0; isMoving = true; playerState = 14; playerX = grabOffsetX; playerFrame = 0; }
                    else if (!(playerState == 25 || playerState == 24 || attackInProgress)) {
                        if (moveDirection == 2 || moveDirection == 6) playerState = 25;
                        if (moveDirection == 3 || moveDirection == 7) playerState = 24;
                        playerFrame = 0;
                    }
                    break;
                case KEY_FIRE: case 53:
                    if (canClimbDown && canClimbUp) break;
                    // While nearSwitch is set, fire only requests a use instead of starting an
                    // attack.
                    if (nearSwitch) { useRequested = true; break; }
                    if (attackInProgress) break;
                    attackInProgress = true;
                    if (moveDirection == 2 || moveDirection == 6) playerState = 5;
                    if (moveDirection == 3 || moveDirection == 7) playerState = 4;
                    playerFrame = 0;
                    break;
                case 35:
                    // The special attack needs energy of exactly 30 and spends all of it; the
                    // start position is kept in specialReturnX and specialReturnY.
                    if (energy == 30) {
                        attackInProgress = false; attacking = false; isMoving = false; playerFrame = 0; energy = 0; specialAttackActive = true; spawnPending = true; backgroundFrame = 0; backgroundState = 1;
                        if (moveDirection == 0 || moveDirection == 1 || moveDirection == 2 || moveDirection == 6) playerState = 29;
                        if (moveDirection == 3 || moveDirection == 7) playerState = 28;
                        specialReturnX = playerX; specialReturnY = playerY;
                    }
                    break;
                // -7 stops the player, facing unchanged, and opens the in-game menu with its
                // cursor reset.
                case KEY_SOFT_RIGHT:
                    isMoving = false;
                    if (moveDirection == 3 || moveDirection == 7) playerState = 0;
                    if (moveDirection == 2 || moveDirection == 6) playerState = 1;
                    playerFrame = 0;
                    showInGameMenu = true; scrollTimer = 0;
                    menuSelection = subSelect = moveState = moveTimer = lastChoice = lastOption = 0;
                    selectedChar = -1;
                    lastSlot = 0;
                    break;
                case 49:
                    if ((canClimbDown && canClimbUp) || playerState == 25 || playerFalling) break;
                    moveDirection = 6; playerState = 25; isMoving = true; playerFrame = 0;
                    break;
                case 51:
                    if ((canClimbDown && canClimbUp) || playerState == 24 || playerFalling) break;
                    moveDirection = 7; playerState = 24; isMoving = true; playerFrame = 0;
                    break;
            }
            return;
        case STATE_HIDDEN:
            if (keyCode == KEY_SOFT_RIGHT) screenState = STATE_PLAYING;
            return;
        case STATE_MAIN_MENU:
            switch (keyCode) {
                // Main menu cursor mainMenuCursor runs 0..5; entry 5 leads to the exit confirmation on
                // screen 700.
                case KEY_UP: case 50: --mainMenuCursor; if (mainMenuCursor < 0) mainMenuCursor = 0; break;
                case KEY_DOWN: case 56: ++mainMenuCursor; if (mainMenuCursor > 5) mainMenuCursor = 5; break;
                case KEY_SOFT_LEFT:
                    switch (mainMenuCursor) {
                        case 0: screenState = STATE_LAYER_SELECT; iconPaused0 = 1; break;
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
                        case 4: aboutPage = 0; showAbout = true; break;
                        case 5: screenState = 700; break;
                    }
                    break;
            }
            return;
        case STATE_STAGE_SELECT:
            switch (keyCode) {
                case KEY_UP: case 50: --selectedOption; if (selectedOption < 0) selectedOption = 0; break;
                // The stage cursor is capped by the progress value for the layer, stageProgressLayer0 for
                // layer 0 and stageProgressLayer1 for layer 1, so locked stages cannot be chosen.
                case KEY_DOWN: case 56: ++selectedOption; if (activeLayer == 0) { if (selectedOption > stageProgressLayer0) selectedOption = stageProgressLayer0; }
                    else if (selectedOption > stageProgressLayer1) selectedOption = stageProgressLayer1;
                    break;
                case KEY_SOFT_LEFT:
                    switch (selectedOption) {
                        case 0: stage = 0; resetState(); try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {} screenState = STATE_LOADING; loadTarget = 0; break;
                        case 1: resetState();
                            // The same entry 1 leads to stage 1 on layer 0 but stage 2 on layer 1.
                            if (activeLayer == 0) stage = 1; else stage = 2;
                            try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {}
                            screenState = STATE_LOADING; loadTarget = 0;
                            break;
                        case 2: stage = 3; resetState(); try { loadingImage = Image.createImage("/LOAD/1.png"); } catch (Exception e) {} screenState = STATE_LOADING; loadTarget = 0; break;
                    }
                    break;
                case KEY_SOFT_RIGHT: screenState = STATE_LAYER_SELECT; break;
            }
            return;
        case STATE_STORY:
            // Screens 500 and 600 are story pages advanced by 53 or -6; 500 covers steps up to 7
            // and then hands off to phase 1, and 600 runs steps 8 to 10 and then sets endReached.
            if ((keyCode != 53 && keyCode != KEY_SOFT_LEFT) || phaseId != 0) return;
            if (stepIndex == 7) { phaseId = 1; phaseTimer = 0; phaseLimit = 2; return; }
            ++stepIndex;
            // stepTimer restarts only on steps that begin a new timed page; steps 1 and 2 keep the
            // running timer.
            if (stepIndex == 3 || stepIndex == 4 || stepIndex == 5 || stepIndex == 6 || stepIndex == 7) stepTimer = 0;
            if (stepIndex > 7) stepIndex = 7;
            return;
        case STATE_STORY_END:
            if ((keyCode != 53 && keyCode != KEY_SOFT_LEFT) || phaseId != 1) return;
            if (stepIndex == 10) { endReached = true; return; }
            ++stepIndex;
            if (stepIndex == 8 || stepIndex == 9 || stepIndex == 10) stepTimer = 0;
            if (stepIndex > 10) stepIndex = 10;
            return;
        case STATE_LAYER_SELECT:
            switch (keyCode) {
                case KEY_LEFT: case 52: activeLayer = 0; break;
                case KEY_RIGHT: case 54: activeLayer = 1; break;
                // Confirming the layer resets the info panel to full width 240 before the stage
                // select opens.
                case KEY_SOFT_LEFT: screenState = STATE_STAGE_SELECT; iconPaused0 = 0; infoWidth = 240; edgeOffset = 0; autoScroll = false; break;
                case KEY_SOFT_RIGHT: screenState = STATE_MAIN_MENU; activeLayer = 0; break;
            }
            return;
        case 700:
            // On screen 700 only -6 exits; any other key returns to the main menu.
            if (keyCode == KEY_SOFT_LEFT) midlet.notifyDestroyed();
            else screenState = STATE_MAIN_MENU;
        }

    }

    /**
     * Moves the view one step per call while a scroll flag or a held direction is set; vertical
     * bands are 480 pixels tall, so band n spans cameraY from n*480 up to 480*(n+1)-screenHeight.
     */
    public void updateScroll() {
        if (inSafeZone && !specialAttackActive && !inputLocked && !retryPanelOpen) {
            // The player first walks back to the 180 line; only once there does the camera move,
            // so the player stays at a fixed screen height while the world scrolls.
            if (playerY > 180) {
                playerY -= 20;
                if (playerY < 180) {
                    playerY = 180;
                }
            } else {
                cameraY -= 20;
                // Clamps the camera at the top of the current band; past that point the player
                // keeps moving on screen instead, down to 0.
                if (cameraY < levelBandTop * 480) {
                    cameraY = levelBandTop * 480;
                    playerY -= 20;
                    if (playerY < 0) {
                        playerY = 0;
                    }
                }
            }
        }

        if (playerFalling && !specialAttackActive && !inputLocked && !retryPanelOpen) {
            // Runs only while playerFrame is positive or a descent is pending; descendPending also
            // skips the walk toward 180 and goes straight to camera scrolling.
            if (playerFrame > 0 || descendPending) {
                if (playerY < 180 && !hasFooting && !descendPending) {
                    playerY += 10;
                    if (playerY > 180) {
                        playerY = 180;
                    }
                } else {
                    if (playerY > 100) {
                        cameraY += 10;
                        // Bottom camera limit: with levelBand 1 and height 320 this is 480-320 =
                        // 160, so the camera can never show past the band's last row.
                        if (cameraY > 480 * levelBand - screenHeight) {
                            cameraY = 480 * levelBand - screenHeight;
                            // Reaching the bottom with a pending transform moves levelBandTop down
                            // to this band and clears the flag, so the next upward scroll clamps
                            // at the new band top.
                            if (descendPending) {
                                levelBandTop = levelBand - 1;
                                descendPending = false;
                            } else {
                                playerY += 10;
                                if (playerY > screenHeight - 30) {
                                    playerY = screenHeight - 30;
                                }
                            }
                        }
                    } else if (descendPending) {
                        levelBandTop = levelBand - 1;
                        descendPending = false;
                    }
                }
            }
        }

        // isMoving is set while a direction is held and cleared in keyReleased; moveDirection
        // picks the direction and speed of this step.
        if (isMoving) {
            switch (moveDirection) {
                case 0:
                    if (playerY > 180) {
                        playerY -= 5;
                        if (playerY < 180) {
                            playerY = 180;
                        }
                    } else {
                        cameraY -= 5;
                        // Same top clamp as the free scroll: camera stops at levelBandTop*480 and
                        // the player moves up to 0 instead.
                        if (cameraY < levelBandTop * 480) {
                            cameraY = levelBandTop * 480;
                            playerY -= 5;
                            if (playerY < 0) {
                                playerY = 0;
                            }
                        }
                    }
                    break;
                case 1:
                    if (playerY < 180) {
                        playerY += 5;
                        if (playerY > 180) {
                            playerY = 180;
                        }
                    } else {
                        cameraY += 5;
                        // Same bottom clamp as above; the player may then move down to
                        // screenHeight-30, which keeps a 30-pixel sprite on screen.
                        if (cameraY > 480 * levelBand - screenHeight) {
                            cameraY = 480 * levelBand - screenHeight;
                            playerY += 5;
                            if (playerY > screenHeight - 30) {
                                playerY = screenHeight - 30;
                            }
                        }
                    }
                    break;
                case 2:
                    // Horizontal movement has a left camera bound of worldMinX and a right bound
                    // of worldMaxX - screenWidth; the backgrounds only shift while the camera can
                    // still move.
                    if (cameraX > worldMinX) {
                        // Three parallax layers move at 1, 2 and 3 pixels per step, so farther
                        // layers drift slower; each wraps within 0..240.
                        bgOffset1--;
                        if (bgOffset1 < 0) {
                            bgOffset1 = 240;
                        }
                        bgOffset2 -= 2;
                        if (bgOffset2 < 0) {
                            bgOffset2 = 240;
                        }
                        bgOffset3 -= 3;
                        if (bgOffset3 < 0) {
                            // The front layer wraps at 240 on stage 0 and at 520 on other stages,
                            // so its image width must match that period.
                            if (stage == 0) {
                                bgOffset3 = 240;
                            } else {
                                bgOffset3 = 520;
                            }
                        }
                    }
                    // Horizontal counterpart of the 180 line: the player walks to the screen
                    // centre (120 at width 240) before the camera starts to move.
                    if (playerX > screenWidth / 2) {
                        playerX -= 8;
                        if (playerX < screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX -= 8;
                        // At the left camera bound the player walks on screen, but never left of x
                        // = 15.
                        if (cameraX < worldMinX) {
                            cameraX = worldMinX;
                            playerX -= 8;
                            if (playerX < 15) {
                                playerX = 15;
                            }
                        }
                    }
                    break;
                case 3:
                    // Scrolls right only while the camera is short of worldMaxX - screenWidth; with
                    // worldMaxX 2000 and width 240 the camera stops at 1760.
                    if (cameraX < worldMaxX - screenWidth) {
                        bgOffset1++;
                        if (bgOffset1 >= 240) {
                            bgOffset1 = 0;
                        }
                        bgOffset2 += 2;
                        if (bgOffset2 >= 240) {
                            bgOffset2 = 0;
                        }
                        bgOffset3 += 3;
                        // limit picks the front-layer wrap period the same way as
                        // the left scroll.
                        int limit;
                        if (stage == 0) {
                            limit = 240;
                        } else {
                            limit = 520;
                        }
                        if (bgOffset3 >= limit) {
                            bgOffset3 = 0;
                        }
                    }
                    if (playerX < screenWidth / 2) {
                        playerX += 8;
                        if (playerX > screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX += 8;
                        // At the right camera bound the player keeps moving but stays at least 15
                        // pixels inside the right edge.
                        if (cameraX > worldMaxX - screenWidth) {
                            cameraX = worldMaxX - screenWidth;
                            playerX += 8;
                            if (playerX > screenWidth - 15) {
                                playerX = screenWidth - 15;
                            }
                        }
                    }
                    break;
                // Diagonal move: a vertical step of 5 up, then a horizontal step of 4 right with
                // the same parallax; the right edge margin here is 40 instead of 15.
                case 4:
                    if (playerY > 180) {
                        playerY -= 5;
                        if (playerY < 180) {
                            playerY = 180;
                        }
                    } else {
                        cameraY -= 5;
                        if (cameraY < levelBandTop * 480) {
                            cameraY = levelBandTop * 480;
                            playerY -= 5;
                            if (playerY < 0) {
                                playerY = 0;
                            }
                        }
                    }
                    if (cameraX < worldMaxX - screenWidth) {
                        bgOffset1++;
                        if (bgOffset1 >= 240) {
                            bgOffset1 = 0;
                        }
                        bgOffset2 += 2;
                        if (bgOffset2 >= 240) {
                            bgOffset2 = 0;
                        }
                        bgOffset3 += 3;
                        int limit;
                        if (stage == 0) {
                            limit = 240;
                        } else {
                            limit = 520;
                        }
                        if (bgOffset3 >= limit) {
                            bgOffset3 = 0;
                        }
                    }
                    if (playerX < screenWidth / 2) {
                        playerX += 4;
                        if (playerX > screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX += 4;
                        if (cameraX > worldMaxX - screenWidth) {
                            cameraX = worldMaxX - screenWidth;
                            playerX += 4;
                            if (playerX > screenWidth - 40) {
                                playerX = screenWidth - 40;
                            }
                        }
                    }
                    break;
                // Diagonal move down and left: a vertical step of 5, a horizontal step of 4, and a
                // left margin of 20.
                case 5:
                    if (playerY < 180) {
                        playerY += 5;
                        if (playerY > 180) {
                            playerY = 180;
                        }
                    } else {
                        cameraY += 5;
                        if (cameraY > 480 * levelBand - screenHeight) {
                            cameraY = 480 * levelBand - screenHeight;
                            playerY += 5;
                            if (playerY > screenHeight - 30) {
                                playerY = screenHeight - 30;
                            }
                        }
                    }
                    if (cameraX > worldMinX) {
                        bgOffset1--;
                        if (bgOffset1 < 0) {
                            bgOffset1 = 240;
                        }
                        bgOffset2 -= 2;
                        if (bgOffset2 < 0) {
                            bgOffset2 = 240;
                        }
                        bgOffset3 -= 3;
                        if (bgOffset3 < 0) {
                            if (stage == 0) {
                                bgOffset3 = 240;
                            } else {
                                bgOffset3 = 520;
                            }
                        }
                    }
                    if (playerX > screenWidth / 2) {
                        playerX -= 4;
                        if (playerX < screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX -= 4;
                        if (cameraX < worldMinX) {
                            cameraX = worldMinX;
                            playerX -= 4;
                            if (playerX < 20) {
                                playerX = 20;
                            }
                        }
                    }
                    break;
                // Fast left move: 12 pixels a step and parallax at double speed (2, 4, 6), so a
                // wrap can skip up to 5 pixels of its layer.
                case 6:
                    if (cameraX > worldMinX) {
                        bgOffset1 -= 2;
                        if (bgOffset1 < 0) {
                            bgOffset1 = 240;
                        }
                        bgOffset2 -= 4;
                        if (bgOffset2 < 0) {
                            bgOffset2 = 240;
                        }
                        bgOffset3 -= 6;
                        if (bgOffset3 < 0) {
                            if (stage == 0) {
                                bgOffset3 = 240;
                            } else {
                                bgOffset3 = 520;
                            }
                        }
                    }
                    if (playerX > screenWidth / 2) {
                        playerX -= 12;
                        if (playerX < screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX -= 12;
                        if (cameraX < worldMinX) {
                            cameraX = worldMinX;
                            playerX -= 12;
                            if (playerX < 20) {
                                playerX = 20;
                            }
                        }
                    }
                    break;
                // Fast right move: the mirror image of case 6, with the same 40-pixel right margin
                // as case 4.
                case 7:
                    if (cameraX < worldMaxX - screenWidth) {
                        bgOffset1 += 2;
                        if (bgOffset1 >= 240) {
                            bgOffset1 = 0;
                        }
                        bgOffset2 += 4;
                        if (bgOffset2 >= 240) {
                            bgOffset2 = 0;
                        }
                        bgOffset3 += 6;
                        int limit;
                        if (stage == 0) {
                            limit = 240;
                        } else {
                            limit = 520;
                        }
                        if (bgOffset3 >= limit) {
                            bgOffset3 = 0;
                        }
                    }
                    if (playerX < screenWidth / 2) {
                        playerX += 12;
                        if (playerX > screenWidth / 2) {
                            playerX = screenWidth / 2;
                        }
                    } else {
                        cameraX += 12;
                        if (cameraX > worldMaxX - screenWidth) {
                            cameraX = worldMaxX - screenWidth;
                            playerX += 12;
                            if (playerX > screenWidth - 40) {
                                playerX = screenWidth - 40;
                            }
                        }
                    }
                    break;
            }
        }
    }

    protected void keyReleased(int keyCode) {
        // A key release stops movement only in screen state 100 when no menu, dialog, transition
        // or lock is active; otherwise the release is ignored and isMoving stays as it was.
        if (screenState == STATE_PLAYING && !bossWalkInActive && !hurtEffectActive && !challengeInfoOpen && !fadeFlag && health != 0 && !paused && !dialogOpen && !savePromptOpen && !saveSuccessOpen && !challengeTimeUp && !outOfLives && !showInGameMenu && !keyPromptActive && cameraMode == 0 && !specialAttackActive && !bossDialogOpen && !bossDefeated && !inputLocked && !retryPanelOpen) {
            switch (keyCode) {
                // Negative codes are the MIDP-style arrow keys; 50, 52, 54 and 56 are the digits
                // 2, 4, 6 and 8, so both keypad layouts stop the move.
                case KEY_RIGHT:
                case KEY_LEFT:
                case KEY_DOWN:
                case KEY_UP:
                case 50:
                case 52:
                case 54:
                case 56:
                    isMoving = false;
                    // Returns moving states 3 and 2 to their idle states 1 and 0 and restarts the
                    // animation frame.
                    if (playerState == 3) {
                        playerState = 1;
                        playerFrame = 0;
                    }

                    if (playerState == 2) {
                        playerState = 0;
                        playerFrame = 0;
                    }
            }
        }
    }

    /**
     * Tests one shot against every active enemy (row[0] == 1) that has not already been hit
     * (row[9] != 10); enemies2 must be set before this is called.
     */
    public void checkShotHits(int shotX, int shotY) {
        for (int i = 0; i < this.enemies2.length; ++i) {
            // An enemy is tested if its 40x50 box around x = row[1]+row[7] is on screen; a type-1
            // enemy in state 6 is tested even off screen.
            if ((this.isOnScreen(this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20, this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20, this.enemies2[i][2] - this.cameraY, this.enemies2[i][2] - this.cameraY - 50) || this.enemies2[i][3] == 1 && this.enemies2[i][9] == 6) && this.enemies2[i][0] == 1 && this.enemies2[i][9] != 10) {
                switch (this.enemies2[i][3]) {
                    case 0:
                    case 1:
                        // Inner hit: the shot is within 15 pixels horizontally of the enemy's
                        // 40-pixel box. Row[11] records the last facing hit, so the same enemy
                        // type cannot be hit again from the side it already faces.
                        if (shotX + 15 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20 && shotX - 15 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20 && shotY > this.enemies2[i][2] - this.cameraY - 20 && shotY - 20 < this.enemies2[i][2] - this.cameraY && (this.enemies2[i][3] != 1 || this.enemies2[i][11] != 0) && (this.enemies2[i][3] != 0 || this.enemies2[i][11] != 1)) {
                            if (this.enemies2[i][3] == 1) {
                                // Row[8] picks between the two mirrored reaction animations; types
                                // 1 and 0 use 20/21 and 18/19.
                                if (this.enemies2[i][8] == 0) {
                                    this.enemies2[i][5] = 20;
                                } else {
                                    this.enemies2[i][5] = 21;
                                }

                                this.enemies2[i][11] = 0;
                            } else {
                                if (this.enemies2[i][8] == 0) {
                                    this.enemies2[i][5] = 18;
                                } else {
                                    this.enemies2[i][5] = 19;
                                }

                                this.enemies2[i][11] = 1;
                            }

                            this.enemies2[i][6] = 0;
                            // Setting row[9] to 10 marks the enemy as hit, which excludes it from
                            // every later shot until its state is reset.
                            this.enemies2[i][9] = 10;
                        } else if (shotX + 30 > this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] - 20 && shotX - 30 < this.enemies2[i][1] - this.cameraX + this.enemies2[i][7] + 20 && shotY > this.enemies2[i][2] - this.cameraY - 20 && shotY - 20 < this.enemies2[i][2] - this.cameraY && (this.enemies2[i][3] != 1 || this.enemies2[i][11] != 0) && (this.enemies2[i][3] != 0 || this.enemies2[i][11] != 1)) {
                            if (this.enemies2[i][3] == 1) {
                                if (this.enemies2[i][8] == 0) {
                                    this.enemies2[i][5] = 16;
                                } else {
                                    this.enemies2[i][5] = 17;
                                }

                                this.enemies2[i][11] = 0;
                            } else {
                                if (this.enemies2[i][8] == 0) {
                                    this.enemies2[i][5] = 14;
                                } else {
                                    this.enemies2[i][5] = 15;
                                }

                                this.enemies2[i][11] = 1;
                            }

                            this.enemies2[i][6] = 0;
                            this.enemies2[i][9] = 10;
                        }
                }
            }
        }

    }

    /**
     * Each active pickup (row[0] == 1) cycles a 4-frame animation; touching the player makes it
     * rise (row[4] = 1), and it is removed and scored after 4 more frames.
     */
    public void updatePickups(Graphics graphics2) {
        for (int i = 0; i < this.pickups.length; ++i) {
            if (this.isOnScreen(this.pickups[i][1] - this.cameraX + 10, this.pickups[i][1] - this.cameraX - 10, this.pickups[i][2] - this.cameraY, this.pickups[i][2] - this.cameraY - 20) && this.pickups[i][0] == 1) {
                if (this.pickups[i][4] == 0) {
                    ++this.pickups[i][3];
                    if (this.pickups[i][3] > 3) {
                        this.pickups[i][3] = 0;
                    }

                    // Overlap between a 20x20 player box and the pickup, both in screen
                    // coordinates.
                    if (this.playerX - 10 < this.pickups[i][1] - this.cameraX && this.playerX + 10 > this.pickups[i][1] - this.cameraX && this.playerY - 20 < this.pickups[i][2] - this.cameraY && this.playerY > this.pickups[i][2] - this.cameraY - 20) {
                        this.pickups[i][4] = 1;
                        this.pickups[i][3] = 0;
                    }
                } else {
                    ++this.pickups[i][3];
                    // Adds 10 to row[2] on each of those frames, 40 pixels in all, before the
                    // pickup goes away.
                    this.pickups[i][2] += 10;
                    if (this.pickups[i][3] > 3) {
                        this.pickups[i][3] = 0;
                        this.pickups[i][0] = 0;
                        // On difficulty 1 the reward grows with challengeKills: 30, 40 above 40, and
                        // 50 above 60. Other difficulties always give 20.
                        if (this.difficulty == 1) {
                            if (this.challengeKills > 60) {
                                this.score += 50;
                            } else if (this.challengeKills > 40) {
                                this.score += 40;
                            } else {
                                this.score += 30;
                            }
                        } else {
                            this.score += 20;
                        }

                        this.scoreChanged = true;
                        this.flash = 1;
                    }
                }
            }
        }

    }

    public void drawHud(Graphics graphics) {
        // Energy is capped at 30; reaching the cap marks the bar full, which starts the drain
        // timer.
        if (energy > 30) {
            energy = 30;
            barFull = true;
        }

        if (barFull) {
            if (energyPromptFired) {
                ++energyDrainTimer;
                // While full and energyPromptFired is set, 10 energy is lost every 201 calls; barFull stays
                // set, so the drain repeats until energy reaches 0.
                if (energyDrainTimer > 200) {
                    energyDrainTimer = 0;
                    energy -= 10;
                    if (energy < 0) {
                        energy = 0;
                    }
                }
            }
        } else {
            energyDrainTimer = 0;
        }

        graphics.drawImage(this.healthBarFrame, 30, 12, 0);
        graphics.drawImage(this.energyBarFrame, 20, 30, 0);
        if (health < 0) {
            health = 0;
        }

        // Both branches give the same width: health 100 fills 55 pixels and health 40 gives 22.
        // The clip rectangle shows only that much of the bar image.
        int healthWidth;
        if (activeLayer == 0) {
            healthWidth = health * 55 / 100;
            if (healthWidth > 55) {
                healthWidth = 55;
            }
        } else {
            healthWidth = health * 55 / 100;
            if (healthWidth > 55) {
                healthWidth = 55;
            }
        }

        // Below 25 pixels (about health 45) the low-health image is drawn instead of the full one.
        if (healthWidth < 25) {
            graphics.setClip(33, 15, healthWidth, 6);
            graphics.drawImage(this.healthLow, 33, 15, 0);
            // Every partial bar resets the clip to the whole screen, so later drawing is not cut
            // off.
            graphics.setClip(0, 0, screenWidth, screenHeight);
        } else {
            graphics.setClip(33, 15, healthWidth, 6);
            graphics.drawImage(healthFull, 33, 15, 0);
            graphics.setClip(0, 0, screenWidth, screenHeight);
        }

        // Energy 30 maps to 48 pixels; energy 15 gives 24.
        int energyWidth = energy * 48 / 30;
        if (energyWidth > 48) {
            energyWidth = 48;
        }

        graphics.setClip(23, 33, energyWidth, 6);
        graphics.drawImage(this.energyFill, 23, 33, 0);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.drawImage(this.hudFrame, 2, 2, 0);
        // The && binds first, so difficulty 1 always draws the bar list, even on boss levels.
        if (!this.bossDialogOpen && !this.bossFightStarted || difficulty == 1) {
            if (scoreChanged) {
                flash = 0;
                scoreChanged = false;
            }

            drawBars(graphics);
        }

        if (bossBarVisible) {
            // The boss bar scales bossBarHealth to 45 pixels against bossMaxHealth, e.g. 1000 of
            // 2000 gives 22. stage and activeLayer must index bossMaxHealth (4x2).
            int counterWidth = bossBarHealth * 45 / bossMaxHealth[stage][activeLayer];
            if (counterWidth > 45) {
                counterWidth = 45;
            }

            graphics.drawImage(this.bossBarFrame, screenWidth - 30 - bossBarFrame.getWidth() + bossBarOffset, 13, 0);
            // The clip starts at 45 - width, so the bar empties toward the right. bossBarOffset
            // (150 by default) pushes the whole group to the right, off screen.
            graphics.setClip(screenWidth - 28 - bossBarFrame.getWidth() + bossBarOffset + (45 - counterWidth), 15, counterWidth, 6);
            graphics.drawImage(bxImage, screenWidth - 28 - bossBarFrame.getWidth() + bossBarOffset, 15, 0);
            graphics.setClip(0, 0, screenWidth, screenHeight);
            graphics.drawImage(bImage, screenWidth - 2 - bImage.getWidth() + bossBarOffset, 2, 0);
            // Runs once when bossBarHealth reaches zero: bossDefeated blocks repeats and also
            // blocks input in keyReleased.
            if (bossBarHealth <= 0 && !bossDefeated) {
                if (!transitionActive) {
                    transitionActive = true;
                    transitionStep = 0;
                    stageFailed = false;
                }

                bossBarHealth = 0;
                bossDefeated = true;
                counterTimer = 0;
                bubbleTimer = 0;
            }
        }

    }

    /**
     * Draws value right-aligned from x. The digit count sets the start position, and style picks
     * the digit spacing (8, 16 or 13). Any other style spaces the digits 0 apart.
     */
    public void drawNumber(Graphics graphics, int x, int y, int value, int style) {
        int remaining = value;
        int digitCount = 0;
        int digitSpacing = 0;
        if (style == 0) {
            digitSpacing = 8;
        }

        if (style == 2) {
            digitSpacing = 13;
        }

        if (style == 1) {
            digitSpacing = 16;
        }

        // The count is at least one, so 0 still takes one digit place; negative values get no
        // special handling.
        while (remaining > 0) {
            remaining /= 10;
            ++digitCount;
        }

        if (digitCount < 1) {
            digitCount = 1;
        }

        // Draws the digits from lowest to highest, moving left each time. The loop stops with the
        // top digit left in value, and that digit is drawn below at the last position.
        int digitX = x + (digitCount - 1) * digitSpacing;
        for (; value / 10 > 0; value /= 10) {
            drawDigit(graphics, digitX, y, value % 10, style);
            digitX -= digitSpacing;
        }

        if (value < 10) {
            drawDigit(graphics, digitX, y, value, style);
        }

    }

    public void drawDigit(Graphics graphics, int x, int y, int digit, int style) {
    }

    /**
     * Each active slot draws an icon and a bar 40 pixels below the previous slot. A slot is
     * cleared after 21 draws, or at its sixth draw if its value is 0.
     */
    public void drawBars(Graphics graphics) {
        for (int i = 0; i < this.barSlots.length; ++i) {
            if (this.barSlots[i][0] == 1) {
                graphics.drawImage(this.barImages[this.barSlots[i][1]], screenWidth - 30, 40 + i * 40, 0);
                graphics.drawImage(this.barFrame, screenWidth - 54, 40 + i * 40 + 23, 0);
                graphics.drawImage(this.barShadow, screenWidth - 54 + 1, 40 + i * 40 + 23 + 1, 0);
                // The integer division happens first: 48/4 = 12 per unit for type 0 and 48/10 = 4
                // per unit for type 1. A full type-1 bar is therefore 40 pixels, not 48.
                int fillWidth = this.barSlots[i][2] * (48 / barMax[barSlots[i][1]]);
                if (fillWidth > 48) {
                    fillWidth = 48;
                }

                graphics.setClip(screenWidth - 54 + 1 + (48 - fillWidth), 40 + i * 40 + 23 + 1, fillWidth, 3);
                graphics.drawImage(this.barFill, screenWidth - 54 + 1, 40 + i * 40 + 23 + 1, 0);
                graphics.setClip(0, 0, screenWidth, screenHeight);
                if (this.barSlots[i][2] == 0 && this.barSlots[i][3] == 5) {
                    this.barSlots[i][3] = 0;
                    this.barSlots[i][0] = 0;
                } else {
                    ++this.barSlots[i][3];
                    if (this.barSlots[i][3] > 20) {
                        this.barSlots[i][3] = 0;
                        this.barSlots[i][0] = 0;
                    }
                }
            }
        }

    }

    /**
     * Takes the first free slot. If none is free before index barId-1, that slot is overwritten
     * with a new value and its timer reset. Returns the slot index plus one.
     */
    public int addBar(int type, int maxWidth, int barId) {
        int i = 0;
        int barIndex = 0;

        while (true) {
            if (i < this.barSlots.length) {
                if (this.barSlots[i][0] == 0) {
                    this.barSlots[i][0] = 1;
                    this.barSlots[i][1] = type;
                    this.barSlots[i][2] = maxWidth;
                    this.barSlots[i][3] = 0;
                    barIndex = i;
                    break;
                }

                // If barId is 0 or above 10, the slot at barId-1 is never reached. A full table
                // then gives up and returns 1 without storing anything.
                if (i != barId - 1) {
                    ++i;
                    continue;
                }

                this.barSlots[i][2] = maxWidth;
                this.barSlots[i][3] = 0;
                barIndex = i;
                break;
            }

            break;
        }

        return barIndex + 1;
    }

    /**
     * side selects the left (0) or right panel; both sit 22 pixels above the bottom edge. The frame
     * counter only advances while that panel's timer is 0.
     */
    public void drawSoftKey(Graphics graphics, int side) {
        int xLoc;
        int yLoc;
        if (side == 0) {
            xLoc = 2;
            yLoc = screenHeight - 22;
        } else {
            xLoc = screenWidth - 2 - 20;
            yLoc = screenHeight - 22;
        }

        int[] sequence;
        if (side == 0) {
            if (iconPaused0 == 0) {
                sequence = new int[]{2, 3, 4, 3};
                graphics.drawImage(this.softKeyImages[side][0], xLoc, yLoc, 0);
                ++iconFrame0;
                // The frame counter wraps within 0..3, matching the four entries of sequence.
                if (iconFrame0 > 3) {
                    iconFrame0 = 0;
                }
            } else {
                graphics.drawImage(this.softKeyImages[side][0], xLoc, yLoc, 0);
            }
        } else if (iconPaused1 == 0) {
            sequence = new int[]{2, 3, 4, 3};
            graphics.drawImage(this.softKeyImages[side][0], xLoc, yLoc, 0);
            ++iconFrame1;
            if (iconFrame1 > 3) {
                iconFrame1 = 0;
            }
        } else {
            graphics.drawImage(this.softKeyImages[side][0], xLoc, yLoc, 0);
        }

    }

    /**
     * Each active entry flips row[4] every call and advances row[5] every 5 calls. It is turned
     * off once row[5] passes 4, about 25 calls.
     */
    public void updateAnimations(Graphics graphics) {
        for (int i = 0; i < this.animations.length; ++i) {
            if (this.animations[i][0] == 1) {
                if (this.animations[i][3] == 1) {
                    this.animations[i][4] = 1 - this.animations[i][4];
                } else {
                    this.animations[i][4] = 1 - this.animations[i][4];
                }

                ++this.animations[i][6];
                if (this.animations[i][6] > 4) {
                    this.animations[i][6] = 0;
                    ++this.animations[i][5];
                }

                if (this.animations[i][5] > 4) {
                    this.animations[i][0] = 0;
                }
            }
        }

    }

	public void drawDialog(Graphics g) { // 对话框
		if (activeLayer == 0) {
			g.drawImage(dialogPanelRight, dialogSlideX + portraitExitX, 60 + portraitExitY, 0);
			g.drawImage(dialogPanelLeft, -dialogSlideX - portraitExitX, 160 - portraitExitY, 0);
			g.drawImage(portraitImages[0], -dialogSlideX - portraitExitX, 160 - portraitExitY, 0);
			g.drawImage(portraitImages[1], dialogSlideX + portraitExitX + 240 - portraitImages[1].getWidth() - 4, 60 + portraitExitY, 0);
		} else {
			g.drawImage(dialogPanelLeft, -dialogSlideX + portraitExitX, 60 + portraitExitY, 0);
			g.drawImage(dialogPanelRight, dialogSlideX - portraitExitX, 160 - portraitExitY, 0);
			g.drawImage(portraitImages[0], dialogSlideX - portraitExitX + 240 - portraitImages[0].getWidth() - 4, 160 - portraitExitY, 0);
			g.drawImage(portraitImages[1], -dialogSlideX + portraitExitX, 60 + portraitExitY, 0);
		}
		// The text box slides in with growing steps: dialogSlideX goes 240, 220, 180, 120, 40, then clamps
		// to 0. Text is drawn only after it reaches 0.
		if (dialogSlideX != 0) { // 滑动框(text box)动画
			dialogSlideStep += 20;
			dialogSlideX -= dialogSlideStep;
			if (dialogSlideX < 0) {
				dialogSlideX = 0;

			}
		}
		if (dialogSlideX == 0) {
			if (!lastLineReached) {
				// A leading "0" or "1" picks the text position for the current speaker and is
				// stripped before drawing. Other strings are drawn whole at the last position.
				if (dialogTexts[stage][activeLayer][dialogLineIndex].substring(0, 1).equals("0")) {
					if (activeLayer == 0) {
						dialogTextX = 70;
						dialogTextY = 190;
					} else {
						dialogTextX = 30;
						dialogTextY = 190;
					}
				}
				if (dialogTexts[stage][activeLayer][dialogLineIndex].substring(0, 1).equals("1")) {
					if (activeLayer == 0) {
						dialogTextX = 30;
						dialogTextY = 90;
					} else {
						dialogTextX = 70;
						dialogTextY = 90;
					}
				}
				g.setColor(255, 255, 255);
				if (dialogTexts[stage][activeLayer][dialogLineIndex].substring(0, 1).equals("1") || dialogTexts[stage][activeLayer][dialogLineIndex].substring(0, 1).equals("0")) {
					g.drawString(dialogTexts[stage][activeLayer][dialogLineIndex].substring(1, dialogTexts[stage][activeLayer][dialogLineIndex].length()), dialogTextX, dialogTextY, 0);
				} else {
					g.drawString(dialogTexts[stage][activeLayer][dialogLineIndex], dialogTextX, dialogTextY, 0);
				}

			} else {
				if (!portraitDropDone) {
					if (portraitExitY != 50) {
						portraitExitY += 20;
						if (portraitExitY > 50) {
							portraitExitY = 50;
						}
					} else {
						portraitDropDone = true;
					}

				} else {
					// The frame shrinks from dialogFrameHeight=180 to 90, then to 2, over two steps.
					if (dialogFrameStep != 2) { // 框架动画
						dialogFrameStep++;
						dialogFrameHeight -= 90;
						if (dialogFrameStep > 2) {
							dialogFrameStep = 2;
						}
						if (dialogFrameHeight < 2) {
							dialogFrameHeight = 2;
						}
					}

					xx5 += 30;
					portraitExitX += 120;
					bossBarVisible = true;
					bossBarOffset -= 50;
					if (xx5 > 60) {
						xx5 = 60;
					}
					if (portraitExitX > 240) {
						portraitExitX = 240;
					}
					// bossBarOffset falls from 150 by 50 per frame, so closing takes three frames. Only then
					// is the dialog marked finished and closed.
					if (bossBarOffset < 0) {
						bossBarOffset = 0;
						bossDialogOpen = false;

						bossFightStarted = true;
					}
				}
			}
		}
	}

	public void drawBullets(Graphics g) { // 敌人连续射击效果帧
		for (int i = 0; i < bullets.length; i++) {
			// bl rows are {active, world x, world y, animation, frame, visible}. Only active and
			// visible rows are drawn and advanced.
			if (bullets[i][0] == 1 && bullets[i][5] == 1) {
				bulletSprite.drawFrame(g, bulletImage, sAltImage, bullets[i][1] - cameraX, bullets[i][2] - cameraY, bullets[i][3], bullets[i][4]);
				bullets[i][4]++;
				// Past the last frame, animation 1 holds its final frame, animation 0 continues as
				// animation 3, and animations 2 and 3 deactivate the row.
				if (bullets[i][4] > bulletSprite.frames[bullets[i][3]].length - 1) {
					if (bullets[i][3] == 1) {
						bullets[i][4] = bulletSprite.frames[bullets[i][3]].length - 1;
					} else {
						bullets[i][4] = 0;
						if (bullets[i][3] == 0) {
							bullets[i][3] = 3;
						} else if (bullets[i][3] == 3 || bullets[i][3] == 2) {
							bullets[i][0] = 0;
						}
					}

				}
				// Damage is checked only on frame 2 of animations 0 and 1, so each shot can hit at
				// most once per pass through that frame.
				if (bullets[i][4] == 2 && bullets[i][3] < 2) {
					if (bullets[i][1] - cameraX + 37 > playerX - 10 && bullets[i][1] - cameraX < playerX + 10) {
						if (bullets[i][2] - cameraY > playerY - 20 && bullets[i][2] - cameraY - 63 < playerY) {
							// States 26/27 (and 18/19 for fists) are the hit states. While the
							// player is in one, no further damage is taken. Facing (chos 2/6
							// versus 3/7) picks which of the pair is used.
							if (playerState != 27 && playerState != 26) {
								if (moveDirection == 2 || moveDirection == 6) {
									playerState = 27;
								}
								if (moveDirection == 3 || moveDirection == 7) {
									playerState = 26;
								}
								health -= 6;
								// Resetting playerFrame, isMoving and attacking cancels the player's current attack,
								// so a hit interrupts it.
								playerFrame = 0;
								isMoving = false;
								attacking = false;
							}
						}
					}
				}
			}
		}
	}

	public void drawFists(Graphics g) { // 敌人追踪拳效果帧
		for (int i = 0; i < fistShots.length; i++) {
			if (fistShots[i][0] == 1) {
				drawFist(g, fistShots[i][1] - cameraX, fistShots[i][2] - cameraY, fistShots[i][3], fistShots[i][4]);
				if (fistShots[i][1] - cameraX + 81 > playerX - 10 && fistShots[i][1] - cameraX < playerX + 10) { // 触碰到玩家
					if (fistShots[i][2] - cameraY + 13 > playerY - 20 && fistShots[i][2] - cameraY < playerY) {
						if (playerState != 19 && playerState != 18 && !specialAttackActive && !inputLocked && !retryPanelOpen) {
							if (moveDirection == 2 || moveDirection == 6) {
								playerState = 19;
							}
							if (moveDirection == 3 || moveDirection == 7) {
								playerState = 18;
							}
							health -= 8;
							playerFrame = 0;
							isMoving = false;
							attacking = false;

						}
						fistShots[i][0] = 0;
					}
				}
				// Toggles num between 0 and 1 each frame, so drawFist alternates between the two
				// 13-pixel rows of the fist image.
				fistShots[i][3] = 1 - fistShots[i][3];
				if (fistShots[i][4] == 0) {
					// The step grows by 5 every frame, so the fist accelerates: steps of 5, 10, 15
					// move it 5, 15, then 30 pixels in total.
					fistShots[i][5] = fistShots[i][5] + 5;
					fistShots[i][1] = fistShots[i][1] - fistShots[i][5];
				} else {

					fistShots[i][5] = fistShots[i][5] + 5;
					fistShots[i][1] = fistShots[i][1] + fistShots[i][5];
				}

				fistShots[i][2] = fistShots[i][2] + 10;
				// The fist falls 10 per frame and is removed once it drops below the player's
				// screen y, snapped to that height.
				if (fistShots[i][2] - cameraY > playerY) {
					fistShots[i][2] = playerY + cameraY;
					fistShots[i][0] = 0;
				}
				// A fist fully off either screen edge (it is 81 wide) is discarded.
				if (fistShots[i][1] - cameraX > screenWidth || fistShots[i][1] - cameraX + 81 < 0) {
					fistShots[i][0] = 0;
				}
			}
		}
	}

	public void drawSavePrompt(Graphics g) { // 存档质询框
		// Centres a 161x69 box: (240-161)/2=39 and (320-69)/2=125 on the default screen.
		g.drawImage(dialogFrame, (screenWidth - 161) / 2, (screenHeight - 69) / 2, 0);
		g.setColor(255, 255, 255);
		g.drawString("保存记录？", (screenWidth - 161) / 2 + 20 + 18, (screenHeight - 69) / 2 + 13, 0);
		g.drawString("是      否", (screenWidth - 161) / 2 + 15 + 33, (screenHeight - 69) / 2 + 25 + 13, 0);
		// savePromptChoice moves the selection marker 40 pixels per option, from "是" to "否".
		g.drawImage(arrowImages[0], (screenWidth - 161) / 2 + 3 + savePromptChoice * 40 + 33, (screenHeight - 69) / 2 + 25 + 13, 0);
	}

	public void drawNoSaveRecord(Graphics g) { // 无保存记录提示
		g.setColor(59, 73, 110);
		g.fillRect((screenWidth - 161) / 2, (screenHeight - 69) / 2, 161, 69);
		g.setColor(228, 128, 0);
		g.drawRect((screenWidth - 161) / 2, (screenHeight - 69) / 2, 161, 69);
		g.setColor(255, 255, 255);
		g.drawString("无保存记录", (screenWidth - 161) / 2 + 32, (screenHeight - 69) / 2 + 25, 0);
	}

	public void drawSaveSuccess(Graphics g) { // 存档成功
		g.drawImage(dialogFrame, (screenWidth - dialogFrame.getWidth()) / 2, (screenHeight - dialogFrame.getHeight()) / 2, 0);
		g.setColor(255, 255, 255);
		g.drawString("保存成功", (screenWidth - 161) / 2 + 37, (screenHeight - 69) / 2 + 25, 0);
	}

	/**
	 * facing chooses the facing image, and frame selects the 13-pixel row shown through the 81x13 clip.
	 */
	public void drawFist(Graphics g, int x, int y, int frame, int facing) { // 敌人追踪拳
		if (facing == 0) {
			g.setClip(x, y, 81, 13);
			g.drawImage(fistImage, x, y - frame * 13, 0);
			g.setClip(0, 0, screenWidth, screenHeight);
		} else {
			g.setClip(x, y, 81, 13);
			g.drawImage(fistImageAlt, x, y - frame * 13, 0);
			g.setClip(0, 0, screenWidth, screenHeight);
		}
	}

	public void drawHeroFrame(Graphics g, int x, int y, int pose) { // 人物动画帧，可组合，定位
		// Rows of regions are {source x, source y, width, height} regions of the spriteSheet image. Rows of
		// poseParts are one per pose (0 to 5), each a list of {regions row, x offset, y offset} parts
		// drawn in order, so later parts overlap earlier ones.
		int[][] regions = { { 0, 1, 17, 16 }, { 17, 0, 72, 19 }, { 89, 1, 17, 70 }, { 111, 1, 24, 70 }, { 17, 23, 72, 16 }, { 8, 41, 78, 18 }, { 13, 60, 75, 17 },
				{ 7, 79, 75, 20 }, { 68, 95, 78, 19 } };
		int[][][] poseParts = { { { 2, 9, -69 }, { 1, -16, -76 }, { 7, -21, -75 }, { 0, 8, -84 } }, { { 2, 9, -68 }, { 4, -22, -74 }, { 6, -24, -75 }, { 0, 8, -83 } },
				{ { 2, 9, -67 }, { 5, -24, -73 }, { 0, 8, -82 }, { 8, -26, -74 } }, { { 2, 9, -68 }, { 1, -16, -75 }, { 7, -21, -74 }, { 0, 8, -83 } },
				{ { 2, 9, -68 }, { 4, -22, -74 }, { 6, -24, -75 }, { 0, 8, -83 } }, { { 2, 9, -69 }, { 5, -24, -75 }, { 0, 8, -84 }, { 8, -26, -76 } } };
		for (int i = 0; i < poseParts[pose].length; i++) {
			// Clipping to the part's box and then shifting the whole sheet by the region's source
			// corner shows only that region. For example, with x=100, y=200 and part {2, 9, -69},
			// the clip is (109, 131, 17, 70) and spriteSheet is drawn at (20, 130).
			g.setClip(x + poseParts[pose][i][1], y + poseParts[pose][i][2], regions[poseParts[pose][i][0]][2], regions[poseParts[pose][i][0]][3]);
			g.drawImage(spriteSheet, x + poseParts[pose][i][1] - regions[poseParts[pose][i][0]][0], y + poseParts[pose][i][2] - regions[poseParts[pose][i][0]][1], 0);
			// Restore the full-screen clip so later drawing isn't cut to this part.
			g.setClip(0, 0, screenWidth, screenHeight);
		}
	}

	public void checkAttackHits() { // 判定敌人是否被打到
		if (attacking && attackType != -1) {
			for (int i = 0; i < enemies2.length; i++) {
				// The first test checks a 40-pixel-wide window around the enemy's adjusted x.
				// Enemies with [3]==1 and [9]==6 are checked regardless of position.
				if (isOnScreen((enemies2[i][1] - cameraX) + enemies2[i][7] + 20, (enemies2[i][1] - cameraX) + enemies2[i][7] - 20, enemies2[i][2] - cameraY, enemies2[i][2] - cameraY - 50) || enemies2[i][3] == 1 && enemies2[i][9] == 6) {
					if (enemies2[i][0] == 1) {
						// A hit sets [9] to 10 for most enemy types, and enemies already in state
						// 10 are skipped here. This keeps one attack from hitting repeatedly.
						if (enemies2[i][9] != 10) {
							int reachLeft = 0; // 攻击范围左边界偏移
							int reachRight = 0; // 攻击范围右边界偏移
							int inHitFrame = 0; // 是否有攻击判定
							switch (attackType) {
							case 0: {
								if (playerFrame == 2) {
									if (moveDirection == 2 || moveDirection == 6) {
										reachLeft = -85;
										reachRight = 5;
									}
									if (moveDirection == 3 || moveDirection == 7) {
										reachLeft = -7;
										reachRight = 83;
									}
									inHitFrame = 1;

								}
								break;
							}
							case 1: {
								if (playerFrame == 2) {
									if (moveDirection == 2 || moveDirection == 6) {
										reachLeft = -70;
										reachRight = 34;
									}
									if (moveDirection == 3 || moveDirection == 7) {
										reachLeft = -34;
										reachRight = 70;
									}
									inHitFrame = 1;

								}
								break;
							}
							case 2: {
								// Attack 2 reaches from the screen's left edge to px-53, or from
								// px+23 to the right edge, depending on facing.
								if (playerFrame == 1 || playerFrame == 3) {
									if (moveDirection == 2 || moveDirection == 6) {
										reachLeft = -playerX;
										reachRight = -53;
									}
									if (moveDirection == 3 || moveDirection == 7) {
										reachLeft = 23;
										reachRight = screenWidth - playerX;
									}
									inHitFrame = 1;

								}
								break;
							}
							case 3: {
								// Attack 3 is active for playerFrame 2 to 7, which maps onto rows 0 to 5
								// of reachByFrame, so its reach widens as the animation goes on.
								if (playerFrame > 1 && playerFrame < 8) {
									int[][] reachByFrame = { { -65, -23, 23, 65 }, { -87, -23, 23, 87 }, { -130, -23, 23, 130 }, { -164, -23, 23, 164 }, { -164, -23, 23, 164 },
											{ -164, -23, 23, 164 }, };
									if (moveDirection == 2 || moveDirection == 6) {
										reachLeft = reachByFrame[playerFrame - 2][0];
										reachRight = reachByFrame[playerFrame - 2][1];
									}
									if (moveDirection == 3 || moveDirection == 7) {
										reachLeft = reachByFrame[playerFrame - 2][2];
										reachRight = reachByFrame[playerFrame - 2][3];
									}
									inHitFrame = 1;

								}
								break;
							}
							default: {
								break;
							}
							}
							if (inHitFrame != 0) {
								if (playerX + reachRight > enemies2[i][1] - cameraX + enemies2[i][7] - 20) {
									if (playerX + reachLeft < enemies2[i][1] - cameraX + enemies2[i][7] + 20) {
										if (playerY > enemies2[i][2] - cameraY - 20) {
											if (playerY - 20 < enemies2[i][2] - cameraY) {
												// Enemies with [3]==1 and [11]==0, or with [3]==0
												// and [11]==1, are not hit.
												if (enemies2[i][3] != 1 || enemies2[i][11] != 0) {
													if (enemies2[i][3] != 0 || enemies2[i][11] != 1) {
														if (attackType == 0) {
															if (enemies2[i][3] == 2 || enemies2[i][3] == 3 || enemies2[i][3] == 4 || enemies2[i][3] == 5) {
																// Damage per attack type is 0:50, 1:200, 3:35 and
																// 2:50. [11] is clamped so it never goes below 0.
																enemies2[i][11] -= 50;
																if (enemies2[i][11] < 0) {
																	enemies2[i][11] = 0;
																}
																enemies2[i][6] = 0;
																enemies2[i][9] = 5;

																if (enemies2[i][3] == 2) {
																	if (enemies2[i][4] == 1) {
																		enemies2[i][5] = 14;
																	} else {
																		enemies2[i][5] = 15;
																	}
																} else {
																	if (enemies2[i][4] == 1) {
																		enemies2[i][5] = 13;
																	} else {
																		enemies2[i][5] = 12;
																	}
																}

															} else if (enemies2[i][3] == 1) {
																if (enemies2[i][8] == 0) {
																	enemies2[i][5] = 18;
																} else {
																	enemies2[i][5] = 19;
																}
																enemies2[i][11] -= 50;
																if (enemies2[i][11] < 0) {
																	enemies2[i][11] = 0;
																}
															} else {
																if (enemies2[i][8] == 0) {
																	enemies2[i][5] = 16;
																} else {
																	enemies2[i][5] = 17;
																}
																// For other enemy types, [11] acts as a flag and is
																// set to 1 rather than reduced.
																enemies2[i][11] = 1;
															}
															enemies2[i][6] = 0;
															enemies2[i][9] = 10;
														}
														if (attackType == 1) {
															if (enemies2[i][3] == 2 || enemies2[i][3] == 3 || enemies2[i][3] == 4 || enemies2[i][3] == 5) {
																enemies2[i][11] -= 200;
																if (enemies2[i][11] < 0) {
																	enemies2[i][11] = 0;
																}
																enemies2[i][6] = 0;
																enemies2[i][9] = 5;
																if (enemies2[i][3] == 2) {
																	if (enemies2[i][4] == 1) {
																		enemies2[i][5] = 14;
																	} else {
																		enemies2[i][5] = 15;
																	}
																} else {
																	if (enemies2[i][4] == 1) {
																		enemies2[i][5] = 13;
																	} else {
																		enemies2[i][5] = 12;
																	}
																}

															} else if (enemies2[i][3] == 1) {
																if (enemies2[i][8] == 0) {
																	enemies2[i][5] = 8;
																} else {
																	enemies2[i][5] = 9;
																}
																enemies2[i][11] -= 200;
																if (enemies2[i][11] < 0) {
																	enemies2[i][11] = 0;
																}
															} else {
																if (enemies2[i][8] == 0) {
																	enemies2[i][5] = 6;
																} else {
																	enemies2[i][5] = 7;
																}
																enemies2[i][11] = 1;
															}
															enemies2[i][6] = 0;
															enemies2[i][9] = 10;
														}
														if (attackType == 3) {

															if (enemies2[i][3] == 2 || enemies2[i][3] == 3 || enemies2[i][3] == 4 || enemies2[i][3] == 5) {
																enemies2[i][11] -= 35;
																if (enemies2[i][11] < 0) {
																	enemies2[i][11] = 0;
																}
																enemies2[i][6] = 0;
																enemies2[i][9] = 5;
																if (enemies2[i][3] == 2) {
																	if (enemies2[i][4] == 1) {
																		enemies2[i][5] = 14;
																	} else {
																		enemies2[i][5] = 15;
																	}
																} else {
																	if (enemies2[i][4] == 1) {
																		enemies2[i][5] = 13;
																	} else {
																		enemies2[i][5] = 12;
																	}
																}

															} else if (enemies2[i][3] == 1) {
																enemies2[i][11] -= 35;
																if (enemies2[i][11] < 0) {
																	enemies2[i][11] = 0;
																	if (enemies2[i][8] == 0) {
																		enemies2[i][5] = 16;
																	} else {
																		enemies2[i][5] = 17;
																	}
																	enemies2[i][9] = 10;
																}
															} else {
																if (enemies2[i][8] == 0) {
																	enemies2[i][5] = 14;
																} else {
																	enemies2[i][5] = 15;
																}
																enemies2[i][11] = 1;
																enemies2[i][9] = 10;
															}
															enemies2[i][6] = 0;
														}
														if (attackType == 2) {
															if (enemies2[i][3] == 2 || enemies2[i][3] == 3 || enemies2[i][3] == 4 || enemies2[i][3] == 5) {
																enemies2[i][11] -= 50;
																if (enemies2[i][11] < 0) {
																	enemies2[i][11] = 0;
																}
																enemies2[i][6] = 0;
																enemies2[i][9] = 5;
															} else {
																if (enemies2[i][3] == 1) {
																	if (enemies2[i][8] == 0) {
																		enemies2[i][5] = 12;
																	} else {
																		enemies2[i][5] = 13;
																	}
																	enemies2[i][11] -= 50;
																	if (enemies2[i][11] < 0) {
																		if (enemies2[i][8] == 0) {
																			enemies2[i][5] = 14;
																		} else {
																			enemies2[i][5] = 15;
																		}
																		enemies2[i][11] = 0;
																	}
																} else {
																	if (enemies2[i][8] == 0) {
																		enemies2[i][5] = 12;
																	} else {
																		enemies2[i][5] = 13;
																	}
																	enemies2[i][11] = 1;
																}
																enemies2[i][6] = 0;
																enemies2[i][9] = 10;
															}
														}

													}
												}
											}
										}
									}
								}
							}
						}
					}

				}
			}
		}
	}

	public void drawTriggers(Graphics g) { // 绘制触发点并检测角色触碰
		for (int i = 0; i < triggerPoints[stage].length; i++) {
			// triggerPoints entries are {world x, world y, trigger flag, animation frame, activeLayer}. An entry is
			// active only while activeLayer matches.
			if (activeLayer == triggerPoints[stage][i][4]) {
				if (!hideItems) {
					// The frame counts 0 to 3, and %2 alternates between the two triggerImages images.
					g.drawImage(triggerImages[triggerPoints[stage][i][3] % 2], triggerPoints[stage][i][0] - cameraX + 33, triggerPoints[stage][i][1] - cameraY - 20, 0);
				}

				// Only entries with flag 1 react to the player touching them. Touching stops
				// movement and resets the stance to match facing.
				if (triggerPoints[stage][i][2] == 1) {
					if (triggerPoints[stage][i][0] - cameraX + 15 + 47 > playerX) {
						if (triggerPoints[stage][i][0] - cameraX + 15 < playerX) {
							if (triggerPoints[stage][i][1] - cameraY - 20 + 35 > playerY) {
								if (triggerPoints[stage][i][1] - cameraY - 20 + 5 < playerY) {
									triggerReached = true;
									if (moveDirection == 3 || moveDirection == 7) {
										playerState = 0;
									}
									if (moveDirection == 2 || moveDirection == 6) {
										playerState = 1;
									}
									playerFrame = 0;
									attackInProgress = false;
									isMoving = false;
								}
							}
						}
					}

				}
				triggerPoints[stage][i][3]++;
				if (triggerPoints[stage][i][3] > 3) {
					triggerPoints[stage][i][3] = 0;
				}
			}

		}

	}

	public void loadMusic(String url) { // load BGM
		try {
			// The resource name gets ".mid" appended. On failure the trace is printed and musicPlayer
			// is not replaced.
			musicPlayer = Manager.createPlayer(getClass().getResourceAsStream(url + ".mid"), "audio/midi");
			musicPlayer.realize();
			musicPlayer.prefetch();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void playMusic(int type) { // play BGM
		if (musicEnabled) {
			try {
				if (type == 0) {
					// Type 0 loops the music indefinitely (-1 in MMAPI). Other types play once.
					// Errors from start are ignored, and bsym turns playback off.
					musicPlayer.setLoopCount(-1);
				}
				musicPlayer.start();
			} catch (Exception e) {

			}
		}
	}

   // ========================保存数据时，类型为int类型========================
   public void writeData() {
      if (recordStore == null) {
         try {
            recordStore = RecordStore.openRecordStore("BattleSave", true);
         } catch (RecordStoreException e) {
            e.printStackTrace();
         }
      }
      // 将需要保存的数据保存到recordStore中，先建一个字节输出流
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      // The field order here must match loadBattle() and applyBattle() exactly, because the record
      // holds bare ints with no tags. Reordering, adding or removing a write shifts every later
      // slot.
      try {
         dos.writeInt(slotFlag0);
         dos.writeInt(stage);
         dos.writeInt(playerX);
         dos.writeInt(playerY);
         dos.writeInt(cameraX);
         dos.writeInt(cameraY);
         dos.writeInt(health);
         dos.writeInt(score);
         dos.writeInt(activeLayer);
         dos.writeInt(attackType);
         dos.writeInt(cursorX);
         dos.writeInt(cursorY);
         dos.writeInt(mode);
         dos.writeInt(phase);
         // 预留字段
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(worldMinX);
         dos.writeInt(worldMaxX);
         dos.writeInt(levelBandTop);
         dos.writeInt(levelBand);
         // The unit count goes in slot 42 and the unit entries follow it, one int per unit taken
         // from units[i][2]. With 5 units the record is 43*4 + 5*4 = 192 bytes. units must be
         // non-null here.
         dos.writeInt(items.length);
         for (int i = 0; i < items.length; i++) {
            dos.writeInt(items[i][2]);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      // If a write above throws, this still stores whatever bytes were written before the
      // exception.
      byte[] data = baos.toByteArray();
      try {
         recordStore.setRecord(battleRecordId, data, 0, data.length);
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }
      try {
         recordStore.closeRecordStore();
      } catch (Exception e) {
      }
      recordStore = null;
   }

   // ========================载入保存的数据，类型为int类型========================
   public void loadBattle() {
      try {
         recordStore = RecordStore.openRecordStore("BattleSave", true);
      } catch (RecordStoreException e) {
      }
      ByteArrayInputStream bais = null;
      // If the open fails, recordStore stays as it was, so this branch runs only when it was
      // already null.
      if (recordStore == null) { // 打开失败，重置保存的数值
         clearSaveBuffer(); // 重置保存的数值
         return;
      } else {
         try {
            // On the first run the record is created from the current field values, not from the
            // zeroed buffer. clearSaveBuffer() clears only saveBuffer.
            if (recordStore.getNumRecords() == 0) { // recordStore中没有数据
               clearSaveBuffer(); // 重置保存的数值
               // 创建数据段
               ByteArrayOutputStream baos = new ByteArrayOutputStream();
               DataOutputStream dos = new DataOutputStream(baos);
               try {
                  dos.writeInt(slotFlag0);
                  dos.writeInt(stage);
                  dos.writeInt(playerX);
                  dos.writeInt(playerY);
                  dos.writeInt(cameraX);
                  dos.writeInt(cameraY);
                  dos.writeInt(health);
                  dos.writeInt(score);
                  dos.writeInt(activeLayer);
                  dos.writeInt(attackType);
                  dos.writeInt(cursorX);
                  dos.writeInt(cursorY);
                  dos.writeInt(mode);
                  dos.writeInt(phase);
                  // 预留字段
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(worldMinX);
                  dos.writeInt(worldMaxX);
                  dos.writeInt(levelBandTop);
                  dos.writeInt(levelBand);
                  dos.writeInt(items.length);
                  for (int i = 0; i < items.length; i++) {
                     dos.writeInt(items[i][2]);
                  }
               } catch (Exception e) {
               }
               byte[] data = baos.toByteArray();
               // The ID returned here is the one writeData() later overwrites.
               battleRecordId = recordStore.addRecord(data, 0, data.length);// 向空的recordStore中写入二进制数据
            } else {
               // getNextRecordID() minus one is the last record's ID only if records were added
               // one after another and none were deleted. For example, a store holding only record
               // 1 returns 2, giving ID 1.
               battleRecordId = recordStore.getNextRecordID();
               if (battleRecordId > 0) {
                  // 返回的RecordStore中将要放置下一个record的recordId
                  // 将它减1，得到最后一个记录的ID也就是recordId
                  battleRecordId--;
               }
               byte[] data = recordStore.getRecord(battleRecordId);// 获得recordId的记录
               if (data != null) { // 如果记录不为空
                  bais = new ByteArrayInputStream(data);
                  DataInputStream dis = new DataInputStream(bais);
                  // 初始化存储中取得的值在所对应的数组里
                  saveBuffer[0] = dis.readInt();
                  saveBuffer[1] = dis.readInt();
                  saveBuffer[2] = dis.readInt();
                  saveBuffer[3] = dis.readInt();
                  saveBuffer[4] = dis.readInt();
                  saveBuffer[5] = dis.readInt();
                  saveBuffer[6] = dis.readInt();
                  saveBuffer[7] = dis.readInt();
                  saveBuffer[8] = dis.readInt();
                  saveBuffer[9] = dis.readInt();
                  saveBuffer[10] = dis.readInt();
                  saveBuffer[11] = dis.readInt();
                  saveBuffer[12] = dis.readInt();
                  saveBuffer[13] = dis.readInt();

                  saveBuffer[14] = dis.readInt();
                  saveBuffer[15] = dis.readInt();
                  saveBuffer[16] = dis.readInt();
                  saveBuffer[17] = dis.readInt();
                  saveBuffer[18] = dis.readInt();
                  saveBuffer[19] = dis.readInt();
                  saveBuffer[20] = dis.readInt();
                  saveBuffer[21] = dis.readInt();
                  saveBuffer[22] = dis.readInt();
                  saveBuffer[23] = dis.readInt();
                  saveBuffer[24] = dis.readInt();
                  saveBuffer[25] = dis.readInt();
                  saveBuffer[26] = dis.readInt();
                  saveBuffer[27] = dis.readInt();
                  saveBuffer[28] = dis.readInt();
                  saveBuffer[29] = dis.readInt();

                  saveBuffer[30] = dis.readInt();
                  saveBuffer[31] = dis.readInt();
                  saveBuffer[32] = dis.readInt();
                  saveBuffer[33] = dis.readInt();
                  saveBuffer[34] = dis.readInt();
                  saveBuffer[35] = dis.readInt();
                  saveBuffer[36] = dis.readInt();
                  saveBuffer[37] = dis.readInt();
                  saveBuffer[38] = dis.readInt();
                  saveBuffer[39] = dis.readInt();
                  saveBuffer[40] = dis.readInt();
                  saveBuffer[41] = dis.readInt();
                  saveBuffer[42] = dis.readInt();

                  // 最后一个值是单位数据的个数
                  savedSwitchStates = new int[saveBuffer[42]];
                  for (int i = 0; i < savedSwitchStates.length; i++) {
                     savedSwitchStates[i] = dis.readInt();
                  }
               } else { // 如果记录为空
                  clearSaveBuffer(); // 重置保存的数值
               }
            }
         } catch (Exception e) {
         }
      }
      try {
         recordStore.closeRecordStore();
      } catch (Exception e) {
      }
      recordStore = null;
   }

   // 变量赋值
   public void applyBattle() {
      slotFlag0 = saveBuffer[0];
      stage = saveBuffer[1];
      playerX = saveBuffer[2];
      playerY = saveBuffer[3];
      cameraX = saveBuffer[4];
      cameraY = saveBuffer[5];
      health = saveBuffer[6];
      score = saveBuffer[7];
      activeLayer = saveBuffer[8];
      attackType = saveBuffer[9];
      cursorX = saveBuffer[10];
      cursorY = saveBuffer[11];
      mode = saveBuffer[12];
      phase = saveBuffer[13];
      worldMinX = saveBuffer[38];
      worldMaxX = saveBuffer[39];
      levelBandTop = saveBuffer[40];
      levelBand = saveBuffer[41];

      // Only column 2 of each unit is saved and restored. The other columns keep their current
      // values.
      for (int i = 0; i < items.length; i++) {
         items[i][2] = savedSwitchStates[i];
      }
   }

   // 重置存档缓冲区
   public void clearSaveBuffer() {
      saveBuffer[0] = 0;
      saveBuffer[1] = 0;
      saveBuffer[2] = 0;
      saveBuffer[3] = 0;
      saveBuffer[4] = 0;
      saveBuffer[5] = 0;
      saveBuffer[6] = 0;
      saveBuffer[7] = 0;
      saveBuffer[8] = 0;
      saveBuffer[9] = 0;
      saveBuffer[10] = 0;
      saveBuffer[11] = 0;
      saveBuffer[12] = 0;
      saveBuffer[13] = 0;
      saveBuffer[14] = 0;
      saveBuffer[15] = 0;
      saveBuffer[16] = 0;
      saveBuffer[17] = 0;
      saveBuffer[18] = 0;
      saveBuffer[19] = 0;
      saveBuffer[20] = 0;
      saveBuffer[21] = 0;
      saveBuffer[22] = 0;
      saveBuffer[23] = 0;
      saveBuffer[24] = 0;
      saveBuffer[25] = 0;
      saveBuffer[26] = 0;
      saveBuffer[27] = 0;
      saveBuffer[28] = 0;
      saveBuffer[29] = 0;
      saveBuffer[30] = 0;
      saveBuffer[31] = 0;
      saveBuffer[32] = 0;
      saveBuffer[33] = 0;
      saveBuffer[34] = 0;
      saveBuffer[35] = 0;
      saveBuffer[36] = 0;
      saveBuffer[37] = 0;
      saveBuffer[38] = 0;
      saveBuffer[39] = 0;
      saveBuffer[40] = 0;
      saveBuffer[41] = 0;
      saveBuffer[42] = 0;
   }

   // ========================保存数据时，类型为int类型========================
   public void writeData1() {
      if (recordStore1 == null) {
         try {
            recordStore1 = RecordStore.openRecordStore("BattleSave1", true);
         } catch (RecordStoreException e) {
            e.printStackTrace();
         }
      }
      // 将需要保存的数据保存到recordStore中，先建一个字节输出流
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      try {
         dos.writeInt(slotFlag1);
         dos.writeInt(stage);
         dos.writeInt(playerX);
         dos.writeInt(playerY);
         dos.writeInt(cameraX);
         dos.writeInt(cameraY);
         dos.writeInt(health);
         dos.writeInt(score);
         dos.writeInt(activeLayer);
         dos.writeInt(attackType);
         dos.writeInt(cursorX);
         dos.writeInt(cursorY);
         dos.writeInt(mode);
         dos.writeInt(phase);
         // 预留字段
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(0);
         dos.writeInt(worldMinX);
         dos.writeInt(worldMaxX);
         dos.writeInt(levelBandTop);
         dos.writeInt(levelBand);
         // Slot 42 holds the unit count, followed by one int per unit.
         dos.writeInt(items.length);

         for (int i = 0; i < items.length; i++) {
            dos.writeInt(items[i][2]);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      byte[] data = baos.toByteArray();
      try {
         recordStore1.setRecord(battleRecordId1, data, 0, data.length);
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }
      try {
         recordStore1.closeRecordStore();
      } catch (Exception e) {
      }
      recordStore1 = null;
   }

   // ========================载入保存的数据，类型为int类型========================
   public void loadBattleSlot1() {
      try {
         recordStore1 = RecordStore.openRecordStore("BattleSave1", true);
      } catch (RecordStoreException e) {
      }
      ByteArrayInputStream bais = null;
      if (recordStore1 == null) { // 打开失败，重置保存的数值

         clearSaveBuffer1(); // 重置保存的数值
         return;
      } else {
         try {
            // An empty store gets a first record built from the current fields. The ID is kept so
            // writeData1() can overwrite it.
            if (recordStore1.getNumRecords() == 0) { // recordStore中没有数据
               clearSaveBuffer1(); // 重置保存的数值
               // 创建数据段
               ByteArrayOutputStream baos = new ByteArrayOutputStream();
               DataOutputStream dos = new DataOutputStream(baos);
               try {
                  dos.writeInt(slotFlag1);
                  dos.writeInt(stage);
                  dos.writeInt(playerX);
                  dos.writeInt(playerY);
                  dos.writeInt(cameraX);
                  dos.writeInt(cameraY);
                  dos.writeInt(health);
                  dos.writeInt(score);
                  dos.writeInt(activeLayer);
                  dos.writeInt(attackType);
                  dos.writeInt(cursorX);
                  dos.writeInt(cursorY);
                  dos.writeInt(mode);
                  dos.writeInt(phase);
                  // 预留字段
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(0);
                  dos.writeInt(worldMinX);
                  dos.writeInt(worldMaxX);
                  dos.writeInt(levelBandTop);
                  dos.writeInt(levelBand);
                  dos.writeInt(items.length);

                  for (int i = 0; i < items.length; i++) {
                     dos.writeInt(items[i][2]);
                  }
               } catch (Exception e) {
               }
               byte[] data = baos.toByteArray();
               battleRecordId1 = recordStore1.addRecord(data, 0, data.length);// 向空的recordStore中写入二进制数据
            } else {
               // Uses the last-record-ID rule from loadBattle(). Deleted records would break it.
               battleRecordId1 = recordStore1.getNextRecordID();
               if (battleRecordId1 > 0) {
                  // 返回的RecordStore中将要放置下一个record的recordId
                  // 将它减1，得到最后一个记录的ID也就是recordId
                  battleRecordId1--;
               }
               byte[] data = recordStore1.getRecord(battleRecordId1);// 获得recordId的记录
               if (data != null) { // 如果记录不为空
                  bais = new ByteArrayInputStream(data);
                  DataInputStream dis = new DataInputStream(bais);
                  // 初始化存储中取得的值在所对应的数组里
                  saveBuffer1[0] = dis.readInt();
                  saveBuffer1[1] = dis.readInt();
                  saveBuffer1[2] = dis.readInt();
                  saveBuffer1[3] = dis.readInt();
                  saveBuffer1[4] = dis.readInt();
                  saveBuffer1[5] = dis.readInt();
                  saveBuffer1[6] = dis.readInt();
                  saveBuffer1[7] = dis.readInt();
                  saveBuffer1[8] = dis.readInt();
                  saveBuffer1[9] = dis.readInt();
                  saveBuffer1[10] = dis.readInt();
                  saveBuffer1[11] = dis.readInt();
                  saveBuffer1[12] = dis.readInt();
                  saveBuffer1[13] = dis.readInt();
                  saveBuffer1[14] = dis.readInt();
                  saveBuffer1[15] = dis.readInt();
                  saveBuffer1[16] = dis.readInt();
                  saveBuffer1[17] = dis.readInt();
                  saveBuffer1[18] = dis.readInt();
                  saveBuffer1[19] = dis.readInt();
                  saveBuffer1[20] = dis.readInt();
                  saveBuffer1[21] = dis.readInt();
                  saveBuffer1[22] = dis.readInt();
                  saveBuffer1[23] = dis.readInt();
                  saveBuffer1[24] = dis.readInt();
                  saveBuffer1[25] = dis.readInt();
                  saveBuffer1[26] = dis.readInt();
                  saveBuffer1[27] = dis.readInt();
                  saveBuffer1[28] = dis.readInt();
                  saveBuffer1[29] = dis.readInt();
                  saveBuffer1[30] = dis.readInt();
                  saveBuffer1[31] = dis.readInt();
                  saveBuffer1[32] = dis.readInt();
                  saveBuffer1[33] = dis.readInt();
                  saveBuffer1[34] = dis.readInt();
                  saveBuffer1[35] = dis.readInt();
                  saveBuffer1[36] = dis.readInt();
                  saveBuffer1[37] = dis.readInt();
                  saveBuffer1[38] = dis.readInt();
                  saveBuffer1[39] = dis.readInt();
                  saveBuffer1[40] = dis.readInt();
                  saveBuffer1[41] = dis.readInt();
                  saveBuffer1[42] = dis.readInt();
                  // 最后一个值是单位数据的个数
                  savedSwitchStates = new int[saveBuffer1[42]];
                  for (int i = 0; i < savedSwitchStates.length; i++) {
                     savedSwitchStates[i] = dis.readInt();
                  }
               } else { // 如果记录为空
                  clearSaveBuffer1(); // 重置保存的数值
               }
            }
         } catch (Exception e) {
         }
      }
      try {
         recordStore1.closeRecordStore();
      } catch (Exception e) {
      }
      recordStore1 = null;
   }

   // 变量赋值
   public void applyBattleSlot1() {
      slotFlag1 = saveBuffer1[0];
      stage = saveBuffer1[1];
      playerX = saveBuffer1[2];
      playerY = saveBuffer1[3];
      cameraX = saveBuffer1[4];
      cameraY = saveBuffer1[5];
      health = saveBuffer1[6];
      score = saveBuffer1[7];
      activeLayer = saveBuffer1[8];
      attackType = saveBuffer1[9];
      cursorX = saveBuffer1[10];
      cursorY = saveBuffer1[11];
      mode = saveBuffer1[12];
      phase = saveBuffer1[13];
      worldMinX = saveBuffer1[38];
      worldMaxX = saveBuffer1[39];
      levelBandTop = saveBuffer1[40];
      levelBand = saveBuffer1[41];
      for (int i = 0; i < items.length; i++) {
         items[i][2] = savedSwitchStates[i];
      }

   }

   // 重置存档缓冲区
   public void clearSaveBuffer1() {
      saveBuffer1[0] = 0;
      saveBuffer1[1] = 0;
      saveBuffer1[2] = 0;
      saveBuffer1[3] = 0;
      saveBuffer1[4] = 0;
      saveBuffer1[5] = 0;
      saveBuffer1[6] = 0;
      saveBuffer1[7] = 0;
      saveBuffer1[8] = 0;
      saveBuffer1[9] = 0;
      saveBuffer1[10] = 0;
      saveBuffer1[11] = 0;
      saveBuffer1[12] = 0;
      saveBuffer1[13] = 0;
      saveBuffer1[14] = 0;
      saveBuffer1[15] = 0;
      saveBuffer1[16] = 0;
      saveBuffer1[17] = 0;
      saveBuffer1[18] = 0;
      saveBuffer1[19] = 0;
      saveBuffer1[20] = 0;
      saveBuffer1[21] = 0;
      saveBuffer1[22] = 0;
      saveBuffer1[23] = 0;
      saveBuffer1[24] = 0;
      saveBuffer1[25] = 0;
      saveBuffer1[26] = 0;
      saveBuffer1[27] = 0;
      saveBuffer1[28] = 0;
      saveBuffer1[29] = 0;
      saveBuffer1[30] = 0;
      saveBuffer1[31] = 0;
      saveBuffer1[32] = 0;
      saveBuffer1[33] = 0;
      saveBuffer1[34] = 0;
      saveBuffer1[35] = 0;
      saveBuffer1[36] = 0;
      saveBuffer1[37] = 0;
      saveBuffer1[38] = 0;
      saveBuffer1[39] = 0;
      saveBuffer1[40] = 0;
      saveBuffer1[41] = 0;
      saveBuffer1[42] = 0;
   }

   // =====关于界面========================
   public void drawAbout(Graphics g) {
      clearScreen(g);
      g.setColor(255, 255, 255);
      g.drawString("关于", 60, 5, 0);
      String[] about = { "开发商：", "示例开发", "工作室", "运营商：", "示例发行", "工作室", "客服电话：",
            "000-00000000", "客服邮件：", "support@publisher.example" };

      g.setColor(255, 255, 255);
      for (int i = aboutPage * 6; i < aboutPage * 6 + 6; i++) {
         if (i < about.length) {
            // i % 6 restarts the row position on each page. For example, i = 7 sits at y = 30 +
            // 1*24 = 54.
            g.drawString(about[i], 30, 30 + i % 6 * 24, 0);
         }
      }
      // With the default 240-pixel width the footer starts at x = 112.
      g.drawString(aboutPage + 1 + "/" + 2, (screenWidth - 16) / 2, screenHeight - 20, 0);
      drawSoftKey(g, 1);
   }

   // = = = = = = = = = = = = = = = 读取设置存档 = = = = = = = = = = = = = = =
   public void readProgress() {// 读取音乐声音
      try {
         recordStore2 = RecordStore.openRecordStore("BattleSave2", true);
      } catch (RecordStoreException e) {
      }
      ByteArrayInputStream bais = null;
      // A failed open returns without changing the progress values.
      if (recordStore2 == null) { // 打开失败则直接返回
         return;
      } else {
         try {
            if (recordStore2.getNumRecords() == 0) { // recordStore中没有数据
               // 创建数据段
               ByteArrayOutputStream baos = new ByteArrayOutputStream();
               DataOutputStream dos = new DataOutputStream(baos);
               try {
                  dos.writeInt(stageProgressLayer0);
                  dos.writeInt(stageProgressLayer1);
               } catch (Exception e) {
               }
               byte[] data = baos.toByteArray();
               battleRecordId2 = recordStore2.addRecord(data, 0, data.length);// 向空的recordStore中写入二进制数据
            } else {
               // As in loadBattle(), the last record's ID is the next ID minus one.
               battleRecordId2 = recordStore2.getNextRecordID();
               if (battleRecordId2 > 0) {
                  // 返回的RecordStore中将要放置下一个record的recordId
                  // 将它减1，得到最后一个记录的ID也就是recordId
                  battleRecordId2--;
               }
               byte[] data = recordStore2.getRecord(battleRecordId2);// 获得recordId的记录
               if (data != null) { // 如果记录不为空
                  bais = new ByteArrayInputStream(data);
                  DataInputStream dis = new DataInputStream(bais);

                  stageProgressLayer0 = dis.readInt();
                  stageProgressLayer1 = dis.readInt();
               }
            }
         } catch (Exception e) {
         }
      }
      try {
         recordStore2.closeRecordStore();
      } catch (Exception e) {
      }
      recordStore2 = null;
   }

   // =====================保存“设置”中的声音大小==============================
   public void writeProgress() {// 保存声音设置
      if (recordStore2 == null) {
         try {
            recordStore2 = RecordStore.openRecordStore("BattleSave2", true);
         } catch (RecordStoreException e) {
            e.printStackTrace();
         }
      }
      // 将需要保存的数据保存到recordStore中，先建一个字节输出流
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      try {
         dos.writeInt(stageProgressLayer0);
         dos.writeInt(stageProgressLayer1);
      } catch (Exception e) {
         e.printStackTrace();
      }
      byte[] data = baos.toByteArray();
      try {
         recordStore2.setRecord(battleRecordId2, data, 0, data.length);
      } catch (RecordStoreException e) {
         e.printStackTrace();
      }
      try {
         recordStore2.closeRecordStore();
      } catch (Exception e) {
      }
      recordStore2 = null;
   }
}
