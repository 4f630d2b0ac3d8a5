package solnovex.pack.spades;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

@SuppressLint("WrongCall")
class CardThread extends Thread {

	private volatile boolean _run = false;
	private Panel _panel;
	Singletone s = Singletone.getClientInstance();

	// constructor
	public CardThread(Panel panel) {
		this._panel = panel;
	}

	public void setRunning(boolean run) {
		this._run = run;
	}

	public boolean isRunning() {
		return _run;
	}

	public SurfaceHolder getSurfaceHolder() {
		return _panel.getHolder();
	}

	public void run() {
		Canvas c;

		while (_run) {
			c = null;
			try {
				c = _panel.getHolder().lockCanvas(null);

				synchronized (_panel.getHolder()) {
					try
					{
						// While paused, the loop still locks and posts the canvas each pass
						// without drawing or sleeping.
						if((s.gamePaused==true))
						{
							;//do nothing
						}
						else
						{
							_panel.updatePhysics();
							// onDraw is called directly instead of through invalidate, which is
							// why the WrongCall lint check is suppressed.
							_panel.onDraw(c);
						}
					}
					catch(Exception e)
					{
					}

				}
			} finally {
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (c != null) {
					// lockCanvas returns null when the surface isn't available, so only a locked
					// canvas is posted.
					_panel.getHolder().unlockCanvasAndPost(c);
				}
			}
		}// end while
	}
}
