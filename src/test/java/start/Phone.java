package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.exchange.HttpRequester;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import exchangeserver.ExchangeServer;

/**
 * The start command (not a test): plays the host's part. It launches the app's launcher activity
 * under Robolectric the way a phone would, makes the steps given in -Dsteps (separated by ';'):
 * click:ID (or click:WORD, a view's shown text, when no id has that name), type:ID=TEXT (or
 * type:TEXT into the first text field in front), back, wait:MS, hold:left=MS or hold:right=MS (a
 * finger on that half of the race view); clicks are taps and back a key press, dispatched through
 * the top window. After each step it prints the activity (and dialogs) in front with their visible
 * texts and the ids (or words) clickable in the top window, and writes target/phone/NN.png.
 * Activities the app starts are created, finished ones destroyed, as a phone's system would. The
 * gift-code exchange talks to the stand-in server (stubs/exchangeserver) holding the codes in -Dcodes.
 *   mvn -q test -Dtest=Phone -Dsteps="click:gift;click:parkge_getgold;wait:1000;click:main_setting"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

	/**
	 * The activities created, the bottom one first; the last one is in front.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Activities of the stack already paused and stopped, so none is paused or stopped twice.
	 */
	private final List<ActivityController<? extends Activity>> stopped = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Services the app started and has not stopped.
	 */
	private final List<ServiceController<? extends Service>> services = new ArrayList<ServiceController<? extends Service>>();
	private final File out = new File("target/phone");
	/**
	 * The last toast printed, so each toast is printed once, not after every step.
	 */
	private String lastToast;

	@Test
	public void run() throws Exception {
		ExchangeServer server = null;
		// The exchange server starts only when no server is set, so one given with the property is
		// used as it is.
		if (System.getProperty(HttpRequester.SERVER_PROPERTY) == null) {
			server = new ExchangeServer(System.getProperty("codes", "KART1,KART2").split(","));
			System.setProperty(HttpRequester.SERVER_PROPERTY, server.start());
			System.out.println("gift-code server " + System.getProperty(HttpRequester.SERVER_PROPERTY)
					+ ", codes " + System.getProperty("codes", "KART1,KART2"));
		}
		// -Dconsole=true turns the console on.
		if (Boolean.getBoolean("console")) {
			Console.setInstance(new Console(true));
		}
		out.mkdirs();
		// Old pictures are deleted, so target/phone holds only this run's steps.
		for (File old : out.listFiles()) {
			old.delete();
		}
		Application app = RuntimeEnvironment.getApplication();
		launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle();
		show(0, "start");
		String steps = System.getProperty("steps", "");
		// n counts only non-empty steps. It names the pictures, starting with 00.png for the
		// start.
		int n = 0;
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.length() == 0) {
				continue;
			}
			n++;
			// No step can run once the last activity has finished, so the rest are dropped.
			if (stack.isEmpty()) {
				System.out.println("the app has ended; left: " + step);
				break;
			}
			act(step);
			settle();
			show(n, step);
		}
		if (server != null) {
			server.stop();
		}
	}

	private void act(String step) {
		// A tap, a key or typing first lets a pending frame come, so it lands on the screen as
		// laid out. Wait and hold pace time themselves.
		if (!step.startsWith("wait:") && !step.startsWith("hold:")) {
			pass(0);
		}
		if (step.equals("back")) {
			View w = windows().get(0);
			w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.startsWith("wait:")) {
			pass(Long.parseLong(step.substring(5).trim()));
		} else if (step.startsWith("click:")) {
			View v = find(step.substring(6).trim());
			if (v != null) {
				touch(v, 0.5f, 0);
			}
		} else if (step.startsWith("hold:")) {
			String[] arg = step.substring(5).split("=");
			View v = find("view_3d");
			if (v != null) {
				String before = heading(v);
				// A hold touches the middle of the left or right half, at 0.25 or 0.75 of the
				// width. Any side but "left" counts as right, and the step needs the form side=MS.
				touch(v, arg[0].trim().equals("left") ? 0.25f : 0.75f, Long.parseLong(arg[1].trim()));
				System.out.println("steered car's heading: " + before + " -> " + heading(v));
			}
		} else if (step.startsWith("type:")) {
			String arg = step.substring(5);
			// The first '=' splits, so the text may hold more of them. With no '=', eq is -1, so
			// substring(eq + 1) types the whole argument into the first text field.
			int eq = arg.indexOf('=');
			View v = eq < 0 ? first(null) : find(arg.substring(0, eq).trim());
			if (v instanceof TextView) {
				((TextView) v).setText(arg.substring(eq + 1));
			} else {
				System.out.println("no text field for " + step);
			}
		} else {
			System.out.println("unknown step " + step + " (click:ID, click:WORD, type:ID=TEXT, type:TEXT, back, wait:MS, hold:left=MS, hold:right=MS)");
		}
	}

	/** Lets MS milliseconds pass: the game thread runs, and the main looper's clock moves. */
	private void pass(long ms) {
		// while time passes, frames come with it, so an animation takes its time as on a phone;
		// a step that takes no time (a tap, a key, typing) comes after what moves on screen has ended
		ShadowChoreographer.setPaused(ms > 0);
		if (ms == 0) {
			frame();
		}
		// Time goes in 20 ms steps, real sleep for the game thread and looper time alike. For
		// example, 50 ms runs three steps, 60 ms in all.
		for (long t = 0; t < ms; t += 20) {
			sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** A finger on v's window at the fraction fx of v's width (mid height): down, ms pass, up. */
	private void touch(View v, float fx, long ms) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() * fx;
		float y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Both events go to the root view, so whatever is on top at that point gets them, as on a
		// phone. The up event keeps the down's time as its down time.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pass(ms);
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The heading in degrees of the 3D object that touches on v steer (held by v's touch listener). */
	private static String heading(View v) {
		Object steer = shadowOf(v).getOnTouchListener();
		// Without a touch listener, or with no Object3D field, the heading is "?".
		for (Field f : steer == null ? new Field[0] : steer.getClass().getDeclaredFields()) {
			if (f.getType() == Object3D.class) {
				try {
					f.setAccessible(true);
					SimpleVector z = ((Object3D) f.get(steer)).getZAxis();
					// atan2(x, z) of the Z axis gives 0 along +z and 90 along +x.
					return Math.round(Math.toDegrees(Math.atan2(z.x, z.z))) + "";
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return "?";
	}

	/** Lets a frame come (a new window is laid out on it). */
	private static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
	}

	/** Lets the main looper run, then starts what the app asked for and destroys what it finished. */
	private void settle() {
		shadowOf(Looper.getMainLooper()).idle();
		Application app = RuntimeEnvironment.getApplication();
		// At most 20 rounds, so an app that keeps starting activities cannot hold a step forever.
		for (int guard = 0; guard < 20; guard++) {
			Intent next = shadowOf(app).getNextStartedActivity();
			ActivityController<? extends Activity> done = null;
			// The last finishing activity in stack order is handled first.
			for (ActivityController<? extends Activity> c : stack) {
				if (c.get().isFinishing()) {
					done = c;
				}
			}
			// A new start comes before any destroy, so an activity that starts another and
			// finishes has the new one come up over it before it goes.
			if (next != null) {
				launch(next);
			} else if (done != null) {
				boolean top = done == stack.get(stack.size() - 1);
				stack.remove(done);
				// A stopped activity is only destroyed; one still running is paused and stopped
				// first.
				if (!stopped.remove(done)) {
					done.pause().stop();
				}
				done.destroy();
				// Only when the front activity ends does the one below come back: restart, resume,
				// a frame, then focus.
				if (top && !stack.isEmpty()) {
					ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
					stopped.remove(c);
					c.restart().resume();
					frame();
					c.windowFocusChanged(true);
				}
			} else {
				break;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent s;
		// Started services are created and stopped ones destroyed, each matched by class name.
		while ((s = shadowOf(app).getNextStartedService()) != null) {
			try {
				services.add(Robolectric.buildService(
						Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s).create());
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
		while ((s = shadowOf(app).getNextStoppedService()) != null) {
			// Iterates over a copy, since matching entries are removed from the list.
			for (ServiceController<? extends Service> c : new ArrayList<ServiceController<? extends Service>>(services)) {
				if (c.get().getClass().getName().equals(s.getComponent().getClassName())) {
					services.remove(c);
					c.destroy();
				}
			}
		}
	}

	private void launch(Intent intent) {
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
		// Order as on a phone: the one below pauses, the new one is set up, laid out on a frame
		// and given focus, then the one below stops.
		if (below != null && !stopped.contains(below)) {
			below.pause();
		}
		stack.add(c);
		c.setup();
		frame();
		c.windowFocusChanged(true);
		if (below != null && !stopped.contains(below)) {
			below.stop();
			stopped.add(below);
		}
	}

	private Activity front() {
		return stack.get(stack.size() - 1).get();
	}

	/** The dialogs showing over the front activity, the top one last. */
	private List<Dialog> dialogs() {
		List<Dialog> list = new ArrayList<Dialog>();
		if (stack.isEmpty()) {
			return list;
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// attached, not isShowing(): the exchange dialog clears mShowing to stay open
			if (d.getWindow().getDecorView().isAttachedToWindow()
					&& (d.getOwnerActivity() == null || d.getOwnerActivity() == front())) {
				// Removing before adding moves a dialog that is listed again to the end, so the
				// top dialog is last.
				list.remove(d);
				list.add(d);
			}
		}
		return list;
	}

	/** The windows in front, the top one first. */
	private List<View> windows() {
		List<View> list = new ArrayList<View>();
		List<Dialog> ds = dialogs();
		// Reversed, so the top dialog comes first and the activity last.
		for (int i = ds.size() - 1; i >= 0; i--) {
			list.add(ds.get(i).getWindow().getDecorView());
		}
		list.add(front().getWindow().getDecorView());
		return list;
	}

	/** A view of the top window (a dialog takes the touches while it shows), by id or else by its word. */
	private View find(String name) {
		int id = idOf(name);
		// A name with no resource id gives 0 and is looked for as shown text. A view that is found
		// but not shown counts as none.
		View v = id == 0 ? first(name) : windows().get(0).findViewById(id);
		if (v != null && v.isShown()) {
			return v;
		}
		System.out.println("no view '" + name + "' showing in front");
		return null;
	}

	/** The first shown view of the top window showing word, or the first text field for null. */
	private View first(String word) {
		List<View> all = new ArrayList<View>();
		collect(windows().get(0), all);
		for (View v : all) {
			if (v.isShown() && (word == null ? v instanceof EditText
					: v instanceof TextView && word.equals(((TextView) v).getText().toString()))) {
				return v;
			}
		}
		return null;
	}

	private static int idOf(String name) {
		try {
			// "android:NAME" reads the platform's ids. A bare name tries the app's ids, then the
			// platform's, and otherwise gives 0.
			if (name.startsWith("android:")) {
				return android.R.id.class.getField(name.substring(8)).getInt(null);
			}
			return com.SylaRen.R.id.class.getField(name).getInt(null);
		} catch (Exception e) {
			try {
				return android.R.id.class.getField(name).getInt(null);
			} catch (Exception e2) {
				return 0;
			}
		}
	}

	private static String nameOf(View v) {
		if (v.getId() == View.NO_ID) {
			return null;
		}
		try {
			String pkg = v.getResources().getResourcePackageName(v.getId());
			String entry = v.getResources().getResourceEntryName(v.getId());
			// The reverse of idOf: platform ids get the "android:" prefix.
			return "android".equals(pkg) ? "android:" + entry : entry;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static void collect(View v, List<View> all) {
		all.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), all);
			}
		}
	}

	private void show(int n, String step) throws IOException {
		System.out.println("== " + n + ": " + step);
		if (stack.isEmpty()) {
			System.out.println("the app has ended");
			return;
		}
		Activity a = front();
		StringBuilder in = new StringBuilder(a.getClass().getSimpleName());
		for (Dialog d : dialogs()) {
			in.append(" + ").append(d.getClass().getSimpleName());
		}
		System.out.println("front: " + in);
		List<String> texts = new ArrayList<String>();
		List<String> ids = new ArrayList<String>();
		List<View> windows = windows();
		for (View w : windows) {
			List<View> all = new ArrayList<View>();
			collect(w, all);
			for (View v : all) {
				if (!v.isShown()) {
					continue;
				}
				if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
					texts.add(((TextView) v).getText().toString().replace('\n', ' '));
				}
				String name = nameOf(v);
				if (name == null && v instanceof TextView && ((TextView) v).getText().length() > 0) {
					name = ((TextView) v).getText().toString();
				}
				// Clickables are listed from the top window only, by name or else by their text,
				// each once.
				if (w == windows.get(0) && v.isClickable() && name != null && !ids.contains(name)) {
					ids.add(name);
				}
			}
		}
		System.out.println("texts: " + texts);
		for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
			// Overlay windows sit outside the activity and its dialogs, so they are listed on
			// their own.
			if (((WindowManager.LayoutParams) w.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
				List<View> all = new ArrayList<View>();
				collect(w, all);
				List<String> overlay = new ArrayList<String>();
				for (View v : all) {
					if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
						overlay.add(((TextView) v).getText().toString());
					}
				}
				System.out.println("overlay window: " + overlay);
			}
		}
		System.out.println("clickable (top window): " + ids);
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.toString().equals(lastToast)) {
			lastToast = toast.toString();
			System.out.println("toast: " + lastToast);
		}
		// %02d gives 00.png to 99.png; from 100 on the names have three digits.
		File png = new File(out, String.format("%02d.png", n));
		if (draw(png)) {
			System.out.println("screen: " + png.getPath());
		}
	}

	/** Draws the front activity and the dialogs over it, as the screen shows them. */
	private boolean draw(File png) throws IOException {
		View decor = front().getWindow().getDecorView();
		int w = decor.getWidth();
		int h = decor.getHeight();
		// Nothing is drawn before the window has a size.
		if (w == 0 || h == 0) {
			return false;
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		for (Dialog d : dialogs()) {
			View dv = d.getWindow().getDecorView();
			// Each dialog dims what lies under it and is drawn centred, as the screen shows it.
			canvas.drawColor(0x88000000);
			canvas.save();
			canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
			dv.draw(canvas);
			canvas.restore();
		}
		FileOutputStream os = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
		return true;
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that the catch cleared.
			Thread.currentThread().interrupt();
		}
	}
}
