/*
 * Builds a floating Home button on the activity's content, coloured from the strings given to
 * initHomeButton, and lets the game poll it. A click sets a flag that homeButtonLeftState reports
 * once as "click"; after that it reports "show" or "hide" from the button's visibility.
 * initHomeButton must come before start, because start reads the side and colours when it runs.
 * openShare sends only the title text through the system chooser.
 */
package com.ralnovia.ctr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * The floating home button, whose state the game polls each frame, and the share chooser.
 */
public class HomeButton {
	private static final HomeButton single = new HomeButton();
	private String position = "right";
	/**
	 * All three colours go through Color.parseColor in start, so a string it cannot parse throws
	 * there.
	 */
	private String mainColor = "#1565C0";
	private String subColor = "#FFFFFF";
	private String topColor = "#0D47A1";
	private Button homeButton;
	private boolean clicked = false;

	public static HomeButton getInstance() {
		return single;
	}

	public void initHomeButton(String position, String mainColor, String subColor, String topColor) {
		this.position = position;
		this.mainColor = mainColor;
		this.subColor = subColor;
		this.topColor = topColor;
	}

	public void start() {
		final Activity activity = ActivityHolder.getInstance().getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Removes any earlier button, so calling start again still leaves only one.
				destroy();
				homeButton = new Button(activity);
				homeButton.setText("Home");
				homeButton.setTextColor(Color.parseColor(subColor));
				StateListDrawable background = new StateListDrawable();
				// The pressed state is added first because StateListDrawable uses the first state
				// set that matches, and the empty set matches every state.
				background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(topColor)));
				background.addState(new int[]{}, new ColorDrawable(Color.parseColor(mainColor)));
				homeButton.setBackground(background);
				homeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clicked = true;
					}
				});
				// Any position other than "left" puts the button on the right, centred vertically.
				activity.addContentView(homeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, (position.equals("left") ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL));
			}
		});
	}

	/**
	 * userID is not read. Moves the button to the left by changing its gravity in place and shows
	 * it; before start it does nothing.
	 */
	public void showHomeButtonLeft(int userID) {
		ActivityHolder.getInstance().getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (homeButton == null) return;
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) homeButton.getLayoutParams();
				params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				homeButton.setLayoutParams(params);
				homeButton.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * nextframe is not read. The flag is cleared when read, so one click yields one "click": a
	 * click followed by two polls gives "click", then "show".
	 */
	public String homeButtonLeftState(int nextframe) {
		if (clicked) {
			clicked = false;
			return "click";
		}
		// After destroy the field is null, so the state is "hide".
		return homeButton != null && homeButton.getVisibility() == View.VISIBLE ? "show" : "hide";
	}

	public void destroy() {
		if (homeButton == null) return;
		ViewGroup parent = (ViewGroup) homeButton.getParent();
		if (parent != null) parent.removeView(homeButton);
		homeButton = null;
	}

	/**
	 * The texture lives on the game's GL thread and is not read.
	 */
	public void openShare(String title, int texture_id) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, title);
		ActivityHolder.getInstance().getActivity().startActivity(Intent.createChooser(send, title));
	}
}
