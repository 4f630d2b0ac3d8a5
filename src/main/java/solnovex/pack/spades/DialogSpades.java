/*
 * Shows a full-screen end-of-hand score dialog for four players in two teams. onCreate builds
 * every view in code, reorders the players into team rows, and works out each team's bags, nil
 * bonus, penalties and hand points, adding them to the shared Singletone totals through its update
 * methods. It then shows the running totals and, once a team reaches 500, a winner line. The
 * Continue button and the back key end the dialog the same way: they clear the shared totals if a
 * winner was declared, set s.startNewGame and dismiss. On even game counts it also loads an
 * interstitial ad that shows as soon as it has loaded.
 */
package solnovex.pack.spades;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class DialogSpades extends Dialog {
	private InterstitialAd interstitialAd;
	Singletone s=Singletone.getClientInstance();
	/**
	 * Set in onCreate when the 500-point check finds a winner; onBackPressed and the Continue
	 * click read it to decide whether to clear the shared totals.
	 */
	boolean thereIsWinner=false;
	/**
	 * Copied from the static Singletone panel sizes in the constructor; every width and height
	 * built in onCreate is a percentage of these two values.
	 */
	private int screenWidth;
	private int screenHeight;
	public interface ReadyListener{
		public void ready(String name);
	}
	private ReadyListener readyListener;
	private String name;
	EditText etName;
	/**
	 * onCreate reads indices 0 to 3, so at least four players are expected: 0 and 2 form Team A, 1
	 * and 3 form Team B.
	 */
	Player[]players;
	/**
	 * Only its parity is used: onCreate loads an ad when it is even.
	 */
	int gamesCount;	
	private String my_INTERSTITIAL_UNIT_ID;

	public DialogSpades(Context context, Player[] players1,ReadyListener readyListener,int _gamesCount,String _INTERSTITIAL_UNIT_ID) {
		// Fullscreen theme with no title bar, so the percentage-based sizes map onto the whole
		// panel.
		super(context,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.readyListener=readyListener;
		screenWidth=Singletone.screenWidthPanel;
		screenHeight=Singletone.screenHeightPanel;
		players=players1;
		gamesCount=_gamesCount;
		this.my_INTERSTITIAL_UNIT_ID=_INTERSTITIAL_UNIT_ID;
	}
	/**
	 * Relies on interstitialAd having been created by admobFunction first. The emulator and this
	 * device's ANDROID_ID are registered as test devices, so requests from them receive test ads.
	 */
	public void loadInterstitial() {
		String deviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(deviceID).build();
		interstitialAd.loadAd(adRequest);
	}
	private void admobFunction(){
		interstitialAd = new InterstitialAd(this.getContext());
		interstitialAd.setAdUnitId(my_INTERSTITIAL_UNIT_ID);
		// The ad is shown the moment loading completes, so it appears over the score dialog with
		// no further call.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}
		});
		// Loading must come after the unit id and listener are set, because the listener is what
		// shows the ad once it arrives.
		loadInterstitial();

	}
	@Override
	public void onBackPressed() {
		// Totals are cleared only after a winner was shown, so closing after an ordinary hand
		// keeps the running scores for the next hand.
		if (thereIsWinner) {
			s.pointsUs=0;s.pointsThem=0;
			s.bagsUs=0;s.bagsThem=0;
		}
		s.startNewGame=true;
		dismiss();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// For example, gamesCount 0, 2 or 4 loads an ad, while 1 or 3 does not.
		if (gamesCount%2==0) {
			admobFunction();
		}

		// Main Linear Layout - vertical - contains everything
		LinearLayout ln_ver=new LinearLayout(this.getContext());
		ln_ver.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		setContentView(ln_ver);		

		//******************************************************************************************************************
		//TextView - Current game summary
		TextView tvCurrentGameSummery=new TextView(getContext());
		tvCurrentGameSummery.setText("Current game summary");
		tvCurrentGameSummery.setGravity(Gravity.CENTER);
		tvCurrentGameSummery.setTextColor(Color.WHITE);
		tvCurrentGameSummery.setTextSize(22);

		// Add the TextView to main LinearLayout
		ln_ver.addView(tvCurrentGameSummery, Singletone.screenWidthPanel,Singletone.screenHeightPanel*10/100);// r=10%
		//******************************************************************************************************************

		//******************************************************************************************************************
		//Table - Current game summary
		// Head
		TableRow tr_head=new TableRow(getContext());
		tr_head.setId(10);
		tr_head.setBackgroundResource(R.drawable.row2);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);//for d table and all his childs

		final TableLayout tlJustForHead=new TableLayout(getContext());
		final int TextSize=16;
		tr_head.setLayoutParams(lp);
		// With a 1000 px tall panel the header row is 110 px and each body row 70 px; the seven
		// columns of 14% fill 98% of the width.
		int firstRowHeight=screenHeight*11/100;
		int rowHeight=screenHeight*7/100;
		int LabelEmptyWidth=screenWidth*14/100;
		int BidWidth=screenWidth*14/100;
		int winsWidth=screenWidth*14/100;
		int bagsWidth=screenWidth*14/100;
		int bonusWidth=screenWidth*14/100;
		int penaltyWidth=screenWidth*14/100;
		int pointsWidth=screenWidth*14/100;

		final TextView label_empty1 = new TextView(getContext());
		label_empty1.setText("");
		label_empty1.setTextColor(Color.BLUE);
		label_empty1.setTextSize(TextSize);
		label_empty1.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		label_empty1.setPadding(0, 5, 0, 5);
		tr_head.addView(label_empty1,LabelEmptyWidth,firstRowHeight);
		final TextView  label_Bid= new TextView(getContext());
		label_Bid.setText("Bid");
		label_Bid.setTextColor(Color.BLUE);
		label_Bid.setTextSize(TextSize);
		label_Bid.setGravity(Gravity.CENTER);
		label_Bid.setPadding(5, 5, 5, 5);
		tr_head.addView(label_Bid,BidWidth,firstRowHeight);
		final TextView  label_wins= new TextView(getContext());
		label_wins.setText("Wins");
		label_wins.setTextColor(Color.BLUE);
		label_wins.setTextSize(TextSize);
		label_wins.setGravity(Gravity.CENTER);
		label_wins.setPadding(5, 5, 5, 5);
		tr_head.addView(label_wins,winsWidth,firstRowHeight);
		final TextView  label_Bags= new TextView(getContext());
		label_Bags.setId(20000);
		label_Bags.setText("Bags");
		label_Bags.setTextColor(Color.BLUE);
		label_Bags.setTextSize(TextSize);
		label_Bags.setGravity(Gravity.CENTER);
		label_Bags.setPadding(5, 5, 5, 5);
		tr_head.addView(label_Bags,bagsWidth,firstRowHeight);
		final TextView label_Bonus = new TextView(getContext());
		label_Bonus.setText("Bonus");
		label_Bonus.setTextColor(Color.BLUE);
		label_Bonus.setTextSize(TextSize);
		label_Bonus.setGravity(Gravity.CENTER);
		label_Bonus.setPadding(5, 5, 5, 5);
		tr_head.addView(label_Bonus,bonusWidth,firstRowHeight);

		final TextView label_Penalty= new TextView(getContext());
		label_Penalty.setText("Penalty");
		label_Penalty.setTextColor(Color.BLUE);
		label_Penalty.setTextSize(TextSize);
		label_Penalty.setGravity(Gravity.CENTER);
		label_Penalty.setPadding(5, 5, 5, 5);
		tr_head.addView(label_Penalty,penaltyWidth,firstRowHeight);

		final TextView label_Points = new TextView(getContext());
		label_Points.setText("Points");
		label_Points.setTextColor(Color.BLUE);
		label_Points.setTextSize(TextSize);
		label_Points.setGravity(Gravity.CENTER);
		label_Points.setPadding(5, 5, 5, 5);
		tr_head.addView(label_Points,pointsWidth,firstRowHeight);		
		// The header sits in its own table, apart from the body table tl, so its row can use the
		// taller firstRowHeight.
		tlJustForHead.addView(tr_head,screenWidth,firstRowHeight);

		// Add into Linear Layout - vertical just because the table have to get exactly width and height that will get - like match_parent
		final LinearLayout linearJustForHeadTable=new LinearLayout(getContext());
		linearJustForHeadTable.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		linearJustForHeadTable.setOrientation(LinearLayout.VERTICAL);
		linearJustForHeadTable.addView(tlJustForHead);

		// Add into Frame (anyhow addView exactly , free space goes where gravity set to top+left)
		final FrameLayout frameJustForHeadTable=new FrameLayout(getContext());
		//Add into Frame - exactly width and height
		frameJustForHeadTable.addView(linearJustForHeadTable,screenWidth,firstRowHeight);		
		// Add JustforHead Table to main LinearLayout
		ln_ver.addView(frameJustForHeadTable);

		//Tr_head end


		TableLayout tl=new TableLayout(getContext());
		// Six rows: players at 0 and 1, Team A total at 2, players at 3 and 4, Team B total at 5.
		// The fresh objects in slots 0, 1, 3 and 4 are replaced at once by the passed players;
		// only slots 2 and 5 stay new and act as team accumulators.
		Player[]players2=new Player[6];
		for (int i=0;i<6;i++) {
			players2[i]=new Player();
		}

		//Players final table
		players2[0]=players[0];
		// Partners are paired across the seating: players[0] with players[2] as Team A, players[1]
		// with players[3] as Team B.
		players2[1]=players[2];
		players2[2].Name="Team A";
		players2[3]=players[1];
		players2[4]=players[3];
		players2[5].Name="Team B";

		// Penalties are zeroed first because the player rows store nil penalties in them and the
		// team rows sum those values. Slots 0, 1, 3 and 4 refer to the caller's Player objects, so
		// this reset is visible outside the dialog.
		for (int i=0;i<6;i++) {
			players2[i].penalty=0;
		}



		// Row order matters: each team row (2 or 5) reads the penalty and bonus values that its
		// two player rows wrote into players2 earlier in the loop.
		for (int i=0;i<6;i++) {
			TableRow tr=new TableRow(getContext());
			tr.setBackgroundResource(R.drawable.row1);
			tr.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

			final TextView label_empty = new TextView(getContext());
			label_empty.setText(players2[i].Name);
			label_empty.setPadding(2, 0, 5, 0);
			label_empty.setGravity(Gravity.CENTER);
			label_empty.setTextColor(Color.BLUE);
			tr.addView(label_empty,LabelEmptyWidth,rowHeight);

			final TextView label_bids= new TextView(getContext());
			// Team rows show the sum of both partners' bids, e.g. 3 + 4 shows 7; player rows show
			// their own bid.
			if (i==2) {
				label_bids.setText(""+(players2[0].bids+players2[1].bids));
			}
			if (i==5) {
				label_bids.setText(""+(players2[3].bids+players2[4].bids));
			}
			if (i!=2 && i!=5) {
				label_bids.setText(""+players2[i].bids);
			}
			label_bids.setTextSize(TextSize);
			label_bids.setGravity(Gravity.CENTER);
			label_bids.setTextColor(Color.BLUE);
			tr.addView(label_bids,BidWidth,rowHeight);

			final TextView labelWins= new TextView(getContext());

			if (i==2) {
				labelWins.setText(""+(players2[0].wins+players2[1].wins));
			}
			if (i==5) {
				labelWins.setText(""+(players2[3].wins+players2[4].wins));
			}
			if (i!=2 && i!=5) {
				labelWins.setText(""+players2[i].wins);
			}				
			labelWins.setTextSize(TextSize);
			labelWins.setGravity(Gravity.CENTER);
			labelWins.setTextColor(Color.BLUE);
			tr.addView(labelWins,winsWidth,rowHeight);

			final TextView label_bags= new TextView(getContext());
			int bonus=0;
			int penalty=0;
			int points=0;

			// Team bags are tricks won beyond the bid, floored at 0, e.g. 9 wins on a 7 bid gives
			// 2 and 5 wins on 7 gives 0. The summed wins and bids are also stored in players2[2]
			// for the points step, and the hand's bags are added to the shared running count.
			if (i==2) {
				players2[2].wins=players2[0].wins+players2[1].wins;
				players2[2].bids=players2[0].bids+players2[1].bids;					

				int bags=players2[2].wins-players2[2].bids;
				if (bags<0) {
					bags=0;
				}
				s.updateBagsUs(s.bagsUs+bags);
				label_bags.setText(""+bags);
			}
			if (i==5) {
				players2[5].wins=players2[3].wins+players2[4].wins;
				players2[5].bids=players2[3].bids+players2[4].bids;

				int bags=players2[5].wins-players2[5].bids;
				if (bags<0) {
					bags=0;
				}
				s.updateBagsThem(s.bagsThem+bags);
				label_bags.setText(""+bags);
			}
			// Bags and points are team figures only, so player rows show a dash in those columns.
			if (i!=2 && i!=5) {
				label_bags.setText("-");
			}
			label_bags.setTextSize(TextSize);
			label_bags.setGravity(Gravity.CENTER);
			label_bags.setTextColor(Color.BLUE);
			tr.addView(label_bags,bagsWidth,rowHeight);

			final TextView label_bonus = new TextView(getContext());
			// A player who bid nil and took no tricks shows 100 bonus, and the team slot's bonus
			// is set to 100 (assigned, not added).
			if (i!=2 && i!=5 && players2[i].bids==0 && players2[i].wins==0) {//nil bid made
				bonus=100;
				if (i==0 || i==1) {//is p1 or p2
					players2[2].bonus=100;//for table team A
				} 
				if (i==3 || i==4) {
					players2[5].bonus=100;//for table team B	
				}					
			}
			if (i==2 || i==5) {//is team A or team B
				bonus=players2[i].bonus;
			}
			label_bonus.setText(""+bonus);
			label_bonus.setTextSize(TextSize);
			label_bonus.setGravity(Gravity.CENTER);
			label_bonus.setTextColor(Color.BLUE);
			tr.addView(label_bonus,bonusWidth,rowHeight);

			final TextView label_penalty= new TextView(getContext());
			// The team penalty is the partners' nil penalties plus 100 once the running bag count
			// reaches 10. For example, if s.bagsUs holds 11 after the bags step above, the penalty
			// grows by 100 and 1 is passed back as the new count.
			if (i==2) {//team A
				penalty+=players2[0].penalty;
				penalty+=players2[1].penalty;
				if (s.bagsUs>=10) {
					penalty+=100;
					s.updateBagsUs(s.bagsUs-10);
				}
				players2[2].penalty=penalty;
			}

			if (i==5) {//team B
				penalty+=players2[3].penalty;
				penalty+=players2[4].penalty;
				if (s.bagsThem>=10) {
					penalty+=100;
					s.updateBagsThem(s.bagsThem-10);
				}
				players2[5].penalty=penalty;
			}

			// A player who bid 0 costs 100 per trick taken, e.g. 2 tricks gives 200. The value is
			// stored on the player so the team row can sum it; a made nil with 0 tricks adds
			// nothing.
			if ((i!=2 && i!=5) && (players2[i].bids==0)) {
				penalty+=players2[i].wins*100;
				players2[i].penalty=penalty;
			}
			label_penalty.setText(""+penalty);
			label_penalty.setTextSize(TextSize);
			label_penalty.setGravity(Gravity.CENTER);
			label_penalty.setTextColor(Color.BLUE);
			tr.addView(label_penalty,penaltyWidth,rowHeight);

			TextView label_points = new TextView(getContext());
			// Hand points are bonus minus penalty, plus 10 per trick won and 1 per bag if the bid
			// was met, otherwise minus 10 per trick bid. For example, bid 7 and won 9 with no
			// bonus or penalty gives 90 + 2 = 92, while bid 7 and won 5 gives -70. The result is
			// added to the shared pointsUs.
			if (i==2) {
				points-=players2[2].penalty;
				points+=players2[2].bonus;
				int bags=players2[2].wins-players2[2].bids;								
				if (bags>=0) {
					points+=players2[2].wins*10+bags;
				}else points-=players2[2].bids*10;
				label_points.setText(""+(points));
				s.updatePointsUs(s.pointsUs+(points));	
			}
			// Same rule as Team A, added to the shared pointsThem.
			if (i==5) {					
				points-=players2[5].penalty;									
				points+=players2[5].bonus;
				int bags=players2[5].wins-players2[5].bids;								
				if (bags>=0) {
					points+=players2[5].wins*10+bags;
				}else 
					points-=players2[5].bids*10;
				label_points.setText(""+(points));
				s.updatePointsThem(s.pointsThem+(points));	
			}

			if (i!=2 && i!=5) {
				label_points.setText("-");
			}

			label_points.setTextSize(TextSize);
			label_points.setGravity(Gravity.CENTER);
			label_points.setTextColor(Color.BLUE);
			tr.addView(label_points,pointsWidth,rowHeight);
			tl.addView(tr,screenWidth,rowHeight);
		}

		final LinearLayout linearTable=new LinearLayout(getContext());
		linearTable.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		linearTable.setOrientation(LinearLayout.VERTICAL);
		linearTable.addView(tl);
		final FrameLayout frameTable=new FrameLayout(getContext());
		// The body frame is 42% of the height, exactly six rows of 7% each.
		frameTable.addView(linearTable,screenWidth,screenHeight*42/100);

		// Add Table to main LinearLayout
		ln_ver.addView(frameTable);
		//******************************************************************************************************************

		//******************************************************************************************************************
		//TextView - Final game summary
		TextView tvFinalSummery=new TextView(getContext());
		tvFinalSummery.setText("Final summary");
		tvFinalSummery.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		tvFinalSummery.setTextColor(Color.WHITE);
		tvFinalSummery.setTextSize(22);
		ln_ver.addView(tvFinalSummery,Singletone.screenWidthPanel,Singletone.screenHeightPanel*10/100);//r=10%
		//******************************************************************************************************************

		//******************************************************************************************************************
		//Table - Final game summary
		// Head
		TableRow tr_head2=new TableRow(getContext());		

		final TableLayout tlJustForHead2=new TableLayout(getContext());
		tr_head2.setLayoutParams(lp);
		LabelEmptyWidth=screenWidth*14/100;
		bagsWidth=screenWidth*14/100;
		pointsWidth=screenWidth*14/100;

		final TextView label_empty2 = new TextView(getContext());
		label_empty2.setText("");
		label_empty2.setTextColor(Color.BLUE);
		label_empty2.setTextSize(TextSize);
		label_empty2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		label_empty2.setPadding(0, 5, 0, 5);
		tr_head2.addView(label_empty2,LabelEmptyWidth,firstRowHeight);

		final TextView label_Points2 = new TextView(getContext());
		label_Points2.setText("Points");
		label_Points2.setTextColor(Color.BLUE);
		label_Points2.setTextSize(TextSize);
		label_Points2.setGravity(Gravity.CENTER);
		label_Points2.setPadding(5, 5, 5, 5);
		tr_head2.addView(label_Points2,pointsWidth,firstRowHeight);

		final TextView label_Bags2= new TextView(getContext());
		label_Bags2.setText("Bags");
		label_Bags2.setTextColor(Color.BLUE);
		label_Bags2.setTextSize(TextSize);
		label_Bags2.setGravity(Gravity.CENTER);
		label_Bags2.setPadding(5, 5, 5, 5);
		tr_head2.addView(label_Bags2,bagsWidth,firstRowHeight);

		tr_head2.setBackgroundResource(R.drawable.row2);

		FrameLayout frameHead2=new FrameLayout(getContext());		
		frameHead2.addView(tr_head2,screenWidth,firstRowHeight);
		// The second header row is confined to a table 40% of the screen wide, matching the 40%
		// width given to the totals table at 516.
		tlJustForHead2.addView(frameHead2,screenWidth*40/100,firstRowHeight);

		final LinearLayout linearJustForHeadTable2=new LinearLayout(getContext());
		linearJustForHeadTable2.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		linearJustForHeadTable2.setOrientation(LinearLayout.VERTICAL);		
		linearJustForHeadTable2.addView(tlJustForHead2);		
		// Add into Frame froces exact width and hight)
		final FrameLayout frameJustForHeadTable2=new FrameLayout(getContext());
		//Add into Frame - exactly width and height
		frameJustForHeadTable2.addView(linearJustForHeadTable2,screenWidth,firstRowHeight);		
		// Add JustforHead Table to main LinearLayout
		ln_ver.addView(frameJustForHeadTable2);


		//Tr_head end
		//**Start Table 2 **


		TableLayout tl2=new TableLayout(getContext());

		TableRow tr=new TableRow(getContext());
		tr.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

		TextView label_empty = new TextView(getContext());
		label_empty.setText("Team A");
		label_empty.setPadding(2, 0, 5, 0);
		label_empty.setGravity(Gravity.CENTER);
		label_empty.setTextColor(Color.BLUE);
		tr.addView(label_empty,LabelEmptyWidth,rowHeight);

		TextView label_points= new TextView(getContext());		
		// Shows the shared running total, which already includes the points added for this hand in
		// the loop above.
		label_points.setText(""+s.pointsUs);
		label_points.setTextSize(TextSize);
		label_points.setGravity(Gravity.CENTER);
		label_points.setTextColor(Color.BLUE);
		tr.addView(label_points,pointsWidth,rowHeight);

		TextView label_bags= new TextView(getContext());
		label_bags.setText(""+s.bagsUs);
		label_bags.setTextSize(TextSize);
		label_bags.setGravity(Gravity.CENTER);
		label_bags.setTextColor(Color.BLUE);
		tr.addView(label_bags,bagsWidth,rowHeight);
		tr.setBackgroundResource(R.drawable.row1);
		tl2.addView(tr,screenWidth,rowHeight);

		//Inner Team B
		tr=new TableRow(getContext());
		tr.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		label_empty = new TextView(getContext());
		label_empty.setText("Team B");
		label_empty.setPadding(2, 0, 5, 0);
		label_empty.setGravity(Gravity.CENTER);
		label_empty.setTextColor(Color.BLUE);
		tr.addView(label_empty,LabelEmptyWidth,rowHeight);

		label_points= new TextView(getContext());
		label_points.setText(""+s.pointsThem);
		label_points.setTextSize(TextSize);
		label_points.setGravity(Gravity.CENTER);
		label_points.setTextColor(Color.BLUE);
		tr.addView(label_points,pointsWidth,rowHeight);

		label_bags= new TextView(getContext());
		label_bags.setText(""+s.bagsThem);
		label_bags.setTextSize(TextSize);
		label_bags.setGravity(Gravity.CENTER);
		label_bags.setTextColor(Color.BLUE);
		tr.addView(label_bags,bagsWidth,rowHeight);
		tr.setBackgroundResource(R.drawable.row1);
		tl2.addView(tr,screenWidth,rowHeight);			

		final LinearLayout linearTable2=new LinearLayout(getContext());
		linearTable2.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		linearTable2.setOrientation(LinearLayout.VERTICAL);
		linearTable2.addView(tl2);
		final FrameLayout frameTable2=new FrameLayout(getContext());
		frameTable2.addView(linearTable2);

		LinearLayout ln_finalTableAndBtnContinueAndTV=new LinearLayout(getContext());
		ln_finalTableAndBtnContinueAndTV.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		ln_finalTableAndBtnContinueAndTV.setOrientation(LinearLayout.HORIZONTAL);
		// The totals table takes 40% of the width and 35% of the height; the Continue button (20%
		// × 15%), a 4% spacer and the winner text (20%) follow it in the same row.
		ln_finalTableAndBtnContinueAndTV.addView(frameTable2,screenWidth*40/100,screenHeight*35/100);


		//btnContinue
		Button btnContinue=new Button(getContext());
		btnContinue.setBackgroundResource(R.drawable.btn_continue);
		ln_finalTableAndBtnContinueAndTV.addView(btnContinue,screenWidth*20/100,screenHeight*15/100);

		//TextView 500
		TextView tv500=new TextView(getContext());		
		String strWin="";

		// A team wins on reaching 500 while the other is below it; if both reach 500, the higher
		// score wins, e.g. 520 against 510 gives Team A. Equal scores at or above 500, or both
		// below 500, leave strWin empty and thereIsWinner false, so the totals are kept.
		if (s.pointsUs>=500 && s.pointsThem<500) {
			strWin="Team A won!!!";
			thereIsWinner=true;
		}
		if (s.pointsThem>=500 && s.pointsUs<500) {
			strWin="Team B won!!!";
			thereIsWinner=true;
		}
		if (s.pointsThem>=500 && s.pointsUs>=500) {
			if (s.pointsUs>s.pointsThem) {
				strWin="Team A won!!!";
				thereIsWinner=true;
			}
			if (s.pointsUs<s.pointsThem) {
				strWin="Team B won!!!";
				thereIsWinner=true;
			}
		}

		tv500.setText(strWin);
		tv500.setTextSize(15);
		tv500.setTextColor(Color.parseColor("#ffff0f"));
		tv500.setGravity(Gravity.CENTER);		

		//between btnContinue and tvWin					
		ln_finalTableAndBtnContinueAndTV.addView(new TextView(getContext()),screenWidth*4/100,screenHeight*35/100);// 4% between the btnContinue and tv - 500
		//Add Win text to LinearLayout
		ln_finalTableAndBtnContinueAndTV.addView(tv500,screenWidth*20/100,screenHeight*10/100);

		FrameLayout frame_finalTableAndBtnContinueAndTV=new FrameLayout(getContext());
		frame_finalTableAndBtnContinueAndTV.addView(ln_finalTableAndBtnContinueAndTV);
		ln_ver.addView(frame_finalTableAndBtnContinueAndTV);
		// Does the same as onBackPressed: it clears the totals only after a win, always flags a
		// new game, and closes the dialog.
		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (thereIsWinner) {
					s.pointsUs=0;s.pointsThem=0;
					s.bagsUs=0;s.bagsThem=0;
				}
				s.startNewGame=true;				
				dismissMe();
			}
		});
	}

	private void dismissMe(){		
		dismiss();
	}
	/**
	 * coolFormat picks the letter by its iteration argument, moving one step along this array with
	 * each recursive call.
	 */
	private static char[] suffixes = {'k', 'm', 'b', 't'};

	/**
	 * Cuts n to hundreds, scales it to thousands with one decimal, and recurses with the next
	 * suffix while the result is still 1000 or more. For example, 1500 gives d = 15 / 10.0 = 1.5,
	 * which keeps its decimal and returns "1.5k"; 12345 gives d = 12.3, which is above 9.99 and
	 * truncates to "12k"; 1500000 gives d = 1500.0, which recurses and returns "1.5m".
	 */
	private static String coolFormat(double n, int iteration) {
		final double d = ((long) n / 100) / 10.0;
		final boolean isRound = (d * 10) % 10 == 0;//true if the decimal part is equal to 0 (then it's trimmed anyway)
		return (d < 1000? //this determines the class, i.e. 'k', 'm' etc
			((d > 99.9 || isRound || (!isRound && d > 9.99)? //this decides whether to trim the decimals
			(int) d * 10 / 10 : d + "" // (int) d * 10 / 10 drops the decimal
				) + "" + suffixes[iteration]) 
				: coolFormat(d, iteration+1));
	}
}
