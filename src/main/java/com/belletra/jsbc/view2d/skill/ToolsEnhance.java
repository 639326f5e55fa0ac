/*
 * Runs the skill-enhancement screen: clicking an icon fills a detail panel with the skill's
 * current value, next-level value and price, and the enhance button spends coins, raises the level
 * in the player's skill tree, shifts the group's last-used time by the change in cool time and
 * saves. A static map from view id to skill index links the icons to the skill tree and to the
 * static cool-time sums. currView and upgradeGold carry the selection and price from setDetailInfo
 * to the click handler, so a detail must be shown before enhancing. An optional step-by-step
 * tutorial, an ad reward and paid packs update the same coin and cup counters.
 */
package com.belletra.jsbc.view2d.skill;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SylaRen.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.ZLog;
import com.belletra.gui.customview.ImageView2;
import com.belletra.gui.customview.TextView2;
import com.belletra.gui.customview.ViewMeasureUtils;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.Gift;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialogItemGuide;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.luck.LuckDrawActivity;
import com.belletra.jsbc.view2d.skill.passive.SKMineHit;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.NavigatorUtil;
import com.belletra.jsbc.view2d.util.Util;
import com.belletra.thirdparty.pay.Fee;
import com.belletra.thirdparty.pay.ItemPayInfo;
import com.belletra.thirdparty.pay.PayConfig;
import com.belletra.thirdparty.pay.PayResult;
import com.belletra.thirdparty.report.Event;
import com.belletra.thirdparty.report.Report;

import java.util.Map;

/**
 * Instance state belongs to one screen, while mSkillMap is static and is read by the static
 * cool-time helpers and hasEnhance, so those can run from other screens given only a Context.
 */
public class ToolsEnhance extends BaseActivity {
    private Gift mgift;
    /**
     * Icon whose detail is currently shown; onCreate sets it to the missile acc icon before any
     * click, and the enhance branch of the click handler reads its level, so it must never be a
     * header icon when enhancing is possible.
     */
    private View currView = null;
    /**
     * True while the ring overlay from showChangeAni is playing; enhance clicks are ignored until
     * its end callback clears it.
     */
    private boolean isShowAni = false;
    /**
     * Coin price of the next level of the skill last shown by setDetailInfo, stored as the
     * displayed price times 10000; at max level it keeps the previous skill's value, which is
     * harmless because the enhance branch checks the level first.
     */
    private int upgradeGold = 0;

    /**
     * Moves the group's entry in toolslastUsedTime by diff: index 0 for the four missile
     * enhancements, 1 for mine, 2 for shield, 3 for acc. Header icons and the big skill match no
     * case and change nothing. The click handler passes the cool-time change times 1000.
     */
    private void adjustCoolTime(View v, int diff) {
        switch (v.getId()) {
            case R.id.missleToolsAccImg:  // fall through
            case R.id.missleToolsDoubleImg: // fall through
            case R.id.missleToolsRangeImg:
            case R.id.missleToolsCoolImg:
                // With a positive diff the stored time is only reduced while it stays above zero;
                // e.g. 5000 with diff 2000 becomes 3000, but 1500 is left as is. A negative diff
                // passes the check for any stored value above it and raises the stored time.
                if (PlayerInfo.getInstance().toolslastUsedTime[0] > diff) {
                    PlayerInfo.getInstance().toolslastUsedTime[0] -= diff;
                }
                break;
            case R.id.mineToolsStopImg:
            case R.id.mineToolsEarnImg:
            case R.id.mineToolsCoolImg:
                if (PlayerInfo.getInstance().toolslastUsedTime[1] > diff) {
                    PlayerInfo.getInstance().toolslastUsedTime[1] -= diff;
                }
                break;
            case R.id.shieldToolsLongImg:
            case R.id.shieldToolsAbsorbImg:
            case R.id.shieldToolsCoolImg:
                if (PlayerInfo.getInstance().toolslastUsedTime[2] > diff) {
                    PlayerInfo.getInstance().toolslastUsedTime[2] -= diff;
                }
                break;
            case R.id.accToolsLongImg:
            case R.id.accToolsCoolImg:
                if (PlayerInfo.getInstance().toolslastUsedTime[3] > diff) {
                    PlayerInfo.getInstance().toolslastUsedTime[3] -= diff;
                }
                break;
        }
    }

    /**
     * Turns all nineteen interactive views (seventeen icons, back and enhance) on or off together;
     * the tutorial disables everything and then re-enables the single view the current step points
     * at.
     */
    private void enableButton(boolean enabled) {
        findViewById(R.id.imageMissle).setEnabled(enabled);
        findViewById(R.id.missleToolsAccImg).setEnabled(enabled);
        findViewById(R.id.missleToolsRangeImg).setEnabled(enabled);
        findViewById(R.id.missleToolsDoubleImg).setEnabled(enabled);
        findViewById(R.id.missleToolsCoolImg).setEnabled(enabled);
        findViewById(R.id.imageMine).setEnabled(enabled);
        findViewById(R.id.mineToolsStopImg).setEnabled(enabled);
        findViewById(R.id.mineToolsEarnImg).setEnabled(enabled);
        findViewById(R.id.mineToolsCoolImg).setEnabled(enabled);
        findViewById(R.id.imageShield).setEnabled(enabled);
        findViewById(R.id.shieldToolsLongImg).setEnabled(enabled);
        findViewById(R.id.shieldToolsAbsorbImg).setEnabled(enabled);
        findViewById(R.id.shieldToolsCoolImg).setEnabled(enabled);
        findViewById(R.id.imageAcc).setEnabled(enabled);
        findViewById(R.id.accToolsLongImg).setEnabled(enabled);
        findViewById(R.id.accToolsCoolImg).setEnabled(enabled);
        findViewById(R.id.bigSkillImg).setEnabled(enabled);
        findViewById(R.id.back).setEnabled(enabled);
        findViewById(R.id.detailEnhance).setEnabled(enabled);
    }

    /**
     * Gives the report event id for one of the twelve mapped enhancement icons, used both as the
     * event name and as the suffix of the purchased item name. Header icons and the big skill fall
     * through to null; the caller only reaches this after getSkillLV has accepted the view.
     */
    private String getEventId(View currView) {
        String id = null;
        switch (currView.getId()) {
            case R.id.missleToolsAccImg:
                id = "神风";
                break;
            case R.id.missleToolsDoubleImg:
                id = "多重火力";
                break;
            case R.id.missleToolsRangeImg:
                id = "鹰眼";
                break;
            case R.id.missleToolsCoolImg:
                id = "快速装填";
                break;
            case R.id.mineToolsStopImg:
                id = "炸药专家";
                break;
            case R.id.mineToolsEarnImg:
                id = "抢钱专家";
                break;
            case R.id.mineToolsCoolImg:
                id = "布雷专家";
                break;
            case R.id.shieldToolsLongImg:
                id = "高硬合金";
                break;
            case R.id.shieldToolsAbsorbImg:
                id = "生物合金";
                break;
            case R.id.shieldToolsCoolImg:
                id = "再组织";
                break;
            case R.id.accToolsLongImg:
                id = "燃料浓缩";
                break;
            case R.id.accToolsCoolImg:
                id = "快速点燃";
                break;
        }
        return id;
    }

    /**
     * Returns the total cool time of the group the icon belongs to by calling the matching static
     * helper; any other view returns 0. Because the helpers read live skill levels, calling this
     * before and after setSkillLv yields the change caused by one level.
     */
    private int getRelativeCoolTime(View v) {
        int retValue = 0;
        switch (v.getId()) {
            case R.id.missleToolsAccImg: // fall through
            case R.id.missleToolsDoubleImg: // fall through
            case R.id.missleToolsRangeImg: // fall through
            case R.id.missleToolsCoolImg:
                retValue = getMissleCoolTime(this);
                break;
            case R.id.mineToolsStopImg: // fall through
            case R.id.mineToolsEarnImg: // fall through
            case R.id.mineToolsCoolImg:
                retValue = getMineCoolTime(this);
                break;
            case R.id.shieldToolsLongImg: // fall through
            case R.id.shieldToolsAbsorbImg: // fall through
            case R.id.shieldToolsCoolImg:
                retValue = getShieldCoolTime(this);
                break;
            case R.id.accToolsLongImg: // fall through
            case R.id.accToolsCoolImg:
                retValue = getAccCoolTime(this);
                break;
        }
        return retValue;
    }


