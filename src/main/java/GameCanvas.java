import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

// This file is one section of a large class that draws and runs a game canvas. The section holds the
// constants, the state fields, the constructor, the hide handler and the method that reloads images.
// Members declared in other sections and used here:
//   public void resetState()
//   void loadMusic(String)
//   public void loadBattle()
//   public void loadBattleSlot1()
//   public void loadSettings()
public class GameCanvas extends Canvas {

	MyMidlet midlet;
	Display display;


	/**
	 * State codes are plain ints compared with ==, so each value must stay unique. They are not
	 * contiguous: 95 to 110, plus 200 for game over.
	 */
	static final int STATE_PLAYING = 100;
	static final int STATE_TITLE = 98;
	static final int STATE_MENU = 99;
	static final int STATE_SETTINGS = 103;
	static final int STATE_GAME_OVER = 200;
	static final int STATE_PAUSED = 104;
	static final int STATE_HIDDEN = 105;
	//state constants
	static final int STATE_LOADING = 95;
	static final int STATE_SPLASH = 96;
	static final int STATE_INTRO = 97;
	static final int STATE_HELP = 106;
	static final int STATE_RECORDS = 110;
	static final int STATE_SAVE = 107;
	static final int STATE_ABOUT = 108;
	static final int STATE_CREDITS = 109;
	static final int SCORE_TARGET = 500;
	static final int SCORE_LIMIT = 600;
	/**
	 * The canvas starts in the loading state, 95, whichever state the rest of the code moves to
	 * later.
	 */
	int screenState = 95;
	int stage = 0;
	int screenWidth = 240;
	int screenHeight = 320;
	Image[] mapTiles = new Image[40];
	/**
	 * 6 * 5 gives 30 background image slots.
	 */
	Image[] backgroundImages = new Image[6 * 5];
	EnemyScene flyerSprite = null;
	AltSpriteSet altSprites = null;
	ActorScene sceneR = null;
	SpriteSet bossSprite = null;
	SpriteRenderer gunnerSprite = null;

	Image altBodyImage;
	Image altHeadImage;
	Image backgroundImage;
	Image headImage;
	Image bodyImage;
	Image bossShadow;
	int hitCooldown = 0;
	int reloadTimer = 0;
	int spawnTimer = 0;
	int fireTimer = 0;
	int idleTimer = 0;
	int animFrame2 = 0;
	int playerState = 0;
	int playerTimer = 0;

	Image mapTile34;
	Image blockImage; 
	int playerX = 0;
	int playerY = 0;
	int jumpCounter = 0;
	Image shellImage;
	Image wheelImage;
	Image coverImage;
	Image backgroundImage2;
	Image dotImage;
	Image[] hudImages = new Image[6];
	Image[] dAltImages = new Image[6];
	Image itemImageRight;
	Image itemImageLeft;
	int[][] items;
	int[] unitStatus;
	int[][] enemies;
	int[][] enemies2;
	/**
	 * 2 + 4 gives 6 door rows of 2 images each.
	 */
	Image[][] doorImages = new Image[2 + 4][2];

	/**
	 * Two tables of 12 triples each, indexed first by table and then by entry. Only the middle
	 * values differ between the two tables, for example 11 against 9 and 12 against 6.
	 */
	int[][][] spriteFrames = {
		{ { 4, 3, 0}, { 4, 7, 0}, { 4, 11, 1}, { 5, 3, 0}, { 5, 7, 0}, { 5, 11, 1}, { 6, 12, 2}, { 7, 12, 2}, { 10, 4, 0}, { 11, 4, 0}, { 12, 3, 0}, { 13, 3, 0}},
		{ { 4, 3, 0}, { 4, 6, 0}, { 4, 9, 1}, { 5, 3, 0}, { 5, 6, 0}, { 5, 9, 1}, { 6, 6, 2}, { 7, 6, 2}, { 10, 4, 0}, { 11, 4, 0}, { 12, 3, 0}, { 13, 3, 0}}};

