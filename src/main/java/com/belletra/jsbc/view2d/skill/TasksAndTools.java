/*
 * Runs the pre-race screen for the current map. On it the player picks a model tab, sees that
 * model's three tasks and cup counts, buys consumable items with gold and starts the race.
 * onCreate loads the layout and wires clicks to onClick. It fills prices, gold, item counts, the
 * car image and the task panel, then starts a one-second loop that rewrites the item prices until
 * stopFlag is set. Purchases parse the displayed price text, change the shared PlayerInfo
 * singleton and save through Init.save; when gold is short, a paid bundle is bought through Fee
 * instead. Starting copies item counts into a GameData for Handler3D, back returns to SelectMap,
 * and a step-driven guide and a map-completion reward dialog work on the same shared state.
 */
package com.belletra.jsbc.view2d.skill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.SylaRen.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.ZLog;
import com.belletra.gui.customview.ImageView2;
import com.belletra.gui.customview.TextView2;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.dialog.MyDialogItemGuide;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Event;
import com.belletra.thirdparty.report.Report;

import java.util.Map;

public class TasksAndTools extends BaseActivity implements OnClickListener {

	/**
	 * Price labels of the five item slots, in slot order: missile, mine, shield, speed-up, big
	 * skill. A position in this array is the slot index used by onClick, setToolsState and
	 * ifMoneyEnough, so all three break if the order changes.
	 */
	private static final int[] textId = { R.id.task_missle_gold_text, R.id.task_mine_gold_text,
			R.id.task_shield_gold_text, R.id.task_acc_gold_text, R.id.task_big_gold_text, };

	/** 重置SLOT的状态标识 */
	private void resetSlotSelected() {
		// Copies the five initial flags over the first five entries of mIsSelected. The array has
		// one more entry than mInitState, so the sixth entry lies outside the copy and keeps its
		// earlier value, which is false after allocation.
		System.arraycopy(mInitState, 0, mIsSelected, 0, mInitState.length);
	}

	/** 道具状态的初始化 */
	private static final boolean mInitState[] = { false, false, false, false, true };

	public static final boolean test[] = { false, false, false, false, true };

	/** 道具状态的数量 */
	private boolean mIsSelected[] = new boolean[mInitState.length + 1];

	/**
	 * Guide step values compared against instructionStep in showInstruction and showInstruction2.
	 * Each call handles the current step and then adds one, so these values must stay consecutive
	 * for the guide to move from one step to the next.
	 */
	private static int STEP_NEG_2ND = -1;

	private static int STEP_NEG_1ST = 0;

	private static int STEP_1ST = 1;

	private static int STEP_2ND = 2;

	private static int STEP_3RD = 3;

	private static int STEP_FOURTH = 4;

	private static int STEP_FIFTH = 5;

	/** 提示玩家进入游戏 */
	private static int STEP_SIXTH = 6;

	/**
	 * Static, so this flag and instructionStep outlive one instance of the screen and carry the
	 * guide position from one visit to the next.
	 */
	private static boolean firstInstruction = true;

	/**
	 * Current guide step. showInstruction and showInstruction2 read it, act on it and then
	 * increment it on every call.
	 */
	private static int instructionStep = STEP_1ST;

	private final int TOTAL_STEPS = 80;

	/**
	 * Selects the phase of the gold flash listener. True means the next animation end closes the
	 * first phase; the listener flips it on every end event.
	 */
	private boolean mIsFirstAni = true;

	/**
	 * Item cooldowns for missile, mine, shield and speed-up, loaded once by calcCoolTime during
	 * onCreate.
	 */
	private int mMissleCoolTime;

	private int mMineCoolTime;

	private int mShieldCoolTime;

	private int mAccCoolTime;

	/**
	 * Read by back and prepareToEnterGame. back subtracts mMoneyChange minus mMoneyInc from the
	 * balance, and prepareToEnterGame reports its negation as the purchase amount.
	 */
	private int mMoneyChange = 0;

	/**
	 * Pending gold, credited to the balance when a race starts and set to zero on both ways out.
	 * While it is non-zero the gold flash keeps restarting its change animation.
	 */
	private int mMoneyInc = 0;

	private int mStep = 0;

	private Runnable mRunnable = null;

	/**
	 * Set on every way out of the screen. arrangeStateUpdate checks it before each refresh and
	 * stops rescheduling once it is true.
	 */
	private boolean stopFlag = false;

	/**
	 * Created with the activity on the UI thread, so every runnable posted through it runs on that
	 * thread beside the views it touches.
	 */
	private Handler handler = new Handler();

	/**
	 * While true, the back key is ignored, the buttons are locked by disableAllButtons and the
	 * guide drives the screen. prepareToEnterGame clears it when the race starts.
	 */
	private boolean newerInstruction;

