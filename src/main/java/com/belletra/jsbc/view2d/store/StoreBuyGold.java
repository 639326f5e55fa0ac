/*
 * Runs the store screen: it shows the player's coin and cup balances and turns each store action
 * into changes on the shared PlayerInfo singleton. Paid offers call Fee.getSingleton().pay with a
 * pay id and a PayResult callback; on success the callback adds the rewards, saves through
 * Init.save, and in most cases posts a balance refresh to the decor view so it runs on the UI
 * thread. Shop items bought with coins go through a confirm dialog and subtract their gold cost
 * instead. The string "name" in the "setting" preferences picks which gift offer the gift button
 * starts. It is read by updatename, rewritten after the gold gift is paid, and applied by
 * updateNewPlayerGift.
 */
package com.belletra.jsbc.view2d.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.SylaRen.R;
import com.belletra.gui.customview.TextView2;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.init2d.ShopItem;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

public class StoreBuyGold extends BaseActivity implements View.OnClickListener {

	/**
	 * Static so other code can set it through setTargetPage without holding an instance of this
	 * activity.
	 */
	private static int sTargetPage = 0; //目标显示页码

	/**
	 * Kept so showBuyDialog can skip building a second confirm dialog while one is still on
	 * screen.
	 */
	private MyDialog3ButtonText mBuyDialog;
	/**
	 * Created in updatename; the gold gift callback writes through it, so updatename must run
	 * before that purchase can finish, which onCreate ensures.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Gift state from preferences: the getString default value offers the gold gift, "asd" offers
	 * the item bundle, and updateNewPlayerGift compares against both.
	 */
	private String name;
	public void onObtainCupsClick(View view) {
		// Pay id 401 buys cups; BuyCupResult reads the reward size from the PayItem with the same
		// id.
		Fee.getSingleton().pay(401, new BuyCupResult());
	}
	
	private class BuyCupResult extends PayResult{
		
		private int giveCup = 0;
		