	int[][] floorLayout;

	boolean fireHeld = false;
	int shakeTimer = 0;
	boolean hitFlag = false;
	int pendingState = 0;
	boolean idleFlag = false;

	Random random = new Random();
	int ejectTimer = 0;
	int ejectState = 0;
	/**
	 * The rows have different lengths: the first has 4 entries and the others have 2. Code that
	 * indexes a row beyond 1 only works on row 0.
	 */
	int[][] maxKills = {
		{ 0, 0, 10, 0 }, 
		{ 0, 0 }, 
		{ 0, 0 }, 
		{ 0, 0 }};

	Image[] enemyImages = new Image[3];
	Image[] bodyImage2 = new Image[1];
	boolean inSafeZone = false;
	boolean paused = false;
	boolean dialogOpen = false;
	int scrollBackY = 0;
	int groundOffset = 0;

	Image coinImage;
	Image door1;
	Image flagImage;
	Image flagImage2;
	Image[] decorImages = new Image[7];
	int lives = 0;
	Image[] exitImages = new Image[1];
	/**
	 * Each row has five values. The first two are large map coordinates, up to 2567 by 1400, and
	 * the last is 0 or 1, splitting the rows into two groups. The same layout appears in enemies3.
	 */
	int[][] itemRects = { { 1200, 440, 0, 1, 0 }, { 1778, 165, 0, 1, 0 }, { 2567, 440, 0, 1, 0 }, { 1580, 1400, 0, 1, 1 }, { 2485, 604, 0, 1, 1 } };
	int cameraMode = 0;
	int cameraTarget = 0;
	int cameraTargetX = 0;
	int cameraTargetY = 0;
	int cameraDeltaX = 0;
	int cameraDeltaY = 0;
	boolean actionLocked = false;
	int spriteSlot = 0;
	boolean canTransform = false;
	boolean spawnReady = false;
	int[][] particles = new int[20][5];
	int missCount = 0;
	Image[] map2Images = new Image[1];
	boolean hurtFlag = false;
	boolean inMenu = false;
	int menuPos = 0;
	Image[] sImages = new Image[12];
	/**
	 * 18 / 2 gives 9 icon slots.
	 */
	Image[] iconImages = new Image[18 / 2];
	Image[] barImages = new Image[2];
	Image barFrame;

	Image barShadow;
	Image barFill;
	int[] barMax = { 4, 10 };
	DoorScene sceneQ = null;
	boolean clipBlocked = false;
	boolean isBossLevel = false;

	int enemyCount = 0;
	int chanceA = 0;
	int chanceB = 0;
	int moveChoice = 0;
	boolean isFiring = false;
	int shakeOffset = 2;
	boolean isPaused = false;
	Image effectImage;
	Image[] flashImages = new Image[2];
	Image hudFrame;
	Image topBar;
	Image sideIcon;
	Image healthFull;
	Image energyFill;
	Image energyFrame;
	int health = 100;
	int energy = 0;
	int[][] effectTable = new int[20][7];
	boolean gameOver = false;
	boolean spawnPending = false;
	int frameCounter = 0;
	int dataCount = 0;
	Image[] backgroundImages2 = new Image[3];
	
	int backgroundFrame = 0;
	int backgroundState = 0;
	Image[] cImages = new Image[2];
	Image[] cImagesAlt = new Image[2];
	Image[] tcImages = new Image[ 2 ];
	Image p1Image;
	Image[][] panelImages = new Image[2][1];
	Image[] sideImages = new Image[2];
	Image g1Image;
	Image g2Image;
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	Image bImage;
	Image bkImage;
	Image bxImage;

	int animStep = 1;

	/**
	 * Per-level limits: the first level allows 2000 by 2000, and the other three allow 40 * 100 =
	 * 4000 in each direction.
	 */
	int[][] levelLimits = {
		{ 2000, 2000 }, 
		{ 40 * 100, 40 * 100 }, 
		{ 40 * 100, 40 * 100 }, 
		{ 40 * 100, 40 * 100 }};
	boolean energyRegen = false;

