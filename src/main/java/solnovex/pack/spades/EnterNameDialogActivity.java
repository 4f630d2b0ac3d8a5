/*
 * Hosts a MyCustomDialog and shows it, with an empty initial string, as soon as the activity is
 * created. When the dialog reports a name, the listener passes it to s.updateUserName and finishes
 * the activity unless that call throws. Pausing or pressing back also closes the dialog and
 * finishes the activity.
 */
package solnovex.pack.spades;

import android.app.Activity;
import android.os.Bundle;

public class EnterNameDialogActivity extends Activity{
Singletone s=Singletone.getClientInstance();
MyCustomDialog myDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		myDialog = new MyCustomDialog(this,"", new OnReadyListener());
		myDialog.show();
		
	}
	private class OnReadyListener implements MyCustomDialog.ReadyListener {

		@Override
		public void ready(String name) {
			boolean didItWork = true;
			try {

				s.updateUserName(name);

			} catch (Exception e) {
				didItWork = false;
			} finally {
				if (didItWork) {
					finish();
				}
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		myDialog.dismiss();
		finish();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
