/*
 * Drives short in-game overlay effects on views looked up by fixed ids in the activity's layout:
 * aim and hit warnings, skill-triggered item notices, the last-place banner, pickup attribute
 * popups and success notices. Most public methods set a drawable on a shared view, make it visible
 * and start an XML or code-built animation whose end listener hides the view again; the rest post
 * a delayed hide instead. Skill notices read levels from the skill tree taken at construction and
 * show nothing when the level is 0. The big-hit flash keeps its step count in a field between
 * self-posted steps. All calls touch views, so they must run on the UI thread.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.SylaRen.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.ThreadUtils;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;

public class CustomAnimation {

	private Activity mActivity;
	/**
	 * Step counter for the alternating big-hit flash; a run moves it from 0 up to 9, and
	 * showGotHitByBigAni resets it.
	 */
	private int mBigHitEffectRepeatTime;
	/**
	 * Captured once from PlayerInfo; if that field is later reassigned, this object keeps the old
	 * tree.
	 */
	private SkillTree mPlayerSkillTree;

	public CustomAnimation(Activity activity) {
		mBigHitEffectRepeatTime = 0;
		mActivity = activity;
		mPlayerSkillTree = PlayerInfo.getInstance().skillTree;
	}

	// 显示被瞄准 - 自己的魔法
	public void showAimedByMine() {
		// Fresh params on each call: wrap content, centred horizontally, one seventh of the screen
		// height from the top, e.g. 1280 px gives a 182 px margin after integer division.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity
				.findViewById(R.id.game_be_aim_img); // 受到攻击 图片
		viewHit.setBackgroundResource(R.drawable.game_mine_got_hit);
		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		viewHit.setLayoutParams(lp);
		viewHit.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity,
				R.anim.game_warning_attack); // 获得动画效果
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Detaching the finished animation and hiding the view leaves the shared warning
				// image ready for the next call.
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	// 显示被瞄准 - 追击者的火箭
	public void showAimedByMissile() {
		// Same slot, layout and animation as showAimedByMine; only the drawable differs.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity
				.findViewById(R.id.game_be_aim_img); // 受到攻击 图片
		viewHit.setBackgroundResource(R.drawable.game_missle_got_hit);
		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		viewHit.setLayoutParams(lp);
		viewHit.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity,
				R.anim.game_warning_attack); // 获得动画效果
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	// 展示防御成功
	public void showDefenseHit() {
		// Uses the right-aligned hit slot (game_hit_img), shared with the mine, missile and
		// big-item effects, so a newer effect replaces its drawable.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity
				.findViewById(R.id.game_hit_img); // 受到攻击 图片
		viewHit.setBackgroundResource(R.drawable.item_notice_defense_img);
		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		viewHit.setLayoutParams(lp);
		viewHit.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity,
				R.anim.game_missile); // 获得动画效果
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	// 展示 接收到了有人放了原爆
	public void showGotHitByBig() {
		// Reuses the centred warning slot, so it overwrites any aim warning still showing there.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity
				.findViewById(R.id.game_be_aim_img); // 受到攻击 图片
		viewHit.setBackgroundResource(R.drawable.item_notice_big_img);
		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		viewHit.setLayoutParams(lp);
		viewHit.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity,
				R.anim.game_warning_attack); // 获得动画效果
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	// show 接受到 原爆的动画
	public void showGotHitByBigAni() {
		// Reset so each call starts the sequence at step 0 with img1 visible.
		mBigHitEffectRepeatTime = 0;
		doShowGotHitByBigAni();
	}

	// 展示被火箭和地雷攻击的图片
	public void showGotHitByMissileMine() {
		final ImageView img1 = (ImageView) mActivity
				.findViewById(R.id.game_got_hit_view_missle_mine1);
		img1.setVisibility(View.VISIBLE);
		// The hide runs on the UI thread after 800 ms; each call schedules its own hide, so the
		// earliest pending one ends the display.
		img1.postDelayed(new Runnable() {
			@Override
			public void run() {
				img1.setVisibility(View.GONE);
			}
		}, 800);

	}

	public void showItemNoticeBigAllStop() {
		// A level resource of 0 clears the badge background, while showIcons still makes the title
		// and level views visible.
		showItemNotice(R.drawable.cha_item_bomb, 0,
				"stop all rivals for 5s", true);
	}

	public void showItemNoticeBigItem() {
		// Same right-aligned slot and game_missile animation as showDefenseHit, with the big-item
		// drawable.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity
				.findViewById(R.id.game_hit_img); // 受到攻击 图片
		viewHit.setBackgroundResource(R.drawable.item_notice_big_img);
		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		viewHit.setLayoutParams(lp);
		viewHit.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity,
				R.anim.game_missile); // 获得动画效果
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	// 防护罩吸收道具 - 数据显示
	public void showItemNoticeDefenseAbsor(String str) {
		// Only a nonzero level shows the notice; a level outside 1 to 5 would make getLevelImg
		// throw.
		int level = mPlayerSkillTree.getSkillLV(32);
		if (level != 0) {
			showItemNotice(R.drawable.shield_absorb_enable,
					getLevelImg(level), "absorb prop:" + str, true);
		}
	}

	// 地雷--魔法猎人
	public void showItemNoticeMinePrize() {
		int level = mPlayerSkillTree.getSkillLV(22);
		if (level != 0) {
			// Shows two notices: the coin panel and the item notice; a prize of 50 gives the text
			// get some coins50.
			int prize = Skill.mineHit.getPrizeInfo(level).mHidedPrize;
			showItemNoticeMinePrize2(prize);
			showItemNotice(R.drawable.mine_earn_enable, getLevelImg(level),
					("get some coins" + prize), true);
		}
	}

	// 地雷
	public void showItemNoticeMineWait() {
		int level = mPlayerSkillTree.getSkillLV(21);
		if (level != 0) {
			// The wait is in milliseconds and dividing by 1000f keeps the fraction, so 2500 shows
			// stop rivals for2.5s.
			float time = (Skill.minePower.getWait(level) / 1000f);
			showItemNotice(R.drawable.mine_stop_enable, getLevelImg(level),
					("stop rivals for" + time + "s"), true);
		}
	}

	// 火箭-- 幽灵
	public void showItemNoticeMissileRange() {
		int level = mPlayerSkillTree.getSkillLV(13);
		if (level != 0) {
			// showIcons false does not force the title and level images visible, though their
			// drawables are still replaced.
			showItemNotice(R.drawable.missle_acc_enable, getLevelImg(level),
					"Out of range！", false);
		}
	}

	// 火箭加速
	public void showItemNoticeMissileSpeed() {
		int level = mPlayerSkillTree.getSkillLV(11);
		if (level != 0) {
			// The (int) cast truncates to whole seconds and storing it in a float prints a
			// trailing .0, e.g. 2500 ms gives Last2.0s.
			float time = (int) (Skill.missileHit.getSpeedUpInfo(level).mHidedSpeedTime / 1000);
			showItemNotice(R.drawable.missle_acc_enable, getLevelImg(level),
					"trigger acc-effect!Last" + time + "s", true);
		}
	}

	// 火箭
	public void showItemNoticeMissileWait() {
		int level = mPlayerSkillTree.getSkillLV(12);

		if (level != 0) {
			// Same millisecond-to-seconds conversion as showItemNoticeMineWait, using the missile
			// skill's hidden wait.
			float time = (Skill.missilePower.getHidWait(level) / 1000f);
			showItemNotice(R.drawable.missle_double_enable, getLevelImg(level),
					"stop rivals for" + time + "s", true);
		}
	}

	// 显示‘最后一名’
	public void showLastNotice() {
		SoundPlayer.getSingleton().playSound(R.raw.last_group);
		// The drawable's own width sets the banner's start and end offsets.
		int img_width = mActivity.getResources().getDrawable(R.drawable.game_last).getIntrinsicWidth();
		final ImageView viewNotice = (ImageView) mActivity
				.findViewById(R.id.notice_img);
		viewNotice.setBackgroundResource(R.drawable.game_last);
		viewNotice.setVisibility(View.VISIBLE);
		// true makes both translations share the set's interpolator.
		AnimationSet anim = new AnimationSet(true);
		// Slides in from the left over 500 ms: starts at -screenWidth + imgWidth/2 and ends at the
		// laid-out position, e.g. screen 720 and image 200 give -620 to 0.
		TranslateAnimation tanim = new TranslateAnimation(-Constant.screenWidthPx + img_width/2,
				0, 0, 0);
		tanim.setDuration(500);
		// Starts 1500 ms into the set, holding the banner still for 1000 ms, then slides it right
		// by half the screen plus half the image (360 + 100 = 460 px) until 2000 ms.
		TranslateAnimation tanim2 = new TranslateAnimation(0, (Constant.screenWidthPx)/2 + img_width/2, 0, 0);
		tanim2.setStartOffset(1500);
		tanim2.setDuration(500);
		anim.addAnimation(tanim);
		anim.addAnimation(tanim2);
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The end of the whole set hides the banner.
				viewNotice.setVisibility(View.GONE);
			}
		});
		viewNotice.startAnimation(anim);
	}

	// 显示地雷爆炸
	public void showMineHit() {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity
				.findViewById(R.id.game_hit_img); // 受到攻击 图片
		viewHit.setBackgroundResource(R.drawable.game_mine);
		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		viewHit.setLayoutParams(lp);
		viewHit.setVisibility(View.VISIBLE);
		// Kept final so the delayed fallback can compare it with the view's current animation.
		final Animation anim = AnimationUtils.loadAnimation(mActivity,
				R.anim.game_shake); // 获得动画效果
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
		// Fallback hide after 2000 ms in case the shake animation does not finish first; posting
		// back is needed because views may only be touched on the UI thread. A newer effect on the
		// view has its own animation and is left alone.
		new Thread( new Runnable() {
			@Override
			public void run() {
				ThreadUtils.sleep( 2000 );
				viewHit.post( new Runnable() {
					@Override
					public void run() {
						if (viewHit.getAnimation() == anim) {
							viewHit.clearAnimation();
							viewHit.setVisibility(View.GONE);
						}
					}
				});
			}
		}).start();
	}

	// 显示飞弹攻击效果
	public void showMissileHit() {
		// Right-aligned hit slot with the game_missile animation, as in showDefenseHit.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity
				.findViewById(R.id.game_hit_img); // 受到攻击 图片
		viewHit.setBackgroundResource(R.drawable.game_missile_hit);
		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		viewHit.setLayoutParams(lp);
		viewHit.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity,
				R.anim.game_missile); // 获得动画效果
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	public void showAttribute(int icon, boolean isMissile, boolean isShield,
							  boolean isSpeed, boolean isMine, boolean isBig) {
		// An icon resource of 0 means nothing to show, so no view is touched.
		if (icon == 0) {
			return;
		}
		final View viewAttribute = mActivity.findViewById(R.id.game_attribute);
		ImageView viewAttributeIcon = (ImageView) mActivity.findViewById(R.id.game_attribute_icon);
		ImageView viewAttributeBg = (ImageView) mActivity.findViewById(R.id.game_attribute_bg);

		// Returns quietly when the layout lacks the attribute icon or background image.
		if (viewAttributeIcon == null || viewAttributeBg == null) {
			return;
		}

		viewAttributeIcon.setBackgroundResource(icon);
		viewAttribute.setVisibility(View.VISIBLE);
		Animation animScale = AnimationUtils.loadAnimation(mActivity,
				R.anim.game_task);
		animScale.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewAttribute.setVisibility(View.GONE);
			}
		});
		// A freshly loaded animation set this way begins on the view's next draw; its end listener
		// hides the whole attribute panel.
		viewAttribute.setAnimation(animScale);

		// 背景图像的动画
		Animation animRotate = AnimationUtils.loadAnimation(mActivity,
				R.anim.finish_foguang);
		// The background image gets its own animation, started the same way.
		viewAttributeBg.setAnimation(animRotate);

		// 飞弹，护盾， 加速圈， 水雷，原爆数量的加，以及放大的icon
		int[] itemPlusOneIds = new int[] { R.id.missile_plus_one,
				R.id.defense_plus_one, R.id.speed_plus_one,
				R.id.mine_plus_one, R.id.big_plus_one };
		int[] itemIconIds = new int[] { R.id.missile_icon_flash,
				R.id.defense_icon_flash, R.id.speed_icon_flash,
				R.id.mine_icon_flash, R.id.big_icon_flash };
		boolean[] shouldDisplay = new boolean[] { isMissile, isShield, isSpeed,
				isMine, isBig };
		// Pixels the plus-one label rises while it fades out over 500 ms.
		int width = 30;
		for (int i = 0; i < shouldDisplay.length; i++) {
			if (shouldDisplay[i]) {
				final View view = mActivity.findViewById(itemPlusOneIds[i]);
				view.setVisibility(View.VISIBLE);
				AnimationSet set = new AnimationSet(true);
				AlphaAnimation animAlpha = new AlphaAnimation(1f, 0f);
				animAlpha.setDuration(500);
				TranslateAnimation animTrans = new TranslateAnimation(0, 0, 0,
						-width);
				animTrans.setDuration(500);
				animTrans.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// INVISIBLE rather than GONE keeps the label's layout space.
						view.setVisibility(View.INVISIBLE);
					}
				});
				set.addAnimation(animTrans);
				set.addAnimation(animAlpha) ;
				view.startAnimation(set);

				final View iconView = mActivity.findViewById(itemIconIds[i]);
				set = new AnimationSet(true);
				animAlpha = new AlphaAnimation(1f, 0.3f);
				animAlpha.setDuration(500);

				// The four-argument scale pivots on the top-left corner; the icon grows to 1.8
				// times, fades to 0.3 alpha and shifts 9 px up and left, then is hidden when its
				// translation ends.
				ScaleAnimation animPop = new ScaleAnimation(1f, 1.8f, 1f, 1.8f);
				animPop.setDuration(500);
				animTrans = new TranslateAnimation(0, -9, 0, -9);
				animTrans.setDuration(500);
				animTrans.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						iconView.setVisibility(View.INVISIBLE);
					}
				});
				set.addAnimation(animPop);
				set.addAnimation(animAlpha);
				set.addAnimation(animTrans);
				iconView.startAnimation(set);
			}
		}
	}

	public void showSuccessNotice(int imgRes) {
		// Uses the same notice image as showLastNotice, so whichever call comes later sets the
		// drawable.
		final ImageView viewNotice = (ImageView) mActivity
				.findViewById(R.id.notice_img);
		viewNotice.setBackgroundResource(imgRes);
		viewNotice.setVisibility(View.VISIBLE);
		// The worker thread only sleeps 4000 ms and posts the hide back to the UI thread; each
		// call schedules its own hide, so an earlier one can end a newer notice.
		new Thread( new Runnable() {
			@Override
			public void run() {
				ThreadUtils.sleep( 4000 );
				viewNotice.post( new Runnable() {
					@Override
					public void run() {
						viewNotice.setVisibility(View.GONE);
					}
				});
			}
		}).start();
	}

	// 两张图片交替闪烁，每100毫秒切换一次，共8次
	private void doShowGotHitByBigAni() {
		// Each step re-posts itself 100 ms later through img1: even counts show img1, odd counts
		// show img2; steps 0 to 7 flash, and step 8 hides both and posts nothing, so a run lasts
		// about 800 ms.
		final ImageView img1 = (ImageView) mActivity
				.findViewById(R.id.game_got_hit_view_big1);
		final ImageView img2 = (ImageView) mActivity
				.findViewById(R.id.game_got_hit_view_big2);
		// A missing image stops the chain without advancing the counter.
		if (img1 == null || img2 == null) {
			return;
		}
		if (mBigHitEffectRepeatTime < 8) {
			if (mBigHitEffectRepeatTime % 2 == 0) {
				img1.setVisibility(View.VISIBLE);
				img2.setVisibility(View.INVISIBLE);
			} else {
				img1.setVisibility(View.INVISIBLE);
				img2.setVisibility(View.VISIBLE);
			}
			img1.postDelayed(new Runnable() {
				public void run() {
					doShowGotHitByBigAni();
				}
			}, 100);
		} else {
			img1.setVisibility(View.GONE);
			img2.setVisibility(View.GONE);
		}
		// Incremented after posting, but the posted step runs later on the UI thread and so sees
		// the new value.
		mBigHitEffectRepeatTime++;
	}

	/**
	 * Maps levels 1 to 5 to their badge drawables; any other value, including 0, throws, which is
	 * why callers check the level first.
	 */
	private int getLevelImg(int level) {
		int img;
		switch (level) {
		case 1:
			img = R.drawable.item_notice_lv1;
			break;
		case 2:
			img = R.drawable.item_notice_lv2;
			break;
		case 3:
			img = R.drawable.item_notice_lv3;
			break;
		case 4:
			img = R.drawable.item_notice_lv4;
			break;
		case 5:
			img = R.drawable.item_notice_lv5;
			break;
		default:
			throw new RuntimeException("the level is error");
		}
		return img;
	}

	// 道具的头等说明
	private void showItemNotice(int img, int level, String text, boolean showIcons) {
		// One shared notice panel: each call overwrites its title image, level badge and text, so
		// a new notice replaces one still showing.
		final View view = mActivity.findViewById(R.id.item_notice);
		final View titleImg = mActivity.findViewById(R.id.item_notice_img);
		titleImg.setBackgroundResource(img);
		final View levelImg = mActivity.findViewById(R.id.item_notice_level);
		// level holds a drawable resource id, not a level number.
		levelImg.setBackgroundResource(level);
		final TextView tv = (TextView) mActivity
				.findViewById(R.id.item_notice_text);
		tv.setText(text);
		if (showIcons) {
			titleImg.setVisibility(View.VISIBLE);
			levelImg.setVisibility(View.VISIBLE);
		}
		view.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity,
				R.anim.item_notice); // 获得动画效果
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
				titleImg.setVisibility(View.GONE);
				levelImg.setVisibility(View.GONE);
				view.clearAnimation();
			}
		});
		// setAnimation starts it on the next draw; at the end the panel and both images are hidden
		// and the animation is detached.
		view.setAnimation(anim);
	}

	// 地雷-魔法猎人-显示
	private void showItemNoticeMinePrize2(int n) {
		final TextView tv = (TextView) mActivity
				.findViewById(R.id.gold_show);
		tv.setText("" + n);
		final View view = mActivity.findViewById(R.id.notice_prize);
		view.setVisibility(View.VISIBLE);
		// Fades the prize panel in over 1000 ms and hides it as soon as it reaches full opacity.
		AlphaAnimation anim = new AlphaAnimation(0f, 1f);
		anim.setDuration(1000);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
		view.setAnimation(anim);
	}

}
