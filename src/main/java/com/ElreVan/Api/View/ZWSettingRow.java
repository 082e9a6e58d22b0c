/*
 * A settings list row that inflates a shared layout holding a title, an auto-fitting subtitle, a
 * checkbox switch, a detail indicator and a separator, then configures them from XML attributes.
 * The attribute constructor hides the switch, the detail view and the separator unless their
 * boolean attributes are true. bindPreference ties the switch to a boolean in the default shared
 * preferences: it loads the stored value once, then writes every toggle back and forwards it to an
 * optional listener.
 */
package com.ElreVan.Api.View;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ElreVan.Api.R;

public class ZWSettingRow extends ConstraintLayout {
    private TextView titleView;
    private ZWAutofitTextView subTitleView;
    private CheckBox switchButton;
    private View detailView;
    private View separatorView;

    /**
     * Resolved preference name, set by bindPreference and read by the switch listener on every
     * toggle; null until the row is bound.
     */
    private String preferenceKey;

    /**
     * Rows created in code get no attributes, so every child view keeps the visibility given in
     * the layout.
     */
    public ZWSettingRow(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Undoes the GONE set by the attribute constructor when settingShowSeperate was absent or
     * false.
     */
    public void showSeparator() {
        separatorView.setVisibility(View.VISIBLE);
    }

    public TextView getSubTitleView() {
        return subTitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }


    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    /**
     * Inflates with this row as parent and attaches the result, so the lookups below find the
     * children; both constructors call it before anything else touches the view fields.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.settingrow, this, true);

        titleView = (TextView) findViewById(R.id.settingTitle);
        subTitleView = (ZWAutofitTextView) findViewById(R.id.settingSubTitle);
        switchButton = (CheckBox) findViewById(R.id.settingSwitchButton);
        detailView = findViewById(R.id.settingDetailView);
        separatorView = findViewById(R.id.settingSeparteView);
    }

    public ZWSettingRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

        // A missing text attribute comes back as null and clears that text, and each boolean flag
        // defaults to false, so a row declared with no flags shows only its title and subtitle.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ZWSettingRow);

        if (arr == null) {
            return;
        }

        {
            String title = arr.getString(R.styleable.ZWSettingRow_settingTitle);

            titleView.setText(title);
        }

        {
            String subTitle = arr.getString(R.styleable.ZWSettingRow_settingSubTitle);

            subTitleView.setText(subTitle);
        }

        {
            boolean isSwitchSetting = arr.getBoolean(R.styleable.ZWSettingRow_switchSetting, false);

            if (!isSwitchSetting) {
                switchButton.setVisibility(GONE);
            }
        }

        {
            boolean isDetailSetting = arr.getBoolean(R.styleable.ZWSettingRow_detailSetting, false);

            if (!isDetailSetting) {
                detailView.setVisibility(GONE);
            }
        }

        {

            boolean showSeperate = arr.getBoolean(R.styleable.ZWSettingRow_settingShowSeperate, false);

            if (!showSeperate) {
                separatorView.setVisibility(GONE);
            }

        }

        // Returns the typed array to the shared pool; it must not be read after this.
        arr.recycle();
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    /**
     * Example: the key resolves to a name with no stored value and checked is true, so the switch
     * is turned on and true is returned. The switch is set before this call attaches its listener,
     * so loading the value is not written back by that listener. commit writes synchronously on
     * the thread that toggles the switch.
     */
    public boolean bindPreference(Context context, int key, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        preferenceKey = context.getResources().getString(key);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        checked = prefs.getBoolean(preferenceKey, checked);
        switchButton.setChecked(checked);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(buttonView.getContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(preferenceKey, isChecked);
                editor.commit();
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        return checked;
    }
}
