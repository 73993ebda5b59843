/*
 * Shows the stored values as checked radio buttons. On Save it writes the checked choices back and
 * closes; Cancel closes without writing. Both buttons share one listener that tells them apart by
 * id.
 */
package lanbeto.shahadatname;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;

/**
 * Edits the two preferences MainActivity reads from "lanbeto_moharam": text_size (1 to 3) and
 * show_foots (0 or 1).
 */
public class SettingsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		SharedPreferences presets=getSharedPreferences("lanbeto_moharam",MODE_PRIVATE);
		// These defaults match MainActivity's, so values that were never saved show as medium size
		// and footnotes shown.
		int size = presets.getInt("text_size", 2);
		int showfoot = presets.getInt("show_foots", 1);
		// A stored value outside 1 to 3, or outside 0 and 1 below, leaves that group with no
		// button checked by this code.
		if (size==1)
			((RadioButton)findViewById(R.id.radio_small)).setChecked(true);
		else if (size==2)
			((RadioButton)findViewById(R.id.radio_med)).setChecked(true);
		else if (size==3)
			((RadioButton)findViewById(R.id.radio_big)).setChecked(true);
		
		if (showfoot==0)
			((RadioButton)findViewById(R.id.radio_hide)).setChecked(true);
		else if (showfoot==1)
			((RadioButton)findViewById(R.id.radio_show)).setChecked(true);
		
		View.OnClickListener buttons=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any id other than Save is treated as Cancel.
				if (v.getId()==R.id.button_save)
					save();
				else
					cancel();
			}
		};
		findViewById(R.id.button_save).setOnClickListener(buttons);
		findViewById(R.id.button_cancel).setOnClickListener(buttons);

	}
	
	protected void save() {
		SharedPreferences presets=getSharedPreferences("lanbeto_moharam",MODE_PRIVATE);
		//save settings, return to main
		SharedPreferences.Editor edt=presets.edit();
		
		// Size stays 2 unless small or big is checked, so medium, or no button checked, saves 2.
		int size=2;
		if (((RadioButton)findViewById(R.id.radio_small)).isChecked())
		    size=1;
		else if (((RadioButton)findViewById(R.id.radio_big)).isChecked())
		    size=3;
		edt.putInt("text_size", size);
		
		// Only the show button gives 1; hide, or no choice, saves 0.
		int showfoot=0;
		if (((RadioButton)findViewById(R.id.radio_show)).isChecked())
			showfoot=1;
		edt.putInt("show_foots", showfoot);
		
		// commit writes the values synchronously before the activity finishes; MainActivity reads
		// them in its next onCreate.
		edt.commit();
		finish();
	}

	protected void cancel() {
		//no change, finish activity
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
