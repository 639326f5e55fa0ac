package com.belletra.jsbc.scene;

import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.context.GameContext;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.Scene3D;
import com.belletra.jsbc.play.Race;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * Loads the track into {@link Res} (progress 0-45) and builds the race the player chose. The maps' models are
 * art the game does not ship, so every map gets the same plain track made here: one closed elliptical loop on
 * the ground (y = 0, y up), centreline (1000 cos t, 0, 500 sin t) driven in the direction of growing t, with
 * its walls ("bar"), the start point at t = 0 ("start"), three acceleration triggers on the ground
 * ("accTrigger_1"), the arrow shown over them ("jiantou") and 24 waypoints along it ("waypoint").
 */
public class AppSceneFactory implements SceneFactory {
	private static final float RADIUS_X = 1000;
	private static final float RADIUS_Z = 500;
	private static final float HALF_WIDTH = 60;
	private static final float WALL_HEIGHT = 40;
	private static final int WALL_SEGMENTS = 64;
	private static final int WAYPOINTS = 24;
	private static final int TRIGGERS = 3;

	@Override
	public Scene3D create(GameContext gameContext) {
		World world = gameContext.getWorld();
		Res.object3d.clear();
		Res.object3dGroup.clear();

		// Four triangles per segment: two for the outer wall and two for the inner.
		Object3D bar = new Object3D(WALL_SEGMENTS * 4);
		for (int i = 0; i < WALL_SEGMENTS; i++) {
			double t1 = 2 * Math.PI * i / WALL_SEGMENTS;
			double t2 = 2 * Math.PI * (i + 1) / WALL_SEGMENTS;
			// The offsets are added to both radii, so at t = 0 the walls stand at x = 1060 and
			// 940, and at t = π/2 at z = 560 and 440.
			addWall(bar, t1, t2, HALF_WIDTH, false);
			addWall(bar, t1, t2, -HALF_WIDTH, true);
		}
		world.addObject(bar);
		Res.object3d.put("bar", bar);
		// Loading progress steps 15, 30, 40, within this factory's 0-45 share.
		Loading.getSingleton().setProgess(15);

		Object3D start = Primitives.getCube(2);
		start.translate(centre(0));
		Res.object3d.put("start", start);

		Object3D[] triggers = new Object3D[TRIGGERS];
		for (int i = 0; i < TRIGGERS; i++) {
			// Triggers at t = π/2, π and 3π/2, that is (0, 0, 500), (-1000, 0, 0) and (0, 0,
			// -500). Each is a 40 by 40 square.
			SimpleVector c = centre(2 * Math.PI * (i + 1) / (TRIGGERS + 1));
			triggers[i] = new Object3D(2);
			SimpleVector a = new SimpleVector(c.x - 20, 0, c.z - 20), b = new SimpleVector(c.x + 20, 0, c.z - 20);
			SimpleVector d = new SimpleVector(c.x + 20, 0, c.z + 20), e = new SimpleVector(c.x - 20, 0, c.z + 20);
			// counter-clockwise seen from above, so the faces point up
			triggers[i].addTriangle(a, e, d);
			triggers[i].addTriangle(a, d, b);
			world.addObject(triggers[i]);
		}
		Res.object3dGroup.put("accTrigger_1", triggers);
		Loading.getSingleton().setProgess(30);

		// Only registered; it is not added to the world.
		Res.object3d.put("jiantou", Primitives.getCube(4));
		Object3D[] waypoints = new Object3D[WAYPOINTS];
		for (int i = 0; i < WAYPOINTS; i++) {
			waypoints[i] = Primitives.getCube(1);
			// Waypoint i sits at t = 2πi/24, every 15 degrees, so index order follows the driving
			// direction.
			waypoints[i].translate(centre(2 * Math.PI * i / WAYPOINTS));
		}
		Res.object3dGroup.put("waypoint", waypoints);
		Loading.getSingleton().setProgess(40);

		return Race.create();
	}

	private static SimpleVector centre(double t) {
		return new SimpleVector((float) (RADIUS_X * Math.cos(t)), 0, (float) (RADIUS_Z * Math.sin(t)));
	}

	/** A wall quad between t1 and t2 at offset from the centreline, its face turned to the track. */
	private static void addWall(Object3D bar, double t1, double t2, float offset, boolean inner) {
		SimpleVector p1 = new SimpleVector((float) ((RADIUS_X + offset) * Math.cos(t1)), 0,
				(float) ((RADIUS_Z + offset) * Math.sin(t1)));
		SimpleVector p2 = new SimpleVector((float) ((RADIUS_X + offset) * Math.cos(t2)), 0,
				(float) ((RADIUS_Z + offset) * Math.sin(t2)));
		SimpleVector p1u = new SimpleVector(p1.x, WALL_HEIGHT, p1.z);
		SimpleVector p2u = new SimpleVector(p2.x, WALL_HEIGHT, p2.z);
		// The two walls are wound in opposite directions so each front face turns toward the
		// track.
		if (inner) {
			bar.addTriangle(p1, p2u, p2);
			bar.addTriangle(p1, p1u, p2u);
		} else {
			bar.addTriangle(p1, p2, p2u);
			bar.addTriangle(p1, p2u, p1u);
		}
	}
}