	boolean[] layerVisible = { true, true, true, true };
	int gameTimer = 0;

	SpriteSheet playerSprite = null;
	Image spriteSheet;


	ShopScene hopperSprite = null;

	SpriteRenderer2 crawlerSprite = null;
	ExitScene animator = null;
	Image characterImage;


	Image sAltImage;
	Image effectImageA;
	Image effectImageB; 

	int[] damageTable = { 0, 3, 4, 4, 5, 5, 6, 6};
	int tickCount = 0;
	boolean wallHit = false;
	boolean dashActive = false;
	int stepCounter = 0;
	Image[] pickupImages = new Image[3];
	int trapTimer = 0;
	ParticleScene sceneB = null;

	Image[] frameImages2 = new Image[2];
	Image[] openImages = new Image[17];

	int soundVolume = 0;
	int pickupCount = 0;
	int difficulty = 0;
	boolean frozen = false;
	Image[] bubbleImages = new Image[3];
	Image[] arrowImages = new Image[2];

	Image muImage;
	boolean musicOn = false;

	boolean fading = false;

	Image[] buttonImages = new Image[8];
	Image[] actionImages = new Image[5];


	Image loadingImage;
	Image cdImage;
	Image m1Image;
	boolean inBonusArea = false;


	Image dialogImage;
	boolean attacking = false;
	int attackType = -1;

	int cursorX = 0;
	int cursorY = 0;
	int mode = 0;
	int phase = 1;

	boolean showLogo = false;
	boolean showMenu = false;
	boolean reachedGoal = false;
	boolean showHelp = false;

	boolean showRecords = false;
	boolean showSettings = false;
	Image mmImage;


	int splashCount = 0;
	boolean bubbleShown = false;
	int levelPhase = 2;
	boolean phaseDone = false;

	Image titleImage;
	int coinTotal = 0;
	boolean isGoalReached = false;
	int bonusCount = 0;

	Image[] coverImages = new Image[5 ];

	boolean exiting = false;
	int eventIndex = -200;
	int frameDelay = 20;
	int eventFlag = 0;
	Image[] effectFrames = new Image[ 13 ];
	int hopCount = 0;

	int collectedB = 0;
	boolean actionPending = false;
	boolean dialogFlag = false;
	boolean fadeFlag = false;
	int shotCount = 0;

	int laneX = 160;
	boolean isTalking = false;
	int hitCount = 0;
	int hitDelay = 0;

	int spawnCount = 0;
	int arrowTimer = 0;
	int scoreAdd = 0; 
	int scoreMult = 0;
	int chainCount = 0;
	int chainTimer = 0;
	int pauseCount = 0;

	boolean isLoaded = false;
	int noticeX = -200;
	int noticeY = 0;
	int noticeCount = 0;
	boolean isActive = false;
	int jumpTick = 0;
	boolean stuck = false;
	int stuckTimer = 0;
	Image[] stageImages = new Image[4];
	Image logoImage;

	Image logoBoxImage;
	Image footerImage;

	int splashTimer = 0;
	int wallCount = 0;

	int timeLeft = 0;
	int ticksLeft = 0;
	Image exitImage;

	boolean menuOpen = false;
	static final int MAX_DISTANCE = 700;

	Image bgImage;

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

	int selectedRow = 0;
	boolean counterDone = false;
	int bobOffset = 0;
	int[][] enemies3 = { { 1242, 367, 1, 0, 0 }, { 1908, 367, 1, 0, 0 }, { 2638, 81, 1, 0, 0 }, { 1882, 1117, 1, 0, 1 }, { 2566, 580, 1, 0, 1 } };

	int[][] platformStates;

	boolean shielded = false;
	boolean grounded = false;
	boolean gotKey = false;
	boolean touchingWall = false;

	boolean climbing = false;
	boolean isBlocked = false;
	boolean atBoundary = false;