		/**
		 * The cup count is read when the callback is built, that is, when payment starts, not when
		 * it succeeds.
		 */
		public BuyCupResult(){
			ItemPayInfo.PayItem payItem = Item.getInstance().getPayItem(401);
			giveCup = payItem.buyNum;
		}
		@Override
		public void paySuccess(String operatorId) {
			PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup()+giveCup);
			// Saving with the application context is tried first; if that throws,
			// MainActivity.main is used instead.
			try {
				Init.save(StoreBuyGold.this.getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}
			// Posting to the decor view runs the label refresh and toast on the UI thread,
			// whatever thread calls paySuccess.
			StoreBuyGold.this.getWindow().getDecorView().post(new Runnable() {
				
				@Override
				public void run() {
					StoreBuyGold.this.updateCup();
					Toast.makeText(StoreBuyGold.this, "pay success", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	
	/**
	 * Adds num to the stock matching an Item id; any other id throws a RuntimeException, so
	 * callers may pass only the five Item constants. num is not checked, so a negative value
	 * lowers the stock.
	 */
	private void addItem(int id , int num){
		switch(id){
		case Item.MISSILE:
			PlayerInfo.getInstance().setItemMissile(PlayerInfo.getInstance().getItemMissile() + num);
			break;
		case Item.MINE:
			PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine() + num);
			break;
		case Item.DEFENSE:
			PlayerInfo.getInstance().setItemDefense(PlayerInfo.getInstance().getItemDefense() + num);
			break;
		case Item.SPEED_UP:
			PlayerInfo.getInstance().setItemSpeedUp(PlayerInfo.getInstance().getItemSpeedUp() + num);
			break;
		case Item.BIG_BOMB:
			PlayerInfo.getInstance().setItemBig(PlayerInfo.getInstance().getItemBig() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型："+ id);
		}
	}
	
	public static void setTargetPage(int pageIdx) {
		sTargetPage = pageIdx;
	}
	
	/**
	 * Looks up every shop item whose name equals the button's tag. For each match it opens the
	 * confirm dialog if money covers the gold cost, or the not-enough dialog otherwise. Example:
	 * money 50000 against cost 80000 goes to showGoldNotEnoughDialog. With no match nothing
	 * happens.
	 */
	public void buyItem(View view) {
		for (int i = 0; i < Init.ALL_SHOP_ITEMS.size(); ++ i) {
			ShopItem item = Init.ALL_SHOP_ITEMS.get(i);
			if ( item.getName().equals(view.getTag()) ) {
				PlayerInfo.Info info = PlayerInfo.getInstance();
				if ( info.getMoney() >= item.getCostGold() ) {
					showBuyDialog(i);
				} else {
					showGoldNotEnoughDialog();
				}
			}
		}
	}
	
	/**
	 * 点击按钮，就免费领取Coins
	 * @param view
	 */
	public void getCoinsFree(View view) {
		//点击按钮，显示广告视频
		NavigatorUtil.showAds(this);
	}

	/**
	 * 视频播放结束后，未跳过则发放金币奖励
	 */
	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		// A skipped video only shows a reminder and grants nothing.
		if (skipped) {
			/*
			 * 当跳过视频播放时，弹出一个提示框，准备做领取Coins的提醒。
			 */
			NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Don't skip the video, you'll get a reward.");
		} else {
			// Only the ads200K reward is handled here: 200000 coins are added and saved before the
			// label is refreshed.
			if (which_ads.equals("ads200K")) {
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + 200000);
				Init.save(StoreBuyGold.this);
				updateMoney();
				
				NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Play success!Your coins have been increased.");
			}
		}
	
		// Pending message 0 is removed before a new one is queued, so this path leaves just one
		// queued, due 300000 ms (five minutes) later. The flag and ad key are then reset for the
		// next video.
		unityAds_hd.removeMessages(0);
	
		Message msg = unityAds_hd.obtainMessage(0);
		unityAds_hd.sendMessageDelayed(msg, 300000);				
		unityAds_flag = false;
		which_ads = "ads200K";
	}
	
	public void buyItem2(View view){
		System.out.println("store is called!!!!!!!!!!!");
		// Maps the pressed button to a pay id: store_buy6 gives 306, store_buy8 gives 308, and
		// store_buy4 or any other view keeps 304.
		int type = 304;
		if(view.getId() == R.id.store_buy4){
			type = 304;
		}else if(view.getId() == R.id.store_buy6){
			type = 306;
		}else if(view.getId() == R.id.store_buy8){
			type = 308;
		}
		Log.i("test", "MultiPayResult:" + new MultiPayResult(type));
		Fee.getSingleton().pay(type, new MultiPayResult(type)); 
	}
	
	private class MultiPayResult extends PayResult{
		
		private int giveGold = 0;
		
		/**
		 * The gold amount is fixed from the PayItem's giveGold when the callback is built.
		 */
		public MultiPayResult(int type){
			ItemPayInfo.PayItem info = Item.getInstance().getPayItem(type);
			giveGold = info.giveGold;
		}
		@Override
		public void paySuccess(String operatorId) {
			PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney()+giveGold);
			
			// Two operator ids also grant item bundles: 6 of each id 1 to 5 for the first, 10 of
			// each for the second. Any other id gives gold only. Ids 1 to 5 must equal Item
			// constants or addItem throws.
			if(operatorId.equals("30000887597807")){
				addItem(1, 6);
				addItem(2, 6);
				addItem(3, 6);
				addItem(4, 6);
				addItem(5, 6);
			}else if(operatorId.equals("30000887597808")){
				addItem(1, 10);
				addItem(2, 10);
				addItem(3, 10);
				addItem(4, 10);
				addItem(5, 10);
			}
			
			try {
				Init.save(StoreBuyGold.this.getApplicationContext());
			} catch (Exception e) {
				Init.save(MainActivity.main);
			}
			
			StoreBuyGold.this.getWindow().getDecorView().post(new Runnable() {
				
				@Override
				public void run() {
					StoreBuyGold.this.updateMoney();
					Toast.makeText(StoreBuyGold.this, "pay success", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// When the "back" extra is FINISH_TO_SELECT_MAP it first opens the map selection. In every
		// case the back button finishes this activity.
		if (v.getId() == R.id.back) {
			if ( getIntent().getSerializableExtra("back") == NavigatorUtil.NavigativeActivity.FINISH_TO_SELECT_MAP ) {
				NavigatorUtil.goToSelectMapFromFinish(this);
			}

			finish();
		} 
	}

	public void showPage(int pageIdx) {}
	
	public void store(View view) {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_buy_gold);
		setHandler();
		updateMoney();
		updateCup();
		updatename();
		hide();
		reportClickStore();
	}

	/**
	 * Re-reads the gift state on every call, so a value written by the gold gift callback is seen
	 * on the next onResume.
	 */
	public void updatename(){
		SharedPreferences setting = getSharedPreferences("setting", 0);
		editor = setting.edit();
		name = setting.getString("name", "默认值");
		editor.commit();
	}
		
	private void buyNewPlayerGift() {
		// Pay id 405 is the new-player gift; MyPayResult hands the grant to
		// NewPlayerGiftPayResult.
		Fee.getSingleton().pay(405, new MyPayResult());
	}
	
	private class MyPayResult extends PayResult{

		@Override
		public void paySuccess(String operatorId) {
			// The grant and its save happen in the delegate. The toast is shown directly here, and
			// only the money refresh is posted.
			new NewPlayerGiftPayResult(StoreBuyGold.this).paySuccess(operatorId);
			Toast.makeText(StoreBuyGold.this, "pay success！", Toast.LENGTH_SHORT).show();
			
			StoreBuyGold.this.getWindow().getDecorView().post(new Runnable() {
				
				@Override
				public void run() {
					StoreBuyGold.this.updateMoney();
				}
			});
		}
	}
	
	/**
	 * Static and given its own Context, so the grant does not need an instance of this activity.
	 */
	public static class NewPlayerGiftPayResult extends PayResult{
		
		private Context mContext;

		public NewPlayerGiftPayResult(Context context){
			mContext = context;
		}
		@Override
		public void paySuccess(String operatorId) {
			// Adds the PayItem's buyNum to the gift purchase counter, then adds the fixed
			// NewPlayerGift amounts and car index 2, and saves with the given context.
			ItemPayInfo.PayItem payItem = Item.getInstance().getPayItem(405);
			int count = payItem.buyNum;
			PlayerInfo.getInstance().setBuyNewPlayerGift(PlayerInfo.getInstance().getBuyNewPlayerGift()+count);
			PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney()+NewPlayerGift.money);
			PlayerInfo.getInstance().setItemMissile(PlayerInfo.getInstance().getItemMissile()+NewPlayerGift.missle);
			PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine()+NewPlayerGift.mine);
			PlayerInfo.getInstance().setItemDefense(PlayerInfo.getInstance().getItemDefense()+NewPlayerGift.defence);
			PlayerInfo.getInstance().setItemSpeedUp(PlayerInfo.getInstance().getItemSpeedUp()+NewPlayerGift.speedup);
			PlayerInfo.getInstance().setItemBig(PlayerInfo.getInstance().getItemBig()+NewPlayerGift.big);
			PlayerInfo.getInstance().setCup(PlayerInfo.getInstance().getCup()+NewPlayerGift.cup);
			PlayerInfo.getInstance().car.add(NewPlayerGift.carindex);
			Init.save(mContext);
		}
	}
	
	private void buyGoldGift() {
		// Pay id 406 is the gold gift. On success it grants GoldGiftPayResult and stores "asd" as
		// the gift state so the button later offers buyItems.
		Fee.getSingleton().pay(406, new PayResult() {
			
			@Override
			public void paySuccess(String payId) {
				new GoldGiftPayResult(StoreBuyGold.this).paySuccess(payId);
				Toast.makeText(StoreBuyGold.this, "get gold gift success！", Toast.LENGTH_SHORT).show();
				editor.putString("name", "asd");
				editor.commit();
				StoreBuyGold.this.getWindow().getDecorView().post(new Runnable() {
					
					@Override
					public void run() {
						StoreBuyGold.this.updateMoney();
						StoreBuyGold.this.updateCup();
						
						// updateNewPlayerGift reads the field name, which keeps its old value
						// until updatename runs again on the next onResume.
						updateNewPlayerGift();
					}
				});
				
			}
		});
	}
	private void buyOil() {
		// Oil is capped at 99: at or above the cap only a message is shown and nothing is charged.
		if(PlayerInfo.getInstance().getOil() >= 99) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("油箱太多啦，先用掉在说吧。");
			 
			builder.setPositiveButton("ok", new android.content.DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}else{
			Fee.getSingleton().pay(404, new PayResult() {
				
				@Override
				public void paySuccess(String operatorId) {
					int oil = Item.getInstance().getPayItem(404).buyNum;
					// The added oil is clamped to the cap. Example: oil 95 plus buyNum 10 gives
					// min(99, 105) = 99.
					PlayerInfo.getInstance().setOil(Math.min(99, PlayerInfo.getInstance().getOil()+oil));
					Init.save(StoreBuyGold.this);
					Toast.makeText(StoreBuyGold.this, "pay success！", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void hide() {
		findViewById(R.id.next).setVisibility(View.GONE);
		findViewById(R.id.obtain_gold).setVisibility(View.GONE);
	}

	/**
	 * 报告用户点击商店按钮时间
	 */
	private void reportClickStore() {
		String eventId = "用户点击商店按钮";
		// The event id string is sent as-is with no extra parameters.
		Report.event.onEvent(this, eventId, null);
	}
	
	private void setHandler() {
		findViewById(R.id.back).setOnClickListener(this);
	}
	/**
	 * Builds a dialog only when none is showing. The RIGHT button re-reads the item by index at
	 * click time, so ALL_SHOP_ITEMS must keep its order. The money check was done in buyItem and
	 * is not repeated on confirm.
	 */
	private void showBuyDialog(final int itemIdx) {
		if ( mBuyDialog == null || !mBuyDialog.isShowing() ) {
			mBuyDialog = new MyDialog3ButtonText(this);
			mBuyDialog.setOnClickListener(MyDialog3Button.Button.RIGHT, new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ShopItem item = Init.ALL_SHOP_ITEMS.get(itemIdx);
					PlayerInfo.Info info = PlayerInfo.getInstance();
					info.setItemMissile(info.getItemMissile()+item.getMissle());
					info.setItemMine(info.getItemMine()+item.getMine());
					info.setItemDefense(info.getItemDefense()+item.getDefense());
					info.setItemSpeedUp(info.getItemSpeedUp()+item.getSpeedup());
					info.setItemBig(info.getItemBig()+item.getBig());
					info.setMoney(info.getMoney() - item.getCostGold());
					Toast.makeText(StoreBuyGold.this, "pay success！", Toast.LENGTH_SHORT).show();
					Init.save(StoreBuyGold.this);
					StoreBuyGold.this.updateMoney();
					// Marks newly bought item kinds for TasksAndTools: 0 missile, 1 mine, 2
					// defense, 3 speed-up. Big bombs set no mark.
					if (item.getMissle() > 0) {
						TasksAndTools.setNewItemPurchased(0);
					}
					if (item.getMine() > 0) {
						TasksAndTools.setNewItemPurchased(1);
					}
					if (item.getDefense() > 0) {
						TasksAndTools.setNewItemPurchased(2);
					}
					if (item.getSpeedup() > 0) {
						TasksAndTools.setNewItemPurchased(3);
					}
					mBuyDialog.dismiss();
				}
			});
			// The cost is shown in units of 10000 through integer division. Example: 1280000 shows
			// 128, and 25000 shows 2.
			mBuyDialog.setText("购买需要" + Init.ALL_SHOP_ITEMS.get(itemIdx).getCostGold()/10000 + "万金币，是否购买？");
			ImageView rightButton = (ImageView) mBuyDialog.findViewById(R.id.dialog_right_button);
			rightButton.setImageResource(R.drawable.btn3_qd);
			rightButton.setImageResource(R.drawable.btn3_qd);
			mBuyDialog.show();
		}
	}
	
	private void showGoldNotEnoughDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Coins not enough！Do you want to buy coins??");
		 
		// OK calls showPage(0) and then closes the dialog; cancel only closes it.
		builder.setPositiveButton("ok", new android.content.DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				StoreBuyGold.this.showPage(0);
				dialog.dismiss();
			}
		});
		 
		builder.setNegativeButton("cancel", new android.content.DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Util.showNum2 draws the current cup count into the TextView2 label.
	 */
	private void updateCup() {
		TextView2 newcup3 = (TextView2) findViewById(R.id.newcup3);
		Util.showNum2(newcup3, getApplicationContext(), PlayerInfo.getInstance().getCup());
	}
	
	private void updateMoney() {
		TextView2 newmoney3 = (TextView2) findViewById(R.id.newmoney3);
		Util.showNum2(newmoney3, getApplicationContext(), PlayerInfo.getInstance().getMoney());
	}
	
	public void goldMarket(View v){
		// Only the obtainmarket view is handled; any other id does nothing.
		switch(v.getId()){
			case R.id.obtainmarket:
				onLuckDrawPressed(v);
				break;
			default:
		}
	}
	
	public void onLuckDrawPressed(View v) {
		// Opens the lucky draw with a "from" extra and sets Init.DontPauseBGMusic before this
		// activity finishes.
		Intent i = new Intent(this.getApplicationContext(),LuckDrawActivity.class);
		i.putExtra("from", "select car page");
		startActivity(i);
		Init.DontPauseBGMusic = true;
		StoreBuyGold.this.finish();
	}
	
	/**
	 * Fixed rewards added by GoldGiftPayResult. It has no cup amount.
	 */
	private static class GoldPlayerGift {
		static int money = 1280000;
		static int missle = 5;
		static int mine = 5;
		static int speedup = 0;
		static int defence = 0;
		static int big = 5;
		
		static int carindex = 2;
	}
	
	/**
	 * Works like NewPlayerGiftPayResult but adds no cups and does not touch the gift purchase
	 * counter.
	 */
	public static class GoldGiftPayResult extends PayResult{
		
		private Context mContext;

		public GoldGiftPayResult(Context context){
			mContext = context;
		}
		@Override
		public void paySuccess(String operatorId) {
			
			PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney()+GoldPlayerGift.money);
			PlayerInfo.getInstance().setItemMissile(PlayerInfo.getInstance().getItemMissile()+GoldPlayerGift.missle);
			PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine()+GoldPlayerGift.mine);
			PlayerInfo.getInstance().setItemDefense(PlayerInfo.getInstance().getItemDefense()+GoldPlayerGift.defence);
			PlayerInfo.getInstance().setItemSpeedUp(PlayerInfo.getInstance().getItemSpeedUp()+GoldPlayerGift.speedup);
			PlayerInfo.getInstance().setItemBig(PlayerInfo.getInstance().getItemBig()+GoldPlayerGift.big);
			PlayerInfo.getInstance().car.add(GoldPlayerGift.carindex);
			Init.save(mContext);
		}
	}
	/**
	 * Fixed rewards added by NewPlayerGiftPayResult, including 5 cups and car index 2.
	 */
	private static class NewPlayerGift{
		static int money = 1280000;
		static int missle = 5;
		static int mine = 0;
		static int speedup = 5;
		static int defence = 0;
		static int big = 1;
		
		static int carindex = 2;
		static int cup = 5;
	}

	/**
	 * The default gift state wires the button to buyGoldGift, and "asd" wires it to buyItems. Any
	 * other value leaves the view's background and listener as they were. name is non-null once
	 * updatename has run, because getString returns the default when the key is absent.
	 */
	private void updateNewPlayerGift(){
		View buyGiftView = findViewById(R.id.onebuymarket);
		
		if(name.equals("默认值")){
			buyGiftView.setBackgroundResource(R.drawable.mgift);
			buyGiftView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					buyGoldGift();
				}
			});
		}else if(name.equals("asd")){
			buyGiftView.setBackgroundResource(R.drawable.mgift);
			buyGiftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buyItems();   
				}
			});
		}
	}
	
	
	public void buyItems(){
		// The config asks the pay call to pause the game before payment and resume it afterward.
		PayConfig config = new PayConfig();
		config.autoPauseGame = true;
		config.autoResumeGame = true;
		// Pay id 5 grants 2 of item id 5, 12 each of ids 4, 2, 1 and 3, and 11000000 coins.
		// updateMoney is called directly in the callback rather than posted.
		Fee.getSingleton().pay(config,5,new PayResult() {
			
			@Override
			public void paySuccess(String payId) {
					addItems(5,2);
					addItems(4,12);
					addItems(2,12);
					addItems(1,12);
					addItems(3,12);
					PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney()+11000000);
					Init.save(StoreBuyGold.this);

				updateMoney();
			}
		});
	}
	
	/**
	 * Same mapping as addItem: ids other than the five Item constants throw a RuntimeException.
	 */
	private void addItems(int id , int num){
		switch(id){
		case Item.MISSILE:
			PlayerInfo.getInstance().setItemMissile(PlayerInfo.getInstance().getItemMissile() + num);
			break;
		case Item.MINE:
			PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine() + num);
			break;
		case Item.DEFENSE:
			PlayerInfo.getInstance().setItemDefense(PlayerInfo.getInstance().getItemDefense() + num);
			break;
		case Item.SPEED_UP:
			PlayerInfo.getInstance().setItemSpeedUp(PlayerInfo.getInstance().getItemSpeedUp() + num);
			break;
		case Item.BIG_BOMB:
			PlayerInfo.getInstance().setItemBig(PlayerInfo.getInstance().getItemBig() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型："+ id);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The gift state is re-read first so the button shows the offer written by a gold gift
		// purchase made since the last resume.
		updatename();
		updateNewPlayerGift();
	}


}
