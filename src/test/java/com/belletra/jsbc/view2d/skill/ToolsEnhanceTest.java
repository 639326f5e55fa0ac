/*
 * Drives the skills screen ToolsEnhance under Robolectric. upgrade() stores the player, opens the
 * screen, selects a skill and presses upgrade, and the tests then read PlayerInfo for the level,
 * the gold charged and the saved state. Prices come from Skill.getCurrentLevelUpGold in units of
 * 10000 gold, looked up by the current level. The tests also check that a higher mine cooldown
 * level moves the item's last-use time back, that money equal to the price is refused, and that
 * level 5 does not rise.
 */
package com.belletra.jsbc.view2d.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.SylaRen.R;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/** Skills: raised one level at a time with gold, up to level 5. */
@RunWith(RobolectricTestRunner.class)
public class ToolsEnhanceTest {

	@Before
	public void newPlayer() {
		Init.load(RuntimeEnvironment.getApplication());
	}

	private static PlayerInfo.Info info() {
		return PlayerInfo.getInstance();
	}

	/** Opens the skills screen, selects a skill and presses upgrade once. */
	private static ToolsEnhance upgrade(int skillImgId) {
		Init.save(RuntimeEnvironment.getApplication()); // the first screen of a run loads the saved player
		ToolsEnhance a = Robolectric.buildActivity(ToolsEnhance.class).setup().get();
		a.findViewById(skillImgId).performClick();
		a.findViewById(R.id.detailEnhance).performClick();
		// Advances the main looper 20 ms, so the work the upgrade posted has run before the
		// checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return a;
	}

	@Test
	public void raiseASkillWithGold() {
		info().setMoney(10000000);
		ToolsEnhance a = upgrade(R.id.missleToolsDoubleImg);
		// The price is stored in units of 10000, so a value of 5 charges 50000 gold.
		int price = Skill.missilePower.getCurrentLevelUpGold(0) * 10000;
		// The missile-power skill sits under id 12 in the skill tree.
		assertEquals(1, info().skillTree.getSkillLV(12));
		assertEquals(10000000 - price, info().getMoney());
		assertEquals(View.VISIBLE, a.findViewById(R.id.detailIconLevel).getVisibility());
		// The description then quotes the next level's price as the value followed by "0k", so a
		// value of 5 shows as 50k coins.
		String next = Skill.missilePower.getCurrentLevelUpGold(1) + "0k coins";
		assertTrue(((TextView) a.findViewById(R.id.detailDescrip)).getText().toString().contains(next));
		Init.load(a);
		assertEquals(1, PlayerInfo.getInstance().skillTree.getSkillLV(12));
		assertEquals(10000000 - price, PlayerInfo.getInstance().getMoney());
	}

	@Test
	public void eachLevelHasItsPriceAndMovesTheItemsLastUseByTheCoolTimeGained() {
		// Skill 23, raised through mineToolsCoolImg, starts at level 2, so this upgrade costs the
		// level-2 price.
		info().skillTree.setSkillLv(23, 2);
		info().setMoney(20000000);
		long lastUsed = System.currentTimeMillis();
		info().toolslastUsedTime[1] = lastUsed;
		// Read before the upgrade, to measure how much cooldown the new level adds.
		int coolTime = ToolsEnhance.getMineCoolTime(RuntimeEnvironment.getApplication());
		upgrade(R.id.mineToolsCoolImg);
		assertEquals(3, info().skillTree.getSkillLV(23));
		assertEquals(20000000 - Skill.mineCD.getCurrentLevelUpGold(2) * 10000, info().getMoney());
		int shift = ToolsEnhance.getMineCoolTime(RuntimeEnvironment.getApplication()) - coolTime;
		assertTrue(shift > 0);
		// The last use moves back by the seconds gained: 2 extra seconds shift it 2000 ms earlier.
		assertEquals(lastUsed - shift * 1000L, info().toolslastUsedTime[1]);
	}

	@Test
	public void exactPriceIsNotEnoughAndLevelFiveIsTheTop() {
		// Exactly the level-1 price is refused, so the player needs more money than the price.
		info().setMoney(Skill.defenseAbsor.getCurrentLevelUpGold(0) * 10000);
		upgrade(R.id.shieldToolsAbsorbImg);
		assertEquals(0, info().skillTree.getSkillLV(32));
		// The refusal is shown as an AlertDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

		// With skill 41 already at level 5, the upgrade leaves both the level and the gold
		// untouched.
		info().skillTree.setSkillLv(41, 5);
		info().setMoney(100000000);
		upgrade(R.id.accToolsLongImg);
		assertEquals(5, info().skillTree.getSkillLV(41));
		assertEquals(100000000, info().getMoney());
	}
}