	int pointsCount = 0;
	boolean drawnFlag = false;
	boolean useRequested = false;


	int[][] puffs = new int[10][5];
	int animFrame = 0;
	int animPhase = 1;

	int animCycles = 0;
	/**
	 * The two sequences differ only in holding frame 2 for an extra step: 3 steps against 4.
	 */
	int[][] animSequences = {
		{ 0, 1, 2 }, 
		{ 0, 1, 2, 2 }
	};
	int animPhase2 = 0;

	int[][] enemies4 = {
		{ 720, 514, 0, 0 }, 
		{ 2240, 514, 0, 0 }
	};

	int[][] coinPositions = {
		{ 400, 994, 0, 0 }, 
		{ 1120, 994, 0, 0 }, 
		{ 1600, 994, 0, 0 }, 
		{ 2180, 994, 0, 0 }, 
		{ 2930, 994, 0, 0 }, 
		{ 3720, 994, 0, 0 }
	};

	int[][] bonusPositions = {{ 590, 440, 0 }};




	int hideCount = 0;


	int actionTimer = 0;

	int dropX = 0;
	int anchorX = 0;
	int dropY = 0;
	int anchorY = 0;
	int[] touchIds = { -1, -1 };
	int[] lastTouch = { -1, -1 };
	int fallFrames = 0;
	boolean dropping = false;
	int dropFrames = 0;
	int markerFrames = 0;
	int dropTimer = 0;
	boolean dropSettled = false;
	int markerTimer = 0;
	boolean isRetrying = false;

	int[][] enemyPositions = { 
		{ 2800, 480 }, 
		{ 2180, 480 }, 
		{ 1700, 480 }, 
		{ 730, 480 }
	};

	int cameraX = 0;
	int cameraY = 0;
	int scrollDeltaX = 0;
	int bgOffset3 = 0;
	int bgOffset1 = 0;
	int offsetC = 0;
	int offsetA = 0;
	int offsetB = 0;
	int offsetD = 0;
	int offsetE = 0;
	/**
	 * Nine-step offset tables like jumpHeights start and end at 0, so a full cycle returns the
	 * sprite to its base position.
	 */
	int[] jumpHeights = { 0, 0, -20, -32, -42, -34, -19, 0, 0 };
	int[] frameOffsetsB = { 0, 0, -20, -32, -40, -41, -37, -36, -36, 0, 0 };
	int[] bodyOffsets = { 0, 0, -20, -20, -10, -10, 10, 10, 0, 40, 0 };
	int[] bodyOffsets2 = { 0, 0, -20, -12, -10, 8, 15, 19, 0 };


	int shootTimer = 0;
	int shotPhase = 0;
	int animCounter = 0;
	int maxX = 240;
	int bossPhase = 0;
	int comboCount = 0;
	boolean isJumping = false;
	/**
	 * The two rows mirror each other in sign, -176 and -208 against 176 and 208, with a last flag
	 * of 0 or 1 telling them apart.
	 */
	int[][] jumpTargets = {
		{ -176, -208, 0 }, 
		{  176,  208, 1 }
	};

	boolean landing = false;
	boolean shakeActive = false;
	boolean wasPaused = false;

	int[][] dirTable = { 
		{ -1, -1 }, { 1, 2 }, { -1, -2 }, { 1, 1 }
	};

	int scoreRow = 0;

	int maxY = 240;
	int dieTimer = 0;
	boolean isDying = false;
	boolean isWon = false;
	int winCount = 0;

	/**
	 * Twelve one-element rows holding each index 0 to 11 exactly once. They match the 12 entries
	 * of each spriteFrames table.
	 */
	int[][] animOrder = {{ 6 }, { 8 }, { 10 }, { 9 }, { 11 }, { 7 }, { 0 }, { 2 }, { 4 }, { 3 }, { 5 }, { 1 }};
	int[][] spawnTable = {
		{ 36,  2 }, 
		{ 53, 12 }, 
		{ 46, 38 }, 
		{ 17, 51 }, 
		{  5, 30 }, 
		{  5, 10 }, 
		{ 16,  2 }
	};

