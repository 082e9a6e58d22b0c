/*
 * Builds its screen in code: an Import button above a single-choice list of palette names from
 * ZcPaletteManager. Tapping a name makes it the manager's current palette and closes the screen.
 * Import opens ZWCreatePaletteFragment, whose result reaches createPalette; that asks the manager
 * to build the palette and, when it completes, reloads the list on whichever picker is resumed.
 * The progress methods drive one non-cancelable dialog.
 */
package com.ElreVan.Api.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ElreVan.Api.Fragment.Dialog.ZWCreatePaletteFragment;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ActivityHolder;
import com.ElreVan.Api.Utilities.ZcPaletteManager;

/**
 * Picks the block palette that block insertion uses (opened by the engine's openBlockPicker), and
 * creates a palette from a drawing (the Import button).
 */
public class ZWBlockPickerActivity extends ZWBaseActivity {
    /**
     * Shared by all instances and holds only the resumed picker, so a completion callback looks
     * the picker up here.
     */
    public static ActivityHolder uiHolder = new ActivityHolder();
    private ArrayAdapter<String> adapter;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.SelectPalette);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button create = new Button(this);
        create.setText(R.string.Import);
        create.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new ZWCreatePaletteFragment().show(getFragmentManager(), "CreatePalette");
            }
        });
        ListView list = new ListView(this);
        // Filled by reload; the item at a clicked position is the name passed to
        // setCurrentPalette.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
        list.setAdapter(adapter);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ZcPaletteManager.getInstance().setCurrentPalette(adapter.getItem(position));
                finish();
            }
        });
        root.addView(create);
        root.addView(list);
        setContentView(root);
        // Runs after the adapter is set up, because reload clears and refills it.
        reload();
    }

    private void reload() {
        ZcPaletteManager manager = ZcPaletteManager.getInstance();
        // The names are read again before listing, so a palette created since the last load
        // appears.
        manager.reloadPaletteNames();
        adapter.clear();
        adapter.addAll(manager.getPaletteNames());
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHolder.setActivity(this);
    }

    @Override
    protected void onPause() {
        uiHolder.setActivity(null);
        super.onPause();
    }

    public void showProgress() {
        // Created on first use and reused afterwards; setProgressMessage or hideProgress before
        // the first showProgress does nothing.
        if (progress == null) {
            progress = new ProgressDialog(this);
            progress.setCancelable(false);
        }
        progress.show();
    }

    public void hideProgress() {
        if (progress != null) progress.dismiss();
    }

    public void setProgressMessage(String message) {
        if (progress != null) progress.setMessage(message);
    }

    /** From the create dialog: "InputFieldData" the palette name, "FilePath" the drawing. */
    public void createPalette(Intent data) {
        ZcPaletteManager.getInstance().createPalette(data.getStringExtra("InputFieldData"), data.getStringExtra("FilePath"),
                new ZcPaletteManager.CompletionListener() {
                    public void onCompelete(boolean result) {
                        // Null while no picker is resumed; the reload is then skipped and the new
                        // palette appears only the next time onCreate runs.
                        ZWBlockPickerActivity picker = (ZWBlockPickerActivity) uiHolder.getActivity();
                        if (picker != null) picker.reload();
                    }
                });
    }
}
