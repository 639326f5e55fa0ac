/*
 * Runs the car selection screen, where the player pages through every car in Init.ALL_CAR, sees
 * its stats, price and lock state, and buys or unlocks the selected one with gold, paid items,
 * fragments, cups or rewarded video ads. The current car is held twice, in mCarIndex and in the
 * shared PlayerInfo.getInstance().CAR_ID, and recordIndex keeps the two equal. OnViewChange is the
 * hub: the pager callback, the arrow buttons and openCar all route through it to refresh labels,
 * price, bars and buttons. Payment callbacks from Fee.getSingleton() change PlayerInfo, persist
 * with Init.save, and post their UI refresh to the decor view. A "name" entry in the "setting"
 * preferences decides whether the gift button sells a first gold gift or a repeatable item bundle.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.SylaRen.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.ZLog;
import com.belletra.gui.customview.ImageView2;
import com.belletra.gui.customview.RelativeLayout2;
import com.belletra.gui.customview.TextView2;
import com.belletra.gui.customview.ViewMeasureUtils;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.PreferenceHelper;
import com.belletra.jsbc.pay.CarEventHandler;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.dialog.MyDialogSuccessNotice;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.Skill;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.jsbc.view2d.util.Util.CAN_BUY;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.pay.PayResultGold;
import com.belletra.thirdparty.report.Report;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the page-change listener of its own pager, mScrollLayout, and as the click listener of
 * the five car label views, so both kinds of navigation end in the same label and pager updates.
 */