	int lifeCount = 0;
	int kills = 0;
	int hits = 0;
	int coinCount = 0;
	int panelH = 65;
	int speedBoost = 0;
	int hazardTimer = 0;
	boolean isHit = false;

	boolean isFalling = false;
	boolean inWater = false;
	int baseY = 300;
	int scoreTotal = 0;
	boolean isShaking = false;
	int flashTimer = 0;

	int bossHealth = 0;
	int bossStage = 0;
	int grabTimer = 0;
	int grabIndex = 0;
	int eventCount = 0;
	int eventTimer = 0;
	int trailY = 0;
	int hazardX = 0;
	int hazardY = 0;
	int comboStep = 0;
	int comboTimer = 0;
	int comboDelay = 0;
	int selectedChar = -1;
	int savedIndex = 0;
	boolean hasSavedScore = false;
	int respawnX = -200;
	int respawnY = 0;
	int bounceTimer = 0;
	int viewWidth = 320;

	int viewX = 0;
	boolean scrolling = false;
	int viewHeight = 208;


	int panelCount = 0;
	boolean panelReady = false;
	Image[] pointerImages = new Image[2];
	int recordFrame = 0;

	int helpY = 320;
	int helpVelocity = 0;

	int helpOffset = 0;
	boolean helpClosing = false;
	boolean musicPaused = false;
	boolean soundChanged = false;
	int panelTarget = -100;
	int panelSpeed = 0;
	int cursorFrame = 0;
	int cursorIndex = 0;
	boolean landed = false;

	boolean isSwitching = false;
	int maxLives = 3;    
	int levelBand = 1;  
	int enemyLevel = 0;
	int chapterIndex = 0;

	int score = 0;
	boolean scoreChanged = false;
	int recordIndex = 0;
	boolean barFull = false;

	int counterOffset = 150;
	int[][] recordData = new int[10][5];
	int iconTimer0 = 0;
	int iconTimer1 = 0;

	int iconFrame0 = 0;
	int iconFrame1 = 0;
	int[][] recordRows = new int[10][7];
	int slotWidth = 240;
	int slotOffset = 0;
	int panelOffset = 40;
	int slotIndex = 0;

	int loadFrames = 0;
	int textX = 0;
	int textY = 0;
	int panelY3 = 0;
	int panelX = 0;

	boolean showingPanel = false;
	boolean isMuted = false;

