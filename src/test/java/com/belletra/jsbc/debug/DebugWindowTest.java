/*
 * Drives a race with the debug console switched on and checks the figures that the two profiling
 * window services put on screen. The race is launched through the tools screen's start button, and
 * the test polls until the game view reports ready. It then builds each profiling service the race
 * asked Android to start, using the recorded intents. The performance window's object count is
 * compared with its static world, before and after 300 cubes are added, while the memory window's
 * labels are matched by pattern. Destroying the race must stop the performance window.
 */
package com.belletra.jsbc.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import com.SylaRen.R;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.threed.jpct.Primitives;

/** Console's switch on: a race opens the debug windows, which show figures of the running game. */
@RunWith(RobolectricTestRunner.class)
public class DebugWindowTest {

	@After
	public void switchOff() {
		// Console keeps one instance set through setInstance, so it is reset to off after each
		// test or the switch would carry into later tests.
		Console.setInstance(new Console(false));
	}

	/**
	 * Real time passes here: the main looper is drained every 5 ms until ms have elapsed, then
	 * once more so work posted during the last sleep still runs before the caller asserts.
	 */
	private static void sleepIdle(long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads one label inside the window's view group by id; the cast fails unless the service is a
	 * DebugWindow.
	 */
	private static String text(Service window, int id) {
		return ((TextView) ((DebugWindow) window).mViewGroup.findViewById(id)).getText().toString();
	}

	@Test
	public void raceShowsPerformanceAndMemoryFigures() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Init.load(app);
		TasksAndTools tools = Robolectric.buildActivity(TasksAndTools.class).setup().get();
		// Switched on after the tools screen is built and before the start click, so the race that
		// click starts sees the console on.
		Console.setInstance(new Console(true));
		tools.findViewById(R.id.task_start).performClick();
		ActivityController<RaceActivity> race = Robolectric.buildActivity(RaceActivity.class,
				shadowOf(tools).getNextStartedActivity()).setup();
		// Waits up to 15 s of wall time for the game to report ready; if it never does, the loop
		// just ends and the assertions below fail.
		long end = System.currentTimeMillis() + 15000;
		while (!GameViewManager.isOk() && System.currentTimeMillis() < end) {
			sleepIdle(10);
		}

		// Android creates the services that the race started
		ServiceController<PerformanceProfilingWindow> perf = null;
		ServiceController<MemProfilingWindow> mem = null;
		Intent started;
		// Robolectric only records startService calls, so every recorded intent is drained here
		// and the two profiling windows are created by hand; any other service is skipped.
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (started.getComponent().getClassName().equals(PerformanceProfilingWindow.class.getName())) {
				perf = Robolectric.buildService(PerformanceProfilingWindow.class, started).create();
			} else if (started.getComponent().getClassName().equals(MemProfilingWindow.class.getName())) {
				mem = Robolectric.buildService(MemProfilingWindow.class, started).create();
			}
		}
		// Over a second of looper time lets the windows refresh their labels before they are read.
		sleepIdle(1200);
		int objects = PerformanceProfilingWindow.world.getSize();
		assertTrue(objects > 0);
		assertEquals("Objects: " + objects, text(perf.get(), R.id.performance_1));
		assertTrue(text(perf.get(), R.id.performance_4).matches("Triangles: [1-9][0-9]*"));
		String fps = text(perf.get(), R.id.performance_6);
		assertTrue(fps, fps.matches("FPS: [1-9][0-9]*"));
		assertTrue(text(mem.get(), R.id.mem_2).matches("App limit: [1-9][0-9]*M"));
		assertTrue(text(mem.get(), R.id.mem_5).matches("VM used: [0-9.]+M"));
		// more than 300 meshes in sight are still counted
		for (int i = 0; i < 300; i++) {
			PerformanceProfilingWindow.world.addObject(Primitives.getCube(1));
		}
		sleepIdle(1200);
		// The expected count is read after the wait, so the label must have caught up with all 300
		// added cubes.
		assertEquals("Objects: " + PerformanceProfilingWindow.world.getSize(), text(perf.get(), R.id.performance_1));

		// Only the performance window is checked to be stopped when the race is destroyed; both
		// services are then destroyed by hand, since Robolectric does not do it.
		race.pause().stop().destroy();
		assertEquals(PerformanceProfilingWindow.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		perf.destroy();
		mem.destroy();
	}
}