	// 金币闪光动画：先播放渐出，再根据金币变化决定是否继续闪烁
	Animation.AnimationListener aniListener = new AnimationListener() {

		@Override
		public void onAnimationEnd(Animation animation) {
			// First phase over: swap in the fade-out animation and attach this same listener, so
			// its end returns here with mIsFirstAni false.
			if (mIsFirstAni) {
				ImageView flash = (ImageView) findViewById(R.id.task_gold_flash);
				Animation aniOut = AnimationUtils.loadAnimation(TasksAndTools.this,
						R.anim.anim_task_money_change_out);
				aniOut.setAnimationListener(aniListener);
				// The finished animation is cleared before the next one is set, so only one
				// animation stays attached to the flash view.
				flash.clearAnimation();
				flash.setAnimation(aniOut);
				mIsFirstAni = false;
			} else {
				// Second phase: while gold is still pending, the change animation restarts for
				// another cycle; at zero the flash stops and is hidden.
				if (mMoneyInc != 0) {
					ImageView flash = (ImageView) findViewById(R.id.task_gold_flash);
					Animation aniChange = AnimationUtils.loadAnimation(TasksAndTools.this,
							R.anim.anim_task_money_change);
					aniChange.setAnimationListener(aniListener);
					flash.clearAnimation();
					flash.setAnimation(aniChange);
				} else {
					ImageView flash = (ImageView) findViewById(R.id.task_gold_flash);
					flash.clearAnimation();
					flash.setVisibility(View.INVISIBLE);
				}
				// Reset so the next end event is handled as the first phase again, which gives a
				// repeating in-then-out blink.
				mIsFirstAni = true;
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}
	};

	/**
	 * Combat power shown on screen. It starts from the car's enhanced power when Util.checkStreng
	 * reports the car strengthened, else its base power, then adds the mPower of every learned
	 * skill at its current level. For example, a power of 300 with two skills worth 20 and 35
	 * gives 355.
	 */
	private int calcPower() {

		int power = 0;
		// CAR_ID is used directly as the index into Init.ALL_CAR, so the car list and the id must
		// agree.
		int carIndex = PlayerInfo.getInstance().CAR_ID;
		if (Util.checkStreng(carIndex)) {
			power = Init.ALL_CAR.get(carIndex).getPowerEnchanced();
		} else {
			power = Init.ALL_CAR.get(carIndex).getPower();
		}

		SkillTree tree = PlayerInfo.getInstance().skillTree;
		int skills[] = tree.getAllSkillIndex();
		for (int i = 0; i < skills.length; i++) {
			int index = skills[i];
			power += Skill.getSkillInfo(index, tree.getSkillLV(index)).mPower;
		}
		return power;
	}

	/**
	 * Stamps the current time as the last-use time of each enabled item whose type is 1 to 4.
	 * Types 1 to 4 map to cooldown slots 0 to 3, so type 3 goes to slot 2. Type 5 and any other
	 * type map to -1 and are skipped. Disabled items are skipped whatever their type, which leaves
	 * their earlier time unchanged.
	 */
	public static void startTimeCounter(EquipItemInfo.EquipItem eis[]) {

		for (int i = 0; i < eis.length; i++) {
			int index = -1;
			switch (eis[i].type) {
			case 1:
				index = 0;
				break;
			case 2:
				index = 1;
				break;
			case 3:
				index = 2;
				break;
			case 4:
				index = 3;
				break;
			default:
				break;
			}

			if (eis[i].enable) {
				if (index >= 0) {
					// 只有在可用的情况下才设置时间
					PlayerInfo.getInstance().toolslastUsedTime[index] = System.currentTimeMillis();
				}
			}

		}
	}

	/**
	 * Back is ignored while newerInstruction is true; otherwise it runs the same path as the
	 * on-screen back button.
	 */
	@Override
	public void onBackPressed() {

		if (!newerInstruction) {
			back();
		}

	}

	/**
	 * Handles every click registered in setHandler. The item slots only set index 0 to 4 and fall
	 * through to the purchase block below. Back and start act at once and skip that block.
	 */
	public void onClick(View v) {
		int index = -1;
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.task_missle_incl:
			index = 0;
			break;
		case R.id.task_mine_incl:
			index = 1;
			break;
		case R.id.task_shield_incl:
			index = 2;
			break;
		case R.id.task_acc_incl:
			index = 3;
			break;
		case R.id.task_big_skill_incl:
			index = 4;
			break;
		case R.id.task_start:
			// The start button stores the chosen model in MAP_ID_INDEX before anything reads it.
			Util.checkIsHasMap(PlayerInfo.getInstance().MAP_ID);
			PlayerInfo.getInstance().MAP_ID = PlayerInfo.getInstance().MAP_ID;
			PlayerInfo.getInstance().MAP_ID_INDEX = this.mModelIndex;
			// In a gold race the click ends here in both branches. A non-zero model time returns;
			// a zero model time breaks to the purchase block, which does nothing because index is
			// still -1.
			if (Util.isGoldRace(PlayerInfo.getInstance().MAP_ID)) {
				if (Util.getModelTime(PlayerInfo.getInstance().MAP_ID, mModelIndex) != 0) {
					return;
				} else {
					break;
				}
			}
			prepareToEnterGame();
			return;
		}
		// Buys one unit. The price is parsed from the slot's label, so the label must hold a plain
		// integer, as setToolsState writes it. With a label of 240000 and 300000 gold, the count
		// rises by one and the balance drops to 60000.
		if (index >= 0) {
			int price = 0;
			if (index < textId.length) {
				final TextView priceText = (TextView) findViewById(textId[index]);
				String priceStr = priceText.getText().toString();
				price = Integer.parseInt(priceStr);
			}
			// Too little gold leads to the paid bundle in buyItem. A price of 0 passes this check
			// but changes nothing.
			if (PlayerInfo.getInstance().getMoney() >= price) {
				if (price > 0) {
					if (index == 0) {
						PlayerInfo.getInstance().setItemMissile(
								PlayerInfo.getInstance().getItemMissile() + 1);
					}
					if (index == 1) {
						PlayerInfo.getInstance().setItemMine(
								PlayerInfo.getInstance().getItemMine() + 1);
					}
					if (index == 2) {
						PlayerInfo.getInstance().setItemDefense(
								PlayerInfo.getInstance().getItemDefense() + 1);
					}
					if (index == 3) {
						PlayerInfo.getInstance().setItemSpeedUp(
								PlayerInfo.getInstance().getItemSpeedUp() + 1);
					}
					if (index == 4) {
						PlayerInfo.getInstance().setItemBig(
								PlayerInfo.getInstance().getItemBig() + 1);
					}
					// The deduction comes after the count rises, so the updateItemCount call
					// inside arrangeMoneyChange already shows the new count.
					arrangeMoneyChange(-price);
					// Saves with the application context; if that throws, the save is retried with
					// the main activity's context.
					try {
						Init.save(getApplicationContext());
					} catch (Exception e) {

						Init.save(MainActivity.main);
					}
				}
			} else {
				buyItem();
			}
		}
	}

