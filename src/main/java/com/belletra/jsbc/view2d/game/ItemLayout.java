/*
 * Drives the in-race item buttons. It shows a button for each enabled equipped item and each stock
 * count from the player record. On a tap it checks cooldown and stock before sending the item to
 * the 3D side and lowering the count. The mItemBg, itemView and mCDFull arrays share the slot
 * index from EquipItemInfo.typeToIndex. A cooldown starts in useItem and is drawn and ended by
 * updateColdTimeOfItems as the race reports remaining time, while clearAllItemsCD resets it. Stock
 * changes are saved through Init.save, and a tap with an empty stock leads to a purchase through
 * Fee.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ClipDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SylaRen.R;
import com.belletra.f3d.debug.Debug;
import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Report;

class ItemLayout {

	private Activity mActivity;
	private View mView;
	private ImageView[] mItemBg;
	/**
	 * True from the moment an item is used until its reported cooldown reaches zero or is cleared;
	 * while true a tap only redraws the count. It is sized by the equipped item count but indexed
	 * by slot.
	 */
	private boolean[] mCDFull;
	private Dialog mBuyItemDialog;
	private EquipItemInfo.EquipItem[] mItems;
	private boolean mFirstPlay;

	/**
	 * Full ClipDrawable level, so a cooldown bar runs from 0 (nothing shown) to 10000 (fully
	 * shown).
	 */
	private final int MAXPROGERSS = 10000;

	/**
	 * Content views in slot order missile, mine, speed, defense, big, matching the order mItemBg
	 * is filled in initView.
	 */
	private static final int[] itemView = new int[]{R.id.missile_content,
		R.id.mine_content, R.id.speed_content, R.id.defense_content, R.id.big_content};

	ItemLayout(Activity activity, View view) {
		mActivity = activity;
		// Copied from the guide flag and cleared after the first tap, so the first-use report is
		// sent at most once per layout.
		mFirstPlay = PlayerInfo.getInstance().Guide;
		mView = view;
		mItems = RuntimeGameInfo.getInstance().getPlayerData().getEquipItemInfo()
				.getEquipItems();
		
		mCDFull = new boolean[mItems.length];
		// initView must run first because the listeners and the visibility loop below index
		// mItemBg.
		initView();
		initOnClickListener();
		// initOnClickListener leaves every equipped button unclickable; this loop shows and
		// enables the enabled slots.
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].enable) {
				int type = mItems[i].type;
				int index = EquipItemInfo.typeToIndex(type);
				mView.findViewById(itemView[index]).setVisibility(View.VISIBLE);
				mItemBg[index].setClickable(true);
			}
		}
		updateAllItemNum();

	}

	void clearAllItemsCD() {
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].enable) {
				int type = mItems[i].type;
				// The big bomb is left out, matching updateColdTimeOfItems, which asserts it is
				// never given one.
				if (type != Item.BIG_BOMB) {
					clearItemCD(type);
				}
			}
		}
	}

	void disableButton() {
		// Acts on all five buttons, whether or not the item is equipped.
		for (int i = 0; i < mItemBg.length; i++) {
			mItemBg[i].setEnabled(false);
			mItemBg[i].setClickable(false);
		}
	}

	void enableButton() {
		for (int i = 0; i < mItemBg.length; i++) {
			mItemBg[i].setEnabled(true);
			mItemBg[i].setClickable(true);
		}
	}

	void updateColdTimeOfItems(int type, long coldTime) { // 更新道具冷却时间
		Debug.assertTrue(type != Item.BIG_BOMB);
		int i = EquipItemInfo.typeToIndex(type);
		final float fullCdTime = Skill.getFullCDTime(type, PlayerInfo.getInstance().skillTree);
		// Example: a full cooldown of 8000 with 2000 left gives ratio 0.75 and level 7500; with
		// nothing left the level is 10000.
		float ratio = 1 - (float) coldTime / fullCdTime;
		int progress = (int) (MAXPROGERSS * ratio);
		ClipDrawable drawable = (ClipDrawable) mItemBg[i].getDrawable();
		drawable.setLevel(progress);

		// Reaching zero ends the cooldown, so the next tap uses the item again.
		if (coldTime == 0) {
			mCDFull[i] = false;
		}
	}

	// 添加道具
	private void addItem(int type, int num) {
		// num may be negative; clickItem passes -1 to spend one. An unknown type throws.
		switch (type) {
		case Item.MISSILE:
			PlayerInfo.getInstance().setItemMissile(
					PlayerInfo.getInstance().getItemMissile() + num);
			break;
		case Item.MINE:
			PlayerInfo.getInstance().setItemMine(
					PlayerInfo.getInstance().getItemMine() + num);
			break;
		case Item.SPEED_UP:
			PlayerInfo.getInstance().setItemSpeedUp(
					PlayerInfo.getInstance().getItemSpeedUp() + num);
			break;
		case Item.DEFENSE:
			PlayerInfo.getInstance().setItemDefense(
					PlayerInfo.getInstance().getItemDefense() + num);
			break;
		case Item.BIG_BOMB:
			PlayerInfo.getInstance().setItemBig(
					PlayerInfo.getInstance().getItemBig() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}

	private void clearItemCD(int type) {
		int i = EquipItemInfo.typeToIndex(type);
		ImageView img = mItemBg[i];
		ClipDrawable drawable = (ClipDrawable) img.getDrawable();
		drawable.setLevel(0);
		mCDFull[i] = false;
	}

	public void buyItem(int type) {
		PayConfig conf = new PayConfig();
		conf.autoPauseGame = true;
		conf.autoResumeGame = true;
		// Payment is requested with the game paused before and resumed after.
		Fee.getSingleton().pay(conf, type, new PayResult() {
			
			@Override
			public void paySuccess(String payId) {
				// On success a fixed bundle is added: 2 of type 5 and 12 each of types 1 to 4,
				// plus 11 * 1000 * 1000 = 11,000,000 money.
				ItemLayout.this.addItem(5, 2);
				ItemLayout.this.addItem(4, 12);
				ItemLayout.this.addItem(2, 12);
				ItemLayout.this.addItem(1, 12);
				ItemLayout.this.addItem(3, 12);
				PlayerInfo.getInstance().setMoney(
						11 * 1000 * 1000 + PlayerInfo.getInstance().getMoney());
				// The count refresh and save are posted to the decor view, so they run on the UI
				// thread whichever thread reports the payment.
				ItemLayout.this.mActivity.getWindow().getDecorView().post(new Runnable() {
					
					@Override
					public void run() {
						ItemLayout.this.updateAllItemNum();
						Init.save(ItemLayout.this.mActivity);
					}
				});
			}
		});
	}

	private void showBuyItemDialog(final int type, final String status) {
		// Starts a purchase of type 5 unless the buy dialog is currently showing.
		if (mBuyItemDialog == null || !mBuyItemDialog.isShowing()) {
			buyItem(5);
		}
	}

	private void clickItem(int type) {
		Log.i("test", "//////i:" + type);

		if (!isCdFull(type)) {// 如果item没在冷却中
			if (hasItem(type)) {
				useItem(type);
				PlayerInfo.Info info = PlayerInfo.getInstance();
				// Extra big bombs from the car's special attribute are spent before the player's
				// own stock.
				if (type == Item.BIG_BOMB && info.getExtraBig_SpecialCarAttribute() > 0) {
					info.setExtraBig_SpecialCarAttribute(info
							.getExtraBig_SpecialCarAttribute() - 1);
				} else {
					addItem(type, -1);
				}
				// Each use is persisted at once, before the label is redrawn.
				Init.save(mActivity);
				updateItemNum(type);
			} else {
				showBuyItemDialog(type, null);
			}
		} else {
			// During cooldown the tap does nothing beyond redrawing the count.
			updateItemNum(type);
		}
		// Runs for any tap, whether an item was used, bought or refused.
		if (mFirstPlay) {
			Report.mission.onBegin("第一次比赛中使用道具");
			Report.mission.onCompleted("第一次比赛中使用道具");
			mFirstPlay = false;
		}
	}

	/**
	 * Checks only the player's own stock; extra big bombs from the special attribute are not
	 * counted here.
	 */
	private boolean hasItem(int type) {// 判断是否有某样道具
		switch (type) {
		case Item.MISSILE:
			return PlayerInfo.getInstance().getItemMissile() > 0;
		case Item.MINE:
			return PlayerInfo.getInstance().getItemMine() > 0;
		case Item.SPEED_UP:
			return PlayerInfo.getInstance().getItemSpeedUp() > 0;
		case Item.DEFENSE:
			return PlayerInfo.getInstance().getItemDefense() > 0;
		case Item.BIG_BOMB:
			return PlayerInfo.getInstance().getItemBig() > 0;
		default:
			throw new RuntimeException("错误的道具类型: " + type);
		}

	}

	private void initOnClickListener() {
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].enable) {
				int type = mItems[i].type;
				int index = EquipItemInfo.typeToIndex(type);
				mItemBg[index].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// type is captured per listener, so each button reports its own item type.
						clickItem(type);
					}
				});
				// Left unclickable here; the constructor enables the enabled slots right after.
				mItemBg[index].setClickable(false);
			}
		}

	}

	private void initView() {
		mItemBg = new ImageView[5];
		mItemBg[0] = (ImageView) mView.findViewById(R.id.click_missile);
		mItemBg[1] = (ImageView) mView.findViewById(R.id.click_mine);
		mItemBg[2] = (ImageView) mView.findViewById(R.id.click_speed);
		mItemBg[3] = (ImageView) mView.findViewById(R.id.click_defense);
		mItemBg[4] = (ImageView) mView.findViewById(R.id.click_big);
	}

	private boolean isCdFull(int type) {
		return mCDFull[EquipItemInfo.typeToIndex(type)];
	}

	private void updateAllItemNum() {
		updateItemNum(Item.MINE);
		updateItemNum(Item.MISSILE);
		updateItemNum(Item.SPEED_UP);
		updateItemNum(Item.DEFENSE);
		updateItemNum(Item.BIG_BOMB);
	}

	// 更新道具数量
	public void updateItemNum(int type) {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		switch (type) {
		case Item.MISSILE:
			TextView missileNum = (TextView) mView.findViewById(R.id.missile_num);
			// A zero count hides the label instead of showing 0.
			if (info.getItemMissile() == 0) {
				missileNum.setVisibility(View.INVISIBLE);
			} else {
				missileNum.setVisibility(View.VISIBLE);
				missileNum.setText("" + info.getItemMissile());
			}
			break;
		case Item.MINE:
			TextView mineNum = (TextView) mView.findViewById(R.id.mine_num);
			if (info.getItemMine() == 0) {
				mineNum.setVisibility(View.INVISIBLE);
			} else {
				mineNum.setVisibility(View.VISIBLE);
				mineNum.setText("" + info.getItemMine());
			}
			break;
		case Item.SPEED_UP:
			TextView speedNum = (TextView) mView.findViewById(R.id.speed_num);
			if (info.getItemSpeedUp() == 0) {
				speedNum.setVisibility(View.INVISIBLE);
			} else {
				speedNum.setVisibility(View.VISIBLE);
				speedNum.setText("" + info.getItemSpeedUp());
			}
			break;
		case Item.DEFENSE:
			TextView defenseNum = (TextView) mView.findViewById(R.id.defense_num);
			if (info.getItemDefense() == 0) {
				defenseNum.setVisibility(View.INVISIBLE);
			} else {
				defenseNum.setVisibility(View.VISIBLE);
				defenseNum.setText("" + info.getItemDefense());
			}
			break;
		case Item.BIG_BOMB:
			TextView bigNum = (TextView) mView.findViewById(R.id.big_num);
			// Visibility depends only on the own big bomb count; when shown, the label adds the
			// special-attribute extras, so 2 own and 1 extra show 3.
			if (info.getItemBig() == 0) {
				bigNum.setVisibility(View.INVISIBLE);
			} else {
				bigNum.setText("" + (info.getItemBig() 
						+ info.getExtraBig_SpecialCarAttribute()));
				bigNum.setVisibility(View.VISIBLE);
			}
			break;
		default:
			throw new RuntimeException("道具id错误");
		}

	}

	// 使用道具
	private void useItem(int type) {
		// Cooldown is marked before the use is sent, so clickItem refuses a quick second tap.
		mCDFull[EquipItemInfo.typeToIndex(type)] = true;
		ItemUsageInfo info = new ItemUsageInfo();
		info.type = type;
		Handler3D.useItem(info);

		// Usage is reported under the item's pay-item name, then the type is passed to
		// CarSpecialAttrbuteSystem.triggerAttack.
		Report.item.onUseItem(Item.getInstance().getPayItem(type).name, 1);
		CarSpecialAttrbuteSystem.triggerAttack(type);
	}

}
