/*
 * Shows the help center: a title, a back button and four help entries, each wired to its own click
 * listener object that holds this activity. All setup happens in onCreate, which is split into
 * three try blocks so that a failure in one step is logged without stopping the others.
 */
package com.valvato.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvato.app.R;
import com.valvato.app.base.BaseActivity;
import com.valvato.app.util.ErrorLogger;

/**
 * 帮助中心界面。
 * 
 */
public class HelpCenterActivity extends BaseActivity {
	
	private TextView backButton;
	private TextView titleText;
	
	private RelativeLayout helpItemOne;
	private RelativeLayout helpItemTwo;
	private RelativeLayout helpItemThree;
	private RelativeLayout helpItemFour;
	

	
	

	/**
	 * Handler bound to this activity; nothing in this class sends it messages.
	 */
	private Handler helpHandler = new HelpHandler(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		

		// A view missing from the layout leaves its field null, and the later blocks then throw
		// and log.
		try {
			backButton = (TextView) findViewById(R.id.tv_back_button);
			titleText = (TextView) findViewById(R.id.tv_title_text);
			helpItemOne = (RelativeLayout) findViewById(R.id.rl_help_first_item);
			helpItemTwo = (RelativeLayout) findViewById(R.id.rl_help_second_item);
			helpItemThree = (RelativeLayout) findViewById(R.id.rl_help_third_item);
			helpItemFour = (RelativeLayout) findViewById(R.id.rl_help_fourth_item);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		
		try {
			titleText.setText(R.string.title_help);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		
		// A null view here stops the listener assignments that follow it in this block.
		try {
			backButton.setOnClickListener(new HelpBackClickListener(this));
			
			helpItemOne.setOnClickListener(new HelpItemOneClickListener(this));
			
			helpItemTwo.setOnClickListener(new HelpItemTwoClickListener(this));
			
			helpItemThree.setOnClickListener(new HelpItemThreeClickListener(this));
			
			helpItemFour.setOnClickListener(new HelpItemFourClickListener(this));
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}
	
}
