/*
 * Draws debug aids for a race, each gated by a Console switch. With waypoints shown, the
 * constructor places a cube at every waypoint and a red polyline through them all, and each update
 * redraws a white line from the player car to its next waypoint. As a post-draw listener, it
 * writes each NPC's ranking and current speed near the right edge when race info is shown. In
 * MULIT mode it also caches the first NPC's item, skill and AI components, which the item and
 * skill text helpers read.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.platform.PlatformInfo;
import com.belletra.f3d.util.TextDrawer;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComItem;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.components.ComSkill;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Util3D;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * DEBUG
 * 
 */
public class DebugSystem extends RaceGameSystem implements Race.PostDrawListener {
    /**
     * Row i is printed under the name skillIndexToName(i). Each entry is an id passed to
     * getSkillLV and printed in row order.
     */
    private static final int[][] SKILLS = new int[][] { { 11, 12, 13, 14 }, // 追踪导弹
            { 21, 22, 23 }, // 地雷
            { 31, 32, 33 }, // 防弹盾
            { 41, 42 } }; // 加速点

    /**
     * Holds the current line from the player to its next waypoint. It is replaced on each update,
     * so only one exists at a time.
     */
    private Polyline mLine;
    /**
     * Set only when waypoints are shown at construction and null otherwise, which onDestroy
     * checks.
     */
    private Polyline mWaypointLine;
    private RGBColor mColor = new RGBColor(255, 0, 0);

    private NormalRaceData raceData; // 游戏数据
    private ComModel3D mPlayerModel; // 车模型
    private ComWayPoint mPlayerWaypoint;
    private ComWayPoint[] mNpcWayPoionts;
    private ComScore[] mNpcScores;
    private ComMove[] mNpcMove;
    private RaceInfo mRaceInfo;
    private RaceDescriptor.RaceMode mRaceMode;

    /**
     * Set only in MULIT mode, from the first NPC, and null in other modes. The helpers that read
     * these fields therefore need MULIT.
     */
    private ComItem mNpcItem;
    private ComSkill mNpcSkill;
    private ComAI mNpcAI;

    public DebugSystem(NormalRace race) {
        super(race.getGameContext());

        this.raceData = race.getRaceData();
        Debug.assertNotNull(raceData);
        mPlayerModel = (ComModel3D) raceData.playerCar.getComponent(ComponentType.MODEL3D);
        mPlayerWaypoint = (ComWayPoint) raceData.playerCar.getComponent(ComponentType.WAYPOINT);
        // The switch is read once here, so turning it on later never creates the cubes, while
        // update reads it every frame.
        if (Console.getInstance().canShowWayPoints()) {
            // 创建waypoints
            Debug.startProfiling("create waypoints");
            showWaypoints();
            Debug.endProfiling("create waypoints");
        }

        mNpcWayPoionts = new ComWayPoint[raceData.npcNum];
        mNpcScores = new ComScore[raceData.npcNum];
        mNpcMove = new ComMove[raceData.npcNum];
        GameEntity[] npc = raceData.npcCars;
        for (int i = 0; i < mNpcWayPoionts.length; i++) {
            mNpcWayPoionts[i] = (ComWayPoint) npc[i].getComponent(ComponentType.WAYPOINT);
            mNpcScores[i] = (ComScore) npc[i].getComponent(ComponentType.SCORE);
            mNpcMove[i] = (ComMove) npc[i].getComponent(ComponentType.MOVE);
        }

        race.registerPostDrawListener(this);
        mRaceInfo = RuntimeGameInfo.getInstance().getRaceInfo();
        mRaceMode = RuntimeGameInfo.getInstance().getRaceInfo().getRaceDescriptor().mode;
        if (mRaceMode == RaceDescriptor.RaceMode.MULIT) {
            mNpcItem = (ComItem) npc[0].getComponent(ComponentType.ITEM);
            mNpcSkill = (ComSkill) npc[0].getComponent(ComponentType.SKILL);
            mNpcAI = (ComAI) npc[0].getComponent(ComponentType.AI);
        }
    }

    @Override
    public void onDestroy() {
        if (mWaypointLine != null) {
            getGameContext().getWorld().removePolyline(mWaypointLine);
        }
        super.onDestroy();
    }

    @Override
    public void onPostDraw(World world, FrameBuffer fb, long deltaTime) {
        if (Console.getInstance().canShowRaceInfo()) {
            drawNpcInfo(fb);
        }

        RaceDescriptor.RaceMode mode = RuntimeGameInfo.getInstance().getRaceInfo().getRaceDescriptor().mode;
        if (mode == RaceDescriptor.RaceMode.MULIT) {
        }
    }

    @Override
    public void update(long delta) {
        if (Console.getInstance().canShowWayPoints()) {
            showPoline(mPlayerModel, mPlayerWaypoint.getNextWaypoint().getWayPoint());
        }
    }