    /**
     * Maps an icon to the highlight overlay drawn over its block, or -1 for back, enhance and any
     * unknown view; resource ids are positive, so callers test for a non-negative id before
     * touching the overlay.
     */
    private int getSelectedImage(View view) {
        int selectedId = -1;
        switch (view.getId()) {
            case R.id.imageMissle:
                selectedId = R.id.imageMissleBlock;
                break;
            case R.id.missleToolsAccImg:
                selectedId = R.id.missleToolsAccBlockSelected;
                break;
            case R.id.missleToolsDoubleImg:
                selectedId = R.id.missleToolsDoubleBlockSelected;
                break;
            case R.id.missleToolsRangeImg:
                selectedId = R.id.missleToolsRangeBlockSelected;
                break;
            case R.id.missleToolsCoolImg:
                selectedId = R.id.missleToolsCoolBlockSelected;
                break;
            case R.id.imageMine:
                selectedId = R.id.imageMineBlock;
                break;
            case R.id.mineToolsStopImg:
                selectedId = R.id.mineToolsStopBlockSelected;
                break;
            case R.id.mineToolsEarnImg:
                selectedId = R.id.mineToolsEarnBlockSelected;
                break;
            case R.id.mineToolsCoolImg:
                selectedId = R.id.mineToolsCoolBlockSelected;
                break;
            case R.id.imageShield:
                selectedId = R.id.imageShieldBlock;
                break;
            case R.id.shieldToolsLongImg:
                selectedId = R.id.shieldToolsLongBlockSelected;
                break;
            case R.id.shieldToolsAbsorbImg:
                selectedId = R.id.shieldToolsAbsorbBlockSelected;
                break;
            case R.id.shieldToolsCoolImg:
                selectedId = R.id.shieldToolsCoolBlockSelected;
                break;
            case R.id.imageAcc:
                selectedId = R.id.imageAccBlock;
                break;
            case R.id.accToolsLongImg:
                selectedId = R.id.accToolsLongBlockSelected;
                break;
            case R.id.accToolsCoolImg:
                selectedId = R.id.accToolsCoolBlockSelected;
                break;
            case R.id.bigSkillImg:
                selectedId = R.id.bigSkillBlockSelected;
                break;
        }
        return selectedId;
    }

    /**
     * Looks up the skill index for an icon and reads its level from the player's skill tree.
     * Header icons and the big skill are not in mSkillMap, so passing one throws a
     * RuntimeException with the view id; setDetailInfo avoids this by not calling it for those
     * cases.
     */
    private int getSkillLV(View v) {
        int skillIndex = mSkillMap.get(v.getId(), -1);
        if (skillIndex == -1) {
            throw new RuntimeException("错误的View id: " + v.getId());
        }
        return PlayerInfo.getInstance().skillTree.getSkillLV(mSkillMap.get(v.getId()));
    }

    /**
     * Opens the gold store without the "back" extra that goToStore adds, and sets DontPauseBGMusic
     * first, as every screen switch in this class does.
     */
    public void store(View view) {
        Init.DontPauseBGMusic = true;
        Intent intent = new Intent(getApplicationContext(),
                StoreBuyGold.class);
        startActivity(intent);
    }

    /**
     * Hides the highlight overlay of a previously selected icon; views without an overlay are
     * skipped through the -1 result.
     */
    private void hideHilit(View view) {
        int selectedId = getSelectedImage(view);
        if (selectedId >= 0) {
            findViewById(selectedId).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run before any findViewById in onCreate, since every lookup in this class depends on
     * this layout.
     */
    private void screenMatching() {
        setContentView(R.layout.tools_enhance);
    }

    /**
     * Copies the selected icon into the detail panel: the panel frame takes the background of the
     * icon's first sibling and the detail icon takes the icon's own background.
     */
    private void setDetailImage(View v) {
        View group = findViewById(R.id.detailImageBG);
        ImageView view = (ImageView) findViewById(R.id.detailIcon);

        View background = null;
        ViewGroup parent = (ViewGroup) v.getParent();
        int childCount = parent.getChildCount();
        // Takes the first child of the parent that is not the icon itself; if the icon is its
        // parent's only child, the frame background is cleared to null.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child != v) {
                background = child;
                break;
            }
        }
        if (background != null) {
            group.setBackgroundDrawable(background.getBackground());
        } else {
            group.setBackgroundDrawable(null);
        }

        // Shares the same background drawable object rather than loading a new one from resources.
        view.setBackgroundDrawable(v.getBackground());
    }

