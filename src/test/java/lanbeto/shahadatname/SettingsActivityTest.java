/*
 * Checks SettingsActivity against the same preferences file and keys that MainActivity reads. The
 * radio buttons reflect the stored text_size and show_foots, save writes the choice and finishes,
 * and cancel finishes without writing. The mapping exercised here is size 1 small, 2 medium and 3
 * big, and show_foots 0 hide and 1 show.
 */
package lanbeto.shahadatname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private final SharedPreferences presets =
			RuntimeEnvironment.getApplication().getSharedPreferences("lanbeto_moharam", Context.MODE_PRIVATE);

	private SettingsActivity start(int size, int showfoots) {
		// commit is synchronous, so both values are in place before the activity's setup reads
		// them.
		presets.edit().putInt("text_size", size).putInt("show_foots", showfoots).commit();
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private RadioButton radio(SettingsActivity activity, int id) {
		return (RadioButton) activity.findViewById(id);
	}

	@Test
	public void showsStoredChoiceAndSavesNewOne() {
		SettingsActivity activity = start(3, 0);
		assertTrue(radio(activity, R.id.radio_big).isChecked());
		assertTrue(radio(activity, R.id.radio_hide).isChecked());
		// Clicking small and show is expected to store 1 for both keys on save.
		radio(activity, R.id.radio_small).performClick();
		radio(activity, R.id.radio_show).performClick();
		activity.findViewById(R.id.button_save).performClick();
		assertEquals(1, presets.getInt("text_size", 0));
		assertEquals(1, presets.getInt("show_foots", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelLeavesStoredChoice() {
		SettingsActivity activity = start(3, 0);
		radio(activity, R.id.radio_small).performClick();
		// Cancel must leave the stored size at 3 even though small was clicked.
		activity.findViewById(R.id.button_cancel).performClick();
		assertEquals(3, presets.getInt("text_size", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sizeOutOfRangeIsUncheckedAndSavedAsMedium() {
		// A size of 5 matches no button, so none is checked, and saving with nothing chosen stores
		// 2, the medium value.
		SettingsActivity activity = start(5, 1);
		assertFalse(radio(activity, R.id.radio_small).isChecked());
		assertFalse(radio(activity, R.id.radio_med).isChecked());
		assertFalse(radio(activity, R.id.radio_big).isChecked());
		activity.findViewById(R.id.button_save).performClick();
		assertEquals(2, presets.getInt("text_size", 0));
	}
}
