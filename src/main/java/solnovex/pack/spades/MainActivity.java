package solnovex.pack.spades;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The launcher. It fills Singletone before anything reads it, asks for the player's name while
 * none is stored, and then shows one Panel, the whole table.
 */
public class MainActivity extends Activity {
	Singletone s = Singletone.getClientInstance();
	Panel panel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		Singletone.screenWidthPanel = metrics.widthPixels;
		Singletone.screenHeightPanel = metrics.heightPixels;
		s.packageName = getPackageName();
		s.setPreferences(getSharedPreferences("spades", MODE_PRIVATE));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (s.UserName == null) {
			startActivity(new Intent(this, EnterNameDialogActivity.class));
		} else if (panel == null) {
			// Panel copies UserName into seat 0 and starts its own computer thread, so it is
			// built once, after the name is known.
			panel = new Panel(this);
			setContentView(panel);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (panel != null) {
			panel.isFinished = true;
		}
	}
}