	/**
	 * Indexed by chapter, then by conversation (two per chapter), then by line. new String[0]
	 * marks a slot with no conversation, so loops over it run zero times. Some lines begin with
	 * the digit 0 or 1 and some do not.
	 */
	String[][][] dialogText = {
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
	int menuHeight = 180;
	int moveTimer = 0;

	int moveCount = 0;
	boolean isAnimating = false;

	boolean paidFlag = false;
	int[][] startPoints = {
		{ 1, 1170, 855, 3, 1, 0 }
	};

	int[][] lanes = new int[10][6];
	int[][] laneData = new int[10][6];
	boolean isLooping = false;
	boolean isSpawned = false;
	int spawnIndex = 0;



	int spawnDelay = 0;
	boolean isDropped = false;
	boolean isSwapped = false;
	int swapCount = 0;



	int counterTimer = 0;
	boolean counterExpired = false;
	int playerSlot = 0;


	/**
	 * Empty rows, new int[0][], mean no blocks for that scene. The two filled rows differ only in
	 * the last value.
	 */
	int[][][] sceneBlocks = {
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



	int bonusTimer = 0;
	boolean isExit = false;
	boolean isBoss = false;
	boolean waiting = false;



	public static final byte CMD_NONE = -1;
	public static final byte CMD_LEFT = -2;
	public static final byte CMD_RIGHT = -3;
	public static final byte CMD_FIRE = -4;
	public static final byte CMD_JUMP = -5;
	public static final byte CMD_PAUSE = -6;
	public static final byte CMD_BACK = -7;

	

	Player bgmPlayer;
	boolean soundEnabled = true;



	/**
	 * These record stores and ids are static, so every GameCanvas instance in the process shares
	 * the same opened stores.
	 */
	public static RecordStore recordStore;
	public static int battleRecordId;
	public static RecordStore battleStore1;
	public static int battleRecordId1;
	public static RecordStore battleStore2;
	public static int battleRecordId2;

	/**
	 * Both save buffers hold exactly 43 ints. Any record layout written or read through them must
	 * keep to that size.
	 */
	int[] saveBuffer = new int[43];
	int[] saveBuffer1 = new int[43];
	int saveCount= 0;
	boolean saveDirty = false;
	int saveSlot = 0;
	/**
	 * Order matters here: the menu music starts first, then the menu images load, and saved battle
	 * data and settings are read only after every image has loaded.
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
			footerImage = Image.createImage( "/logo/0.png");
			arrowImages[ 0 ] = Image.createImage( "/P_B/h0.png");
			arrowImages[ 1 ] = Image.createImage( "/P_B/h1.png");			
			
			m1Image = Image.createImage( "/M/1.png");			
			
			mmImage = Image.createImage( "/MM/2.png");		

			
						
			for ( int i = 0 ; i < actionImages.length ; i ++ ) {
				actionImages[ i ] = Image.createImage( "/XS1/" + i + ".png");
			} // for
			for ( int i = 0 ; i < openImages.length ; i ++ ) {
				// Only indices 0, 1, 10, 11, 12 and 16 are loaded. Slots 2 to 9 and 13 to 15 stay
				// null, so drawing code must not use those entries.
				if ( ( i < 2 || i > 9 ) && ( i != 13 && i != 14 && i != 15 ) ) {
					openImages[ i ] = Image.createImage( "/open/" + i + ".png" );
				} // if			
			} // for	
			
			for ( int i = 0 ; i < buttonImages.length ; i ++ ) {
				buttonImages[i] = Image.createImage( "/XS/" + i + ".png" );
			} // for
						
			muImage = Image.createImage("/mu/0.png");			
						
			for ( int i = 0 ; i < panelImages.length ; i ++ ) {
				for ( int j = 0 ; j < panelImages[i].length ; j ++ ) {
					panelImages[ i ][ j ] = Image.createImage( "/KEY/" + i + "_" + j + ".png");
				} // for
			} // for		
			
			loadBattle();
			loadBattleSlot1();
			loadSettings(); 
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
	 * Rebuilds one group of menu images chosen by lifeCount: 0 is the action buttons, 1 is one
	 * opening image, 2 is the key buttons and 3 is the music icon. Any other value does nothing.
	 * Each case replaces the whole array, so images from the old array are dropped.
	 */
	public void reloadImages() {
		try {
			switch ( lifeCount ) {
				case 0:
					// resetState runs before the action images are rebuilt, so the state reset
					// happens even if an image load then throws.
					resetState();
					actionImages = new Image[ 5 ];
					for ( int i = 0 ; i < actionImages.length ; i ++ ) {
						actionImages[ i ] = Image.createImage( "/XS1/" + i + ".png");
					} // for
					break;
				case 1:					
					// The new array has 16 slots and only index 1 is filled. Every other opening
					// image is null after this case.
					openImages = new Image[ 16 ];
					openImages[ 1 ] = Image.createImage( "/open/1.png");															
					break;			
				case 2:
					buttonImages = new Image[ 8 ];
					for ( int i = 0 ; i < buttonImages.length ; i ++ ) {
						buttonImages[i] = Image.createImage( "/XS/" + i + ".png" );
					} // for					
					break;			
				case 3: muImage = Image.createImage("/mu/0.png"); break;						
			} // switch
		} catch ( Exception e ) { } 
			
	} // reloadImages

	
}
