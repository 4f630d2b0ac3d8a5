package solnovex.pack.spades;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: runs MainActivity under Robolectric, does the host's part (the
 * surface, one frame) and writes that frame to target/spades-table.png. Run it with
 * mvn -B -q test -Dtest=StartGame -Dname=Dana; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void start() throws Exception {
		ActivityController<MainActivity> launcher = launch(System.getProperty("name", "Dana"));
		Panel panel = launcher.get().panel;
		SurfaceHolder holder = panel.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(panel).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		Bitmap frame = Bitmap.createBitmap(Singletone.screenWidthPanel, Singletone.screenHeightPanel, Bitmap.Config.ARGB_8888);
		panel.onDraw(new Canvas(frame));
		File file = new File("target/spades-table.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The table is drawn in " + file);
	}

	/**
	 * Starts the launcher. When it asks for a name, types the given one on the name screen and
	 * presses OK, as a user would, and brings the launcher back.
	 */
	static ActivityController<MainActivity> launch(String name) {
		ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
		Intent asked = shadowOf(launcher.get()).getNextStartedActivity();
		if (asked != null) {
			Robolectric.buildActivity(EnterNameDialogActivity.class, asked).setup();
			MyCustomDialog dialog = (MyCustomDialog) ShadowDialog.getLatestDialog();
			dialog.etName.setText(name);
			((ViewGroup) dialog.etName.getParent()).getChildAt(1).performClick();
			launcher.pause().resume();
		}
		return launcher;
	}
}
