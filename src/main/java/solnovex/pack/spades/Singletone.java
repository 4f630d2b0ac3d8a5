package solnovex.pack.spades;

import android.content.SharedPreferences;

import com.appbrain.AppBrainInterstitial;

/**
 * The state that the activities, Panel and DialogSpades share: the panel size, the player's name
 * and the running totals of the match. The launcher fills it before anything reads it.
 */
public class Singletone {
	private static Singletone instance;
	static int screenWidthPanel;
	static int screenHeightPanel;
	int numberOfPlayers = 4;
	String UserName;
	String packageName;
	boolean startNewGame = false;
	boolean gamePaused = false;
	String INTERSTITIAL_UNIT_ID = "ca-app-pub-spades-interstitial";
	int pointsUs;
	int pointsThem;
	int bagsUs;
	int bagsThem;
	private SharedPreferences preferences;

	public static synchronized Singletone getClientInstance() {
		if (instance == null) {
			instance = new Singletone();
		}
		return instance;
	}

	/**
	 * The name stored at an earlier launch, or null when none was stored, becomes UserName.
	 */
	void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
		UserName = preferences.getString("UserName", null);
	}

	void updateUserName(String name) {
		UserName = name;
		preferences.edit().putString("UserName", name).apply();
	}

	void updatePointsUs(int points) {
		pointsUs = points;
	}

	void updatePointsThem(int points) {
		pointsThem = points;
	}

	void updateBagsUs(int bags) {
		bagsUs = bags;
	}

	void updateBagsThem(int bags) {
		bagsThem = bags;
	}

	void showAppBrainInterstitial() {
		AppBrainInterstitial.show();
	}
}