    /**
     * Fills the detail panel for the clicked view. Header icons and the big skill show only a
     * fixed title and text with enhance, its label and the level badge hidden. Each enhancement
     * icon formats its HTML template with the current value and, below max level, the next value
     * and price, also setting upgradeGold. The enhance view is made visible and clickable first,
     * so each case only has to turn things off.
     */
    private void setDetailInfo(View v) {
        TextView descView = (TextView) findViewById(R.id.detailDescrip);
        View enhance = findViewById(R.id.detailEnhance);
        TextView title = (TextView) findViewById(R.id.detailTitleText);
        TextView2 tools_shengji = (TextView2) findViewById(R.id.tools_shengji);
        View levelImg = findViewById(R.id.detailIconLevel);
        // Level badges for levels 1 to 5, read as levelIds[level - 1]; level 0 hides the badge, so
        // a level above MAX_LEVEL would run past the array.
        int[] levelIds = { R.drawable.item_notice_lv1,
                R.drawable.item_notice_lv2, R.drawable.item_notice_lv3,
                R.drawable.item_notice_lv4, R.drawable.item_notice_lv5 };

        // Reset to the active background so a view that was max level earlier does not keep the
        // disabled look after switching to a lower-level skill.
        enhance.setBackgroundResource(R.drawable.selecter_detail_enhance);

        tools_shengji.setVisibility(View.VISIBLE);
        enhance.setVisibility(View.VISIBLE);
        enhance.setClickable(true);

        // Views not listed here leave the panel as reset above with the previous texts still in
        // place.
        switch (v.getId()) {
            // Header icons describe a whole group, so the panel drops the enhance button and badge
            // and shows fixed text only.
            case R.id.imageMissle:
                setDetailImage(v);
                title.setText(missleDescTitle);
                descView.setText(Html.fromHtml(missleDesc));

                enhance.setVisibility(View.INVISIBLE);
                tools_shengji.setVisibility(View.INVISIBLE);
                enhance.setClickable(false);
                levelImg.setVisibility(View.INVISIBLE);
                break;
            // Percent chance at the current level; e.g. an mHidRate of 0.15 becomes 15 and prints
            // as "15% chance" through the %% in the template.
            case R.id.missleToolsAccImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                int currRate = (int) (Skill.missileHit.getSpeedUpInfo(level).mHidRate * 100);
                Log.i("skill", "currRate" + currRate);
                String desc;
                // At MAX_LEVEL the max template takes only the current value; below it the level +
                // 1 lookup supplies the next value and getCurrentLevelUpGold the price.
                if (level == MAX_LEVEL) {
                    String descOrg = missleAccMaxDesc;
                    desc = String.format(descOrg, currRate);
                } else {
                    int nextRate = (int) (Skill.missileHit
                            .getSpeedUpInfo(level + 1).mHidRate * 100);
                    int levelUpGold = Skill.missileHit
                            .getCurrentLevelUpGold(level);
                    String descOrg = missleAccDesc;
                    desc = String.format(descOrg, currRate, nextRate,
                            levelUpGold);
                    // The template prints the price with "%3$d0k", so a levelUpGold of 5 shows
                    // "50k coins" while upgradeGold becomes 5 * 10000 = 50000 coins charged.
                    upgradeGold = levelUpGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                // Only this case also hides the upgrade label at max level; the other enhancement
                // cases swap the button background but leave the label visible.
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                    tools_shengji.setVisibility(View.INVISIBLE);
                }
                title.setText(missleAccDescTitle);
                // Level 0 hides the badge; levels 1 to 5 pick levelIds[0] to levelIds[4].
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            // Reads the missile count and a wait in milliseconds divided by 1000f for seconds;
            // e.g. 2500 ms shows as 2.5s through the %.1f placeholders.
            case R.id.missleToolsDoubleImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                int currNum = Skill.missilePower.getMissileNum(level);
                float currWait = Skill.missilePower.getHidWait(level) / 1000f;
                String desc;
                if (level == MAX_LEVEL) {
                    String descOrg = missleDoubleMaxDesc;
                    desc = String.format(descOrg, currNum, currWait);
                } else {
                    String descOrg = missleDoubleDesc;
                    int nextNum = Skill.missilePower.getMissileNum(level + 1);
                    float nextWait = Skill.missilePower.getHidWait(level + 1) / 1000f;
                    int upLevelGold = Skill.missilePower
                            .getCurrentLevelUpGold(level);
                    desc = String.format(descOrg, currNum, currWait, nextNum,
                            nextWait, upLevelGold);
                    upgradeGold = upLevelGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText(missleDoubleDescTitle);
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.missleToolsRangeImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                int currRange = Skill.missileRange.getRange(level);
                Log.i("skill", "currRange=" + currRange);
                String desc;
                if (level == MAX_LEVEL) {
                    String descOrg = missleRangeMaxDesc;
                    desc = String.format(descOrg, currRange);
                } else {
                    int nextRange = Skill.missileRange.getRange(level + 1);
                    int levelUpGold = Skill.missileRange
                            .getCurrentLevelUpGold(level);
                    String descOrg = missleRangeDesc;
                    desc = String.format(descOrg, currRange, nextRange,
                            levelUpGold);
                    upgradeGold = levelUpGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText(missleRangeDescTitle);
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.missleToolsCoolImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                // The CD values are in milliseconds; dividing by 1000f keeps the fraction, so 7500
                // shows as "7.5 s".
                float currCD = Skill.missileCD.getCD(level) / 1000f;
                String desc;
                if (level == MAX_LEVEL) {
                    String descOrg = missleCoolMaxDesc;
                    desc = String.format(descOrg, currCD);
                } else {
                    float nextCD = Skill.missileCD.getCD(level + 1) / 1000f;
                    int levelUpGold = Skill.missileCD
                            .getCurrentLevelUpGold(level);
                    String descOrg = missleCoolDesc;
                    desc = String.format(descOrg, currCD, nextCD, levelUpGold);
                    upgradeGold = levelUpGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText(missleCoolDescTitle);
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.imageMine:
                setDetailImage(v);
                descView.setText(Html.fromHtml(mineDesc));
                enhance.setVisibility(View.INVISIBLE);
                enhance.setClickable(false);
                tools_shengji.setVisibility(View.INVISIBLE);
                title.setText(mineDescTitle);
                levelImg.setVisibility(View.INVISIBLE);
                break;
            case R.id.mineToolsStopImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                float currWait = Skill.minePower.getWait(level) / 1000f;
                String desc;
                if (level == MAX_LEVEL) {
                    String descOrg = mineStopMaxDesc;
                    desc = String.format(descOrg, currWait);
                } else {
                    float nextWait = Skill.minePower.getWait(level + 1) / 1000f;
                    int upLevelGold = Skill.minePower
                            .getCurrentLevelUpGold(level);
                    String descOrg = mineStopDesc;
                    desc = String.format(descOrg, currWait, nextWait,
                            upLevelGold);
                    upgradeGold = upLevelGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText(mineStopDescTitle);
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.mineToolsEarnImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                // One prize info supplies both chance and coin amount; the variable is later
                // reused for the next level.
                SKMineHit.MinePrizeInfo prizeInfo = Skill.mineHit
                        .getPrizeInfo(level);
                int currRate = (int) (prizeInfo.mHidRate * 100);
                int currPrize = prizeInfo.mHidedPrize;
                String desc;

                if (level == MAX_LEVEL) {
                    String descOrg = mineEarnMaxDesc;
                    desc = String.format(descOrg, currRate, currPrize);
                } else {
                    // Overwrites prizeInfo only after the current values were copied out, so the
                    // current and next figures come from different lookups.
                    prizeInfo = Skill.mineHit.getPrizeInfo(level + 1);
                    int nextRate = (int) (prizeInfo.mHidRate * 100);
                    int nextPrize = prizeInfo.mHidedPrize;
                    int upLevelGold = Skill.mineHit
                            .getCurrentLevelUpGold(level);
                    String descOrg = mineEarnDesc;
                    desc = String.format(descOrg, currRate, currPrize, nextRate,
                            nextPrize, upLevelGold);
                    upgradeGold = upLevelGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText(mineEarnDescTitle);
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.mineToolsCoolImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                float currCD = Skill.mineCD.getCD(level) / 1000f;
                String desc;
                if (level == MAX_LEVEL) {
                    String descOrg = mineCoolMaxDesc;
                    desc = String.format(descOrg, currCD);
                } else {
                    float nextCD = Skill.mineCD.getCD(level + 1) / 1000f;
                    int upLevelGold = Skill.mineCD
                            .getCurrentLevelUpGold(level);
                    String descOrg = mineCoolDesc;
                    desc = String.format(descOrg, currCD, nextCD, upLevelGold);
                    upgradeGold = upLevelGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText(mineCoolDescTitle);
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.imageShield:
                setDetailImage(v);
                descView.setText(Html.fromHtml(shieldDesc));

                enhance.setVisibility(View.INVISIBLE);
                enhance.setClickable(false);
                tools_shengji.setVisibility(View.INVISIBLE);

                title.setText(shieldDescTitle);
                levelImg.setVisibility(View.INVISIBLE);
                break;
            case R.id.shieldToolsLongImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                // Duration in milliseconds turned into seconds for the %.1f placeholders of both
                // shield templates.
                float currTime = Skill.defenseTime
                        .getContinueTime(level) / 1000f;
                String desc;
                if (level == MAX_LEVEL) {
                    String descOrg = shieldLongMaxDesc;
                    desc = String.format(descOrg, currTime);
                } else {
                    float nextTime = Skill.defenseTime
                            .getContinueTime(level + 1) / 1000f;
                    int upLevelGold = Skill.defenseTime
                            .getCurrentLevelUpGold(level);
                    String descOrg = shieldLongDesc;
                    desc = String.format(descOrg, currTime, nextTime,
                            upLevelGold);
                    upgradeGold = upLevelGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText(shieldLongDescTitle);
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.shieldToolsAbsorbImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                int currAbsorCount = Skill.defenseAbsor
                        .getAbsorCount(level);
                String desc;
                if (level == MAX_LEVEL) {
                    String descOrg = shieldAbsorbMaxDesc;
                    desc = String.format(descOrg, currAbsorCount);
                } else {
                    int nextAbsorCount = Skill.defenseAbsor
                            .getAbsorCount(level + 1);
                    int upLevelGold = Skill.defenseAbsor
                            .getCurrentLevelUpGold(level);
                    String descOrg = shieldAbsorbDesc;
                    desc = String.format(descOrg, currAbsorCount,
                            nextAbsorCount, upLevelGold);
                    upgradeGold = upLevelGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText(shieldAbsorbDescTitle);
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.shieldToolsCoolImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                float currCD = Skill.defenseCD
                        .getCD(level) / 1000f;
                String desc;
                if (level == MAX_LEVEL) {
                    String descOrg = shieldCoolMaxDesc;
                    desc = String.format(descOrg, currCD);
                } else {
                    float nextCD = Skill.defenseCD
                            .getCD(level + 1) / 1000f;
                    int upLevelGold = Skill.defenseCD
                            .getCurrentLevelUpGold(level);
                    String descOrg = shieldCoolDesc;
                    desc = String.format(descOrg, currCD, nextCD, upLevelGold);
                    upgradeGold = upLevelGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText(shieldCoolDescTitle);
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.imageAcc:
                setDetailImage(v);
                descView.setText(Html.fromHtml(accDesc));
                enhance.setVisibility(View.INVISIBLE);
                enhance.setClickable(false);
                title.setText(accDescTitle);
                levelImg.setVisibility(View.INVISIBLE);
                tools_shengji.setVisibility(View.INVISIBLE);
                break;
            case R.id.accToolsLongImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                final float currOverTime = Skill.speedTime
                        .getContinueTime(level) / 1000f;
                String desc;
                if (level == MAX_LEVEL) {
                    String descOrg = accLongMaxDesc;
                    desc = String.format(descOrg, currOverTime);
                } else {
                    float nextOverTime = Skill.speedTime
                            .getContinueTime(level + 1) / 1000f;
                    int upLevelGold = Skill.speedTime
                            .getCurrentLevelUpGold(level);
                    String descOrg = accLongDesc;
                    desc = String.format(descOrg, currOverTime, nextOverTime,
                            upLevelGold);
                    upgradeGold = upLevelGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText(accLongDescTitle);
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.accToolsCoolImg: {
                setDetailImage(v);
                int level = getSkillLV(v);
                float currCD = Skill.speedCD
                        .getCD(level) / 1000f;
                String desc;
                if (level == MAX_LEVEL) {
                    String descOrg = accCoolMaxDesc;
                    desc = String.format(descOrg, currCD);
                } else {
                    float nextCD = Skill.speedCD
                            .getCD(level + 1) / 1000f;
                    int upLevelGold = Skill.speedCD
                            .getCurrentLevelUpGold(level);
                    String descOrg = accCoolDesc;
                    desc = String.format(descOrg, currCD, nextCD, upLevelGold);
                    upgradeGold = upLevelGold * 10000;
                }
                descView.setText(Html.fromHtml(desc));
                if (getSkillLV(v) >= MAX_LEVEL) {
                    enhance.setBackgroundResource(R.drawable.enhance_disable);
                }
                title.setText(accCoolDescTitle);
                if (level > 0) {
                    levelImg.setVisibility(View.VISIBLE);
                    levelImg.setBackgroundResource(levelIds[level - 1]);
                } else {
                    levelImg.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.bigSkillImg:
                setDetailImage(v);
                title.setText(bigSkillTitle);
                tools_shengji.setVisibility(View.INVISIBLE);
                descView.setText(Html.fromHtml(bigSkillDesc));
                enhance.setVisibility(View.INVISIBLE);
                enhance.setClickable(false);
                levelImg.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Attaches one shared listener to the same nineteen views enableButton toggles; the listener
     * tells them apart by id.
     */
    private void setHandler() {
        ToolOnClickListener listener = new ToolOnClickListener();
        findViewById(R.id.imageMissle).setOnClickListener(listener);
        findViewById(R.id.missleToolsAccImg).setOnClickListener(listener);
        findViewById(R.id.missleToolsRangeImg).setOnClickListener(listener);
        findViewById(R.id.missleToolsDoubleImg).setOnClickListener(listener);
        findViewById(R.id.missleToolsCoolImg).setOnClickListener(listener);
        findViewById(R.id.imageMine).setOnClickListener(listener);
        findViewById(R.id.mineToolsStopImg).setOnClickListener(listener);
        findViewById(R.id.mineToolsEarnImg).setOnClickListener(listener);
        findViewById(R.id.mineToolsCoolImg).setOnClickListener(listener);
        findViewById(R.id.imageShield).setOnClickListener(listener);
        findViewById(R.id.shieldToolsLongImg).setOnClickListener(listener);
        findViewById(R.id.shieldToolsAbsorbImg).setOnClickListener(listener);
        findViewById(R.id.shieldToolsCoolImg).setOnClickListener(listener);
        findViewById(R.id.imageAcc).setOnClickListener(listener);
        findViewById(R.id.accToolsLongImg).setOnClickListener(listener);
        findViewById(R.id.accToolsCoolImg).setOnClickListener(listener);
        findViewById(R.id.bigSkillImg).setOnClickListener(listener);
        findViewById(R.id.back).setOnClickListener(listener);
        findViewById(R.id.detailEnhance).setOnClickListener(listener);
    }

    /**
     * Writes the new level for a mapped icon into the skill tree; the assertion rejects views
     * missing from mSkillMap, and the log line uses the skill's name.
     */
    private void setSkillLv(View v, final int lv) {
        int skillIndex = mSkillMap.get(v.getId(), -1);
        Debug.assertTrue(skillIndex >= 0);
        PlayerInfo.getInstance().skillTree.setSkillLv(skillIndex, lv);
        ZLog.d("gold", "setting skill level：" + Skill.getSkillName(skillIndex)
                + ": " + lv);

    }

    /**
     * Panel texts are HTML fragments passed to Html.fromHtml; the enhancement ones are format
     * strings whose positional arguments must match the order the setDetailInfo cases pass.
     */
    private static final String bigSkillTitle = "power thunderball";
    private static final String bigSkillDesc = "using the prop,all rivals will be trapped in the sky and stop moving for 5s.";
    private static final String accCoolDescTitle = "fast-ignition";
    /**
     * Arguments: 1 current seconds, 2 next seconds, 3 price in 10k units, rendered as that number
     * followed by "0k".
     */
    private static final String accCoolMaxDesc = "Reduce the CD of Cargasm.<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br>the max level now.";
    private static final String accCoolDesc = "Reduce the CD of Cargasm.<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br><font color=#ebb80a>next level:</font>%2$.1fs.<br><br><font color=#ebb80a>Price:</font>%3$d0k coins.";
    private static final String accLongDescTitle = "high enriched fuel";
    private static final String accLongMaxDesc = "increase the length of Cargasm.<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br>the max level now.";
    private static final String accLongDesc = "increase the length of Cargasm.<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br><font color=#ebb80a>next level:</font>%2$.1fs.<br><br><font color=#ebb80a>Price:</font>%3$d0k coins.";
    private static final String accDescTitle = "Cargasm";
    private static final String accDesc = "open the liquid nitrogen acceleration system to speed up the car<br><br><font color=#ebb80a>Use Skill:</font>use the ability ASAP after the CD;or use the ability to cancel the stop effect after hit by the enemy.";
    private static final String shieldCoolDescTitle = "recrystallization";
    private static final String shieldCoolMaxDesc = "Reduce the CD of Barrier of Steel.<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br>the max level now.";
    private static final String shieldCoolDesc = "Reduce the CD of Barrier of Steel.<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br><font color=#ebb80a>next level:</font>%2$.1fs.<br><br><font color=#ebb80a>Price:</font>%3$d0k coins.";
    private static final String shieldAbsorbDescTitle = "biomedical alloys";
    private static final String shieldAbsorbMaxDesc = "Absorb all of the attack and convert them into your own ability.<br><br><font color=#ebb80a>Current level:</font>absord%1$d attack.<br><br>the max level now.";
    private static final String shieldAbsorbDesc = "Absorb all of the attack and convert them into your own ability.<br><br><font color=#ebb80a>Current level:</font>absord%1$d attack.<br><br><font color=#ebb80a>next level:</font>absord%2$d attack.<br><br><font color=#ebb80a>Price:</font>%3$d0k coins.";
    private static final String shieldLongDescTitle = "hard elastic alloys";
    private static final String shieldLongMaxDesc = "Power up the length of Barrie of Steel。<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br>the max level now.";
    private static final String shieldLongDesc = "Power up the length of Barrie of Steel。<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br><font color=#ebb80a>next level:</font>%2$.1fs.<br><br><font color=#ebb80a>Price:</font>%3$d0k coins.";
    private static final String shieldDescTitle = "Barrier of Steel";
    private static final String shieldDesc = "Remain invincible for a while.<br><br><font color=#ebb80a>Use Skill:</font>Release the skill ASAP when the front sight appears or close the end of the race.";
    private static final String mineCoolDescTitle = "Mine expert";
    private static final String mineCoolMaxDesc = "Reduce the CD of Landmine.<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br>the max level now.";
    private static final String mineCoolDesc = "Reduce the CD of Landmine.<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br><font color=#ebb80a>next level:</font>%2$.1fs.<br><br><font color=#ebb80a>Price:</font>%3$d0k coins.";
    private static final String mineEarnDescTitle = "money expert";
    private static final String mineEarnMaxDesc = "Have a chance to rob the coins when enemy's hit by Landmine.<br><br><font color=#ebb80a>Current level:</font>%1$d%%chance to rob %2$dcoins.<br><br>the max level now.";
    /**
     * Arguments: 1 current percent, 2 current coins, 3 next percent, 4 next coins, 5 price; each
     * %% prints a literal percent sign.
     */
    private static final String mineEarnDesc = "Have a chance to rob the coins when enemy's hit by Landmine.<br><br><font color=#ebb80a>Current level:</font>%1$d%%chance to rob %2$dcoins.<br><br><font color=#ebb80a>next level:</font>%3$d%%chance to rob %4$dcoins.<br><br><font color=#ebb80a>Price:</font>%5$d0k coins.";
    private static final String mineStopDescTitle = "explosives expert";
    private static final String mineStopMaxDesc = "Power up the power of Landmine, make the enemy stay longer.<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br>the max level now.";
    private static final String mineStopDesc = "Launch the landmine backward to stop the enemy.<br><br><font color=#ebb80a>Current level:</font>%1$.1fs.<br><br><font color=#ebb80a>next level:</font>%2$.1fs.<br><br><font color=#ebb80a>Price:</font>%3$d0k coins.";
    private static final String mineDescTitle = "Landmine";
    private static final String mineDesc = "Launch the landmine backward to stop the enemy.<br><br><font color=#ebb80a>Use Skill:</font>Launch the landmine ASAP when passing enemy's vehicle to ensure shooting accuracy.";
    private static final String missleCoolDescTitle = "Quick Reload";
    private static final String missleCoolMaxDesc = "Reduce the CD of meteor missile.<br><br>" +
            "<font color=#ebb80a>Current level:</font>" +
            "%1$.1f s.<br><br>the max level now.";
    private static final String missleCoolDesc = "Reduce the CD of meteor missile.<br><br><font color=#ebb80a>Current level:</font>%1$.1f s.<br><br><font color=#ebb80a>next level:</font>%2$.1fs.<br><br><font color=#ebb80a>Price:</font>%3$d0k coins.";
    private static final String missleRangeDescTitle = "Hawkeye";
    private static final String missleRangeMaxDesc = "Boost meteor missile's field of fire.<br><br><font color=#ebb80a>Current level:</font> field of fire%1$d M.<br><br>the max level now.";
    private static final String missleRangeDesc = "Boost meteor missile's field of fire.<br><br><font color=#ebb80a>Current level:</font> field of fire%1$d.<br><br><font color=#ebb80a>next level:</font>field of fire%2$d.<br><br><font color=#ebb80a>Price:</font>%3$d0k coins.";
    private static final String missleDoubleDescTitle = "multiple meteor missile";
    private static final String missleDoubleMaxDesc = "Attack the enemy with mutilple missile.<br><br><font color=#ebb80a>Current level:</font>%1$d  missile,will stop the enemy for %2$.1fs.<br><br> the max level now.";
    /**
     * Five arguments in the order count, wait, next count, next wait, price, matching the missile
     * double case.
     */
    private static final String missleDoubleDesc = "Attack the enemy with mutilple missile.<br><br><font color=#ebb80a>Current level:</font>%1$d missile,will stop the enemy for %2$.1fs.<br><br><font color=#ebb80a>next level:</font>%3$d missile,will stop the enemy for %4$.1fs.<br><br><font color=#ebb80a>Price:</font>%5$d0k coins.";
    private static final String missleAccDescTitle = "Rafale";
    private static final String missleAccMaxDesc = "Once hit the target, you'll have a chance to trigger the effect-\"Cargasm\".<br><br><font color=#ebb80a>Current level:</font>%1$d%% chance to trigger the effect.<br><br> the max level now.";
    private static final String missleAccDesc = "Once hit the target, you'll have a chance to trigger the effect-\"Cargasm\".<br><br><font color=#ebb80a>Current level:</font>%1$d%% chance to trigger the effect.<br><br><font color=#ebb80a>next level:</font>%2$d%% chance to trigger the effect.<br><br><font color=#ebb80a>Price:</font>%3$d0k coins.";
    private static final String missleDescTitle = "meteor missile";
    private static final String missleDesc = "Tracking the enemy after launch the missile,once hit the target make it stop for a while.<br><br><font color=#ebb80a>Use Skill:</font>Launch the missile if it's within the field of fire,pay attention to the enemy's shield.";

    /**
     * Highest level a skill can reach here; it gates the max-level templates, the disabled button
     * and the enhance branch, and levels 1 to MAX_LEVEL must each have a badge in levelIds.
     */
    private final static int MAX_LEVEL = 5;

    /**
     * View id to skill index for the twelve enhancement icons; filled once by the static
     * initializer and shared by all instances and static helpers.
     */
    private static SparseIntArray mSkillMap;

    /**
     * Converts dp to pixels with rounding to nearest; e.g. 10 dp at density 1.5 gives 10 * 1.5 +
     * 0.5 = 15.5, cast to 15.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale =
                context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sums the base time from a string resource with one array entry per acc skill, indexed by the
     * levels of skills 41 and 42, and scales by 60. For example a base of 20 with entries 0 and 2
     * returns 22 * 60 = 1320.
     */
    public static int getAccCoolTime(Context context) {
        int ret = 0;
        String org = context.getResources().getString(R.string.time_acc);
        ret += Integer.parseInt(org);
        int[] arr = context.getResources().getIntArray(R.array.time_acc_long);
        // The array is indexed directly by level, so every array needs an entry for each level 0
        // to MAX_LEVEL.
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(41)];
        arr = context.getResources().getIntArray(R.array.time_acc_cool);
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(42)];
        return ret * 60;
    }

    /**
     * Same sum as the acc helper over the three mine skills 21, 22 and 23; the base string must
     * parse as an integer or parseInt throws.
     */
    public static int getMineCoolTime(Context context) {
        int ret = 0;
        String org = context.getResources().getString(R.string.time_mine);
        ret += Integer.parseInt(org);
        int[] arr = context.getResources().getIntArray(R.array.time_mine_stop);
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(21)];
        arr = context.getResources().getIntArray(R.array.time_mine_earn);
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(22)];
        arr = context.getResources().getIntArray(R.array.time_mine_cool);
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(23)];
        return ret * 60;
    }

    /**
     * Same sum over the four missile skills 11 to 14, matching the indexes in mSkillMap.
     */
    public static int getMissleCoolTime(Context context) {
        int ret = 0;
        String org = context.getResources().getString(R.string.time_missle);
        ret += Integer.parseInt(org);
        int[] arr = context.getResources().getIntArray(R.array.time_missle_acc);
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(11)];
        arr = context.getResources().getIntArray(R.array.time_missle_double);
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(12)];
        arr = context.getResources().getIntArray(R.array.time_missle_range);
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(13)];
        arr = context.getResources().getIntArray(R.array.time_missle_cool);
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(14)];
        return ret * 60;
    }

    /**
     * Same sum over the three shield skills 31, 32 and 33.
     */
    public static int getShieldCoolTime(Context context) {
        int ret = 0;
        String org = context.getResources().getString(R.string.time_shild);
        ret += Integer.parseInt(org);
        int[] arr = context.getResources().getIntArray(
                R.array.time_shield_stop);
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(31)];
        arr = context.getResources().getIntArray(R.array.time_shield_absorb);
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(32)];
        arr = context.getResources().getIntArray(R.array.time_shield_cool);
        ret += arr[PlayerInfo.getInstance().skillTree
                .getSkillLV(33)];
        return ret * 60;
    }

    /**
     * Returns true as soon as any mapped skill has a level above 0, false when all twelve are at
     * 0.
     */
    public static boolean hasEnhance() {
        Debug.assertNotNull(mSkillMap);
        for (int i = 0, size = mSkillMap.size(); i < size; i++) {
            int skillIndex = mSkillMap.valueAt(i);
            if (PlayerInfo.getInstance().skillTree.getSkillLV(skillIndex) > 0) {
                return true;
            }
        }
        return false;
    }

    static {
        // Runs once when the class loads, so mSkillMap is ready before onCreate or any static
        // helper uses it.
        initSkill();
    }

    // Maps the view id of each enhance icon to its skill index
    private static void initSkill() {
        // The null check makes extra calls do nothing; the capacity of 12 equals the number of
        // entries put below.
        if (mSkillMap == null) {
            mSkillMap = new SparseIntArray(12);

            // Missile Prop
            mSkillMap.put(R.id.missleToolsAccImg, 11);
            mSkillMap.put(R.id.missleToolsRangeImg, 13);
            mSkillMap
                    .put(R.id.missleToolsDoubleImg, 12);
            mSkillMap.put(R.id.missleToolsCoolImg, 14);
            // Mine Prop
            mSkillMap.put(R.id.mineToolsStopImg, 21);
            mSkillMap.put(R.id.mineToolsEarnImg, 22);
            mSkillMap.put(R.id.mineToolsCoolImg, 23);
            // Defense Prop
            mSkillMap.put(R.id.shieldToolsLongImg,
                    31);
            mSkillMap
                    .put(R.id.shieldToolsAbsorbImg, 32);
            mSkillMap.put(R.id.shieldToolsCoolImg, 33);
            // Acc Prop
            mSkillMap.put(R.id.accToolsLongImg, 41);
            mSkillMap.put(R.id.accToolsCoolImg, 42);
        }
    }

    @Override
    public void onBackPressed() {
        // During the tutorial back is ignored until the last step is reached; after that step
        // newerInstruction is false, so the first condition lets back through.
        if (!newerInstruction || instructionStep == STEP_EIGHTH)
        {
            Init.DontPauseBGMusic = true;
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout comes first, then the icon states, listeners and the default
        // detail selection, then name is loaded before updateNewPlayerGift reads it at the end.
        super.onCreate(savedInstanceState);
        screenMatching();
        updateState(null);
        setHandler();
        // A default selection so the enhance button has a skill and price before the user clicks
        // any icon.
        currView = ToolsEnhance.this.findViewById(R.id.missleToolsAccImg);
        setDetailInfo(currView);
        showHilit();
        updatename();
        findViewById(R.id.cup_bg).setVisibility(View.VISIBLE);
        findViewById(R.id.next).setVisibility(View.GONE);
        Intent intent = getIntent();
        // The "instruction" extra starts the tutorial: all buttons are locked and the first step
        // opens its dialog.
        newerInstruction = intent.getBooleanExtra("instruction", false);
        mBackToChallenge = intent.getBooleanExtra("flag", false);
        if (newerInstruction) {
            enableButton(false);
            showInstruction();
        }
        // Needs name set by updatename above, since it calls equals on it.
        updateNewPlayerGift();
    }

    /**
     * Editor from the "setting" preferences, kept so buyGoldGift can later write the name entry
     * through it.
     */
    private SharedPreferences.Editor editor;//声明一个编辑
    private String name;
    public void updatename()
    {
        // 获取Preferences
        SharedPreferences settings =  getSharedPreferences("setting", 0);
        // Reloads name from the "setting" preferences; when no name is stored the given default
        // string is returned, which updateNewPlayerGift treats as the first-gift state.
        editor = settings.edit();//存入数据都要通过Editor对象。
        name = settings.getString("name", "默认值");//第二个参数为默认值。
        editor.commit();
    }

    @Override
    protected void onResume() {
        // Refreshes the counters after returning from store, luck draw or payment screens;
        // updateNewPlayerGift runs on the name loaded earlier, and updatename reloads it
        // afterwards.
        super.onResume();
        updateCup();
        updateMoney();
        updateNewPlayerGift();
        updatename();
    }

    /**
     * Tutorial step numbers compared with instructionStep, which showInstruction raises by one on
     * every call.
     */
    private static int STEP_1ST = 1;
    private static int STEP_2ND = 2;
    private static int STEP_3RD = 3;
    private static int STEP_FOURTH = 4;// 增强技能明细项点击"详细加强"按钮
    private static int STEP_FIFTH = 5;
    private static int STEP_SIXTH = 6;
    private static int STEP_SEVENTH = 7;
    private static int STEP_EIGHTH = 8;// 单击返回按钮
    private boolean newerInstruction = false;
    private boolean mBackToChallenge = false;
    /**
     * Starts at step 1; each showInstruction call handles the current step and then increments it,
     * whether or not a branch matched.
     */
    private int instructionStep = STEP_1ST;

    /**
     * Plays a ring animation over the selected icon's block: a new image gets a copy of the
     * block's layout params, is added to the block's parent, and removes itself when the animation
     * ends.
     */
    @SuppressLint("NewApi")
    @TargetApi(1)
    private void showChangeAni() {
        ViewGroup parent = (ViewGroup) currView.getParent();
        final ViewGroup grand = (ViewGroup) parent.getParent();
        final ViewGroup greatGrand = (ViewGroup) grand.getParent();
        RelativeLayout.LayoutParams dstParam = (RelativeLayout.LayoutParams) grand
                .getLayoutParams();
        RelativeLayout.LayoutParams srcParam = new RelativeLayout.LayoutParams(
                dstParam);
        // The RIGHT_OF rule is copied explicitly so the overlay sits beside the same sibling as
        // the block.
        int rightOf = dstParam.getRules()[RelativeLayout.RIGHT_OF];
        srcParam.addRule(RelativeLayout.RIGHT_OF, rightOf);
        int leftMargin = dstParam.leftMargin;
        // Shifts the overlay left by 4 units scaled to the screen, then places it at the block's
        // top margin.
        leftMargin -= 4 * ViewMeasureUtils.getScaleX(this);
        int topMargin = dstParam.topMargin;
        srcParam.setMargins(leftMargin, topMargin, 0, 0);
        final ImageView view = new ImageView2(this);
        view.setImageResource(R.drawable.light_cycle);
        // The overlay is added to the great-grandparent so it lies in the same RelativeLayout as
        // the block.
        greatGrand.addView(view, srcParam);
        Animation ani = AnimationUtils.loadAnimation(this,
                R.anim.enhance_change);
        ani.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removing the view and clearing the flag in the end callback re-enables enhance
                // clicks.
                greatGrand.removeView(view);
                isShowAni = false;
            }
        });
        view.startAnimation(ani);
        // Set after starting the animation; both run on the UI thread, so no click can arrive in
        // between.
        isShowAni = true;
    }

    /**
     * Opens the store with NONE as the "back" target.
     */
    public static void goToStore(Context context) {
        goToStore(context, NavigatorUtil.NavigativeActivity.NONE);
    }

    /**
     * Plays the button sound, marks DontPauseBGMusic and starts the store with the given back
     * target; the context must be an Activity because of the cast below.
     */
    public static void goToStore(Context context,
                                 NavigatorUtil.NavigativeActivity back) {
        SoundPlayer.getSingleton().playSound(R.raw.btn_voice);
        Init.DontPauseBGMusic = true;
        Intent intent = new Intent(context, StoreBuyGold.class);
        intent.putExtra("back", back);
        ((Activity) context).startActivity(intent);
    }

    /**
     * Offers an ad when coins fall short: the positive slot carries the "cancel" label and only
     * dismisses, while the negative slot carries "ok" and shows an ad through NavigatorUtil.
     */
    public static void showGoldNotEnoughDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage("Coins not enough！Do you want to watch advertisement??");
        builder.setPositiveButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                NavigatorUtil.showAds(context);
            }
        });
        builder.create().show();
    }

    /**
     * On a skipped video only a message is shown; on a full view with the "ads200K" key the player
     * gains 200000 coins and the counter is redrawn. Either way message 0 is rescheduled for
     * 300000 ms (five minutes), the flag is cleared and the key is reset to "ads200K".
     */
    @Override
    public void onVideoCompleted(String rewardItemKey, boolean skipped) {
        if (skipped) {
            NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Don't skip the video, you'll get a reward.");
        } else {
            if(which_ads.equals("ads200K")) {
                PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + 200000);
                updateMoney();
                NavigatorUtil.showPlayUnityAdsSuccessDialog(this, "Play success!Your coins have been increased.");
            }
        }
        // Removing pending message 0 first keeps a single scheduled message.
        unityAds_hd.removeMessages(0);
        Message msg = unityAds_hd.obtainMessage(0);
        unityAds_hd.sendMessageDelayed(msg, 300000);
        unityAds_flag = false;
        which_ads = "ads200K";
    }

    /**
     * Handles the nineteen views bound in setHandler. Icon clicks change currView and the detail
     * panel; enhance performs the upgrade; back goes through onBackPressed. The highlight moves
     * after the switch whenever currView changed.
     */
    private class ToolOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Kept to compare after the switch; only icon clicks replace currView, so back and
            // enhance leave the highlight alone.
            View oldView = currView;
            switch (v.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.imageMissle:
                case R.id.missleToolsAccImg: // fall through
                case R.id.missleToolsDoubleImg: // fall through
                case R.id.missleToolsRangeImg:
                    // In the tutorial, leaving the missile step hides its ring, locks the screen
                    // and points a ring at the enhance button, enabling only that button.
                    if (newerInstruction) {
                        ImageView missleCircle = (ImageView) findViewById(R.id.enhance_missle_double_circel);
                        missleCircle.setVisibility(View.INVISIBLE);
                        missleCircle.clearAnimation();

                        enableButton(false);
                        Animation aniCircle = AnimationUtils.loadAnimation(
                                ToolsEnhance.this, R.anim.task_instruction_circle);
                        ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
                        enhanceCircle.setVisibility(View.VISIBLE);
                        enhanceCircle.setAnimation(aniCircle);
                        findViewById(R.id.detailEnhance).setEnabled(true);
                    }
                    // fall through
                case R.id.missleToolsCoolImg:
                case R.id.imageMine:
                case R.id.mineToolsStopImg: // fall through
                case R.id.mineToolsEarnImg: // fall through
                case R.id.mineToolsCoolImg:
                case R.id.imageShield:
                case R.id.shieldToolsLongImg: // fall through
                case R.id.shieldToolsAbsorbImg: // fall through
                case R.id.shieldToolsCoolImg:
                case R.id.imageAcc:
                case R.id.accToolsLongImg: // fall through
                    // Reached directly by these icons and by fall-through from the missile group,
                    // so a missile click in the tutorial also runs this block; it moves the ring
                    // from the acc icon to enhance.
                    if (newerInstruction) {
                        ImageView circle = (ImageView) findViewById(R.id.enhance_acc_long_circel);
                        circle.setVisibility(View.INVISIBLE);
                        circle.clearAnimation();

                        enableButton(false);
                        Animation aniCircle = AnimationUtils.loadAnimation(
                                ToolsEnhance.this, R.anim.task_instruction_circle);
                        ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
                        enhanceCircle.setVisibility(View.VISIBLE);
                        enhanceCircle.setAnimation(aniCircle);
                        findViewById(R.id.detailEnhance).setEnabled(true);
                    }
                    // fall through
                case R.id.accToolsCoolImg:
                // Every icon case ends here, making the clicked icon current and filling the panel
                // for it.
                case R.id.bigSkillImg:
                    currView = v;
                    setDetailInfo(v);
                    break;
                case R.id.detailEnhance:
                    // Drops clicks while the change animation runs so a second upgrade cannot
                    // start on top of it.
                    if (isShowAni) {
                        break;
                    }
                    if (newerInstruction) {
                        enableButton(false);
                        ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
                        enhanceCircle.setVisibility(View.INVISIBLE);
                        enhanceCircle.clearAnimation();
                    }

                    // currView always holds a mapped icon here, since enhance is hidden and not
                    // clickable for the others; at MAX_LEVEL the click does nothing.
                    int value = getSkillLV(currView);
                    if (value < MAX_LEVEL) {
                        // Strict comparison: with 50000 coins and an upgradeGold of 50000 the
                        // purchase is refused.
                        if (PlayerInfo.getInstance().getMoney() > upgradeGold) {
                            value++;
                            Map<String, Object> desc = Event.create("等级", value
                                    + "");
                            String eventId = getEventId(currView);
                            Report.event.onEvent(getApplicationContext(), eventId,
                                    desc);
                            Report.item.onPurchaseItem("LV" + value + eventId, 1,
                                    upgradeGold);

                            // Measuring the group cool time before and after setSkillLv gives the
                            // change from one level, e.g. 1200 to 1260 gives 60, applied as 60000
                            // by adjustCoolTime.
                            int oldCoolTime = getRelativeCoolTime(currView);
                            setSkillLv(currView, value);
                            int newCoolTime = getRelativeCoolTime(currView);
                            adjustCoolTime(currView, (newCoolTime - oldCoolTime) * 1000);
                            PlayerInfo.getInstance().setMoney(
                                    PlayerInfo.getInstance().getMoney()
                                            - upgradeGold);
                            Init.save(ToolsEnhance.this);
                            // The 10 ms delay redraws the icon and panel from the new level after
                            // this click returns; in the tutorial it also advances to the next
                            // step.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateState(currView);
                                    setDetailInfo(currView);
                                    // 教程中会用到
                                    if (newerInstruction) {
                                        enableButton(false);
                                        showInstruction();
                                    }
                                }
                            }, 10);
                            SoundPlayer.getSingleton().playSound(R.raw.sound_enhance);
                        } else {
                            // Running out of coins in the tutorial ends it early: a ring points at
                            // back, all buttons unlock and newerInstruction turns off so back
                            // works.
                            if (newerInstruction) {
                                ImageView backCircle = (ImageView) findViewById(R.id.enhance_back_circel);
                                Animation aniCircle = AnimationUtils
                                        .loadAnimation(ToolsEnhance.this,
                                                R.anim.task_instruction_circle);
                                backCircle.setVisibility(View.VISIBLE);
                                backCircle.setAnimation(aniCircle);

                                ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
                                enhanceCircle.setVisibility(View.INVISIBLE);
                                enhanceCircle.clearAnimation();

                                enableButton(true);
                                newerInstruction = false;
                            } else {
                                showGoldNotEnoughDialog(ToolsEnhance.this);
                            }
                        }
                    }
                    break;
            }
            // Moves the highlight only when the selection changed, to avoid hiding and reshowing
            // the same overlay.
            if (oldView != currView) {
                hideHilit(oldView);
                showHilit();
            }
        }
    }

    /**
     * Shows the overlay for currView; views without one return -1 and are skipped.
     */
    private void showHilit() {
        int selectedId = getSelectedImage(currView);
        if (selectedId >= 0) {
            findViewById(selectedId).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tutorial dialog whose center button advances to the next step before dismissing, which is
     * how dialog steps chain to the following one.
     */
    private MyDialogItemGuide createDialog() {
        final MyDialogItemGuide dialog = new MyDialogItemGuide(
                ToolsEnhance.this);
        dialog.setOnClickListener(MyDialog3Button.Button.CENTER, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInstruction();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Shows a tutorial dialog with the given string resource; the step advance happens when its
     * center button is pressed.
     */
    private void showInstructionDialog(int textId) {
        MyDialogItemGuide dialog = createDialog();
        dialog.setTextResource(textId);
        dialog.show();
    }

    /**
     * Performs the current tutorial step: steps 1, 3 and 7 open dialogs, steps 2, 4, 5 and 6 point
     * a ring at one view and enable only it, and step 8 points at back, unlocks everything and
     * ends the tutorial. Later steps come from the dialog button or from a finished upgrade.
     */
    private void showInstruction() {
        final ImageView missleCircle = (ImageView) findViewById(R.id.enhance_missle_double_circel);
        final ImageView accCircle = (ImageView) findViewById(R.id.enhance_acc_long_circel);
        // Only the step matching instructionStep runs; values above 8 match none but still
        // increment.
        if (instructionStep == STEP_1ST) {
            showInstructionDialog(R.string.enhance_guid2);
        } else if (instructionStep == STEP_2ND) {
            Animation aniCircle = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
            missleCircle.setVisibility(View.VISIBLE);
            missleCircle.setAnimation(aniCircle);

            View v = findViewById(R.id.missleToolsDoubleImg);
            v.setEnabled(true);
        } else if (instructionStep == STEP_3RD) {
            ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
            enhanceCircle.setVisibility(View.INVISIBLE);
            enhanceCircle.clearAnimation();

            showInstructionDialog(R.string.enhance_guid3);
        } else if (instructionStep == STEP_FOURTH) {
            Animation aniCircle = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
            ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
            enhanceCircle.setVisibility(View.VISIBLE);
            enhanceCircle.setAnimation(aniCircle);

            View view = findViewById(R.id.detailEnhance);
            view.setEnabled(true);
        } else if (instructionStep == STEP_FIFTH) {
            ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
            enhanceCircle.setVisibility(View.INVISIBLE);
            enhanceCircle.clearAnimation();

            Animation aniCircle = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
            accCircle.setVisibility(View.VISIBLE);
            accCircle.setAnimation(aniCircle);

            View v = findViewById(R.id.accToolsLongImg);
            v.setEnabled(true);
        } else if (instructionStep == STEP_SIXTH) {
            Animation aniCircle = AnimationUtils.loadAnimation(this, R.anim.task_instruction_circle);
            ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
            enhanceCircle.setVisibility(View.VISIBLE);
            enhanceCircle.setAnimation(aniCircle);

            View view = findViewById(R.id.detailEnhance);
            view.setEnabled(true);
        } else if (instructionStep == STEP_SEVENTH) {
            ImageView enhanceCircle = (ImageView) findViewById(R.id.enhance_enhance_circel);
            enhanceCircle.setVisibility(View.INVISIBLE);
            enhanceCircle.clearAnimation();

            showInstructionDialog(R.string.enhance_guid4);
        } else if (instructionStep == STEP_EIGHTH) {
            ImageView backCircle = (ImageView) findViewById(R.id.enhance_back_circel);
            Animation aniCircle = AnimationUtils.loadAnimation(ToolsEnhance.this, R.anim.task_instruction_circle);
            backCircle.setVisibility(View.VISIBLE);
            backCircle.setAnimation(aniCircle);
            enableButton(true);
            newerInstruction = false;
        }
        // Advanced after the branch so the next call handles the following step.
        instructionStep++;
    }

    /**
     * Redraws the coin counter from the player's money; called after every change to money in this
     * class.
     */
    private void updateMoney() {
        TextView2 newmoney = (TextView2) findViewById(R.id.newmoney3);
        Util.showNum2(
                newmoney,
                this.getApplicationContext(),
                PlayerInfo.getInstance().getMoney());
    }

    /**
     * Sets block backgrounds from skill levels: null updates every block, as onCreate does, while
     * a view updates only the block whose id matches it, as after an upgrade. Both branches of
     * each level test set the same drawable.
     */
    private void updateState(View view) {
        ImageView iconImg = null;
        ImageView blockImg;
        TextView levelText;
        ImageView valueBG;
        // The null case runs first so iconImg points at a mapped icon when the header branches
        // below call getSkillLV with it.
        if (view == null || view.getId() == R.id.missleToolsAccImg) {
            iconImg = (ImageView) findViewById(R.id.missleToolsAccImg);
            blockImg = (ImageView) findViewById(R.id.missleToolsAccBlock);
            levelText = (TextView) findViewById(R.id.missleToolsAccValue);
            valueBG = (ImageView) findViewById(R.id.missleToolsAccValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_1);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_1);
            }
        }
        if (view == null || view.getId() == R.id.missleToolsIconBlock) {
            ImageView image = (ImageView) findViewById(R.id.imageMissle);
            if (getSkillLV(iconImg) == 0) {
                image.setBackgroundResource(R.drawable.iconmissile);
            } else {
                image.setBackgroundResource(R.drawable.iconmissile);
            }
        }
        if (view == null || view.getId() == R.id.missleToolsIconBlock2) {
            ImageView image = (ImageView) findViewById(R.id.imageMine);
            if (getSkillLV(iconImg) == 0) {
                image.setBackgroundResource(R.drawable.iconmine);
            } else {
                image.setBackgroundResource(R.drawable.iconmine);
            }
        }
        if (view == null || view.getId() == R.id.missleToolsIconBlock2) {
            ImageView image = (ImageView) findViewById(R.id.imageShield);
            if (getSkillLV(iconImg) == 0) {
                image.setBackgroundResource(R.drawable.icondefense);
            } else {
                image.setBackgroundResource(R.drawable.icondefense);
            }
        }
        if (view == null || view.getId() == R.id.missleToolsRangeImg) {
            iconImg = (ImageView) findViewById(R.id.missleToolsRangeImg);
            blockImg = (ImageView) findViewById(R.id.missleToolsRangeBlock);
            levelText = (TextView) findViewById(R.id.missleToolsRangeValue);
            valueBG = (ImageView) findViewById(R.id.missleToolsRangeValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_3);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_3);
            }
        }
        if (view == null || view.getId() == R.id.missleToolsDoubleImg) {
            iconImg = (ImageView) findViewById(R.id.missleToolsDoubleImg);
            blockImg = (ImageView) findViewById(R.id.missleToolsDoubleBlock);
            levelText = (TextView) findViewById(R.id.missleToolsDoubleValue);
            valueBG = (ImageView) findViewById(R.id.missleToolsDoubleValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_2);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_2);
            }
        }
        if (view == null || view.getId() == R.id.missleToolsCoolImg) {
            iconImg = (ImageView) findViewById(R.id.missleToolsCoolImg);
            blockImg = (ImageView) findViewById(R.id.missleToolsCoolBlock);
            levelText = (TextView) findViewById(R.id.missleToolsCoolValue);
            valueBG = (ImageView) findViewById(R.id.missleToolsCoolValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_4);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_4);
            }
        }
        if (view == null || view.getId() == R.id.mineToolsStopImg) {
            iconImg = (ImageView) findViewById(R.id.mineToolsStopImg);
            blockImg = (ImageView) findViewById(R.id.mineToolsStopBlock);
            levelText = (TextView) findViewById(R.id.mineToolsStopValue);
            valueBG = (ImageView) findViewById(R.id.mineToolsStopValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_5);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_5);
            }
        }
        if (view == null || view.getId() == R.id.mineToolsEarnImg) {
            iconImg = (ImageView) findViewById(R.id.mineToolsEarnImg);
            blockImg = (ImageView) findViewById(R.id.mineToolsEarnBlock);
            levelText = (TextView) findViewById(R.id.mineToolsEarnValue);
            valueBG = (ImageView) findViewById(R.id.mineToolsEarnValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_6);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_6);
            }
        }
        if (view == null || view.getId() == R.id.mineToolsCoolImg) {
            iconImg = (ImageView) findViewById(R.id.mineToolsCoolImg);
            blockImg = (ImageView) findViewById(R.id.mineToolsCoolBlock);
            levelText = (TextView) findViewById(R.id.mineToolsCoolValue);
            valueBG = (ImageView) findViewById(R.id.mineToolsCoolValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_4);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_4);
            }
        }
        if (view == null || view.getId() == R.id.shieldToolsLongImg) {
            iconImg = (ImageView) findViewById(R.id.shieldToolsLongImg);
            blockImg = (ImageView) findViewById(R.id.shieldToolsLongBlock);
            levelText = (TextView) findViewById(R.id.shieldToolsLongValue);
            valueBG = (ImageView) findViewById(R.id.shieldToolsLongValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_7);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_7);
            }
        }
        if (view == null || view.getId() == R.id.shieldToolsAbsorbImg) {
            iconImg = (ImageView) findViewById(R.id.shieldToolsAbsorbImg);
            blockImg = (ImageView) findViewById(R.id.shieldToolsAbsorbBlock);
            levelText = (TextView) findViewById(R.id.shieldToolsAbsorbValue);
            valueBG = (ImageView) findViewById(R.id.shieldToolsAbsorbValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_8);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_8);
            }
        }
        if (view == null || view.getId() == R.id.shieldToolsCoolImg) {
            iconImg = (ImageView) findViewById(R.id.shieldToolsCoolImg);
            blockImg = (ImageView) findViewById(R.id.shieldToolsCoolBlock);
            levelText = (TextView) findViewById(R.id.shieldToolsCoolValue);
            valueBG = (ImageView) findViewById(R.id.shieldToolsCoolValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_4);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_4);
            }
        }
        if (view == null || view.getId() == R.id.accToolsLongImg) {
            iconImg = (ImageView) findViewById(R.id.accToolsLongImg);
            blockImg = (ImageView) findViewById(R.id.accToolsLongBlock);
            levelText = (TextView) findViewById(R.id.accToolsLongValue);
            valueBG = (ImageView) findViewById(R.id.accToolsLongValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_9);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_9);
            }
        }
        if (view == null || view.getId() == R.id.accToolsCoolImg) {
            iconImg = (ImageView) findViewById(R.id.accToolsCoolImg);
            blockImg = (ImageView) findViewById(R.id.accToolsCoolBlock);
            levelText = (TextView) findViewById(R.id.accToolsCoolValue);
            valueBG = (ImageView) findViewById(R.id.accToolsCoolValueBG);
            if (getSkillLV(iconImg) == 0) {
                blockImg.setBackgroundResource(R.drawable.icon_4);
            } else {
                blockImg.setBackgroundResource(R.drawable.icon_4);
            }
        }

        // Runs whichever blocks were updated, keeping the coin counter in step with the level
        // change.
        updateMoney();
    }

    /**
     * Redraws the cup counter from the player's cup total.
     */
    void updateCup()
    {
        TextView2 newcup = (TextView2) findViewById(R.id.newcup3);
        Util.showNum2(
                newcup,
                this.getApplicationContext(),
                PlayerInfo.getInstance().getCup());
    }

    /**
     * Starts payment for pay item 401; BuyCupResult reads how many cups to grant from the same
     * item id.
     */
    public void onObtainCupsClick(View view) {
        Fee.getSingleton().pay(401, new BuyCupResult());
    }

    //按钮的点击事件
    public void goldMarket(View view) {
        // Sends the gold market button to the store and the obtain market button to the luck draw;
        // other ids do nothing.
        if (view.getId() == R.id.goldmarket) {
            store(view);
        } else if (view.getId() == R.id.obtainmarket) {
            onLuckDrawPressed(view);
        }
    }

    /**
     * Opens the luck draw with a "from" extra naming this screen and finishes this activity, so
     * returning creates a fresh instance.
     */
    public void onLuckDrawPressed(View view) {
        Intent intent = new Intent(getApplicationContext(),
                LuckDrawActivity.class);
        intent.putExtra("from", "ToolsEnhance");
        startActivity(intent);
        Init.DontPauseBGMusic = true;
        finish();
    }

    /**
     * Payment callback that grants the cup count read from pay item 401 when the object is built,
     * saves and then redraws the counter on the UI thread.
     */
    public class BuyCupResult extends PayResult {
        private int giveCup = 0;

        /**
         * Reads buyNum at construction, so the count is fixed before the payment starts.
         */
        public BuyCupResult() {
            ItemPayInfo.PayItem payItem = Item.getInstance().getPayItem(
                    401);
            giveCup = payItem.buyNum;
        }

        @Override
        public void paySuccess(String payId) {
            PlayerInfo.getInstance().setCup(
                    PlayerInfo.getInstance().getCup() + giveCup);
            // If saving with this activity's application context throws, the save is retried with
            // MainActivity.main.
            try {
                Init.save(getApplicationContext());
            } catch (Exception e) {
                Init.save(MainActivity.main);
            }
            // Posting to the decor view runs the counter update and toast on the UI thread.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    updateCup();
                    Toast.makeText(ToolsEnhance.this, "pay success",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Pays for item 5 with automatic pause and resume; on success it grants 2 big-skill items, 12
     * each of the other four item types and 11000000 coins.
     */
    public void buyItems() {
        PayConfig config = new PayConfig();
        config.autoPauseGame = true;
        config.autoResumeGame = true;
        // 支付成功，添加道具
        Fee.getSingleton().pay(config, 5, new PayResult() {
            @Override
            public void paySuccess(String payId) {
                // Type codes follow addItems: 5 big skill, 4 speed-up, 2 mine, 1 missile, 3
                // defense.
                addItems(5, 2);
                addItems(4, 12);
                addItems(2, 12);
                addItems(1, 12);
                addItems(3, 12);
                PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + 11000000);
                updateMoney();
            }

        });
    }

    /**
     * Adds num items of one type: 1 missile, 2 mine, 3 defense, 4 speed-up, 5 big skill; any other
     * type throws a RuntimeException.
     */
    private void addItems(int type , int num) {
        switch (type) {
            case 1:
                PlayerInfo.getInstance().setItemMissile(
                        PlayerInfo.getInstance().getItemMissile() + num);
                break;
            case 2:
                PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine() + num);
                break;
            case 3:
                PlayerInfo.getInstance().setItemDefense(
                        PlayerInfo.getInstance().getItemDefense() + num);
                break;
            case 4:
                PlayerInfo.getInstance().setItemSpeedUp(
                        PlayerInfo.getInstance().getItemSpeedUp() + num);
                break;
            case 5:
                PlayerInfo.getInstance().setItemBig(
                        PlayerInfo.getInstance().getItemBig() + num);
                break;
            default:
                throw new RuntimeException("prop type error：" + type);
        }
    }

    /**
     * Binds the gift button by the stored name: the default string leads to buyGoldGift, "asd" to
     * buyItems, and any other name leaves the button's background and listener unchanged.
     */
    private void updateNewPlayerGift() {
        View BuyNewPlayerGift = findViewById(R.id.onebuymarket);
        // name must have been loaded by updatename first, since equals is called on it.
        if (name.equals("默认值")) {
            BuyNewPlayerGift.setBackgroundResource(R.drawable.mgift);
            BuyNewPlayerGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyGoldGift();
                }
            });
        } else if (name.equals("asd")) {
            // Reached after buyGoldGift stores "asd", so the same button then buys the item pack.
            BuyNewPlayerGift.setBackgroundResource(R.drawable.mgift);
            BuyNewPlayerGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyItems();
                }
            });
        }
    }

    //购买金币礼包
    private void buyGoldGift() {
        // Pays for item 406; on success the gold gift result from the store grants the pack, and
        // "asd" is stored so the button switches to the item pack.
        Fee.getSingleton().pay(406, new PayResult() {
            @Override
            public void paySuccess(String payId) {
                final PayResult resultGet = new StoreBuyGold.GoldGiftPayResult(ToolsEnhance.this);
                resultGet.paySuccess(payId);
                // Uses the editor kept by updatename, so updatename must have run before this
                // callback fires.
                editor.putString("name", "asd");
                editor.commit(); // 完成对名称为 'setting' 的配置文件的 'name' 名称项的写入操作
                Toast.makeText(ToolsEnhance.this, "gold gift success！",
                        Toast.LENGTH_SHORT).show();
                // The posted refresh reloads name before rebinding the button, so the new "asd"
                // value takes effect.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        updateMoney();
                        updateCup();
                        updatename();
                        updateNewPlayerGift();
                    }
                });
            }

        });
    }

    //首次资金礼包
    private void buyNewPlayerGift() {
        // Pays for item 405 and on success hands the result to the store's new-player gift
        // handler, then redraws the counters and gift button on the UI thread.
        Fee.getSingleton().pay(405, new PayResult() {
            @Override
            public void paySuccess(String payId) {
                final PayResult resultGet = new StoreBuyGold.NewPlayerGiftPayResult(ToolsEnhance.this);
                resultGet.paySuccess(payId);
                Toast.makeText(ToolsEnhance.this, "First pay gift success！",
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