public class SelectCar extends BaseActivity implements OnViewChangeListener,
		OnClickListener {

	// 通过label切换车的索引
	private int mCurSel;
	// 车的实际索引
	private int mCarIndex;

	/**
	 * Created in screenMatching and filled with one inflated item per car in addDate2ScrollView,
	 * so child i is the item of car i. It is set to null in onDestroy.
	 */
	private CustomGroupViewCar mScrollLayout;
	/**
	 * Five label views, taken from the even children of R.id.llayout. Each tag holds the car index
	 * the label currently shows, or -1 before updateCarLabels has assigned one.
	 */
	private ImageView[] mImageViews;
	/**
	 * Set only by advanceHandler, from a "race" extra whose "type" is "challenge" or from the
	 * "fromChallengeRace" flag passed back by the strengthen screen.
	 */
	private boolean mFromChallengeRace = false;// 记录上一个页面是不是挑战赛
	/**
	 * True when the screen was opened with "from" = "challenge". onLuckDrawPressed then forwards
	 * pkid to the luck draw screen.
	 */
	private boolean mIsFromChallengeEntry;
	private long pkid;
	private ImageView[] mImageView;
	private RelativeLayout2 layout2;
	private ImageView2 select_car_iv2;
	private TextView2 select_car_tv2;
	private TextView2 select_car_tv3;
	/**
	 * Price badge above the selected car. It is first assigned in updatePrice, and
	 * updateNextButton and updateScrollGuide dereference it, so updatePrice must run before either
	 * of them.
	 */
	private ImageView label_0;
	private CarEventHandler mCarEventHandler;

	/**
	 * Cup count compared against the player's cups for the online PK button and for car 6's
	 * fragment path.
	 */
	private int mpkNeedCup = 8;
	MyDialog3ButtonText mneedcupPK;
	/**
	 * Editor over the "setting" preferences, renewed by updatename. The gift success callbacks use
	 * it to write "asd" into "name".
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Cached value of the "name" preference. It reads as the getString default until a gold gift
	 * purchase stores "asd", and buyGoldGift and updateNewPlayerGift branch on those two values.
	 */
	private String name;
	private ImageView2 select_car_image;
	private ImageView2 select_car_fragment_tv1;
	private Handler mHandler = new Handler();

	/**
	 * Converts dp to pixels, rounding half away from zero by adding ±0.5 before the int cast
	 * truncates. With density 1.5, 3 dp gives 4.5 + 0.5 = 5 px and -3 dp gives -4.5 - 0.5 = -5 px.
	 */
	public static int convertdipTopx(Context context, int dipvalue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) ((dipvalue >= 0 ? 1 : -1) * 0.5f + dipvalue * scale);
	}

	/**
	 * Starts MainActivity and finishes this screen. Init.DontPauseBGMusic is raised before
	 * finishing, and onBackPressed routes here with a null view.
	 */
	public void back(View v) {
		Intent intent = new Intent(this.getApplicationContext(),
				MainActivity.class);
		startActivity(intent);
		Init.DontPauseBGMusic = true;
		this.finish();
	}

	/**
	 * Moves one car to the left, stopping at index 0. OnViewChange already calls updateCarLabels,
	 * so the second call returns early because mCurSel already equals mCarIndex, and snapToScreen
	 * then scrolls the pager to match.
	 */
	public void clickLeft(View view) {
		if (mCarIndex > 0) {
			mCarIndex--;
			OnViewChange(mCarIndex);
			updateCarLabels(mCarIndex);
			mScrollLayout.snapToScreen(mCarIndex);
		}

	}
	
	/**
	 * Moves one car to the right, stopping at the last index of Init.ALL_CAR. The refresh order is
	 * the same as in clickLeft.
	 */
	public void clickRight(View view) {
		if (mCarIndex < Init.ALL_CAR.size() - 1) {
			mCarIndex++;
			OnViewChange(mCarIndex);
			updateCarLabels(mCarIndex);
			mScrollLayout.snapToScreen(mCarIndex);
		}
	}
	
	/**
	 * Opens the gold store and closes this screen.
	 */
	public void goldMarkets1(View view) {
	store(view);
	this.finish();
	}
	
	public void goldMarkets2(View view) {

	}
	
	/**
	 * Opens the luck draw screen, which already finishes this activity, then calls finish again.
	 */
	public void goldMarkets3(View view) {
	onLuckDrawPressed(view);	
	this.finish();
	}
	
	/**
	 * Shared click handler for the three market buttons: gold store, gift purchase and luck draw,
	 * chosen by view id. A view with any other id does nothing.
	 */
	public void goldMarket(View view) {
		if (view.getId() == R.id.goldmarket) {
			store(view);
		}else if (view.getId() == R.id.onebuymarket) {
			buyGoldGift();
		}else if (view.getId() == R.id.obtainmarket) {
			onLuckDrawPressed(view);
		}
		}
	
	/**
	 * Both cup branches open the same dialog, so the result does not depend on the mpkNeedCup
	 * threshold.
	 */
	public void beginGameCarOL(View v) {
		if (PlayerInfo.getInstance().getCup() >= mpkNeedCup) {
			showPKNeedCupDialog();
		} else {
			showPKNeedCupDialog();
		}
	}
	
	/**
	 * Disables the button at once so a second tap cannot start two transitions. If the current car
	 * is owned it goes to SelectMap; otherwise the button is re-enabled and the CAN_BUY result
	 * decides whether to buy, go for fragments or start the gift payment.
	 */
	public void beginGameCar(View v) {
		v.setEnabled(false);

		if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
			this.finish();
			Init.DontPauseBGMusic = true;
			Intent intent = new Intent(this.getApplicationContext(),
					SelectMap.class);
			this.startActivity(intent);
		} else {
			v.setEnabled(true);
			// Purchasable results open the buy flow. NEED_FRAGMENTS sends car 6 to the dialog and
			// car 7 to the luck draw. NEED_GOLD starts the gift payment only for car 2 and shows
			// the gold-shortage dialog for every other car.
			CAN_BUY buyResult = Util.canBuyCar(PlayerInfo.getInstance().CAR_ID);
			if (CAN_BUY.YES_WITH_GOLD == buyResult
					|| CAN_BUY.YES_WITH_MONEY == buyResult
					|| CAN_BUY.YES_WITH_FRAGMENTS == buyResult) {
				showBuyCarDialog(PlayerInfo.getInstance().CAR_ID);
				v.setEnabled(true);

			} else if (CAN_BUY.NEED_FRAGMENTS == buyResult) {

				if (PlayerInfo.getInstance().CAR_ID == 6) {

					if (PlayerInfo.getInstance().getCup() >= mpkNeedCup) {
						showPKNeedCupDialog();
					} else {
						showPKNeedCupDialog();
					}
				} else if (PlayerInfo.getInstance().CAR_ID == 7) {
					onLuckDrawPressed(null);
				}

			} else if (CAN_BUY.NEED_GOLD == buyResult) {

				if (PlayerInfo.getInstance().CAR_ID == 2) {

					// Pay item 406 is the gold gift. Its success handler credits the gift through
					// StoreBuyGold.GoldGiftPayResult, then refreshes the UI on the main thread by
					// posting to the decor view, because the callback thread is not known here.
					Fee.getSingleton().pay(406,
							new PayResult() {

								@Override
								public void paySuccess(String id) {
									new StoreBuyGold.GoldGiftPayResult(
											SelectCar.this).paySuccess(id);
									Toast.makeText(SelectCar.this,
											"pay gold gift success！",
											Toast.LENGTH_SHORT).show();

									SelectCar.this.getWindow().getDecorView()
											.post(new Runnable() {

												@Override
												public void run() {

													updateMoney();
													updateNextButton();
													updateCup();
													updateScrollGuide();
													updateScrollView();
													updateNewPlayerGift();
													Log.i("test", "beginGameCar name:"
															+ name);
													// Storing "asd" marks the gold gift as bought.
													// updatename reloads name so later taps on the gift
													// button run buyItem instead of buying the gift
													// again.
													editor.putString("name","asd");
													editor.commit();
													updatename();
												}

											});
								}
							});
				} else {
					NavigatorUtil.showGoldNotEnoughDialog(SelectCar.this);
				}

			}
		}
	}
	
	/**
	 * Pays item 401. BuyCupResult reads how many cups that item grants when it is constructed and
	 * adds them on success.
	 */
	public void onObtainCupsClick(View v) {
		Fee.getSingleton().pay(401, new BuyCupResult());
	}
	
	@Override
	public void onBackPressed() {
		back(null);
	}
	
	/**
	 * Shows a rewarded video only when the ad SDK has one ready and unityAds_flag allows it;
	 * otherwise an explanation dialog is shown. The options map turns off the offer screen and the
	 * opening animation, keeps video sound on, and does not follow device orientation.
	 */
	public void nextleft(View v){
		
		if(UnityAds.canShow() && unityAds_flag){
			Map<String, Object> opt = new HashMap<String, Object>();
			opt.put("noOfferScreen", true);
			opt.put("openAnimated", false);
			opt.put("muteVideoSounds", false);
			
			opt.put("useDeviceOrientationForVideo", false);
			UnityAds.show(opt);	
		}
		if(!UnityAds.canShow()){
			NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Video advertising failed to load, please check your network or restart the game.");
		}
		if(!unityAds_flag){
			NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Please wait five minutes and try again.");
		}
		
	}
	/**
	 * Called by the ad SDK after a video. A skipped video gives nothing. Otherwise which_ads
	 * chooses the reward: a step on car 1's or car 4's ad counter, or 200000 coins for any other
	 * value.
	 */
	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		if(skipped){
			NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Don't skip the video, you'll get a reward.");
			
		}else{
			if(which_ads.equals("adsBmw")){
				// The counter is compared after adding one, and the view that reaches the target
				// unlocks the car without storing the new count. For example, a stored 7 gives 7 +
				// 1 = 8 and unlocks car 1, while a stored 3 is saved as 4.
				if(PreferenceHelper.getIntValue(getApplicationContext(), "ADS_BMW", 0)+1 == 8){
					openCar(1);
					Init.save(SelectCar.this);
					NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Congratulations!The car is yours!");
				}else{
					PreferenceHelper.setIntValue(getApplicationContext(), "ADS_BMW", PreferenceHelper.getIntValue(getApplicationContext(), "ADS_BMW", 0)+1);
					NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Come on!The car will be yours!");
				}
			}else {
				if (which_ads.equals("adsKoenigsegg")) {
					
					// Same scheme as car 1 with a target of 15 views. A stored 14 unlocks car 4 on
					// the next completed view.
					if (PreferenceHelper.getIntValue(getApplicationContext(),"ADS_KOENIGSEGG", 0)+ 1 == 15) {
						openCar(4);
						Init.save(SelectCar.this);
						NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Congratulations!The car is yours!");
					} else {
						PreferenceHelper.setIntValue(
								getApplicationContext(),
								"ADS_KOENIGSEGG",
								PreferenceHelper.getIntValue(getApplicationContext(), "ADS_KOENIGSEGG", 0) + 1);
						NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Come on!The car will be yours!");
					}
				}else{
					// do the give money work!
					PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + 200000);
					Init.save(SelectCar.this);
					updateMoney();
					NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Play success!Your coins have been increased.");
				}
			}
		}		
		// Starts the five-minute cooldown: any pending message 0 is dropped and a new one is
		// queued 5 * 60000 = 300000 ms out. which_ads returns to "ads200K" so that only
		// updateNextButton can point the next video at a car again.
		unityAds_hd.removeMessages(0);
		Message msg = unityAds_hd.obtainMessage(0);
		unityAds_hd.sendMessageDelayed(msg, 5*60000);
		unityAds_flag = false;
		which_ads = "ads200K";
	}
	/**
	 * Same routing as beginGameCar, but an owned car goes through entrySelectMap, and the gift
	 * refresh here leaves out updateScrollGuide and updateScrollView.
	 */
	public void next(View v) {
		v.setEnabled(false);

		if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
			this.finish();

			Init.DontPauseBGMusic = true;
			entrySelectMap();
		} else {
			v.setEnabled(true);
			CAN_BUY buyResult = Util.canBuyCar(PlayerInfo.getInstance().CAR_ID);
			if (CAN_BUY.YES_WITH_GOLD == buyResult
					|| CAN_BUY.YES_WITH_MONEY == buyResult
					|| CAN_BUY.YES_WITH_FRAGMENTS == buyResult) {

				showBuyCarDialog(PlayerInfo.getInstance().CAR_ID);
				v.setEnabled(true);

			} else if (CAN_BUY.NEED_FRAGMENTS == buyResult) {

				if (PlayerInfo.getInstance().CAR_ID == 6) {

					if (PlayerInfo.getInstance().getCup() >= mpkNeedCup) {
						showPKNeedCupDialog();
					} else {
						showPKNeedCupDialog();
					}
				} else if (PlayerInfo.getInstance().CAR_ID == 7) {
					onLuckDrawPressed(null);
				}

			} else if (CAN_BUY.NEED_GOLD == buyResult) {
				if (PlayerInfo.getInstance().CAR_ID == 2) {

					Fee.getSingleton().pay(406,
							new PayResult() {

								@Override
								public void paySuccess(String id) {
									new StoreBuyGold.GoldGiftPayResult(
											SelectCar.this).paySuccess(id);
									Toast.makeText(SelectCar.this,
											"pay gold gift success！",
											Toast.LENGTH_SHORT).show();

									SelectCar.this.getWindow().getDecorView()
											.post(new Runnable() {

												@Override
												public void run() {
													Log.i("test", "next name:"
															+ name);
													updateMoney();
													updateCup();
													updateNextButton();
													updateNewPlayerGift();
													editor.putString("name","asd");
													editor.commit();
													updatename();
												}

											});
								}
							});
				} else {
					NavigatorUtil.showGoldNotEnoughDialog(SelectCar.this);
				}

			}
		}
	}

	/**
	 * Tap on one of the five car labels. The tag holds the car index that updateCarLabels gave the
	 * label; a tag of -1 is rejected by that method's range check, but it is still passed to
	 * snapToScreen.
	 */
	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();

		updateCarLabels(pos);
		mScrollLayout.snapToScreen(pos);

	}

	
	

	/**
	 * Order matters here. advanceHandler may record a suggested car into CAR_ID before
	 * screenMatching builds the pager starting at CAR_ID. The pager must exist before
	 * addDate2ScrollView fills it and before initCarLabels registers the page listener on it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		advanceHandler();
		screenMatching();
		// Runs before the scroll view is filled, since addDate2ScrollView builds one item per
		// entry of Init.ALL_CAR.
		Init.ReadCar(this.getApplicationContext());
		addDate2ScrollView();
		// 添加车的label，用来图形上指示车的位置（索引）
		initCarLabels();

		findViewById(R.id.onebuymarket).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						buyGoldGift();
					}
				});

		// Loads the "name" flag before buyGoldGift is called below, because that call and
		// updateNewPlayerGift both branch on its value.
		SharedPreferences settings = getSharedPreferences("setting",
				Context.MODE_PRIVATE); // 获取Editor
		editor = settings.edit();
		name = settings.getString("name", "默认值");
		Log.i("test", name + " is name;");
		editor.commit();

		// Starts a purchase flow as soon as the screen opens: the gold gift while name still holds
		// the default, or the item bundle once it is "asd".
		buyGoldGift();
		// First full refresh for the current car. It also assigns label_0, which onResume's
		// updateNextButton needs right after onCreate returns.
		OnViewChange(PlayerInfo.getInstance().CAR_ID);

		View t = findViewById(R.id.next);
		if (t != null) {
			t.setVisibility(View.INVISIBLE);
		}

		// for notifying user which car can be enhanced.
		showEnhanceAni();

		hideDiscountInfo();
		updateMoney();
		updateCup();
		
		//init UnityAds
		UnityAds.setDebugMode(true);
		// Registers this activity as the ad listener, which is how onVideoCompleted is reached.
		UnityAds.init(this, "UNITY_ADS_GAME_ID", this);

	}

	/**
	 * Reloads name from the "setting" preferences and replaces editor with a fresh one. The gift
	 * callbacks call it right after committing "asd".
	 */
	public void updatename() {
		SharedPreferences settings = getSharedPreferences("setting",
				Context.MODE_PRIVATE); // 获取Editor
		editor = settings.edit();
		name = settings.getString("name", "默认值");
		Log.i("test", name + " is name;");
		editor.commit();
	}

	/**
	 * Clears any running animation first so the enhance hint restarts from its first frame.
	 */
	private void showEnhanceAni() {
		View v = findViewById(R.id.img_enhance_romate);
		v.clearAnimation();
		Animation ani = AnimationUtils.loadAnimation(this,
				R.anim.challenge_enhance);
		v.startAnimation(ani);
	}

	/**
	 * Pays item 405 and credits it through StoreBuyGold.NewPlayerGiftPayResult. Only money and
	 * cups are refreshed after success.
	 */
	private void buyNewPlayerGift() {
		Log.i("test", "buyNewPlayerGift");
		Fee.getSingleton().pay(405,
				new PayResult() {

					@Override
					public void paySuccess(String id) {
						new StoreBuyGold.NewPlayerGiftPayResult(SelectCar.this)
								.paySuccess(id);
						Toast.makeText(SelectCar.this,
								"pay new pleyer gift success！",
								Toast.LENGTH_SHORT).show();

						SelectCar.this.getWindow().getDecorView()
								.post(new Runnable() {

									@Override
									public void run() {
										updateMoney();
										updateCup();
									}

								});
					}
				});
	}

	/**
	 * Picks the gift flow from name. The default value starts gift payment 406, and on success
	 * stores "asd" so that later calls go to buyItem; "asd" runs buyItem. Any other stored value
	 * does nothing.
	 */
	private void buyGoldGift() {
		Log.i("test", "BuyGoldGift name:" + name);
		if (name.equals("默认值")) {
			Fee.getSingleton().pay(406,
					new PayResult() {

						@Override
						public void paySuccess(String id) {
							new StoreBuyGold.GoldGiftPayResult(SelectCar.this)
									.paySuccess(id);
							Toast.makeText(SelectCar.this,
									"pay gold gift success！", Toast.LENGTH_SHORT)
									.show();

							SelectCar.this.getWindow().getDecorView()
									.post(new Runnable() {

										@Override
										public void run() {
											updateMoney();
											updateCup();
											updateNextButton();
											updateScrollGuide();
											updateNewPlayerGift();
											editor.putString("name", "asd");
											editor.commit();
											updatename();
										}
									});
						}
					});
		} else if (name.equals("asd")) {
			buyItem();
		}

	}

	/**
	 * Pays item 5 with the game paused during payment and resumed afterwards. On success it grants
	 * two of item code 5, twelve each of codes 4, 2, 1 and 3, and 11000000 coins, then saves and
	 * refreshes the money display.
	 */
	public void buyItem() {

		PayConfig payConfig = new PayConfig();
		payConfig.autoPauseGame = true;
		payConfig.autoResumeGame = true;
		Fee.getSingleton().pay(payConfig, 5, new PayResult() {
			@Override
			public void paySuccess(String payCode) {
				addItem(5, 2);
				addItem(4, 12);
				addItem(2, 12);
				addItem(1, 12);
				addItem(3, 12);
				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + 11000000);
				Init.save(SelectCar.this);
				updateMoney();
			}

		});
	}

	/**
	 * Adds num to the PlayerInfo counter matching the Item constant. A code outside the five
	 * handled constants throws, so every code buyItem passes must equal one of them.
	 */
	private void addItem(int item, int num) {

		switch (item) {
		case Item.MISSILE:// 导弹
			PlayerInfo.getInstance().setItemMissile(
					PlayerInfo.getInstance().getItemMissile() + num);
			break;
		case Item.MINE:// 地雷
			PlayerInfo.getInstance().setItemMine(
					PlayerInfo.getInstance().getItemMine() + num);
			break;
		case Item.DEFENSE:// 防御罩
			PlayerInfo.getInstance().setItemDefense(
					PlayerInfo.getInstance().getItemDefense() + num);
			break;
		case Item.SPEED_UP:// 加速（氮气加速）
			PlayerInfo.getInstance().setItemSpeedUp(
					PlayerInfo.getInstance().getItemSpeedUp() + num);
			break;
		case Item.BIG_BOMB:// 巨大化
			PlayerInfo.getInstance().setItemBig(
					PlayerInfo.getInstance().getItemBig() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + item);
		}
	}

	/**
	 * Rebinds the gift button for the current name value. The default binding resets the
	 * new-player gift count to 0 before buying the gold gift; the "asd" binding runs buyItem. The
	 * PK button gets the same background either way and is shown only when the current car is
	 * owned.
	 */
	private void updateNewPlayerGift() {
		View buyGiftView = findViewById(R.id.onebuymarket);
		Log.i("test", "礼包购买次数:" + PlayerInfo.getInstance().getBuyNewPlayerGift()
				+ "************************");
		Log.i("test", "UpdateNewGift  name:" + name);
		if (name.equals("默认值")) {
			buyGiftView.setBackgroundResource(R.drawable.mgift);
			buyGiftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.i("test", "buyGoldGift***************");
					PlayerInfo.getInstance().setBuyNewPlayerGift(0);
					buyGoldGift();
				}
			});
		} else if (name.equals("asd")) {

			buyGiftView.setBackgroundResource(R.drawable.mgift);
			buyGiftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Log.i("test", "buyNewPlayerGift***************");
					buyItem();
				}
			});
		}

		ImageView pkOL = (ImageView) findViewById(R.id.begin_bg2);
		if (PlayerInfo.getInstance().getCup() >= mpkNeedCup) {
			pkOL.setBackgroundResource(R.drawable.btnpkdis);
		} else {
			pkOL.setBackgroundResource(R.drawable.btnpkdis);
		}
		if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
			pkOL.setVisibility(View.VISIBLE);
		} else {
			pkOL.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * recordIndex runs first, so every later step reads the new CAR_ID. updatePrice must precede
	 * updateScrollGuide and updateNextButton because it assigns label_0, which both of them
	 * dereference.
	 */
	@Override
	public void OnViewChange(int carIndex) {
		SoundPlayer.getSingleton().playSound(R.raw.scroller_2d);// 角色滑动时音效
		recordIndex(carIndex);
		updateEnchanceState();
		updatePrice(PlayerInfo.getInstance().CAR_ID);
		updateScrollGuide();
		checkEnhance(carIndex);
		updateCarLabels(carIndex);
		updateAttribute();
		updateNextButton();
		updateScrollView();
	}



	/**
	 * Opens the gold store without finishing, so onResume refreshes this screen on return.
	 */
	public void store(View v) {
		Init.DontPauseBGMusic = true;
		Intent intent = new Intent(this.getApplicationContext(),
				StoreBuyGold.class);
		startActivity(intent);
	}

	/**
	 * Opens the strengthen screen, passing "from" and the current car index.
	 */
	public void streng(View v) {

		Intent intent = new Intent(this.getApplicationContext(),
				CarStreng.class);
		intent.putExtra("from", "selectcar");
		intent.putExtra("index", mCarIndex);
		startActivity(intent);
	}

	/**
	 * Starts the buy flow for the current car; showBuyCarDialog decides whether a dialog, direct
	 * payment or gift payment follows.
	 */
	public void zheKou(View view) {
		showBuyCarDialog(PlayerInfo.getInstance().CAR_ID);
	}

	/**
	 * Tells the luck draw screen where it came from. A challenge entry also passes pkid so that
	 * screen can return into the challenge.
	 */
	public void onLuckDrawPressed(View v) {
		Intent intent = new Intent(this.getApplicationContext(),
				LuckDrawActivity.class);
		if (mIsFromChallengeEntry) {
			intent.putExtra("from", "challenge select car page");
			intent.putExtra("pkid", this.pkid);
		} else {
			intent.putExtra("from", "select car page");
		}
		startActivity(intent);
		Init.DontPauseBGMusic = true;
		this.finish();
	}

	/**
	 * Drops the pager items and the label array after destruction. Any posted runnable that
	 * reaches mScrollLayout after this point would find it null.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mScrollLayout != null) {
			mScrollLayout.removeAllViews();
			mScrollLayout = null;
		}
		mImageViews = null;
	}

	/**
	 * Rebuilds every display from PlayerInfo each time the screen returns to the front, after
	 * store, strengthen or payment screens. updatename runs before updateNewPlayerGift so the gift
	 * button binds to the current flag.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		updateCar();
		updateMoney();
		updateCup();
		updateNextButton();
		updateAttribute();
		updateScrollView();
		updateMoney();
		updatePower();
		updatename();
		updateNewPlayerGift();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// 动态更新ScrollView
	private void addDate2ScrollView() {
		// 获取itemVIew,内部自动new
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// One item is inflated per car and added in order, which makes pager child i the item of
		// car i; updateScrollView and openCar rely on this.
		for (int i = 0; i < Init.ALL_CAR.size(); i++) {// 添加车的信息
			View item = inflater.inflate(R.layout.select_car_item, null);
			item.findViewById(R.id.select_car_car_img)
					.setBackgroundResource(Init.ALL_CAR.get(i).getImg());

			// special attribute for some cars.
			ImageView attributeIcon = (ImageView) item
					.findViewById(R.id.select_car_attribute_icon);
			TextView attributeDesc = (TextView) item
					.findViewById(R.id.select_car_attribute_desc);
			TextView attributeHint = (TextView) item
					.findViewById(R.id.select_car_attribute_hint);
			Util.updateSpaecialCarAttribute(attributeIcon, attributeDesc,
					attributeHint, i);

			// Copied into a final local so the listener captures this item's index. The buy check
			// below uses the selected CAR_ID, while showBuyCarDialog receives the tapped position.
			final int position = i;
			item.findViewById(R.id.select_car_car_img).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {// 点击控制
							CAN_BUY buyResult = Util.canBuyCar(PlayerInfo
									.getInstance().CAR_ID);
							if (CAN_BUY.YES_WITH_GOLD == buyResult
									|| CAN_BUY.YES_WITH_MONEY == buyResult
									|| CAN_BUY.YES_WITH_FRAGMENTS == buyResult) {

								showBuyCarDialog(position);

							} else if (CAN_BUY.NEED_GOLD == buyResult) {

								if (PlayerInfo.getInstance().CAR_ID == 2) {

									Fee.getSingleton().pay(
											406,
											new PayResult() {

												@Override
												public void paySuccess(
														String id) {
													new StoreBuyGold.GoldGiftPayResult(
															SelectCar.this)
															.paySuccess(id);
													Toast.makeText(
															SelectCar.this,
															"pay gold gift success！",
															Toast.LENGTH_SHORT)
															.show();

													SelectCar.this
															.getWindow()
															.getDecorView()
															.post(new Runnable() {

																@Override
																public void run() {
																	Log.i("test",
																			"addDate2ScrollView name:"
																					+ name);
																	updateMoney();
																	updateCup();
																	updateNextButton();
																	updateNewPlayerGift();
																	editor.putString(
																			"name",
																			"asd");
																	editor.commit();
																	updatename();
																}

															});
												}
											});
								} else {
									NavigatorUtil
											.showGoldNotEnoughDialog(SelectCar.this);
								}
							}

						}
					});
			mScrollLayout.addView(item);
		}
		// Sets the lock, price and cup overlays of every new item once they have all been added.
		updateScrollView();
	}

	/**
	 * Deducts the current car's gold price, stored in units of 10000. A price of 11 removes 110000
	 * coins. It reads CAR_ID, not the bought index, so it relies on the purchase being made on the
	 * selected car.
	 */
	private void addMoney() {
		int money = Init.ALL_CAR.get(PlayerInfo.getInstance().CAR_ID)
				.getPrice() * 10000;
		PlayerInfo.getInstance().setMoney(
				PlayerInfo.getInstance().getMoney() - money);
	}

	/**
	 * Reads the launch extras. When extras exist, "from" must be present, and with "race" the
	 * "type" extra must be too, or equals is called on null. "suggest" must parse as an int or
	 * parseInt throws.
	 */
	private void advanceHandler() {
		mFromChallengeRace = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String from = bundle.getString("from");
			if (from.equals("race")) {
				String suggest = bundle.getString("suggest");
				if (suggest != null) {
					int challengeRecommendCar = Integer.parseInt(suggest);
					recordIndex(challengeRecommendCar);
				}
				String raceType = bundle.getString("type");
				if (raceType.equals("challenge")) {
					mFromChallengeRace = true;
				}
			} else if (from.equals("challenge")) {
				mIsFromChallengeEntry = true;
				this.pkid = bundle.getLong("pkid");
			} else if (from.equals("streng")) {
				mFromChallengeRace = bundle.getBoolean("fromChallengeRace",
						false);
			}

		}
	}

	// 用金币支付购买车辆
	private void buyCarWithGold(final int carIdentify) {
		// 需要购买的车辆价格
		int itemPriceGold = Init.ALL_CAR.get(carIdentify).getPrice() * 10000;

		Fee.getSingleton().payWithGold(Util.carIdToItemId(carIdentify), 1,
				itemPriceGold, new PayResultGold() {
					@Override
					public void paySuccess(String payCode) {
						openCar(carIdentify);
						addMoney();
						updateMoney();
						MyDialogSuccessNotice.success_dialog(SelectCar.this);
						Init.save(SelectCar.this);
					}

					@Override
					public boolean hasEnoughGold() {
						return true;
					}

				});
	}

	// 用rmb支付购买车辆
	private void buyCarWithRmb(final int carIndex) {
		new HashMap<String, Object>();
		PayResult pr = new PayResult() {

			@Override
			public void paySuccess(String payCode) {
				openCar(carIndex);
				if (carIndex == 1) {
					PlayerInfo.getInstance().setMoney(
							PlayerInfo.getInstance().getMoney() + 1000000);
				}
				updateMoney();
				Init.save(SelectCar.this);
				Toast.makeText(SelectCar.this,   //提示语
						"pay success", Toast.LENGTH_SHORT).show();
			}
		};
		Fee.getSingleton().pay(Util.carIdToItemId(carIndex), pr);
	}

	/**
	 * Starts SelectMap and finishes. The next handler also finishes before calling this, so the
	 * second finish has no further effect.
	 */
	private void entrySelectMap() {
		Intent intent = new Intent(this.getApplicationContext(),
				SelectMap.class);
		startActivity(intent);
		this.finish();
	}

	private void hideDiscountInfo() {

	}

	/**
	 * Uses only children 0, 2, 4, 6 and 8 of the label row. Tags start at -1 and mCurSel at -1 so
	 * the following updateCarLabels call always lays out the window for the current car.
	 */
	private void initCarLabels() {
		int carLabels[] = { 0, 2, 4, 6, 8 };

		LinearLayout ll = (LinearLayout) findViewById(R.id.llayout);
		select_car_fragment_tv1 = (ImageView2) findViewById(R.id.select_car_fragment_tv1);

		mImageViews = new ImageView[carLabels.length];
		for (int i = 0; i < carLabels.length; i++) {
			mImageViews[i] = (ImageView) ll.getChildAt(carLabels[i]);
			mImageViews[i].setOnClickListener(this);
			mImageViews[i].setTag(-1);
		}
		mScrollLayout.SetOnViewChangeListener(this);
		mCurSel = -1;
		updateCarLabels(PlayerInfo.getInstance().CAR_ID);
	}

	/**
	 * Shows a sliding window of five labels over the cars, with the selected one disabled. An
	 * index out of range, or equal to mCurSel, returns at once.
	 */
	private void updateCarLabels(int currSelected) {
		final int numCars = Init.ALL_CAR.size();
		if (currSelected < 0 || currSelected > numCars - 1
				|| mCurSel == currSelected)
			return;

		// If the selected car is already in the labels, only update their
		// state; otherwise shift the labels so that it is included.
		boolean alreadyInList = false;
		// First pass: if a label already shows the selected car, only enabled states change. The
		// pass also resets the tags of the matching children of R.id.llayout2 to -1.
		for (int i = 0; i < mImageViews.length; i++) {

			int carView[] = { 0, 2, 4, 6, 8 };
			LinearLayout ll3 = (LinearLayout) findViewById(R.id.llayout2);
			mImageView = new ImageView[carView.length];
			mImageView[i] = (ImageView) ll3.getChildAt(carView[i]);
			select_car_image = (ImageView2) findViewById(R.id.select_car_image);

			int oldCarIndex = (Integer) mImageViews[i].getTag();
			mImageView[i].setTag(-1);

			if (oldCarIndex == currSelected) {
				mImageViews[i].setEnabled(false);
				mImageView[i].setTag(-1);
				alreadyInList = true;
			} else {
				mImageView[i].setTag(-1);
				mImageViews[i].setEnabled(true);
			}
		}
		// Second pass, used only when the car lies outside the window. Moving right puts the car
		// at the window's end, clamped to [0, numCars - 5]; with 8 cars, window 0..4 and car 6
		// selected, 6 - 5 + 1 = 1 gives window 1..5. Moving left makes the car the first label.
		if (!alreadyInList) {
			int index = (Integer) mImageViews[0].getTag();
			// On the first layout every tag is -1, so any valid car takes this branch. Car 0 gives
			// 0 - 5 + 1 = -4, clamped to 0, and the window becomes 0..4.
			if (currSelected > index) {
				int diff = currSelected - mImageViews.length + 1;
				index = Math.max(0, Math.min(numCars - mImageViews.length, diff));
			} else {
				index = currSelected;
			}

			for (int i = 0; i < mImageViews.length; i++) {
				mImageViews[i].setBackgroundResource(carIdToLabelResource(index
						+ i));
				mImageViews[i].setTag(index + i);
				if (currSelected == index + i) {
					mImageViews[i].setEnabled(false);
				} else {
					mImageViews[i].setEnabled(true);
				}
			}
		}
		// Recorded only at the end, so a call that returned early keeps the previous selection.
		mCurSel = currSelected;
	}

	/**
	 * Adds the car to the owned list and saves immediately. The overlay changes are posted so they
	 * run on the UI thread after the current callback, and they address pager child index, which
	 * relies on the one-item-per-car order.
	 */
	private void openCar(final int index) {
		PlayerInfo.getInstance().car.add(index);

		Init.save(this);
		getWindow().getDecorView().post(new Runnable() {

			@Override
			public void run() {
				mScrollLayout.getChildAt(index)
						.findViewById(R.id.select_car_car_lock)
						.setVisibility(View.GONE);
				mScrollLayout.getChildAt(index)
						.findViewById(R.id.select_car_instruction)
						.setVisibility(View.INVISIBLE);
				mScrollLayout.getChildAt(index)
						.findViewById(R.id.select_car_car_lock_by_cups)
						.setVisibility(View.GONE);
				mScrollLayout.getChildAt(index)
						.findViewById(R.id.select_car_buy_need_rmb)
						.setVisibility(View.INVISIBLE);
				updateScrollView();
				// Re-runs the full selection refresh so the price badge, buttons and bars show the
				// newly owned state of the current car.
				OnViewChange(PlayerInfo.getInstance().CAR_ID);
			}
		});
		Report.account.setLv(ReportHelper.getPlayerLV());
	}

	// 记录选择车的索引
	private void recordIndex(int index) {
		this.mCarIndex = index;
		PlayerInfo.getInstance().CAR_ID = mCarIndex;
	}

	/**
	 * Sets the layout, then creates the pager with 80 dp spacing and the current CAR_ID as its
	 * start page, filling the width of select_car_viewGroup.
	 */
	private void screenMatching() {

		int origenSpaceInDp = 80;

		setContentView(R.layout.select_car);
		mScrollLayout = new CustomGroupViewCar(this.getApplicationContext(),
				origenSpaceInDp, PlayerInfo.getInstance().CAR_ID);
		LinearLayout layout = (LinearLayout) this
				.findViewById(R.id.select_car_viewGroup);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layout.addView(mScrollLayout, params);
	}

	// 设置属性血条显示
	private void setBar(ViewGroup layout, int level) {
		Log.i("test", "This is  level:" + level + "  mCarIndex:" + mCarIndex);

		layout.removeAllViews();

		int enchanceVal = 0;
		boolean hasEnchance = false;
		LinearLayout.LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Negative right margin, scaled with the screen, makes neighbouring cells overlap. The
		// last cell of each row is added without it.
		lParams.rightMargin = (int) (ViewMeasureUtils.getScaleX(this) * -12f);

		LinearLayout ll1 = (LinearLayout) this.findViewById(R.id.select_car_bar_bg1);
		LinearLayout ll2 = (LinearLayout) this.findViewById(R.id.select_car_bar_bg2);
		LinearLayout ll3 = (LinearLayout) this.findViewById(R.id.select_car_bar_bg3);
		ll1.removeAllViews();
		ll2.removeAllViews();
		ll3.removeAllViews();

		// Strengthening is checked on mCarIndex, not on the level argument, so all three bars of a
		// strengthened car gain the same two cells.
		if (Util.checkStreng(mCarIndex)) {

			// 借用原有的代码来显示强化进度
			if (mCarIndex == 7) {
				level = 8;
			}
			enchanceVal = 2;
			hasEnchance = true;
		}

		for (int i = 0; i < 10; i++) {

			ImageView iv = new ImageView2(this.getApplicationContext());
			iv.setBackgroundResource(R.drawable.custom_progress_bottom);

			ImageView iv2 = new ImageView2(this.getApplicationContext());
			iv2.setBackgroundResource(R.drawable.custom_progress_bottom);

			ImageView iv3 = new ImageView2(this.getApplicationContext());
			iv3.setBackgroundResource(R.drawable.custom_progress_bottom);

			if (i == 9) {
				ll1.addView(iv);
				ll2.addView(iv2);
				ll3.addView(iv3);
			} else {
				ll1.addView(iv, lParams);
				ll2.addView(iv2, lParams);
				ll3.addView(iv3, lParams);
			}
		}

		// Worked example: level 6 without strengthening draws six cells, the sixth without margin.
		// Strengthened level 6 draws cells 0..5 normally and cells 6 and 7 with the second image,
		// the last one without margin.
		for (int i = 0; i < level + enchanceVal; i++) {

			ImageView iv = new ImageView2(this.getApplicationContext());

			iv.setBackgroundResource(R.drawable.custom_progress_top1);

			if (hasEnchance) {

				if (i == level + 1) {
					ImageView iv2 = new ImageView2(this.getApplicationContext());
					iv2.setBackgroundResource(R.drawable.custom_progress_top2);

					layout.addView(iv2);
				} else if (i == level) {
					ImageView iv2 = new ImageView2(this.getApplicationContext());
					iv2.setBackgroundResource(R.drawable.custom_progress_top2);

					layout.addView(iv2, lParams);
				} else {
					layout.addView(iv, lParams);
				}
			} else {
				if (i == level + enchanceVal - 1) {
					layout.addView(iv);
				} else {
					layout.addView(iv, lParams);
				}
			}
		}
	}

	/**
	 * Starts from the car's base power, or its strengthened power when checkStreng holds, then
	 * adds the mPower of every skill in the skill tree at its current level.
	 */
	private int calcPower() {
		int carId = PlayerInfo.getInstance().CAR_ID;
		int power;

		if (Util.checkStreng(carId)) {

			power = Init.ALL_CAR.get(carId).getPowerEnchanced();
		} else {
			power = Init.ALL_CAR.get(carId).getPower();
		}

		SkillTree skillTree = PlayerInfo.getInstance().skillTree;
		int[] indexes = skillTree.getAllSkillIndex();
		for (int i = 0; i < indexes.length; i++) {

			int index = indexes[i];
			int skillLev = skillTree.getSkillLV(index);
			power += Skill.getSkillInfo(index, skillLev).mPower;
		}

		return power;
	}

	private void updatePower() {
		int power = calcPower();
		TextView text = (TextView) findViewById(R.id.playerreadlypower);
		text.setText("prower:" + power);
	}

	public void enhance(View v) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		Init.DontPauseBGMusic = true;
		Intent intent = new Intent(this, ToolsEnhance.class);
		startActivity(intent);
	}

	/**
	 * Builds a new dialog on each call whose right button only dismisses it.
	 */
	private void showPKNeedCupDialog() {
		mneedcupPK = new MyDialog3ButtonText(this);
		mneedcupPK.setOnClickListener(MyDialog3Button.Button.RIGHT,
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						mneedcupPK.dismiss();
					}
				});
		mneedcupPK.setText("Stay tuned for more exciting contents!");

		mneedcupPK.show();

	}

	/**
	 * Kept between calls so showBuyCarDialog can refuse to open a second buy dialog while one is
	 * showing.
	 */
	private MyDialog3ButtonText mBuyCarDialog;

	/**
	 * Does nothing while the buy dialog is showing. A money purchase with an RMB price above 0
	 * starts payment without any dialog, NEED_GOLD runs the gift payment for car 2, and every
	 * other result goes to the confirmation dialog.
	 */
	private void showBuyCarDialog(final int carIndex) {
		Log.i("test", "showBuyCarDialog");
		if (mBuyCarDialog == null || !mBuyCarDialog.isShowing()) {
			CAN_BUY canBuy = Util.canBuyCar(carIndex);
			if (CAN_BUY.YES_WITH_MONEY == canBuy) {
				if (Init.ALL_CAR.get(carIndex).getPriceRmb() > 0) {
					buyCarWithRmb(carIndex);
				}
			} else if (CAN_BUY.NEED_GOLD == canBuy) {

				if (carIndex == 2) {

					Fee.getSingleton().pay(406,
							new PayResult() {

								@Override
								public void paySuccess(String id) {
									new StoreBuyGold.GoldGiftPayResult(
											SelectCar.this).paySuccess(id);
									Toast.makeText(SelectCar.this,
											"pay gold gift success！",
											Toast.LENGTH_SHORT).show();

									SelectCar.this.getWindow().getDecorView()
											.post(new Runnable() {

												@Override
												public void run() {
													Log.i("test","showBuyCarDialog name:"
																	+ name);
													updateMoney();
													updateCup();
													updateNextButton();
													updateNewPlayerGift();
													editor.putString("name",
															"asd");
													editor.commit();
													updatename();
												}

											});
								}
							});
				} else {
					NavigatorUtil.showGoldNotEnoughDialog(SelectCar.this);
				}

			} else {

				mBuyCarDialog = new MyDialog3ButtonText(this);

				mBuyCarDialog.setOnClickListener(MyDialog3Button.Button.RIGHT,
						new View.OnClickListener() {

							@Override
							public void onClick(View view) {

								// Buyability is checked again at click time, because money, cups
								// or fragments may have changed while the dialog was open.
								// Fragment cars are unlocked directly without any payment.
								CAN_BUY buyResult = Util
										.canBuyCar(carIndex);

								if (CAN_BUY.YES_WITH_GOLD == buyResult) {
									buyCarWithGold(carIndex);

								} else if (CAN_BUY.YES_WITH_MONEY == buyResult) {
									if (Init.ALL_CAR.get(carIndex)
											.getPriceRmb() > 0) {
										buyCarWithRmb(carIndex);
										mBuyCarDialog.show();
									}

								} else if (CAN_BUY.YES_WITH_FRAGMENTS == buyResult) {

									openCar(carIndex);
								}
								// need recreate.
								updateScrollView();
								mBuyCarDialog.dismiss();
							}
						});
				// Price is in units of 10000 coins, matching buyCarWithGold; a price of 11 is
				// shown as 11万 and charged as 110000. Car 2 starts the gift payment instead of
				// showing the dialog.
				int price = Init.ALL_CAR.get(carIndex).getPrice();

				if (carIndex == 2) {

					Fee.getSingleton().pay(406,
							new PayResult() {

								@Override
								public void paySuccess(String id) {
									new StoreBuyGold.GoldGiftPayResult(
											SelectCar.this).paySuccess(id);
									Toast.makeText(SelectCar.this,
											"pay gold gift success！",
											Toast.LENGTH_SHORT).show();

									SelectCar.this.getWindow().getDecorView()
											.post(new Runnable() {

												@Override
												public void run() {
													updateMoney();
													updateCup();
													updateNewPlayerGift();
													editor.putString("name",
															"asd");
													editor.commit();
													updatename();
												}

											});
								}
							});
				} else {
					mBuyCarDialog.setText("购买需要" + price + "万金币，是否购买？");

					mBuyCarDialog.show();

				}

			}
		}
	}

	/**
	 * Draws the speed, acceleration and control bars for CAR_ID, truncating each stat to an int
	 * that becomes the number of filled cells.
	 */
	private void updateAttribute() {
		ViewGroup speedBar;
		ViewGroup accelerationBar;
		ViewGroup controlBar;

		speedBar = (ViewGroup) findViewById(R.id.select_car_bar1);
		accelerationBar = (ViewGroup) findViewById(R.id.select_car_bar2);
		controlBar = (ViewGroup) findViewById(R.id.select_car_bar3);
		setBar(speedBar, (int) Init.ALL_CAR
				.get(PlayerInfo.getInstance().CAR_ID).getMax_speed());
		setBar(accelerationBar, (int) Init.ALL_CAR
				.get(PlayerInfo.getInstance().CAR_ID).getAcceleration());
		setBar(controlBar,
				(int) Init.ALL_CAR.get(PlayerInfo.getInstance().CAR_ID)
						.getControl());
	}

	private void updateAttributeTS() {
	}

	void updateCup() {
		TextView2 cups = (TextView2) findViewById(R.id.newcup);
		Util.showNum2(cups, this.getApplicationContext(), PlayerInfo
				.getInstance().getCup());

	}

	/**
	 * Cars 4 and 6 may have test drives left. An unowned car or one with test drives shows a still
	 * remould button, a strengthened car shows the second icon, and an owned unstrengthened car
	 * gets an endless blink.
	 */
	private void updateEnchanceState() {

		ImageView enhanceIcon1 = (ImageView) findViewById(R.id.select_car_streng);
		ImageView enhanceIcon2 = (ImageView) findViewById(R.id.select_car_streng2);

		int remainUsage = 0;

		if (PlayerInfo.getInstance().CAR_ID == 4) {
			remainUsage = PlayerInfo.getInstance().getCar5TestDrive();
		} else if (PlayerInfo.getInstance().CAR_ID == 6) {
			remainUsage = PlayerInfo.getInstance().getCar7TestDrive();
		}

		if (!Util.hasCar(PlayerInfo.getInstance().CAR_ID) || remainUsage > 0) {

			enhanceIcon1.clearAnimation();
			enhanceIcon1.setVisibility(View.VISIBLE);
			enhanceIcon1.setBackgroundResource(R.drawable.btnremould);
			enhanceIcon2.setVisibility(View.INVISIBLE);

		} else if (Util.checkStreng(PlayerInfo.getInstance().CAR_ID)) {

			enhanceIcon2.setVisibility(View.VISIBLE);

			enhanceIcon1.setEnabled(false);
			enhanceIcon1.setClickable(false);
			enhanceIcon1.setVisibility(View.INVISIBLE);

			enhanceIcon1.clearAnimation();
		} else {

			if (Init.ALL_CAR.get(PlayerInfo.getInstance().CAR_ID)
					.getEnhanceRmb() > 0) {
				enhanceIcon1.setBackgroundResource(R.drawable.btnremould);
			} else {
				enhanceIcon1.setBackgroundResource(R.drawable.btnremould);
			}

			// Fades between 50% and full opacity over 1000 ms, reversing each time, until the
			// animation is cleared.
			Animation anim = new AlphaAnimation(0.5f, 1.0f);
			anim.setDuration(1000); // You can manage the time of the blink with
									// this parameter
			anim.setRepeatCount(Animation.INFINITE);
			anim.setRepeatMode(Animation.REVERSE);

			enhanceIcon1.setEnabled(true);
			enhanceIcon1.setClickable(true);
			enhanceIcon1.setVisibility(View.VISIBLE);

			enhanceIcon1.startAnimation(anim);
		}
	}

	void updateMoney() {
		TextView2 money = (TextView2) findViewById(R.id.newmoney);
		Util.showNum2(money, this.getApplicationContext(), PlayerInfo
				.getInstance().getMoney());
		
	}

	

	private TextView2 ads_current;
	private TextView2 ads_condition;
	/**
	 * Hides every action view first, then reveals only what fits the current car, so none of the
	 * earlier car's state remains. label_0 must already be assigned by updatePrice or this throws.
	 */
	private void updateNextButton() {
		ImageButton next = (ImageButton) findViewById(R.id.next);
		ImageButton nextleft = (ImageButton) findViewById(R.id.nextleft);
		
		layout2 = (RelativeLayout2) findViewById(R.id.effectImage);
		select_car_iv2 = (ImageView2) findViewById(R.id.select_car_iv2);
		select_car_tv2 = (TextView2) findViewById(R.id.select_car_tv2);
		select_car_tv3 = (TextView2) findViewById(R.id.select_car_tv3);
		ads_current = (TextView2) findViewById(R.id.ads_current);
		ads_condition = (TextView2) findViewById(R.id.ads_condition);
		
		layout2.setVisibility(View.INVISIBLE);

		next.setVisibility(View.INVISIBLE);
		nextleft.setVisibility(View.INVISIBLE);
		ads_current.setVisibility(View.INVISIBLE);
		ads_condition.setVisibility(View.INVISIBLE);
		ZLog.d("hasCar",
				String.valueOf(Util.hasCar(PlayerInfo.getInstance().CAR_ID)));

		if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
			label_0.setVisibility(View.INVISIBLE);

			Log.i("tset", "解锁");
			next.setVisibility(View.INVISIBLE);
			nextleft.setVisibility(View.INVISIBLE);
			findViewById(R.id.begin_bg).setVisibility(View.VISIBLE);
			findViewById(R.id.begin_bg2).setVisibility(View.VISIBLE);

			// Owned cars 2, 5, 6 and 7 show the special ability panel with their own icon and
			// text; other owned cars keep it hidden.
			if (PlayerInfo.getInstance().CAR_ID == 2) {

				select_car_iv2.setBackgroundResource(R.drawable.icon3);
				select_car_tv3.setText(
						"After winning single race,u can get double coins.(after tuner)");
				
				layout2.setVisibility(View.VISIBLE);
			} else if (PlayerInfo.getInstance().CAR_ID == 5) {
				select_car_tv3.setText(
						"After using \"Power Thunderball\",all props will +1.(after tuner)");
				select_car_iv2.setBackgroundResource(R.drawable.icon2);
				next.setBackgroundResource(R.drawable.btncareer_2);
				next.setVisibility(View.INVISIBLE);
				
				layout2.setVisibility(View.VISIBLE);
			}else if(PlayerInfo.getInstance().CAR_ID == 6){
				select_car_tv3.setText(
						"After being attacked,your car will get ACC prop.(after tuned)");
				select_car_iv2.setBackgroundResource(R.drawable.icon1);
				next.setBackgroundResource(R.drawable.btnpkdis);
				next.setVisibility(View.INVISIBLE);
				
				layout2.setVisibility(View.VISIBLE);
			}else if(PlayerInfo.getInstance().CAR_ID == 7){
				select_car_iv2.setBackgroundResource(R.drawable.icon2);
				select_car_tv3.setText(
						"using \"Power Thunderball\" once for free.(after tuned)");
				next.setBackgroundResource(R.drawable.btncareer_1);
				next.setVisibility(View.INVISIBLE);
				
				layout2.setVisibility(View.VISIBLE);
				
			}else {
				next.setVisibility(View.INVISIBLE);
			}

		} else {
			
			
			Log.i("tset", "未解锁");
			label_0.setVisibility(View.VISIBLE);

			findViewById(R.id.select_car_streng).setVisibility(View.INVISIBLE);
			nextleft.setVisibility(View.INVISIBLE);
			CAN_BUY buyResult = Util.canBuyCar(PlayerInfo.getInstance().CAR_ID);

			// NEED_GOLD counts as buyable here so the button still shows and can start car 2's
			// gift payment.
			if (CAN_BUY.YES_WITH_GOLD == buyResult
					|| CAN_BUY.YES_WITH_MONEY == buyResult
					|| CAN_BUY.NEED_GOLD == buyResult
					|| CAN_BUY.YES_WITH_FRAGMENTS == buyResult) {

				next.setBackgroundResource(R.drawable.btncareer_2);

				next.setVisibility(View.VISIBLE);

				if (select_car_tv2 != null)
					select_car_tv2.setText("特性:");

				if (select_car_tv3 != null)
					select_car_tv3.setText("无特殊属性");

				select_car_iv2.setBackgroundResource(R.drawable.icon4);
				layout2.setVisibility(View.INVISIBLE);

				if (PlayerInfo.getInstance().CAR_ID == 2) {
					select_car_iv2.setBackgroundResource(R.drawable.icon3);
					select_car_tv3.setText("After winning single race,u can get double coins.(after tuner)");

					layout2.setVisibility(View.VISIBLE);
				} else if (PlayerInfo.getInstance().CAR_ID == 5) {
					select_car_tv3.setText("After using \"Power Thunderball\",all props will +1.(after tuner)");
					select_car_iv2.setBackgroundResource(R.drawable.icon2);
					next.setBackgroundResource(R.drawable.btncareer_2);
					next.setVisibility(View.VISIBLE);
					layout2.setVisibility(View.VISIBLE);
				}else if (PlayerInfo.getInstance().CAR_ID == 1) {
					ads_current.setText(String.valueOf(PreferenceHelper.getIntValue(getApplicationContext(), "ADS_BMW", 0)));
					ads_condition.setText("/8");
					ads_current.setVisibility(View.VISIBLE);
					ads_condition.setVisibility(View.VISIBLE);
					nextleft.setVisibility(View.VISIBLE);
					which_ads = "adsBmw";
				}else if (PlayerInfo.getInstance().CAR_ID == 4) {
					ads_current.setText(String.valueOf(PreferenceHelper.getIntValue(getApplicationContext(), "ADS_KOENIGSEGG", 0)));
					ads_condition.setText("/15");
					ads_current.setVisibility(View.VISIBLE);
					ads_condition.setVisibility(View.VISIBLE);
					nextleft.setVisibility(View.VISIBLE);
					which_ads = "adsKoenigsegg";
				}

			} else { // find the reason why can't get car.

				if (CAN_BUY.NEED_FRAGMENTS == buyResult) {

					if (PlayerInfo.getInstance().CAR_ID == 6) {
						select_car_tv3.setText("After being attacked,your car will get ACC prop.(after tuned)");
						select_car_iv2.setBackgroundResource(R.drawable.icon1);
						next.setBackgroundResource(R.drawable.btnpkdis);
						next.setVisibility(View.VISIBLE);

						layout2.setVisibility(View.VISIBLE);
						label_0.setVisibility(View.INVISIBLE);
					} else if (PlayerInfo.getInstance().CAR_ID == 7) {
						select_car_iv2.setBackgroundResource(R.drawable.icon2);
						select_car_tv3.setText("using \"Power Thunderball\" once for free.(after tuned)");
						next.setBackgroundResource(R.drawable.btncareer_1);
						next.setVisibility(View.VISIBLE);

						layout2.setVisibility(View.VISIBLE);
						label_0.setVisibility(View.INVISIBLE);
					}

				} else {

					next.setImageResource(R.drawable.btncareer_2);
					next.setBackgroundResource(R.drawable.btn3_qd);
					next.setVisibility(View.INVISIBLE);
				}
			}
		}
		// Start buttons follow ownership alone, whatever the branches above did.
		if (Util.hasCar(PlayerInfo.getInstance().CAR_ID)) {
			findViewById(R.id.begin_bg).setVisibility(View.VISIBLE);
			findViewById(R.id.begin_bg2).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.begin_bg).setVisibility(View.INVISIBLE);
			findViewById(R.id.begin_bg2).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Also assigns label_0. The fragment label is shown only for a car without a gold or money
	 * price whose status is NEED_FRAGMENTS.
	 */
	private void updatePrice(int carId) {
		Log.i("test", "num:" + carId);
		label_0 = (ImageView) findViewById(R.id.select_car_price_label_0);
		ImageView label_1 = (ImageView) findViewById(R.id.select_car_price_label_1);

		CAN_BUY buyResult = Util.canBuyCar(carId);
		int iPriceGold = Init.ALL_CAR.get(carId).getPrice();
		int iPriceRmb = Init.ALL_CAR.get(carId).getPriceRmb();

		if (iPriceGold > 0) {
			select_car_fragment_tv1.setVisibility(View.INVISIBLE);
		} else if (iPriceRmb > 0) {

			select_car_fragment_tv1.setVisibility(View.INVISIBLE);
		} else if (CAN_BUY.NEED_FRAGMENTS == buyResult) {

			if (carId == 6) {
				select_car_fragment_tv1
						.setBackgroundResource(R.drawable.select_car_falali);

			} else if (carId == 7) {
				select_car_fragment_tv1
						.setBackgroundResource(R.drawable.select_car_gongniu);
			}
			select_car_fragment_tv1.setVisibility(View.VISIBLE);
		} else {

			select_car_fragment_tv1.setVisibility(View.INVISIBLE);
		}

		// Needed fragments are packed into the first icon slots in order. If a car needs fragments
		// 1, 4 and 7, slots 0, 1 and 2 show them in colour when owned and grey otherwise. There
		// are only six slots and twelve images, so a car can need at most six fragments out of
		// twelve.
		if (buyResult == CAN_BUY.NEED_FRAGMENTS) {
			this.findViewById(R.id.select_car_fragments).setVisibility(
					View.VISIBLE);

			ImageView[] fragmentIcon = { (ImageView) findViewById(R.id.fragment_1),
					(ImageView) findViewById(R.id.fragment_2),
					(ImageView) findViewById(R.id.fragment_3),
					(ImageView) findViewById(R.id.fragment_4),
					(ImageView) findViewById(R.id.fragment_5),
					(ImageView) findViewById(R.id.fragment_6) };

			int[] fragImageId = { R.drawable.iconcomponentw1,
					R.drawable.iconcomponentw2, R.drawable.iconcomponentw3,
					R.drawable.iconcomponentw4, R.drawable.iconcomponentw5,
					R.drawable.iconcomponentw6, R.drawable.fragment_7,
					R.drawable.fragment_8, R.drawable.fragment_9,
					R.drawable.fragment_10, R.drawable.fragment_11,
					R.drawable.fragment_12, };
			int[] fragImageIdGray = { R.drawable.fragment_1_gray,
					R.drawable.fragment_2_gray, R.drawable.fragment_3_gray,
					R.drawable.fragment_4_gray, R.drawable.fragment_5_gray,
					R.drawable.fragment_6_gray, R.drawable.fragment_7_gray,
					R.drawable.fragment_8_gray, R.drawable.fragment_9_gray,
					R.drawable.fragment_10_gray, R.drawable.fragment_11_gray,
					R.drawable.fragment_12_gray, };

			boolean[] haveFragments = PlayerInfo.getInstance().getFragments();
			boolean[] needFragments = Init.ALL_CAR.get(carId).getFragments();

			int fragIdx = 0;
			for (int i = 0; i < haveFragments.length; i++) {
				if (needFragments[i]) {

					if (haveFragments[i]) {
						fragmentIcon[fragIdx].setBackgroundResource(fragImageId[i]);
					} else {
						fragmentIcon[fragIdx].setBackgroundResource(fragImageIdGray[i]);
					}
					++fragIdx;
				}
			}

		} else {
			this.findViewById(R.id.select_car_fragments).setVisibility(
					View.INVISIBLE);
		}
	}

	// Update Scroller Guide chara related,price ,specialAttribute...
	private void updateScrollGuide() {
		updatePower();
		View left = findViewById(R.id.select_car_left);
		View right = findViewById(R.id.select_car_right);
		if (mCarIndex == 0) {
			left.setVisibility(View.INVISIBLE);
			right.setVisibility(View.VISIBLE);
		} else if (mCarIndex == Init.ALL_CAR.size() - 1) {
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.INVISIBLE);
		} else {
			left.setVisibility(View.VISIBLE);
			right.setVisibility(View.VISIBLE);
		}

		updateCar();

		if (mCarIndex == 0) {
			label_0.setVisibility(View.INVISIBLE);
		}

		if (mCarIndex == 1) {
			label_0.setBackgroundResource(R.drawable.oneyuan);
			label_0.setVisibility(View.VISIBLE);
		}

		if (mCarIndex == 2) {
			label_0.setBackgroundResource(R.drawable.firstpay);
			label_0.setVisibility(View.VISIBLE);
		}

		if (mCarIndex == 3) {
			label_0.setBackgroundResource(R.drawable.elevenwan);
			label_0.setVisibility(View.VISIBLE);
		}

		if (mCarIndex == 4) {
			label_0.setBackgroundResource(R.drawable.fifteenyuan);
			label_0.setVisibility(View.VISIBLE);
		}

		if (mCarIndex == 5) {
			label_0.setBackgroundResource(R.drawable.eighteenyuan);
			label_0.setVisibility(View.VISIBLE);
		}

		if (mCarIndex == 6) {
			label_0.setBackgroundResource(R.drawable.eighteenyuan);
			label_0.setVisibility(View.INVISIBLE);
		}

		if (mCarIndex == 7) {
			label_0.setBackgroundResource(R.drawable.eighteenyuan);
			label_0.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Child index equals car index because addDate2ScrollView adds items in car order.
	 */
	private void updateScrollView() {
		for (int i = 0; i < mScrollLayout.getChildCount(); i++) {
			updateScrollItemView(mScrollLayout.getChildAt(i), i);
		}
	}

	/**
	 * Sets one item's overlays from its CAN_BUY result. The RMB text is cleared first and hidden
	 * again at the end whenever the car's money price is below 1.
	 */
	private void updateScrollItemView(View sv, int carIndex) {
		// updateScrollItemAttribute
		ImageView attributeIcon = (ImageView) sv
				.findViewById(R.id.select_car_attribute_icon);
		TextView attributeDesc = (TextView) sv
				.findViewById(R.id.select_car_attribute_desc);
		TextView attributeHint = (TextView) sv
				.findViewById(R.id.select_car_attribute_hint);
		Util.updateSpaecialCarAttribute(attributeIcon, attributeDesc,
				attributeHint, carIndex);

		CAN_BUY buyResult = Util.canBuyCar(carIndex);
		int carRMB = Init.ALL_CAR.get(carIndex).getPriceRmb();
		TextView tvBuyRmb = (TextView) sv
				.findViewById(R.id.select_car_buy_need_rmb);

		tvBuyRmb.setText("");
		tvBuyRmb.setTextColor(Color.rgb(255, 255, 255));

		if (carRMB > 0) {
			tvBuyRmb.setVisibility(View.INVISIBLE);
		}

		if (CAN_BUY.NEED_FRAGMENTS == buyResult
				|| CAN_BUY.YES_WITH_FRAGMENTS == buyResult) {

			boolean[] haveFragments = PlayerInfo.getInstance().getFragments();
			boolean[] needFragments = Init.ALL_CAR.get(carIndex).getFragments();
			boolean needMoreFragments = false;

			// Stops at the first fragment that is needed but not owned. When none is missing, the
			// car is unlocked right here through openCar.
			for (int i = 0; i < haveFragments.length; i++) {

				if (needFragments[i] && !haveFragments[i]) {
					needMoreFragments = true; // we have more needed fragments.
												// update the UI.
					break;
				}
			}

			sv.findViewById(R.id.select_car_instruction).setVisibility(View.INVISIBLE);
			if (needMoreFragments) {

				if (carIndex == 6) {
					sv.findViewById(R.id.select_car_car_img).setBackgroundResource(R.drawable.select_car_hidden);
				} else if (carIndex == 7) {
					sv.findViewById(R.id.select_car_car_img).setBackgroundResource(R.drawable.select_car_hidden);
				}
				
				sv.findViewById(R.id.select_car_car_lock)
				.setVisibility(View.GONE);
				sv.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(
				View.GONE);
			} else {

				openCar(carIndex);

				sv.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
				sv.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(
						View.GONE);
			}
		} else if (CAN_BUY.ALREADY_HAVE == buyResult) {
			sv.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
			sv.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(
					View.GONE);
			sv.findViewById(R.id.select_car_buy_need_rmb).setVisibility(
					View.GONE);

			// An owned car 4 or 6 with test drives left shows the instruction view, with empty
			// text.
			int remainUsage = 0;
			if (carIndex == 4) {
				remainUsage = PlayerInfo.getInstance().getCar5TestDrive();
			} else if (carIndex == 6) {
				remainUsage = PlayerInfo.getInstance().getCar7TestDrive();
			}

			if (remainUsage > 0) {
				TextView instControl = (TextView) sv
						.findViewById(R.id.select_car_instruction);
				instControl.setVisibility(View.VISIBLE);
				instControl.setText("");
			} else {
				sv.findViewById(R.id.select_car_instruction).setVisibility(
						View.INVISIBLE);
			}
		} else if (CAN_BUY.YES_WITH_GOLD == buyResult
				|| CAN_BUY.YES_WITH_MONEY == buyResult
				|| CAN_BUY.NEED_GOLD == buyResult) {

			sv.findViewById(R.id.select_car_car_lock).setVisibility(
					View.VISIBLE);
			sv.findViewById(R.id.select_car_buy_need_rmb).setVisibility(
					View.VISIBLE);
			sv.findViewById(R.id.select_car_instruction).setVisibility(
					View.INVISIBLE);
			sv.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(
					View.INVISIBLE);

		} else if (CAN_BUY.NEED_CUPS == buyResult) {

			int[] numberId = { R.drawable.finish_num_0,
					R.drawable.finish_num_1, R.drawable.finish_num_2,
					R.drawable.finish_num_3, R.drawable.finish_num_4,
					R.drawable.finish_num_5, R.drawable.finish_num_6,
					R.drawable.finish_num_7, R.drawable.finish_num_8,
					R.drawable.finish_num_9, };

			int needCups = Init.ALL_CAR.get(carIndex).getUnlockCups();
			sv.findViewById(R.id.select_car_car_lock).setVisibility(
					View.INVISIBLE);
			sv.findViewById(R.id.select_car_buy_need_rmb).setVisibility(
					View.INVISIBLE);
			sv.findViewById(R.id.select_car_instruction).setVisibility(
					View.INVISIBLE);
			sv.findViewById(R.id.select_car_car_lock_by_cups).setVisibility(
					View.VISIBLE);

			// Splits the cup count into digit images: 23 shows 2 and 3, a value under 10 hides the
			// tens digit, and tens above 9 are shown as 9. The value must not be negative, because
			// the ones digit indexes the image array.
			int tens = needCups / 10;
			int ones = needCups % 10;
			// Show digits of cup value.

			if (tens > 0) {
				sv.findViewById(R.id.select_car_cup_num_tens).setBackgroundResource(
						tens > 9 ? numberId[9] : numberId[tens]);
				sv.findViewById(R.id.select_car_cup_num_tens).setVisibility(
						View.VISIBLE);
			} else {
				sv.findViewById(R.id.select_car_cup_num_tens).setVisibility(View.GONE);
			}

			sv.findViewById(R.id.select_car_cup_num_ones).setBackgroundResource(
					numberId[ones]);
			sv.findViewById(R.id.select_car_cup_num_ones).setVisibility(
					View.VISIBLE);

			// Start offsets of 200, 100 and 0 ms make arrow 2 flash first and arrow 0 last. Each
			// listener then swaps in the looping flash.
			Animation flash0 = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_flash_once);
			flash0.setStartOffset(200);
			flash0.setAnimationListener(new YellowArrowAnimListener(
					sv.findViewById(R.id.select_car_buy_cup_arrow_0)));
			Animation flash1 = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_flash_once);
			flash1.setStartOffset(100);
			flash1.setAnimationListener(new YellowArrowAnimListener(
					sv.findViewById(R.id.select_car_buy_cup_arrow_1)));
			Animation flash2 = AnimationUtils.loadAnimation(this,
					R.anim.task_instruction_flash_once);
			flash2.setStartOffset(0);
			flash2.setAnimationListener(new YellowArrowAnimListener(
					sv.findViewById(R.id.select_car_buy_cup_arrow_2)));

			sv.findViewById(R.id.select_car_buy_cup_arrow_0).setAnimation(flash0);
			sv.findViewById(R.id.select_car_buy_cup_arrow_1).setAnimation(flash1);
			sv.findViewById(R.id.select_car_buy_cup_arrow_2).setAnimation(flash2);
		}

		if (carRMB < 1) {// 隐藏0元
			tvBuyRmb.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Chains animations: after the one-shot flash ends on its arrow, it installs the repeating
	 * flash on the same view.
	 */
	private class YellowArrowAnimListener implements AnimationListener {

		private View targetView;

		public YellowArrowAnimListener(View vw) {
			targetView = vw;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			ZLog.d("mylog", "End");
			targetView.clearAnimation();
			Animation flash = AnimationUtils.loadAnimation(SelectCar.this,
					R.anim.task_instruction_flash);
			targetView.setAnimation(flash);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			ZLog.d("mylog", "Repeat");
		}

		@Override
		public void onAnimationStart(Animation animation) {
			ZLog.d("mylog", "Start");
		}

	}

	/**
	 * Reads the cup amount of pay item 401 once, at construction. On success it adds those cups,
	 * saves, and refreshes cups, buttons, items and the gift button on the UI thread.
	 */
	public class BuyCupResult extends PayResult {
		private int giveCup = 0;

		public BuyCupResult() {
			ItemPayInfo.PayItem payItem = Item.getInstance().getPayItem(401);
			giveCup = payItem.buyNum;
		}

		@Override
		public void paySuccess(String payCode) {
			PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup() + giveCup);
			Init.save(SelectCar.this.getApplicationContext());

			SelectCar.this.getWindow().getDecorView().post(new Runnable() {

				@Override
				public void run() {
					updateCup();
					updateNextButton();
					updateScrollView();
					updateNewPlayerGift();
					Toast.makeText(SelectCar.this, "pay success", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Has eight label images, so every index the label window produces must be between 0 and 7;
	 * that limits Init.ALL_CAR to eight cars.
	 */
	private int carIdToLabelResource(int carID) {

		int drawResIds[] = { R.drawable.car1, R.drawable.car2, R.drawable.car3,
				R.drawable.car4, R.drawable.car5, R.drawable.car6,
				R.drawable.car7, R.drawable.car8 };

		return drawResIds[carID];
	}

	private void updateZheKouState() {
	}

	/**
	 * Shows the icon and name image of the selected car.
	 */
	private void updateCar() {
		int carId = PlayerInfo.getInstance().CAR_ID;
		findViewById(R.id.car_icon).setBackgroundResource(
				Util.getCarIcon(carId));
		findViewById(R.id.car_name).setBackgroundResource(
				Util.getCarName(carId));
	}

	/**
	 * Changes the enhance buttons only for owned cars. For an unowned car they keep what
	 * updateEnchanceState set earlier in OnViewChange.
	 */
	private void checkEnhance(int currentModel) {
		if (Util.hasCar(currentModel)) {
			ZLog.d("112", "tse");
			if (Util.checkStreng(currentModel)) {
				ZLog.d("113", "tse2");
				findViewById(R.id.select_car_streng).setVisibility(
						View.INVISIBLE);
				findViewById(R.id.select_car_streng2)
						.setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.select_car_streng).setVisibility(
						View.VISIBLE);
				findViewById(R.id.select_car_streng2).setVisibility(
						View.INVISIBLE);
			}
		}
	}

}
