package solnovex.pack.spades;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for the player's name: a field filled with the name it was given and an OK button that
 * hands the typed name to the listener and closes the dialog.
 */
public class MyCustomDialog extends Dialog {
	public interface ReadyListener {
		public void ready(String name);
	}
	private ReadyListener readyListener;
	private String name;
	EditText etName;

	public MyCustomDialog(Context context, String name, ReadyListener readyListener) {
		super(context);
		this.name = name;
		this.readyListener = readyListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Your name");
		LinearLayout ln_ver = new LinearLayout(getContext());
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		setContentView(ln_ver);

		etName = new EditText(getContext());
		etName.setText(name);
		ln_ver.addView(etName);

		Button btnOk = new Button(getContext());
		btnOk.setText("OK");
		ln_ver.addView(btnOk);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				readyListener.ready(etName.getText().toString());
				dismiss();
			}
		});
	}
}
