/*
 * Lets the user choose, for each language, the Schultz table grid size and whether the grid is
 * shuffled. Each choice is stored under a key ending in the language index. The language spinner's
 * position is stored as the default language and becomes that suffix, so changing it reloads both
 * controls for the new language.
 */
package com.garnolin.android.mindpower.st;

import static com.garnolin.android.mindpower.util.Constants.ST_DEFAULT_GRID_SIZE;
import static com.garnolin.android.mindpower.util.Constants.ST_ENGLISH;
import static com.garnolin.android.mindpower.util.Constants.ST_GRID_SIZE_START;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.garnolin.android.base.activity.BaseActivity;
import com.garnolin.android.mindpower.R;

public class Settings extends BaseActivity {
	/**
	 * Index of the selected language, shared by all three listeners so every write goes to that
	 * language's keys.
	 */
	int lang = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_settings);
		lang = Integer.valueOf(getStoredData("spstdeflang"));
		// Spinner positions are offset from stored sizes: a stored size equal to
		// ST_GRID_SIZE_START maps to position 0, the next size to 1.
		int gridVal = Integer.valueOf(getStoredData("spstgridsize" + lang, ST_DEFAULT_GRID_SIZE)) - ST_GRID_SIZE_START;
		Spinner gridSize = (Spinner) findViewById(R.id.sp_st_grid_size);
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.grid_size_arrays));
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gridSize.setAdapter(dataAdapter);
		gridSize.setSelection(gridVal);
		gridSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				int size = position + ST_GRID_SIZE_START;
				// English grids are capped at 5: the spinner is moved to position 1 and 5 is
				// stored whatever size was picked.
				if (lang == ST_ENGLISH && size > 5) {
					size = 5;
					parent.setSelection(1);
				}
				storeData("spstgridsize" + lang, "" + size);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		int selLanguge = Integer.valueOf(getStoredData("spstdeflang"));
		Spinner language = (Spinner) findViewById(R.id.sp_st_language);
		ArrayAdapter<String> langAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.grid_languages));
		langAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		language.setAdapter(langAdapter);
		language.setSelection(selLanguge);
		language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is stored as the language, then both controls are refreshed from
				// that language's stored values.
				storeData("spstdeflang", "" + position);
				lang = position;
				((Spinner) findViewById(R.id.sp_st_grid_size)).setSelection(Integer.valueOf(getStoredData(
						"spstgridsize" + lang, ST_DEFAULT_GRID_SIZE)) - ST_GRID_SIZE_START);
				((ToggleButton) findViewById(R.id.tb_st_shuffle)).setChecked(getStoredData(
						"spstshufflegrid" + lang, "0").equals("1"));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		int shuffle = Integer.valueOf(getStoredData("spstshufflegrid" + lang, "0"));
		ToggleButton shuffleTb = (ToggleButton) findViewById(R.id.tb_st_shuffle);
		shuffleTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				storeData("spstshufflegrid" + lang, (isChecked) ? "1" : "0");
			}
		});
		// The listener is already attached, so setting the toggle here also writes the value just
		// read back to its key.
		if (shuffle == 0) {
			shuffleTb.setChecked(false);
		} else {
			shuffleTb.setChecked(true);
		}
	}

	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}
}