	/**
	 * Pays for item 5 with the game paused during payment and resumed after it. On success it adds
	 * 2 big-skill items, 12 each of speed-up, mine, missile and shield, and 11000000 gold, then
	 * refreshes the gold and item labels.
	 */
	public void buyItem() {

		PayConfig config = new PayConfig();
		config.autoPauseGame = true;
		config.autoResumeGame = true;
		Fee.getSingleton().pay(config, 5, new PayResult() {

			@Override
			public void paySuccess(String payId) {
				TasksAndTools.this.addItem(5, 2);
				TasksAndTools.this.addItem(4, 12);
				TasksAndTools.this.addItem(2, 12);
				TasksAndTools.this.addItem(1, 12);
				TasksAndTools.this.addItem(3, 12);
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + 11000000);
				updateMoney();
				updateItemCount();
			}

		});
	}

	/**
	 * Adds num to the count of one item type: 1 missile, 2 mine, 3 shield, 4 speed-up, 5 big
	 * skill. Any other type throws a RuntimeException, so callers must pass one of these five.
	 */
	private void addItem(int type, int num) {
		switch (type) {
		case 1:
			PlayerInfo.getInstance().setItemMissile(PlayerInfo.getInstance().getItemMissile() + num);
			break;
		case 2:
			PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine() + num);
			break;
		case 3:
			PlayerInfo.getInstance().setItemDefense(PlayerInfo.getInstance().getItemDefense() + num);
			break;
		case 4:
			PlayerInfo.getInstance().setItemSpeedUp(PlayerInfo.getInstance().getItemSpeedUp() + num);
			break;
		case 5:
			PlayerInfo.getInstance().setItemBig(PlayerInfo.getInstance().getItemBig() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}

	/**
	 * Per-slot flags set through setNewItemPurchased, one for each of the four cooldown slots.
	 */
	private static boolean newItemPurchased[] = new boolean[4];

	/**
	 * Indexes outside 0 to 3 are ignored instead of throwing.
	 */
	public static void setNewItemPurchased(int idx) {
		if (idx >= 0 && idx < newItemPurchased.length) {
			newItemPurchased[idx] = true;
		}
	}

	/**
	 * Leaves for the race. In order, it hides the guide's start marker if the guide is active,
	 * credits pending gold, reports the spend, saves, stops the refresh loop and finally builds
	 * the race in entryGame.
	 */
	protected void prepareToEnterGame() {

		if (newerInstruction) {
			newerInstruction = false;
			ImageView startView = (ImageView) findViewById(R.id.task_start_circle);
			startView.setVisibility(View.INVISIBLE);
			startView.clearAnimation();
		}

		// Credits before saving, so the saved balance includes the pending gold. Zeroing mMoneyInc
		// afterwards keeps a later back from counting it again.
		PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + mMoneyInc);
		Report.item.onPurchaseItem("解除装备冷却", 1, -mMoneyChange);
		mMoneyInc = 0;
		Init.save(this);

		// Set before entryGame finishes the activity, so the one-second price refresh ends on its
		// next tick.
		stopFlag = true;
		entryGame();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Copies the model and map from the shared PlayerInfo. initTask later writes these fields
		// back after the shared values have been changed.
		mModelIndex = PlayerInfo.getInstance().MAP_ID_INDEX;
		mMapId = PlayerInfo.getInstance().MAP_ID;
		newerInstruction = false;
		left_model_cup_self = (TextView2) findViewById(R.id.left_model_cup_self);
		left_model_cup_total = (TextView2) findViewById(R.id.left_model_cup_total);
		stopFlag = false;

		// Inflates the layout; the lookups that follow depend on it.
		screenMatching();
		setHandler();

		// Cooldowns and slot flags are loaded before setToolsState and the counters, which are
		// shown next.
		calcCoolTime();

		resetSlotSelected();

		setToolsState();
		updateMoney();
		updateItemCount();

		// Starts the self-rescheduling price refresh. It runs until back, prepareToEnterGame or
		// onDestroy sets stopFlag.
		arrangeStateUpdate();
		setCarImage();
		initTask();
		// initTaskTexts forces MAP_ID_INDEX to 1 to colour the model 1 tasks. For models 2 and 3
		// the tab click below sets it back to the chosen model.
		if (!Util.isGoldRace(mMapId)) {
			initTaskTexts();
		}
		// the race's next route comes here for model 2 or 3: show that model's tab and tasks
		if (mModelIndex > 1 && !Util.isGoldRace(mMapId)) {
			(mModelIndex == 2 ? button2 : button3).performClick();
		}
		// 清除神迹影响
		CarSpecialAttrbuteSystem.ClearMiracle();

		// Outside the guide, on map 3, ToolsEnhance.hasEnhance is called when at least three slots
		// are free and the gold covers a missile plus a speed-up.
		if (!newerInstruction) {

			// 第三新手引导
			if (PlayerInfo.getInstance().MAP_ID == 3) {
				if (ifMoneyEnough()) {
					ToolsEnhance.hasEnhance();
				}
			}

		} else {
			firstInstruction = true;
		}

		// Both branches start the guide at step 1.
		if (newerInstruction) {
			if (firstInstruction) {
				instructionStep = STEP_1ST;
			} else {
				instructionStep = STEP_1ST;
			}
		}

		// During the guide, the item and start buttons are locked first. The first guide step is
		// posted 100 ms later, and firstInstruction chooses between the two guide sequences.
		if (newerInstruction) {
			disableAllButtons();
			if (firstInstruction) {
				handler.postDelayed(new Runnable() {
					public void run() {
						showInstruction();
					}
				}, 100);
			} else {
				handler.postDelayed(new Runnable() {
					public void run() {
						showInstruction2();
					}
				}, 100);
			}
		}

		// Endless rotation around the view's centre: 0 to 360 degrees over 3000 ms. A repeat count
		// of -1 means infinite, and REVERSE swings the view back after each full turn.
		RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f,
				Animation.RELATIVE_TO_SELF, .5f);
		animation.setDuration(3000);
		animation.setRepeatCount(-1);
		animation.setRepeatMode(Animation.REVERSE);
		animation.startNow();
		View vRot = findViewById(R.id.img_enhance_romate);
		vRot.startAnimation(animation);
	}

	@Override
	protected void onResume() {

		// Refreshes the labels that another screen may have changed while this one was hidden,
		// such as gold from the store or cups. Pending map rewards are granted first, so the gold
		// label shown next already includes them.
		super.onResume();
		updateMapReword();
		updateMoney();
		updateItemCount();
		updateCup();
		updatePower();
		// Clears miracle effects again on every return to this screen, as onCreate does.
		CarSpecialAttrbuteSystem.ClearMiracle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// however the screen ends, the one-second refresh stops with it
		stopFlag = true;
	}

	/**
	 * Applies a signed gold delta, negative for a purchase, and refreshes the gold and item
	 * labels; zero does nothing. For example, -240000 on 1000000 leaves 760000.
	 */
	private void arrangeMoneyChange(int remove) {
		if (remove != 0) {

			PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + remove);
			updateMoney();
			updateItemCount();
		}
	}

	// 每秒刷新一次道具状态
	private void arrangeStateUpdate() {
		// Posts itself again after each run, giving a refresh about once a second. Because
		// stopFlag is checked inside run, the chain ends on the first tick after the flag is set.
		handler.postDelayed(new Runnable() {

			public void run() {
				if (!stopFlag) {
					setToolsState();
					arrangeStateUpdate();
				}
			}
		}, 1000 * 1);
	}

	/**
	 * Tab view last clicked in the task panel. next acts only while it is set and then clears it,
	 * so each tab choice starts at most one race.
	 */
	private View selectView;

	/**
	 * Returns to map selection. The balance drops by mMoneyChange minus mMoneyInc (with both at 0
	 * it stays the same), pending gold is dropped, SelectMap is started and this screen finishes.
	 */
	private void back() {
		Init.DontPauseBGMusic = true;
		PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() - (mMoneyChange - mMoneyInc));
		mMoneyInc = 0;
		backToMapScreen();
		this.finish();

		// Set after finish, so the refresh tick already queued sees it and does not post another
		// one.
		stopFlag = true;
	}

	private void backToMapScreen() {
		Intent intent = new Intent(this, SelectMap.class);
		startActivity(intent);
	}

	/**
	 * Loads the four item cooldowns from ToolsEnhance into fields. This runs once, in onCreate.
	 */
	private void calcCoolTime() {
		mMissleCoolTime = ToolsEnhance.getMissleCoolTime(this);
		mMineCoolTime = ToolsEnhance.getMineCoolTime(this);
		mShieldCoolTime = ToolsEnhance.getShieldCoolTime(this);
		mAccCoolTime = ToolsEnhance.getAccCoolTime(this);
	}

	private void doArrangeMoneyChagne() {
		handler.postDelayed(mRunnable, 2);
	}

	/**
	 * Number of price labels that setToolsState rewrites; it equals the length of textId.
	 */
	private static final int MAX_TOOLS = 5;

	/**
	 * Sets both flags together, so the view accepts clicks and also shows its enabled state.
	 */
	private void enableButton(int id) {
		View v = findViewById(id);
		v.setEnabled(true);
		v.setClickable(true);
	}

	private void disableButton(int id) {
		View v = findViewById(id);
		v.setEnabled(false);
		v.setClickable(false);
	}

	/**
	 * Locks the screen for the guide. It covers four item slots, the task_back view and start; the
	 * big-skill slot is not touched.
	 */
	private void disableAllButtons() {
		disableButton(R.id.task_missle_incl);
		disableButton(R.id.task_mine_incl);
		disableButton(R.id.task_shield_incl);
		disableButton(R.id.task_acc_incl);
		disableButton(R.id.task_back);
		disableButton(R.id.task_start);
	}

	/**
	 * Builds a single-player race with one EquipItem per type, in the order 2, 1, 5, 4, 3. Each
	 * item carries the player's current count and is enabled. The activity finishes before
	 * Handler3D.entryGame switches to the race.
	 */
	private void entryGame() {
		System.gc();
		GameData gameData = GameData.create(RaceDescriptor.RaceMode.SINGLE);
		final int allItems[] = { 2, 1, 5, 4, 3, };
		EquipItemInfo.EquipItem items[] = new EquipItemInfo.EquipItem[allItems.length];
		for (int i = 0; i < items.length; i++) {
			int type = allItems[i];
			Log.i("test", "type:" + type);
			int n = Util.getPlayerItemNum(type);
			items[i] = new EquipItemInfo.EquipItem(type, n, true);
		}
		gameData.getPlayerData().setEquipItemInfo(new EquipItemInfo(items));
		this.finish();
		Handler3D.entryGame(this, gameData);
	}

	/**
	 * Opens the gold store with the background-music flag set, and leaves this screen on the back
	 * stack.
	 */
	private void goToStore() {
		Init.DontPauseBGMusic = true;
		Intent i = new Intent(getApplicationContext(), StoreBuyGold.class);
		startActivity(i);
	}

	/**
	 * 购买之前看金币是否足够
	 * 
	 * @return
	 */
	private boolean ifMoneyEnough() {
		// 添加关于够不够钱的判断
		int MoneyNum = 0;
		// Needs at least three available slots; with fewer it returns false without reading
		// prices. With both labels at 240000 the total is 480000, so 500000 gold returns true and
		// 400000 returns false.
		if (3 <= PlayerInfo.getInstance().getAvailableSlot()) {
			TextView missilePriceText = (TextView) findViewById(textId[0]);
			String missilePrice = missilePriceText.getText().toString();
			MoneyNum += Integer.parseInt(missilePrice);

			TextView accPriceText = (TextView) findViewById(textId[3]);
			String accPrice = accPriceText.getText().toString();
			MoneyNum += Integer.parseInt(accPrice);

			int hasMoneyNum = PlayerInfo.getInstance().getMoney();

			if (hasMoneyNum >= MoneyNum) {
				return true;
			} else {
				return false;
			}
		}
		return false;

	}

	/**
	 * Reverse of the slot mapping: slot index 0 to 4 becomes item type 1 to 5, as used by addItem.
	 * Any other index throws.
	 */
	private int IndexToType(int index) {
		int type;
		switch (index) {
		case 0:
			type = 1;
			break;
		case 1:
			type = 2;
			break;
		case 2:
			type = 3;
			break;
		case 3:
			type = 4;
			break;
		case 4:
			type = 5;
			break;
		default:
			throw new RuntimeException("错误的道具索引：" + index);
		}
		return type;
	}

	/**
	 * Start from a tab. It needs the map to exist and a tab to be chosen; it then clears the
	 * choice and saves. A normal map enters the race, while a gold race only creates a single-race
	 * GameData, and only when the model time is 0.
	 */
	public void next(View view) {
		if (Util.checkIsHasMap(PlayerInfo.getInstance().MAP_ID)) {
			if (selectView != null) {
				selectView = null;
				try {
					Init.save(getApplicationContext());
				} catch (Exception e) {
					Init.save(MainActivity.main);
				}
				if (Util.isGoldRace(PlayerInfo.getInstance().MAP_ID)) {
					if (Util.getModelTime(PlayerInfo.getInstance().MAP_ID,
							PlayerInfo.getInstance().MAP_ID_INDEX) == 0) {
						RaceDescriptor.RaceMode mode = RaceDescriptor.RaceMode.SINGLE;

						GameData gameData = GameData.create(mode);
					}
				} else {
					prepareToEnterGame();
				}

			}
		}
	}

	/**
	 * Views of the three task rows: description, prize and a second number label, plus the row
	 * backgrounds bound in initTask.
	 */
	private TextView num1;
	private TextView num2;
	private TextView num3;
	private TextView numx1;
	private TextView numx2;
	private TextView numx3;
	private TextView task1;
	private TextView task2;
	private TextView task3;
	private TextView2 left_model_cup_self;
	private TextView2 left_model_cup_total;
	private TextView speedtext1;
	private TextView speedtext2;
	private TextView speedtext3;
	private View view1;

	private View view2;
	private View view3;
	/**
	 * Model tabs 1 to 3 with their labels speedtext1 to speedtext3. Clicking one switches the task
	 * rows to that model.
	 */
	private ImageView2 button1;

	private ImageView2 button2;
	private ImageView2 button3;
	private View selectview2;
	/**
	 * Chosen model, from 1 to 3. The tab listeners, onCreate and the start button keep it in step
	 * with PlayerInfo.MAP_ID_INDEX.
	 */
	private int mModelIndex = 1;
	private int mMapId = 1;

	/**
	 * Colours the task rows of model 1 only. It overwrites the shared MAP_ID_INDEX with 1 and
	 * leaves it at 1.
	 */
	private void initTaskTexts() {
		PlayerInfo.getInstance().MAP_ID_INDEX = 1;
		// A completed task turns its row green on the img5 background. Otherwise the row is white
		// and gets background resource 0, which removes any background. The cup icon is the same
		// in both cases.
		if (Util.taskIsSuccess(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 1)) {
			view1.setBackgroundResource(R.drawable.img5);
			numx1.setTextColor(Color.GREEN);
			task1.setTextColor(Color.GREEN);
			num1.setTextColor(Color.GREEN);
			findViewById(R.id.task_tool_seletion_task1_cup).setBackgroundResource(R.drawable.imgcup);
		} else {
			view1.setBackgroundResource(Color.alpha(0));
			task1.setTextColor(Color.WHITE);
			num1.setTextColor(Color.WHITE);
			numx1.setTextColor(Color.WHITE);
			findViewById(R.id.task_tool_seletion_task1_cup).setBackgroundResource(R.drawable.imgcup);
		}

		if (Util.taskIsSuccess(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 2)) {
			view2.setBackgroundResource(R.drawable.img5);
			numx2.setTextColor(Color.GREEN);
			task2.setTextColor(Color.GREEN);
			num2.setTextColor(Color.GREEN);
			findViewById(R.id.task_tool_seletion_task2_cup).setBackgroundResource(R.drawable.imgcup);
		} else {
			view2.setBackgroundResource(Color.alpha(0));
			task2.setTextColor(Color.WHITE);
			num2.setTextColor(Color.WHITE);
			numx2.setTextColor(Color.WHITE);
			findViewById(R.id.task_tool_seletion_task2_cup).setBackgroundResource(R.drawable.imgcup);
		}

		if (Util.taskIsSuccess(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 3)) {
			view3.setBackgroundResource(R.drawable.img5);
			numx3.setTextColor(Color.GREEN);
			task3.setTextColor(Color.GREEN);
			num3.setTextColor(Color.GREEN);
			findViewById(R.id.task_tool_seletion_task3_cup).setBackgroundResource(R.drawable.imgcup);
		} else {
			view3.setBackgroundResource(Color.alpha(0));
			numx3.setTextColor(Color.WHITE);
			task3.setTextColor(Color.WHITE);
			num3.setTextColor(Color.WHITE);
			findViewById(R.id.task_tool_seletion_task3_cup).setBackgroundResource(R.drawable.imgcup);
		}
	}

	/**
	 * Same colouring as initTaskTexts, but for whatever model MAP_ID_INDEX currently holds, so
	 * callers set the index first, as the tab listeners do.
	 */
	private void initTaskText() {
		if (Util.taskIsSuccess(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 1)) {
			view1.setBackgroundResource(R.drawable.img5);
			numx1.setTextColor(Color.GREEN);
			task1.setTextColor(Color.GREEN);
			num1.setTextColor(Color.GREEN);
			findViewById(R.id.task_tool_seletion_task1_cup).setBackgroundResource(R.drawable.imgcup);
		} else {
			view1.setBackgroundResource(Color.alpha(0));
			task1.setTextColor(Color.WHITE);
			num1.setTextColor(Color.WHITE);
			numx1.setTextColor(Color.WHITE);
			findViewById(R.id.task_tool_seletion_task1_cup).setBackgroundResource(R.drawable.imgcup);
		}

		if (Util.taskIsSuccess(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 2)) {
			view2.setBackgroundResource(R.drawable.img5);
			numx2.setTextColor(Color.GREEN);
			task2.setTextColor(Color.GREEN);
			num2.setTextColor(Color.GREEN);
			findViewById(R.id.task_tool_seletion_task2_cup).setBackgroundResource(R.drawable.imgcup);
		} else {
			view2.setBackgroundResource(Color.alpha(0));
			task2.setTextColor(Color.WHITE);
			num2.setTextColor(Color.WHITE);
			numx2.setTextColor(Color.WHITE);
			findViewById(R.id.task_tool_seletion_task2_cup).setBackgroundResource(R.drawable.imgcup);
		}

		if (Util.taskIsSuccess(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, 3)) {
			view3.setBackgroundResource(R.drawable.img5);
			numx3.setTextColor(Color.GREEN);
			task3.setTextColor(Color.GREEN);
			num3.setTextColor(Color.GREEN);
			findViewById(R.id.task_tool_seletion_task3_cup).setBackgroundResource(R.drawable.imgcup);
		} else {
			view3.setBackgroundResource(Color.alpha(0));
			numx3.setTextColor(Color.WHITE);
			task3.setTextColor(Color.WHITE);
			num3.setTextColor(Color.WHITE);
			findViewById(R.id.task_tool_seletion_task3_cup).setBackgroundResource(R.drawable.imgcup);
		}
	}

	/**
	 * Runs only for normal maps. It binds the task views, fills the rows with model 1 descriptions
	 * and prizes, shows cups won against the map total, and writes MAP_ID and MAP_ID_INDEX back
	 * from the fields. It then colours the rows, wires the tab listeners and sets the title,
	 * number digits and tab labels for each map.
	 */
	private void initTask() {
		if (!Util.isGoldRace(PlayerInfo.getInstance().MAP_ID)) {
			task1 = (TextView) findViewById(R.id.task1_txt);
			task2 = (TextView) findViewById(R.id.task2_txt);
			task3 = (TextView) findViewById(R.id.task3_txt);
			num1 = (TextView) findViewById(R.id.task_num_1);
			num2 = (TextView) findViewById(R.id.task_num_2);
			num3 = (TextView) findViewById(R.id.task_num_3);
			numx1 = (TextView) findViewById(R.id.task_numx_1);
			numx2 = (TextView) findViewById(R.id.task_numx_2);
			numx3 = (TextView) findViewById(R.id.task_numx_3);
			speedtext1 = (TextView) findViewById(R.id.speedtext1);
			speedtext2 = (TextView) findViewById(R.id.speedtext2);
			speedtext3 = (TextView) findViewById(R.id.speedtext3);
			button1 = (ImageView2) findViewById(R.id.buttons1);
			button2 = (ImageView2) findViewById(R.id.buttons2);
			button3 = (ImageView2) findViewById(R.id.buttons3);
			Log.i("test", "MAP_ID" + PlayerInfo.getInstance().MAP_ID + "MAP_ID_INDEX" + PlayerInfo.getInstance().MAP_ID_INDEX);

			task1.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 1, 1));
			task2.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 1, 2));
			task3.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 1, 3));

			num1.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 1, 1) + "");
			num2.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 1, 2) + "");
			num3.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 1, 3) + "");

			view1 = findViewById(R.id.task_2d_successed_1);
			view2 = findViewById(R.id.task_2d_successed_2);
			view3 = findViewById(R.id.task_2d_successed_3);

			// These locals hide the fields of the same names; the cup counts are written through
			// the locals.
			TextView2 left_model_cup_self = (TextView2) findViewById(R.id.left_model_cup_self);
			TextView2 left_model_cup_total = (TextView2) findViewById(R.id.left_model_cup_total);

			selfNum = Util.getPrizeCupInTheMap(PlayerInfo.getInstance().MAP_ID);
			ZLog.d("ModelSize", PlayerInfo.getInstance().MAP_ID + "");

			totalNum = Util.getTotalPrizeCupInTheMap(PlayerInfo.getInstance().MAP_ID);

			left_model_cup_self.setText(selfNum + "");
			left_model_cup_total.setText(totalNum + "");
			// Written back before initTaskText, which reads MAP_ID_INDEX to pick the model whose
			// tasks it colours.
			PlayerInfo.getInstance().MAP_ID_INDEX = this.mModelIndex;
			PlayerInfo.getInstance().MAP_ID = this.mMapId;
			initTaskText();

			// Each tab listener highlights its own tab and label and stores its model in both
			// mModelIndex and MAP_ID_INDEX. It also records the tab for next, reloads that model's
			// descriptions and prizes, and recolours the rows.
			button1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					button1.setBackgroundResource(R.drawable.tab_1);
					button2.setBackgroundResource(R.drawable.bg_3_1);
					button3.setBackgroundResource(R.drawable.bg_3_1);
					speedtext1.setTextColor(getResources().getColor(R.color.yellow));
					speedtext2.setTextColor(getResources().getColor(R.color.alpha));
					speedtext3.setTextColor(getResources().getColor(R.color.alpha));
					mModelIndex = 1;
					PlayerInfo.getInstance().MAP_ID_INDEX = 1;
					selectView = findViewById(R.id.buttons1);
					task1.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 1, 1));
					task2.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 1, 2));
					task3.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 1, 3));
					num1.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 1, 1) + "");
					num2.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 1, 2) + "");
					num3.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 1, 3) + "");
					Log.i("test", "BUTTON1:MAP_ID" + PlayerInfo.getInstance().MAP_ID + "MAP_ID_INDEX" + PlayerInfo.getInstance().MAP_ID_INDEX);
					initTaskText();
				}

			});

			button2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					button1.setBackgroundResource(R.drawable.bg_3_1);
					button2.setBackgroundResource(R.drawable.tab_1);
					button3.setBackgroundResource(R.drawable.bg_3_1);
					mModelIndex = 2;
					PlayerInfo.getInstance().MAP_ID_INDEX = 2;
					selectView = findViewById(R.id.buttons2);
					speedtext1.setTextColor(getResources().getColor(R.color.alpha));
					speedtext2.setTextColor(getResources().getColor(R.color.yellow));
					speedtext3.setTextColor(getResources().getColor(R.color.alpha));
					task1.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 2, 1));
					task2.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 2, 2));
					task3.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 2, 3));
					num1.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 2, 1) + "");
					num2.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 2, 2) + "");
					num3.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 2, 3) + "");
					Log.i("test", "BUTTON2:MAP_ID" + PlayerInfo.getInstance().MAP_ID + "MAP_ID_INDEX" + PlayerInfo.getInstance().MAP_ID_INDEX);
					initTaskText();
				}

			});
			button3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					button1.setBackgroundResource(R.drawable.bg_3_1);
					button2.setBackgroundResource(R.drawable.bg_3_1);
					button3.setBackgroundResource(R.drawable.tab_1);
					speedtext1.setTextColor(getResources().getColor(R.color.alpha));
					speedtext2.setTextColor(getResources().getColor(R.color.alpha));
					speedtext3.setTextColor(getResources().getColor(R.color.yellow));
					mModelIndex = 3;
					PlayerInfo.getInstance().MAP_ID_INDEX = 3;
					selectView = findViewById(R.id.buttons3);
					task1.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 3, 1));
					task2.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 3, 2));
					task3.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 3, 3));
					// On map 14, a fixed string replaces the model 3 third-task text after the
					// normal lookup.
					if (PlayerInfo.getInstance().MAP_ID == 14) {
						task3.setText("坚持到底：跑完本局");
					} else {
						task3.setText(Util.getTaskDes(PlayerInfo.getInstance().MAP_ID, 3, 3));
					}

					num1.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 3, 1) + "");
					num2.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 3, 2) + "");
					num3.setText(Util.getTaskPrize(PlayerInfo.getInstance().MAP_ID, 3, 3) + "");
					Log.i("test", "BUTTON3:MAP_ID" + PlayerInfo.getInstance().MAP_ID + "MAP_ID_INDEX" + PlayerInfo.getInstance().MAP_ID_INDEX);
					initTaskText();
				}

			});
			// Maps 1 to 9 show one digit in task_number3. Other maps hide it and show two digits
			// in task_number and task_number2, so map 12 shows 1 then 2. Tab visibility and labels
			// are set per map; maps 2, 6 and 10 leave the tabs as the layout defines them.
			if (PlayerInfo.getInstance().MAP_ID == 1) {

				findViewById(R.id.task_number).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setBackgroundResource(R.drawable.number1);

				findViewById(R.id.task_number2).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_haibin_t);

				// Map 1 shows only the first model tab.
				button1.setVisibility(View.VISIBLE);
				speedtext1.setVisibility(View.VISIBLE);

				button2.setVisibility(View.INVISIBLE);
				speedtext2.setVisibility(View.INVISIBLE);
				button3.setVisibility(View.INVISIBLE);
				speedtext3.setVisibility(View.INVISIBLE);
			} else if (PlayerInfo.getInstance().MAP_ID == 2) {

				findViewById(R.id.task_number).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setBackgroundResource(R.drawable.number2);

				findViewById(R.id.task_number2).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_huangjin_t);

			} else if (PlayerInfo.getInstance().MAP_ID == 3) {

				findViewById(R.id.task_number).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setBackgroundResource(R.drawable.number3);

				findViewById(R.id.task_number2).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_xueyu_t);

				// Map 3 shows two tabs; the third stays hidden.
				button1.setVisibility(View.VISIBLE);
				speedtext1.setVisibility(View.VISIBLE);
				speedtext1.setText("OUT");

				button2.setVisibility(View.VISIBLE);
				speedtext2.setVisibility(View.VISIBLE);
				speedtext2.setText("RACE");
				button3.setVisibility(View.INVISIBLE);
				speedtext3.setVisibility(View.INVISIBLE);
			} else if (PlayerInfo.getInstance().MAP_ID == 4) {

				findViewById(R.id.task_number).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setBackgroundResource(R.drawable.number4);

				findViewById(R.id.task_number2).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_huangye_t);

				button1.setVisibility(View.VISIBLE);
				speedtext1.setVisibility(View.VISIBLE);
				speedtext1.setText("RACE");

				button2.setVisibility(View.VISIBLE);
				speedtext2.setVisibility(View.VISIBLE);
				speedtext2.setText("RACE");
				button3.setVisibility(View.VISIBLE);
				speedtext3.setVisibility(View.VISIBLE);
				speedtext3.setText("TIME");
			} else if (PlayerInfo.getInstance().MAP_ID == 5) {

				findViewById(R.id.task_number).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setBackgroundResource(R.drawable.number5);

				findViewById(R.id.task_number2).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_gangwan_t);

				button1.setVisibility(View.VISIBLE);
				speedtext1.setVisibility(View.VISIBLE);
				speedtext1.setText("RACE");

				button2.setVisibility(View.VISIBLE);
				speedtext2.setVisibility(View.VISIBLE);
				speedtext2.setText("OUT");
				button3.setVisibility(View.VISIBLE);
				speedtext3.setVisibility(View.VISIBLE);
				speedtext3.setText("TIME");
			} else if (PlayerInfo.getInstance().MAP_ID == 6) {

				findViewById(R.id.task_number).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setBackgroundResource(R.drawable.number6);

				findViewById(R.id.task_number2).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_huangjin_t);

			} else if (PlayerInfo.getInstance().MAP_ID == 7) {

				findViewById(R.id.task_number).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setBackgroundResource(R.drawable.number7);

				findViewById(R.id.task_number2).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_guoji_t);

				button1.setVisibility(View.VISIBLE);
				speedtext1.setVisibility(View.VISIBLE);
				speedtext1.setText("RACE");

				button2.setVisibility(View.VISIBLE);
				speedtext2.setVisibility(View.VISIBLE);
				speedtext2.setText("TIME");
				button3.setVisibility(View.VISIBLE);
				speedtext3.setVisibility(View.VISIBLE);
				speedtext3.setText("OUT");
			} else if (PlayerInfo.getInstance().MAP_ID == 8) {

				findViewById(R.id.task_number).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setBackgroundResource(R.drawable.number8);

				findViewById(R.id.task_number2).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_leinuo_t);

				button1.setVisibility(View.VISIBLE);
				speedtext1.setVisibility(View.VISIBLE);
				speedtext1.setText("TIME");

				button2.setVisibility(View.VISIBLE);
				speedtext2.setVisibility(View.VISIBLE);
				speedtext2.setText("RACE");
				button3.setVisibility(View.VISIBLE);
				speedtext3.setVisibility(View.VISIBLE);
				speedtext3.setText("RACE");
			} else if (PlayerInfo.getInstance().MAP_ID == 9) {

				findViewById(R.id.task_number).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setBackgroundResource(R.drawable.number9);

				findViewById(R.id.task_number2).setVisibility(View.INVISIBLE);
				findViewById(R.id.task_number3).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_shamotiaozhan_t);

				button1.setVisibility(View.VISIBLE);
				speedtext1.setVisibility(View.VISIBLE);
				speedtext1.setText("RACE");

				button2.setVisibility(View.VISIBLE);
				speedtext2.setVisibility(View.VISIBLE);
				speedtext2.setText("OUT");
				button3.setVisibility(View.VISIBLE);
				speedtext3.setVisibility(View.VISIBLE);
				speedtext3.setText("TIME");
			} else if (PlayerInfo.getInstance().MAP_ID == 10) {

				findViewById(R.id.task_number).setBackgroundResource(R.drawable.number1);
				findViewById(R.id.task_number3).setVisibility(View.INVISIBLE);

				findViewById(R.id.task_number2).setBackgroundResource(R.drawable.number0);
				findViewById(R.id.task_number).setVisibility(View.VISIBLE);
				findViewById(R.id.task_number2).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_huangjin_t);

			} else if (PlayerInfo.getInstance().MAP_ID == 11) {

				findViewById(R.id.task_number).setBackgroundResource(R.drawable.number1);
				findViewById(R.id.task_number3).setVisibility(View.INVISIBLE);

				findViewById(R.id.task_number2).setBackgroundResource(R.drawable.number1);
				findViewById(R.id.task_number).setVisibility(View.VISIBLE);
				findViewById(R.id.task_number2).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_malasong_t);

				button1.setVisibility(View.VISIBLE);
				speedtext1.setVisibility(View.VISIBLE);
				speedtext1.setText("RACE");

				button2.setVisibility(View.VISIBLE);
				speedtext2.setVisibility(View.VISIBLE);
				speedtext2.setText("TIME");
				button3.setVisibility(View.VISIBLE);
				speedtext3.setVisibility(View.VISIBLE);
				speedtext3.setText("OUT");
			} else if (PlayerInfo.getInstance().MAP_ID == 12) {

				findViewById(R.id.task_number).setBackgroundResource(R.drawable.number1);
				findViewById(R.id.task_number3).setVisibility(View.INVISIBLE);

				findViewById(R.id.task_number2).setBackgroundResource(R.drawable.number2);
				findViewById(R.id.task_number).setVisibility(View.VISIBLE);
				findViewById(R.id.task_number2).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_gaosu_t);

				button1.setVisibility(View.VISIBLE);
				speedtext1.setVisibility(View.VISIBLE);
				speedtext1.setText("RACE");

				button2.setVisibility(View.VISIBLE);
				speedtext2.setVisibility(View.VISIBLE);
				speedtext2.setText("OUT");
				button3.setVisibility(View.VISIBLE);
				speedtext3.setVisibility(View.VISIBLE);
				speedtext3.setText("TIME");
			} else if (PlayerInfo.getInstance().MAP_ID == 13) {

				findViewById(R.id.task_number).setBackgroundResource(R.drawable.number1);
				findViewById(R.id.task_number3).setVisibility(View.INVISIBLE);

				findViewById(R.id.task_number2).setBackgroundResource(R.drawable.number3);
				findViewById(R.id.task_number).setVisibility(View.VISIBLE);
				findViewById(R.id.task_number2).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_weilan_t);

				button1.setVisibility(View.VISIBLE);
				speedtext1.setVisibility(View.VISIBLE);
				speedtext1.setText("RACE");

				button2.setVisibility(View.VISIBLE);
				speedtext2.setVisibility(View.VISIBLE);
				speedtext2.setText("OUT");
				button3.setVisibility(View.VISIBLE);
				speedtext3.setVisibility(View.VISIBLE);
				speedtext3.setText("RACE");
			} else {

				// Any map id not matched above lands here and shows the digits 1 and 4.
				findViewById(R.id.task_number).setBackgroundResource(R.drawable.number1);
				findViewById(R.id.task_number3).setVisibility(View.INVISIBLE);

				findViewById(R.id.task_number2).setBackgroundResource(R.drawable.number4);
				findViewById(R.id.task_number).setVisibility(View.VISIBLE);
				findViewById(R.id.task_number2).setVisibility(View.VISIBLE);
				findViewById(R.id.task_newtitle).setBackgroundResource(R.drawable.t_cheshen_t);

				button1.setVisibility(View.VISIBLE);
				speedtext1.setVisibility(View.VISIBLE);
				speedtext1.setText("TIME");

				button2.setVisibility(View.VISIBLE);
				speedtext2.setVisibility(View.VISIBLE);
				speedtext2.setText("OUT");
				button3.setVisibility(View.VISIBLE);
				speedtext3.setVisibility(View.VISIBLE);
				speedtext3.setText("RACE");
			}
			Log.i("test", "MAP_ID_INDEX::::::::::" + PlayerInfo.getInstance().MAP_ID_INDEX + "_____");

		}
	}

	/**
	 * Sends an analytics event that carries the slot count as a string parameter.
	 */
	private void reportSlot(int num) {
		Map<String, Object> params = Event.create("槽数", num + "");
		Report.event.onEvent(getApplicationContext(), "开启装备槽", params);
	}

	private void screenMatching() {
		setContentView(R.layout.task_tool_selection1);
	}

	private void setCarImage() {
		ImageView iv = (ImageView) findViewById(R.id.task_car);
		int carId = PlayerInfo.getInstance().CAR_ID;
		int[] carRes = {
				R.drawable.select_car_car1,
				R.drawable.select_car_car2,
				R.drawable.select_car_car3,
				R.drawable.select_car_car4,
				R.drawable.select_car_car5,
				R.drawable.select_car_car6,
				R.drawable.select_car_car7,
				R.drawable.select_car_car8,
		};

		// CAR_ID indexes an eight-entry table, so it must be 0 to 7; any other value throws
		// ArrayIndexOutOfBoundsException.
		iv.setBackgroundResource(carRes[carId]);
	}

	/**
	 * Sends the five item slots, back and start to onClick; the model tabs get their own listeners
	 * in initTask.
	 */
	private void setHandler() {
		findViewById(R.id.task_missle_incl).setOnClickListener(this);
		findViewById(R.id.task_mine_incl).setOnClickListener(this);
		findViewById(R.id.task_shield_incl).setOnClickListener(this);
		findViewById(R.id.task_acc_incl).setOnClickListener(this);
		findViewById(R.id.task_big_skill_incl).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.task_start).setOnClickListener(this);
	}

	/** 刷新各道具的价格显示 */
	private void setToolsState() {
		// Called from the refresh loop every second. It writes 240000 for the four regular items
		// and 2400000 for the big skill. onClick and ifMoneyEnough parse these strings as prices.
		for (int i = 0; i < MAX_TOOLS; i++) {
			TextView priceText = (TextView) findViewById(textId[i]);
			if (i < 4) {
				priceText.setText(240000 + "");
			} else {
				priceText.setText(2400000 + "");
			}
		}
	}

	/**
	 * OK dismisses the dialog and opens the store; cancel only dismisses it.
	 */
	private void showGoldNotEnoughDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				goToStore();
			}
		});
		builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Builds a guide dialog whose center button moves the matching guide on one step and then
	 * closes the dialog. Stage 1 drives showInstruction, stage 2 drives showInstruction2, and any
	 * other stage throws.
	 */
	private MyDialogItemGuide createDialog(final int instructionStage) {
		final MyDialogItemGuide dialog = new MyDialogItemGuide(this);
		switch (instructionStage) {
		case INSTRUCTION_STAGE_1: {
			dialog.setOnClickListener(MyDialog3Button.Button.CENTER, new OnClickListener() {
				public void onClick(View view) {
					showInstruction();
					dialog.dismiss();
				}
			});
		}
			break;
		case INSTRUCTION_STAGE_2: {
			dialog.setOnClickListener(MyDialog3Button.Button.CENTER, new OnClickListener() {
				public void onClick(View view) {
					showInstruction2();
					dialog.dismiss();
				}
			});
		}
			break;
		default:
			throw new RuntimeException("错误的新手引导阶段：" + instructionStage);
		}
		return dialog;
	}

	private static final int INSTRUCTION_STAGE_1 = 1;

	private static final int INSTRUCTION_STAGE_2 = 2;

	/**
	 * Step machine for the first guide: each call acts on instructionStep and then increments it.
	 * Dialog steps wait for the center button, which calls back here. Circle steps highlight one
	 * control and enable it, without calling back here.
	 */
	private void showInstruction() {
		final ImageView missleCircle = (ImageView) findViewById(R.id.task_missle_circel);
		final ImageView accCircle = (ImageView) findViewById(R.id.task_acc_circel);
		// A dialog is built on every call but shown only on steps -1, 1, 3 and 5.
		MyDialogItemGuide dialog = createDialog(INSTRUCTION_STAGE_1);
		if (instructionStep == STEP_NEG_2ND) {
			dialog.setTextResource(R.string.task_guid0);
			dialog.show();
		} else if (instructionStep == STEP_NEG_1ST) {
			// Step 0 waits: the call increments the step to 1 now, so the retry 500 ms later shows
			// the step 1 dialog.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					showInstruction();
				}
			}, 500);
		} else if (instructionStep == STEP_1ST) {
			dialog = createDialog(INSTRUCTION_STAGE_1);
			dialog.setTextResource(R.string.task_guid1);
			dialog.show();
		} else if (instructionStep == STEP_2ND) {
			// Step 2 circles the missile slot and enables only that slot, while the other buttons
			// stay locked.
			final Animation aniCircle = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
			missleCircle.setVisibility(View.VISIBLE);
			missleCircle.setAnimation(aniCircle);
			enableButton(R.id.task_missle_incl);

		} else if (instructionStep == STEP_3RD) {
			// Step 3 removes the missile marker, shows the next explanation and locks all buttons
			// again.
			missleCircle.setVisibility(View.INVISIBLE);
			missleCircle.clearAnimation();

			dialog.setTextResource(R.string.task_guid2);
			dialog.show();
			disableAllButtons();
		} else if (instructionStep == STEP_FOURTH) {
			final Animation aniCircle = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
			accCircle.setVisibility(View.VISIBLE);
			accCircle.setAnimation(aniCircle);
			enableButton(R.id.task_acc_incl);

		} else if (instructionStep == STEP_FIFTH) {
			accCircle.setVisibility(View.INVISIBLE);
			accCircle.clearAnimation();
			dialog.setTextResource(R.string.task_guid3);
			dialog.show();
			disableAllButtons();
		} else if (instructionStep == STEP_SIXTH) {
			// Step 6 circles start and enables it; prepareToEnterGame hides this marker when the
			// race begins.
			final ImageView startView = (ImageView) findViewById(R.id.task_start_circle);
			final Animation aniCircle = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
			startView.setVisibility(View.VISIBLE);
			startView.setAnimation(aniCircle);
			enableButton(R.id.task_start);
		}
		instructionStep++;
	}

	/**
	 * Second guide. Steps 1 and 3 show dialogs. Step 2 circles the missile and speed-up slots with
	 * one shared animation and enables both, step 4 does nothing, and any other step circles and
	 * enables start. The step increments after every call.
	 */
	private void showInstruction2() {
		final ImageView missleCircle = (ImageView) findViewById(R.id.task_missle_circel);
		final ImageView accCircle = (ImageView) findViewById(R.id.task_acc_circel);
		MyDialogItemGuide dialog = createDialog(INSTRUCTION_STAGE_2);
		if (instructionStep == STEP_1ST) {
			dialog.setTextResource(R.string.enhance_guid0);
			dialog.show();
		} else if (instructionStep == STEP_2ND) {
			final Animation aniCircle = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
			missleCircle.setVisibility(View.VISIBLE);
			missleCircle.setAnimation(aniCircle);
			accCircle.setVisibility(View.VISIBLE);
			accCircle.setAnimation(aniCircle);
			enableButton(R.id.task_acc_incl);
			enableButton(R.id.task_missle_incl);
		} else if (instructionStep == STEP_3RD) {
			dialog.setTextResource(R.string.enhance_guid1);
			dialog.show();
		} else if (instructionStep != STEP_FOURTH) {
			final ImageView startView = (ImageView) findViewById(R.id.task_start_circle);
			final Animation aniCircle = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
			startView.setVisibility(View.VISIBLE);
			startView.setAnimation(aniCircle);
			enableButton(R.id.task_start);
		}
		instructionStep++;
	}

	/**
	 * A numeric string tag on the clicked view selects the store page; a tag that is not numeric
	 * makes parseInt throw.
	 */
	public void store(View view) {
		if (view.getTag() != null) {
			StoreBuyGold.setTargetPage(Integer.parseInt((String) view.getTag()));
		}
		Intent i = new Intent(getApplicationContext(), StoreBuyGold.class);
		startActivity(i);
	}

	private int selfNum;
	private int totalNum;

	/**
	 * Payment callback for pay item 401. The number of cups comes from that item's buyNum, read
	 * when the callback is created.
	 */
	public class BuyCupResult extends PayResult {

		private int giveCup;

		public BuyCupResult() {
			giveCup = 0;
			ItemPayInfo.PayItem item = Item.getInstance().getPayItem(401);
			giveCup = item.buyNum;
		}

		@Override
		public void paySuccess(String mPayId) {
			// Adds the cups and saves, then posts the label update and toast to the decor view so
			// that they run on the UI thread.
			PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup() + giveCup);
			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {

				Init.save(MainActivity.main);
			}
			getWindow().getDecorView().post(new Runnable() {
				public void run() {
					updateCup();
					Toast.makeText(TasksAndTools.this, "pay success", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Starts payment for item 401; BuyCupResult adds the cups on success.
	 */
	public void onObtainCupsClick(View view) {// 杯子购买
		Fee.getSingleton().pay(401, new BuyCupResult());
	}

	private void updateCup() {
		TextView2 cup = (TextView2) findViewById(R.id.newcup2);
		Util.showNum2(cup, getApplicationContext(), PlayerInfo.getInstance().getCup());
	}

	private void updateMoney() {
		TextView2 money = (TextView2) findViewById(R.id.newmoney2);
		Util.showNum2(money, getApplicationContext(), PlayerInfo.getInstance().getMoney());
	}

	/**
	 * Reads every count from PlayerInfo, so the labels agree after purchases, rewards and paid
	 * bundles.
	 */
	private void updateItemCount() {
		TextView missle = (TextView) findViewById(R.id.task_missle_count);
		TextView mine = (TextView) findViewById(R.id.task_mine_count);
		TextView shild = (TextView) findViewById(R.id.task_shield_count);
		TextView acc = (TextView) findViewById(R.id.task_acc_count);
		TextView big = (TextView) findViewById(R.id.task_big_skill_count);

		missle.setText(PlayerInfo.getInstance().getItemMissile() + "");
		mine.setText(PlayerInfo.getInstance().getItemMine() + "");
		shild.setText(PlayerInfo.getInstance().getItemDefense() + "");
		acc.setText(PlayerInfo.getInstance().getItemSpeedUp() + "");
		big.setText(PlayerInfo.getInstance().getItemBig() + "");
	}

	/**
	 * Shows the calcPower result as text; it is recomputed on every resume.
	 */
	private void updatePower() {
		int power = calcPower();
		TextView playerRealPower = ((TextView) findViewById(R.id.playerreadlypower));
		playerRealPower.setText("power：" + power);
	}

	/**
	 * Plays the button sound and opens ToolsEnhance, leaving this screen on the back stack.
	 */
	private void enhance() {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		Intent i = new Intent(this, ToolsEnhance.class);
		startActivity(i);
	}

	/**
	 * Calls enhance at once; the listener attached afterwards has empty callbacks.
	 */
	public void startEnhanceAni(View v) {
		Animation ani = Util.getBtnAnimation(this);

		enhance();
		ani.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}

		});

	}

	/**
	 * Reward dialog now on screen; its right button starts the scan again for the next map.
	 */
	private MyDialog3ButtonText mapRewardDlg;

	/** 为当前库中的map，最新完成的地图添加奖励 */
	private void updateMapReword() {
		// Grants at most one map reward per call. A map counts as finished when every model ranks
		// from 1 to 3; a ranking of 0 or above 3 fails it, and a map with no models counts as
		// finished. Saved maps and Init.ALL_MAP are matched by the same position i.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			MapSave map = PlayerInfo.getInstance().map.get(i);
			// 判断改地图是否完成
			boolean finished = true;
			for (int j = 0; j < map.getModelList().size(); j++) {
				ModelSave model = map.getModelList().get(j);
				if (model.getRanking() > 3 || model.getRanking() == 0) {
					// ! 将完成标识设为false
					finished = false;
					break;
				}
			}
			// The reward is paid only once, because setRewordGained and the save below stop this
			// map from matching again.
			if (finished && !map.isRewordGained()) {
				// 完成后，还要查看奖励是否领取？
				com.belletra.jsbc.view2d.init2d.Map tMap = Init.ALL_MAP.get(i);
				if (tMap != null) {
					int mapRewordGoldCount = tMap.getRewordGold();
					int mapRewordFrag = tMap.getRewordFrag();
					int mapRewordMissile = tMap.getRewordMissile();
					int mapRewordMine = tMap.getRewordMine();
					int mapRewordDefense = tMap.getRewordDefense();
					int mapRewordSpeedup = tMap.getRewordSpeedup();
					int mapRewordBig = tMap.getRewordBigBomb();
					int mapRewordOil = tMap.getRewordOil();
					// 拼接奖励内容串
					String item = "";
					// Each item part begins with a comma, so the parts follow the gold amount in
					// the text.
					if (mapRewordFrag > 0) {
						item += "，parts" + mapRewordFrag;
					}
					if (mapRewordMissile > 0) {
						item += "，missile*" + mapRewordMissile;
					}
					if (mapRewordMine > 0) {
						item += "，Landmine*" + mapRewordMine;
					}
					if (mapRewordDefense > 0) {
						item += "，Barrier of Steel*" + mapRewordDefense;
					}
					if (mapRewordSpeedup > 0) {
						item += "，Cargasm*" + mapRewordSpeedup;
					}
					if (mapRewordBig > 0) {
						item += "，必杀*" + mapRewordBig;
					}
					if (mapRewordOil > 0) {
						item += "，Oil box*" + mapRewordOil;
					}
					mapRewardDlg = new MyDialog3ButtonText(this);
					// Gold is shown in thousands by integer division, so 50000 becomes 50K and
					// 1500 becomes 1K.
					mapRewardDlg.setText("Congratulations !\n on your finish cup" + (i + 1) + "\uff0creward\uff1a" + mapRewordGoldCount / 1000 + "K,"
							+ item + "\u3002");
					ImageView rightButton = (ImageView) mapRewardDlg.findViewById(R.id.dialog_right_button);
					ImageView leftButton = (ImageView) mapRewardDlg.findViewById(R.id.dialog_left_button);
					ImageView centerButton = (ImageView) mapRewardDlg.findViewById(R.id.dialog_center_button);
					rightButton.setVisibility(View.VISIBLE);
					leftButton.setVisibility(View.VISIBLE);
					centerButton.setVisibility(View.INVISIBLE);
					// Right closes the dialog and scans again, so another finished map gets its
					// own dialog only after this one is closed.
					mapRewardDlg.setOnClickListener(MyDialog3Button.Button.RIGHT, new OnClickListener() {
						@Override
						public void onClick(View view) {
							mapRewardDlg.dismiss();
							updateMapReword();
							updateMoney();
						}
					});
					mapRewardDlg.show();
					// 将内容存储
					PlayerInfo.Info currentPlayerInfo = PlayerInfo.getInstance();
					// Rewards are credited while the dialog is still on screen, not when it
					// closes.
					currentPlayerInfo.setMoney(currentPlayerInfo.getMoney() + mapRewordGoldCount);
					if (mapRewordFrag > 0) {
						// A fragment reward n sets fragment n-1, so a reward of 1 unlocks fragment
						// 0.
						currentPlayerInfo.setFragment(mapRewordFrag - 1, true);
					}
					currentPlayerInfo.setItemMissile(currentPlayerInfo.getItemMissile() + mapRewordMissile);
					currentPlayerInfo.setItemMine(currentPlayerInfo.getItemMine() + mapRewordMine);
					currentPlayerInfo.setItemDefense(currentPlayerInfo.getItemDefense() + mapRewordDefense);
					currentPlayerInfo.setItemSpeedUp(currentPlayerInfo.getItemSpeedUp() + mapRewordSpeedup);
					currentPlayerInfo.setItemBig(currentPlayerInfo.getItemBig() + mapRewordBig);
					currentPlayerInfo.setOil(currentPlayerInfo.getOil() + mapRewordOil);
					map.setRewordGained(true);
					Init.save(this);
					// Stops after one reward; the rescan from the right button handles the
					// remaining maps.
					break;
				}
			}
		}
	}

}
