/*
 * Fills the rows of a popup option list. getItemLayout picks one cell layout for all rows from the
 * "OptionStyle" extra, and bindItem fills each row from its position, which works as a code rather
 * than a plain index. Codes 0 to 21 are fixed actions with a normal and a highlight icon and a
 * title. Codes 12 and 13 are checkboxes stored in the default shared preferences. Codes from 1000
 * up are palette names, loaded in onCreate only when the "PaletteList" extra is true.
 */
package com.ElreVan.Api.Activity;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ZcPaletteManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;

import java.util.ArrayList;

public class ZWDwgOperationActivity extends ZWOptionPopupActivity {
    /**
     * Palette names indexed by position minus 1000; stays null unless the "PaletteList" extra was
     * true.
     */
    private ArrayList<String> paletteNames;

    @Override
    protected int getItemLayout() {
        // A missing extra gives style 1. For example, 4 selects the plain-text cell, while 0 or 7
        // fall back to the same image cell as 1.
        int optionStyle = getIntent().getIntExtra("OptionStyle", 1);
        switch (optionStyle) {
            case 1:
                return R.layout.simplecell_optionwithimage;
            case 2:
                return R.layout.simplecell_optionwithindicator;
            case 3:
                return R.layout.simplecell_optionwithswitchbutton;
            case 4:
                return R.layout.simplecell_optionsimpletext;
            default:
                return R.layout.simplecell_optionwithimage;
        }
    }

    @Override
    protected void bindItem(ViewHolder viewholder, int pos) {
        // Every row gets the same colour state list, so the title's pressed and selected tints
        // come from that resource and not from the position.
        ColorStateList colors = getResources().getColorStateList(R.color.dwg_button_textcolor2);
        viewholder.title.setTextColor(colors);
        // Codes without a case here (7 to 9, and 22 to 999) get only the text colour above and no
        // title or icon.
        switch (pos) {
            case 0:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_zoomextents));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_zoomextents_selected));
                viewholder.title.setText(R.string.ViewModeZoomExtents);
                break;
            case 1:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_edit_fileinfo));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_edit_fileinfo_selected));
                viewholder.title.setText(R.string.FileInfo);
                break;
            case 2:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_edit_assistant));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_edit_assistant_selected));
                viewholder.title.setText(R.string.DraftSettings);
                break;
            case 3:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_edit_regen));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_edit_regen_selected));
                viewholder.title.setText(R.string.ViewModeRegen);
                break;
            case 4:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_edit_save));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_edit_save_selected));
                viewholder.title.setText(R.string.Save);
                break;
            case 5:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_edit_saveas));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_edit_saveas_selected));
                viewholder.title.setText(R.string.SaveAs);
                break;
            case 6:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_edit_tabbar_search_white));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_edit_tabbar_search_blue));
                viewholder.title.setText(R.string.SearchText);
                break;
            case 10:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_local_sharew));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_local_sharew_selected));
                viewholder.title.setText(R.string.Share);
                break;
            case 11:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_edit_help));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_edit_help_selected));
                viewholder.title.setText(R.string.Help);
                break;
            case 12:
                viewholder.title.setText(R.string.FullMatch);
                // The stored full-match flag defaults to false, so the box shows unchecked until
                // the user first changes it.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                viewholder.checkBox.setChecked(preferences.getBoolean("SearchText_FullMatch", false));
                // The listener is attached after setChecked, so loading the stored value does not
                // write it back through this listener.
                viewholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ZWDwgOperationActivity.this);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("SearchText_FullMatch", isChecked);
                        // commit writes synchronously, so the new value is stored before the
                        // listener returns.
                        editor.commit();
                    }
                });
                break;
            case 13:
                viewholder.title.setText(R.string.MatchCase);
                // The preferences variable declared under case 12 is in scope for the whole
                // switch, so this case assigns it instead of declaring a new one.
                preferences = PreferenceManager.getDefaultSharedPreferences(this);
                // Same pattern as case 12, but for the separate "SearchText_MatchCase" key, also
                // defaulting to false.
                viewholder.checkBox.setChecked(preferences.getBoolean("SearchText_MatchCase", false));
                viewholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ZWDwgOperationActivity.this);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putBoolean("SearchText_MatchCase", isChecked);
                        editor.commit();
                    }
                });
                break;
            case 14:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_edit_measuretool_xy_secondary));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_edit_measuretool_xy_blue));
                viewholder.title.setText(R.string.Point);
                break;
            case 15:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_smartvoice_region));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_smartvoice_region_blue));
                viewholder.title.setText(R.string.Region);
                break;
            case 16:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_smartvoice_object));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_smartvoice_object_blue));
                viewholder.title.setText(R.string.Object);
                break;
            case 17:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_image_fromcamera));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_image_fromcamera_blue));
                viewholder.title.setText(R.string.FromCamera);
                break;
            case 18:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_image_fromphoto));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_image_fromphoto_blue));
                viewholder.title.setText(R.string.FromLibrary);
                break;
            case 19:
                viewholder.icon.setNormalImage(getDrawable(R.drawable.icon_image_fromlocal));
                viewholder.icon.setHighlightImage(getDrawable(R.drawable.icon_image_fromlocal_blue));
                // The bridge may supply a replacement label; when it returns null the row uses the
                // FromLocal string.
                String legacyText = ElreVan_Api_ApplicationContext.getInstance().getDwgViewerBridge().insertLocalImageText();
                if (legacyText != null) {
                    viewholder.title.setText(legacyText);
                } else {
                    viewholder.title.setText(R.string.FromLocal);
                }
                break;
            case 20:
                // Codes 20 and 21 are text-only rows that get no icon here.
                viewholder.title.setText(R.string.Empty);
                break;
            case 21:
                viewholder.title.setText(R.string.Import);
                break;
        }
        // Palette entries are passed as positions offset by 1000
        if (pos >= 1000) {
            // For example, code 1002 shows paletteNames entry 2.
            viewholder.title.setText(paletteNames.get(pos - 1000));
            // The icon acts as the selection mark: it is visible only on the palette row whose
            // index equals selectedIndex.
            viewholder.icon.setVisibility((pos - 1000) == selectedIndex ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the field already holds 1 while the base class creates
        // itself.
        layoutMode = 1;
        super.onCreate(savedInstanceState);
        // Checked after super.onCreate; the early finish skips loading palette names.
        if (ZWDwgViewerActivity.currentFilePath == null) {
            finish();
            return;
        }
        boolean needPaletteList = getIntent().getBooleanExtra("PaletteList", false);
        if (needPaletteList) {
            paletteNames = ZcPaletteManager.getInstance().getPaletteNames();
        }
    }
}
