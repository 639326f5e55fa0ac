/*
 * Shows the enhancement screen for the car at the "index" extra in Init.ALL_CAR and lets the
 * player buy that car's enhancement with coins or through a paid item. onCreate fills the stat
 * bars, logo, price and counters, and onResume refreshes coins, cups and the gift button.
 * Purchases run through the Fee singleton. Their success callbacks change the shared PlayerInfo
 * singleton, either directly followed by Init.save or through StoreBuyGold's result classes. A
 * saved "name" preference switches the gift button from a gold gift to an item bundle once the
 * gold gift is bought, and back() returns to SelectCar when the screen was opened from a race.
 */
package com.belletra.jsbc.view2d.streng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SylaRen.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.gui.customview.ImageView2;
import com.belletra.gui.customview.TextView2;
import com.belletra.gui.customview.ViewMeasureUtils;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.pay.PayResultGold;

import java.io.Serializable;

public class CarStreng extends BaseActivity {
	private MyDialog3ButtonText mBuyEnhanceDialog;
	/**
	 * Position of the car in Init.ALL_CAR, read from the "index" extra in onCreate. enchance also
	 * adds this value to PlayerInfo.streng.
	 */
	private int index;
	/**
	 * One shared looping fade (alpha 0 to 1 over 1000 ms, restarting) that setBar attaches to
	 * every highlighted segment, so all of them pulse together.
	 */
	private AlphaAnimation animation;
	/**
	 * Set from the "type" extra in onCreate and read by back() to decide whether to reopen
	 * SelectCar.
	 */
	private boolean mFromChallengeRace = false; // 当前车是否从筹码赛中传过来
	private boolean mFromNormalRace = false;  // 当前的车是否从普通赛中传过来
	/**
	 * Obtained in updatename and reused by buyGoldGift to write the new "name" value.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Gift-button state read from the "setting" preferences. "默认值" is the fallback when no value
	 * is stored, and buyGoldGift stores "asd" after the first gift is bought.
	 */
	private String name;
	private ImageView nameIcon;
	private ImageView nameText;
	/**
	 * Rounds half away from zero by adding or subtracting 0.5 before truncating. At density 1.5, 3
	 * dip gives 4.5 + 0.5 = 5 px, and -3 dip gives -4.5 - 0.5 = -5 px.
	 */
	public static int convertdipTopx(Context context, int dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + (dipValue >=0 ? 0.5f : -0.5f));
	}
	
	public void back(View view) {
		// This screen is closed in every case. SelectCar is started only when the screen came from
		// a race, and only the challenge case adds the "from" and "fromChallengeRace" extras.
		finish();
		if (mFromChallengeRace || mFromNormalRace) {
			Intent intent = new Intent(getApplicationContext(), SelectCar.class);
			if (mFromChallengeRace) {
				intent.putExtra("from", "streng");
				intent.putExtra("fromChallengeRace", mFromChallengeRace);
			}
			startActivity(intent);
		}
	}
	
	public void onBackPressed() {
		// Routes the hardware back key through the same path as the on-screen back button.
		back(null);
	}
	
	public void store(View view) {
		Intent intent = new Intent(getApplicationContext(), StoreBuyGold.class);
		startActivity(intent);
	}
	
	public void next(View view) {
		// getEnhancePrice is stored in units of 10000 coins, so a stored price of 3 means 30000
		// coins. Every caller scales it the same way.
		int enhancePrice = Init.ALL_CAR.get(index).getEnhancePrice() * 10000;
		// A stored price of zero or less marks a car whose enhancement is sold as a paid item
		// instead of for coins.
		if (enhancePrice <= 0) {
			// 强化RMB
			pay();
		} else {
			// 强化金币
			int money = PlayerInfo.getInstance().getMoney();
			// Equality is enough: with 30000 coins and a price of 30000 the gold purchase goes
			// ahead.
			if (money >= enhancePrice) {
				// 金币足够
				buyEnhanceWithGold(index);
			} else {
				// 金币不够
				showNotEnoughGoldDialog(index);
			}
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below. updatename must run before
		// updateNewPlayerGift, which reads name.
		setContentView(R.layout.enhance_car);
		updatename();
		findViewById(R.id.next).setBackgroundResource(R.drawable.btnseize_gz);
		Bundle bundle = getIntent().getExtras();
		// Throws if the activity was started without extras, so every caller must pass at least
		// "index".
		index = bundle.getInt("index");
		animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.streng_bar1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.streng_bar2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.streng_bar3);
		
		LinearLayout ll5 = (LinearLayout) findViewById(R.id.streng_bar4);
		LinearLayout ll6 = (LinearLayout) findViewById(R.id.streng_bar5);
		LinearLayout ll7 = (LinearLayout) findViewById(R.id.streng_bar6);
		
		// Each stat is shifted up by 2 and capped at 10, the number of background segments. A stat
		// of 3 fills 5 segments, and a stat of 9 fills all 10. Bars 4 to 6 receive the same values
		// as bars 1 to 3.
		setBar(ll1, (int) Math.min( Init.ALL_CAR.get(index).getMax_speed() + 2, 10));
		setBar(ll2, (int) Math.min(Init.ALL_CAR.get(index).getAcceleration() + 2, 10));
		setBar(ll3, (int) Math.min(Init.ALL_CAR.get(index).getControl() + 2, 10));
		
		setBar(ll5, (int) Math.min( Init.ALL_CAR.get(index).getMax_speed() + 2, 10));
		setBar(ll6, (int) Math.min(Init.ALL_CAR.get(index).getAcceleration() + 2, 10));
		setBar(ll7, (int) Math.min(Init.ALL_CAR.get(index).getControl() + 2, 10));
		
		Log.i("test", "qqqqqqqqqqq index:" + index);
		nameIcon = (ImageView) findViewById(R.id.streng_name);
		nameText = (ImageView) findViewById(R.id.streng_namet);
		
		// nameIcon and nameText must be assigned before this call, because updatebg sets their
		// backgrounds.
		updatebg();
		ImageView im = (ImageView) findViewById(R.id.streng_car_img);
		im.setBackgroundResource(Init.ALL_CAR.get(index).getImg());
		
		updateMoney();
		
		int enhancePrice = Init.ALL_CAR.get(index).getEnhancePrice();
		TextView2 likeId = (TextView2) findViewById(R.id.likeid);
		// Shows the full coin amount using the same ×10000 scaling as next().
		likeId.setText(Util.calcNum(enhancePrice * 10000));
		
		// 奖杯
		updateCup();
		updateNewPlayerGift();
		
		mFromChallengeRace = false;
		mFromNormalRace = false;
		// "type" is optional. A missing value or any value other than "challenge" or "normal"
		// leaves both flags false, so back() only closes the screen.
		String type = bundle.getString("type");
		if (type != null) {
			if (type.equals("challenge")) {
				mFromChallengeRace = true;
			} else if (type.equals("normal")) {
				mFromNormalRace = true;
			}
		}
		
		// 车辆特殊属性的图标、描述和提示
		ImageView attributeIcon = (ImageView) this.findViewById(R.id.select_car_attribute_icon);
		TextView attributeDesc = (TextView) this.findViewById(R.id.select_car_attribute_desc);
		TextView attributeHint = (TextView) this.findViewById(R.id.select_car_attribute_hint);
		Util.updateSpaecialCarAttribute(attributeIcon, attributeDesc, attributeHint, index);
		
		updatePrice(index);
	}
	public void updatebg(){
		// Maps car indices 0 to 7 to a logo image and a name image. Any other index leaves both
		// views as the layout set them.
		if (index==0){
		nameIcon.setBackgroundResource(R.drawable.iconchevrolet);
		nameText.setBackgroundResource(R.drawable.txtchevrolet);
		}else if(index==1){
		nameIcon.setBackgroundResource(R.drawable.iconbmw);
		nameText.setBackgroundResource(R.drawable.txtbmw);
		}else if(index==2){
		nameIcon.setBackgroundResource(R.drawable.iconmclaren);
		nameText.setBackgroundResource(R.drawable.txtmclaren);
		}else if(index==3){
		nameIcon.setBackgroundResource(R.drawable.iconlamborghini);
		nameText.setBackgroundResource(R.drawable.txtlamborghini);
		}else if(index==4){
		nameIcon.setBackgroundResource(R.drawable.iconkoenigsegg);
		nameText.setBackgroundResource(R.drawable.txtkoenigsegg);
		}else if(index==5){
		nameIcon.setBackgroundResource(R.drawable.iconbuggativeyron);
		nameText.setBackgroundResource(R.drawable.txtbuggativeyron);
		}else if(index==6){
		nameIcon.setBackgroundResource(R.drawable.iconferrari);
		nameText.setBackgroundResource(R.drawable.txtferrari);
		}else if(index==7){
		nameIcon.setBackgroundResource(R.drawable.iconsuperleggera);
		nameText.setBackgroundResource(R.drawable.txtsuperleggera);
		}
	}
	/**
	 * 更新name信息
	 */
	public void updatename(){
		SharedPreferences pre = getSharedPreferences("setting",
				MODE_PRIVATE);
		// The editor is kept in a field so that buyGoldGift can later write "name" through it.
		editor = pre.edit();
		name = pre.getString("name", "默认值");
		editor.commit();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Values that can change while another screen (store, lottery, ads) is on top are re-read
		// whenever this screen returns.
		updatename();
		updateMoney();
		updateCup();
		updateNewPlayerGift();
	}
	
	/**
	 * The cup amount comes from pay item 401's buyNum, read once when the callback is constructed.
	 * Because this is an inner class, it holds a reference to the enclosing activity.
	 */
	public class BuyCupResult extends PayResult implements Serializable {
		private static final long serialVersionUID = 1L;
		private int giveCup = 0;
		public BuyCupResult() {
			ItemPayInfo.PayItem payItem = Item.getInstance().getPayItem(401);
			giveCup = payItem.buyNum;
		}
		public void paySuccess(String orderNo) {
			PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup() + giveCup);
			// The save is first tried with the application context. If that throws, it is retried
			// with MainActivity.main.
			try {
				Init.save(getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}
			
			// Posting to the decor view queues the counter refresh and toast on the UI thread,
			// whichever thread the payment callback arrives on.
			getWindow().getDecorView().post(new Runnable() {
				public void run() {
					updateCup();
					Toast.makeText(CarStreng.this, "pay success", Toast.LENGTH_SHORT).show();
				}
			});
		}
		
	}
	
	public void onObtainCupsClick(View view) {
		Fee.getSingleton().pay(401, new BuyCupResult()); 
	}
	
	private void enchance() {
		// Records the enhancement by adding this car's index to PlayerInfo.streng, then saves at
		// once so the change is persisted before the UI reacts.
		PlayerInfo.getInstance().streng.add(index);
		try {
			Init.save(getApplicationContext());
		} catch (Exception e) {
			Init.save(MainActivity.main);
		}

		// Sound, toast and the switch to SelectCar are posted to the UI thread. This screen is not
		// finished here.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				SoundPlayer.getSingleton().playSound(R.raw.strengh_success, false);
				Toast.makeText(CarStreng.this, "tuner success！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(CarStreng.this, SelectCar.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 金币够，弹出对话框
	 */
	private void showBuyEnhanceDialog(final int carIndex) {
		// A new dialog is built only when none exists or the previous one is no longer showing, so
		// repeated taps do not stack dialogs.
		if (mBuyEnhanceDialog == null || !mBuyEnhanceDialog.isShowing()) {
			mBuyEnhanceDialog = new MyDialog3ButtonText(CarStreng.this);
			// 确定按键为确定购买
			mBuyEnhanceDialog.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mBuyEnhanceDialog.dismiss();
					buyEnhanceWithGold(carIndex);
				}
			});
			int enhancePrice = Init.ALL_CAR.get(index).getEnhancePrice();
			Log.i("test", enhancePrice+"_______");
			ImageView title = (ImageView) mBuyEnhanceDialog.findViewById(R.id.dialog_image2);
			ImageView tt = (ImageView) mBuyEnhanceDialog.findViewById(R.id.dialog_title);
			title.setVisibility(-1);
		    tt.setVisibility(-1);
			ImageView right = (ImageView) mBuyEnhanceDialog.findViewById(R.id.dialog_right_button);
			right.setImageResource(R.drawable.btn3_qd);
			mBuyEnhanceDialog.show();
		}
	}
	
	/**
	 * 金币不够弹出金币不够的对话框
	 */
	private void showNotEnoughGoldDialog(final int carIndex) {
		Log.i("test","showNotEnoughGoldDialog*******************");
		// Delegates to the shared static dialog; the car index plays no part in its content.
		showGoldNotEnoughDialog(CarStreng.this);
	}
	/**
	 * 直接跳转到购买金币界面
	 * @param context
	 */
	public static void goToStore(Context context) {
		// Uses NONE as the "back" target passed to StoreBuyGold.
		goToStore(context, NavigatorUtil.NavigativeActivity.NONE);
	}
	public static void goToStore(Context context, NavigatorUtil.NavigativeActivity back) {
		SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
		// Set before leaving so the background music keeps playing across the switch to the store.
		Init.DontPauseBGMusic = true;
		Intent intent = new Intent(context, StoreBuyGold.class);
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		intent.putExtra("back", back);
		((Activity) context).startActivity(intent);
	}
	/**
	 * 显示金币不够的对话框
	 * @param context
	 */
	public static void showGoldNotEnoughDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Coins not enough！Do you want to watch advertisement??");
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	dialog.dismiss();
            }
        };
        // The positive button is labelled "cancel" and only closes the dialog. The negative
        // button, labelled "ok", closes it and then starts an ad through NavigatorUtil.showAds.
        builder.setPositiveButton("cancel", listener);
        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	dialog.dismiss();
            	NavigatorUtil.showAds(context);
            }
        };
        builder.setNegativeButton("ok", listener2);
        builder.create().show();
	}
	/** 观看视频完成回调 **/
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		// A skipped video only shows a reminder and pays nothing. A finished video pays 200000
		// coins only when which_ads is "ads200K".
		if (skipped) {
			NavigatorUtil.showPlayUnityAdsSuccessDialog(CarStreng.this, "Don't skip the video, you'll get a reward.");
		} else {
			if (which_ads.equals("ads200K")){
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + 200000);
				Init.save(CarStreng.this);
				updateMoney();
				NavigatorUtil.showPlayUnityAdsSuccessDialog(CarStreng.this, "Play success!Your coins have been increased.");
			}
		}
		// Whatever the outcome, any pending message 0 on the inherited handler is removed and a
		// single new one is queued for 5 × 60 × 1000 = 300000 ms (five minutes) later. The ad flag
		// and ad key are then reset for the next video.
		unityAds_hd.removeMessages(0);
		Message msg = unityAds_hd.obtainMessage(0);
		unityAds_hd.sendMessageDelayed(msg, 5*60*1000);
		unityAds_flag = false;
		which_ads = "ads200K";
	}
	
	/**
	 * 金币购买（升级车）
	 */
	private void buyEnhanceWithGold(final int carIndex) {
		// The coin price uses the same ×10000 scaling as next(), and the item id comes from
		// Util.carIdToItemIdEnhance for this car.
		int price = Init.ALL_CAR.get(carIndex).getEnhancePrice() * 10000;
		Fee.getSingleton().payWithGold(Util.carIdToItemIdEnhance(carIndex), 1,price, new PayResultGold() { // 参数3:指定价格
				
			
			@Override
			public boolean hasEnoughGold() {
				// next() has already compared the balance with the price before this purchase path
				// is reached.
				return true;
			}
				
			@Override
			public void paySuccess(String orderNo) {
				// The price is recomputed from the car data at success time, and coins are
				// deducted locally, because this callback, not Fee, changes the balance. For a
				// stored price of 3, 30000 coins are removed.
				int price = Init.ALL_CAR.get(carIndex).getEnhancePrice() * 10000;
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney()-price);
			    updateMoney();
				// 本地保存
				Init.save(CarStreng.this);
					// enchance saves again after recording the enhancement and then returns to
					// SelectCar.
					enchance();
		
			}
		});
	}

	private void updatePrice(int num){
		ImageView label_0 = (ImageView) findViewById(R.id.enhance_car_price_label_0);
		ImageView label_1 = (ImageView) findViewById(R.id.enhance_car_price_label_1);
		LinearLayout ll = (LinearLayout) findViewById(R.id.enhance_car_price);
		
		int iPriceGold = Init.ALL_CAR.get(num).getEnhancePrice();
		int iPriceRmb = Init.ALL_CAR.get(num).getEnhanceRmb();
		
		// A coin price takes precedence over a paid-item price. When both are zero or less,
		// neither branch runs and the views keep their layout visibility.
		if (iPriceGold > 0) {
			label_0.setBackgroundResource(R.drawable.btnremould);
			label_0.setVisibility(View.VISIBLE);
			label_1.setVisibility(View.VISIBLE);
			ll.setVisibility(View.VISIBLE);
		    // Receives the raw stored price, not the ×10000 coin amount shown in likeid.
		    Util.showNum(ll, getApplicationContext(), iPriceGold, 2, null);
		} else if (iPriceRmb > 0) {
			label_0.setVisibility(View.INVISIBLE);
			label_1.setVisibility(View.INVISIBLE);
			ll.setVisibility(View.INVISIBLE);
		}
	}
	
	private int getTypeByIndex(int index) {
		// Maps car indices 0 to 7 to pay item types 201 to 208. Any index outside that range
		// throws ArrayIndexOutOfBoundsException.
		int types[] = {201, 202,
				                203,
				                204,
				                205,
				                206,
				                207,
				                208};
		return types[index];
	}
	private void pay() {
		int type = getTypeByIndex(index);
		// The paid-item path grants nothing itself. Its only effect on success is the same
		// enchance step used by the coin path.
		Fee.getSingleton().pay(type, new PayResult() {

			@Override
			public void paySuccess(String orderNo) {
				enchance();
			}
		});
	}

	private void setBar(LinearLayout ll, int level) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The negative right margin, scaled to the screen, makes neighbouring segments overlap.
		// The last background segment is added without it.
		lp.rightMargin = (int) (-12* ViewMeasureUtils.getScaleX(this));
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.streng_bar_bg1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.streng_bar_bg2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.streng_bar_bg3);
		
		LinearLayout ll5 = (LinearLayout) findViewById(R.id.streng_bar_bg4);
		LinearLayout ll6 = (LinearLayout) findViewById(R.id.streng_bar_bg5);
		LinearLayout ll7 = (LinearLayout) findViewById(R.id.streng_bar_bg6);
		
		// Each call clears and rebuilds all six background tracks, not just the one for ll. This
		// means every setBar call redraws all six tracks with 10 empty segments before filling ll.
		ll1.removeAllViews();
		ll2.removeAllViews();
		ll3.removeAllViews();
		
		ll5.removeAllViews();
		ll6.removeAllViews();
		ll7.removeAllViews();
		
		for (int i = 0; i < 10; i++) {
			ImageView iv = new ImageView2(getApplicationContext());
			iv.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView iv2 = new ImageView2(getApplicationContext());
			iv2.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView iv3 = new ImageView2(getApplicationContext());
			iv3.setBackgroundResource(R.drawable.custom_progress_bottom);
			
			ImageView iv5 = new ImageView2(getApplicationContext());
			iv5.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView iv6 = new ImageView2(getApplicationContext());
			iv6.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView iv7 = new ImageView2(getApplicationContext());
			iv7.setBackgroundResource(R.drawable.custom_progress_bottom);
			
			if( i == 9){
				ll1.addView(iv);
				ll2.addView(iv2);
				ll3.addView(iv3);
				
				ll5.addView(iv5);
				ll6.addView(iv6);
				ll7.addView(iv7);
			}else{
				ll1.addView(iv, lp);
				ll2.addView(iv2, lp);
				ll3.addView(iv3, lp);
				
				ll5.addView(iv5, lp);
				ll6.addView(iv6, lp);
				ll7.addView(iv7, lp);
			}
		}
		
		// Fills ll with level segments. The filled layout ll is not cleared here, so calling
		// setBar twice on the same bar adds to it.
		for (int i = 0; i < level; i++) {
			ImageView iv = new ImageView2(getApplicationContext());
			iv.setBackgroundResource(R.drawable.custom_progress_top1);
			
			// The last two filled segments use the highlight image and share the looping fade
			// animation. With a level of 1, only one is highlighted. With 0 or less, nothing is
			// added.
			if (i == level -1) {
				ImageView iv1 = new ImageView2(getApplicationContext());
				iv1.setBackgroundResource(R.drawable.custom_progress_top2);
				iv1.setAnimation(animation);
				ll.addView(iv1);
			} else if(i == level -2){
				ImageView iv2 = new ImageView2(getApplicationContext());
				iv2.setBackgroundResource(R.drawable.custom_progress_top2);
				iv2.setAnimation(animation);
				ll.addView(iv2, lp);
			}else{
				ll.addView(iv, lp);
			}
		}
	}

	private void updateCup() {
		TextView2 cupTV = (TextView2) findViewById(R.id.newcup);
		Util.showNum2(cupTV, getApplicationContext(), 
				PlayerInfo.getInstance().getCup());
	}
	
	private void updateMoney() {
		TextView2 moneyTV = (TextView2) findViewById(R.id.newmoney);
		Util.showNum2(moneyTV, getApplicationContext(), 
				PlayerInfo.getInstance().getMoney());
	}


	public void goldMarket(View v) {
		if (v.getId()==R.id.goldmarket){
			store(v);
		}else if (v.getId()==R.id.obtainmarket){
			onLuckDrawPressed(v);
		}
	}
	
	public void onLuckDrawPressed(View view) {
		Intent intent = new Intent(getApplicationContext(), LuckDrawActivity.class);
		intent.putExtra("from", "car streng page");
		intent.putExtra("index", index);
		startActivity(intent);
		Init.DontPauseBGMusic = true;
		finish();
	}
	
	private void updateNewPlayerGift() {
		View buyGiftView = findViewById(R.id.onebuymarket);
		// 购买新手礼包
		if(name.equals("默认值")){
		buyGiftView.setBackgroundResource(R.drawable.mgift);
		buyGiftView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 购买金币礼包
				buyGoldGift();
				
			}
		});}
		else if(name.equals("asd")){
			buyGiftView.setBackgroundResource(R.drawable.mgift);
			buyGiftView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 购买道具礼包
					buyItems();
					
				}
			});
		}
	}
	
	private void buyGoldGift() {
		// 第一次购买金币礼包
		if(name.equals("默认值")){
		// Pay item 406 is charged, and the reward itself is granted by
		// StoreBuyGold.GoldGiftPayResult.
		Fee.getSingleton().pay(406 , new  
				PayResult() {
					public void paySuccess(String orderNo) {
						new StoreBuyGold.GoldGiftPayResult(CarStreng.this).paySuccess(orderNo);
						Toast.makeText(CarStreng.this, "get gold gift success！",
								Toast.LENGTH_SHORT).show();
						// Storing "asd" and re-reading preferences moves the gift button to the
						// item bundle. The posted refresh then rebinds its click handler.
						editor.putString("name","asd");
						editor.commit();
						updatename();
						getWindow().getDecorView().post(new Runnable() {
							@Override
							public void run() {
								updateMoney();
								updateCup();
								updateNewPlayerGift();
							}
						});
					}
				});
		}else if(name.equals("asd")){
			buyItems();
		}
	
	}
	public void buyItems(){
		PayConfig config = new PayConfig();
		config.autoPauseGame = true;
		config.autoResumeGame = true;
		// Pay item 5 is charged with the game paused during payment and resumed afterwards.
		Fee.getSingleton().pay(config, 5, new PayResult() {

			@Override
			public void paySuccess(String orderNo) {
				// Grants 2 of item type 5 and 12 each of types 4, 2, 1 and 3, plus 11000000 coins,
				// then saves. Each type must match one of the Item constants that addItems
				// accepts.
				addItems(5, 2);
				addItems(4,12);
				addItems(2, 12);
				addItems(1, 12);
				addItems(3, 12);

				PlayerInfo.getInstance().setMoney(
						PlayerInfo.getInstance().getMoney() + 11000000);
				Init.save(CarStreng.this);
				updateMoney();
			}
		});
	}
	private void addItems(int type, int num) {
		// Adds num to the matching counter in PlayerInfo. Any type that is not one of the five
		// Item constants throws a RuntimeException, after any earlier addItems calls in the same
		// grant have already applied.
		switch(type) {
		case Item.BIG_BOMB:
			PlayerInfo.getInstance().setItemBig(PlayerInfo.getInstance().getItemBig() + num);
			break;
		case Item.SPEED_UP:
			PlayerInfo.getInstance().setItemSpeedUp( PlayerInfo.getInstance().getItemSpeedUp() + num);
			break;
		case Item.MINE:
			PlayerInfo.getInstance().setItemMine( PlayerInfo.getInstance().getItemMine() + num);
			break;
		case Item.MISSILE:
			PlayerInfo.getInstance().setItemMissile( PlayerInfo.getInstance().getItemMissile() + num);
			break;
		case Item.DEFENSE:
			PlayerInfo.getInstance().setItemDefense( PlayerInfo.getInstance().getItemDefense() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}
	private void buyNewPlayerGift() {
		// Pay item 405 is charged, and StoreBuyGold.NewPlayerGiftPayResult grants the reward. Only
		// the counters and the gift button are refreshed here, on the UI thread.
		Fee.getSingleton().pay(405 , new  
			PayResult() {
				public void paySuccess(String orderNo) {
					
					new StoreBuyGold.NewPlayerGiftPayResult(CarStreng.this).paySuccess(orderNo);
					Toast.makeText(CarStreng.this, "get novice gift success！",
							Toast.LENGTH_SHORT).show();
					getWindow().getDecorView().post(new Runnable() {
						@Override
						public void run() {
							updateMoney();
							updateCup();
							updateNewPlayerGift();
						}
					});
				}
			});
	}

}