    private void drawNpcInfo(FrameBuffer fb) {
        int w = fb.getWidth();
        int h = (int) (fb.getHeight() * 0.75f);
        PlatformInfo info = PlatformInfo.getSingleton();
        // Spacing scales with screen density relative to 1.5. At density 1.5, inter is 20 pixels
        // between rows and inter2 is 150 pixels from the right edge; at density 3 they double to
        // 40 and 300.
        int inter = (int) (20 * info.getScreenDensity() / 1.5f);
        int inter2 = (int) (150 * info.getScreenDensity() / 1.5f);

        for (int i = 0; i < raceData.npcNum; i++) {
            String name = raceData.npcCars[i].getName();
            // The last character of the car name must be a digit, or parseInt throws. That digit
            // picks the row, so names ending in the same digit draw over each other.
            int carIndex = Integer.parseInt(name.substring(name.length() - 1));
            // For example, a frame height of 800 gives h 600. With inter 20 and car digit 3, y is
            // 600 - 5 - 3 * 20 = 535, and digit 4 gives 555.
            int h2 = h - 5 - (6 - carIndex) * inter;
            TextDrawer.getSingleton().draw(
                    name + ": " + mNpcScores[i].ranking + ", " + mNpcMove[i].currentSpeed,
                    w - inter2, h2, 255, mColor);
        }
    }

    private void showNpcItemInfo(FrameBuffer fb) {
        EquipItemInfo.EquipItem[] items = mNpcItem.getEquipItemInfo().getEquipItems();
        int w = fb.getWidth();
        int h = (int) (fb.getHeight() * 0.75f);
        PlatformInfo info = PlatformInfo.getSingleton();
        int inter = (int) (20 * info.getScreenDensity() / 1.5f);
        int inter2 = (int) (150 * info.getScreenDensity() / 1.5f);
        for (int i = 0; i < items.length; i++) {
            // Disabled slots are skipped but keep their row index, which leaves gaps.
            if (items[i].enable) {
                String name = Item.itemTypeToName(items[i].type);
                int num = items[i].num;
                // The slot index i takes the place of the car digit, so slot 0 sits six rows from
                // h - 5.
                int h2 = h - 5 - (6 - i) * inter;
                TextDrawer.getSingleton().draw(
                        name + ": " + num + "/" + " cd: " + mNpcItem.getColdTimeHandler().getCurrentCD(items[i].type),
                        w - inter2, h2, 255, mColor);
            }
        }
    }

    private void showNpcSkillInfo(FrameBuffer fb) {
        SkillTree skill = mNpcSkill.getSkillTree();
        // A fixed x of 5 pixels puts the skill rows at the left edge, while the other helpers draw
        // from the right.
        int w = 5;
        int h = (int) (fb.getHeight() * 0.75f);
        PlatformInfo info = PlatformInfo.getSingleton();
        int inter = (int) (20 * info.getScreenDensity() / 1.5f);
        for (int i = 0; i < SKILLS.length; i++) {
            String name = skillIndexToName(i) + ": ";
            int h2 = h - 5 - (6 - i) * inter;
            int[] lv = SKILLS[i];
            for (int j = 0; j < lv.length; j++) {
                // Builds text such as "missile: 1, 0, 2, 0, ", with a trailing comma.
                name += skill.getSkillLV(lv[j]) + ", ";
            }
            TextDrawer.getSingleton().draw(name, w, h2, 255, mColor);
        }
    }

    private void showPKInfo(FrameBuffer fb) {
        showNpcSkillInfo(fb);
    }

    private void showWaypoints() {
        Object3D obj = Primitives.getCube(6.0f);

        SimpleVector[] allWayPoints = new SimpleVector[raceData.wayPoints.length];
        for (int i = 0; i < raceData.wayPoints.length; i++) {
            // Each cube is a clone of one 6-unit cube, moved to its waypoint and added to the
            // world.
            Object3D cube = Util3D.clone(obj, true, true);
            cube.setCulling(false);
            cube.setVisibility(true);
            cube.translate(raceData.wayPoints[i].getWayPoint());
            getGameContext().getWorld().addObject(cube);

            allWayPoints[i] = raceData.wayPoints[i].getWayPoint();
            ZLog.d("way", "way: " + raceData.wayPoints[i]);
            ZLog.d("way", "obj: " + cube.getTransformedCenter());
        }

        // The polyline follows the order of the waypoints array, so it traces the track in that
        // order.
        mWaypointLine = new Polyline(allWayPoints, RGBColor.RED);
        mWaypointLine.setVisible(true);
        mWaypointLine.setWidth(1.0f);
        mWaypointLine.setPercentage(1f);
        getGameContext().getWorld().addPolyline(mWaypointLine);
    }

    private String skillIndexToName(int index) {
        String name;
        switch (index) {
        case 0:
            name = "missile";
            break;
        case 1:
            name = "mine";
            break;
        case 2:
            name = "defense";
            break;
        case 3:
            name = "speed";
            break;
        default:
            throw new RuntimeException("错误的技能索引：" + index);
        }
        return name;
    }

    private void showPoline(ComModel3D model, SimpleVector nextPoint) {
        World world = model.getGameContext().getWorld();

        SimpleVector[] points = new SimpleVector[] { new SimpleVector(model.getObject3d().getTransformedCenter()),
                nextPoint };

        // Removing the previous line first keeps only one line in the world. Without it, a new
        // line would pile up every frame.
        if (mLine != null) {
            world.removePolyline(mLine);
        }

        mLine = new Polyline(points, RGBColor.WHITE);
        world.addPolyline(mLine);
    }
}
