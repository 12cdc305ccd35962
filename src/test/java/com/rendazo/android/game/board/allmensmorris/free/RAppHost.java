package com.rendazo.android.game.board.allmensmorris.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.rendazo.android.game.board.allmensmorris.common.ui.RBoardView;
import com.rendazo.android.game.board.allmensmorris.common.ui.RMainActivity;
import com.rendazo.android.game.board.allmensmorris.common.ui.RSplashScreenActivity;

import gpu.RecordingGL11;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the host's part (Android's and the GPU's) for the app under Robolectric: starts it from its launcher,
 * lets the splash hand over to the main menu, and drives the board view's renderer with a recording GL. Run
 * alone (see README), it writes a picture of the main menu to target/main-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RAppHost {

	/** Starts the launcher activity and waits for the intent of the screen it hands over to. */
	public static Intent launch() throws InterruptedException {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = Robolectric.buildActivity(RSplashScreenActivity.class, launcher).setup().get();
		long end = System.currentTimeMillis() + 10000;
		Intent next;
		while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			idle(0);
		}
		return next;
	}

	/** Starts the activity of an intent the app started and lets its entry animations end. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle(1000);
		return activity;
	}

	/** Runs what the main looper has posted, letting the given milliseconds pass. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** What a GPU host does for a GLSurfaceView: creates the surface, sizes it and draws frames. */
	public static RecordingGL11 render(RBoardView view, int frames) {
		RecordingGL11 recorder = new RecordingGL11();
		view.onSurfaceCreated(recorder.gl(), null);
		view.onSurfaceChanged(recorder.gl(), 480, 800);
		for (int i = 0; i < frames; i++) {
			view.onDrawFrame(recorder.gl());
		}
		return recorder;
	}

	/** Writes what a person would see of the activity's window as a PNG. */
	public static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		RMainActivity menu = open(RMainActivity.class, launch());
		File picture = new File("target/main-menu.png");
		screenshot(menu, picture);
		System.out.println("The main menu is shown; its picture is " + picture.getAbsolutePath());
	}
}
