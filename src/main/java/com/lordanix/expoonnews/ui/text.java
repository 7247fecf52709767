/*
 * Shows the search_label layout as a plain activity, with no further setup or behaviour.
 */
package com.lordanix.expoonnews.ui;

import android.app.Activity;
import android.os.Bundle;

import com.lordanix.expoonnews.R;

public class text extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_label);
	}

}
