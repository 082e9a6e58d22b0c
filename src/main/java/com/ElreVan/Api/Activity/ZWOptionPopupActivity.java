/*
 * Shows the option indexes passed in the intent as a list in a bottom popup. Subclasses supply the
 * row layout and fill each row. Tapping a row other than the current selection finishes with
 * RESULT_OK and the index under "OptionIndex". A long press, when enabled, finishes with result
 * code 1. A touch released outside every view cancels. updateLayout chooses one of six layouts
 * from layoutMode and the screen shape, and it runs again on each configuration change.
 */
package com.ElreVan.Api.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ElreVan.Api.Fragment.ZWCommonActionbarCenter;
import com.ElreVan.Api.R;
import com.ElreVan.Api.View.ZWImageButton;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

import java.util.ArrayList;

public class ZWOptionPopupActivity extends ZWBaseActivity {
    protected ZWCommonActionbarCenter actionBar;
    /**
     * When true, the portrait layouts are chosen even on a screen wider than it is tall.
     */
    protected boolean forceLandscape = false;
    /**
     * 0 selects the plain layouts and 2 the layouts with an action bar. Any other value selects
     * the layouts whose title comes from the intent.
     */
    protected int layoutMode = 0;
    protected ListView listView;
    /**
     * Pixel height of the title row, added when deciding whether to cap the list; it stays 0
     * unless a title is shown.
     */
    private int titleHeight = 0;
    /**
     * Read from the "OptionIndexArray" extra in onCreate; each entry is what a row reports as its
     * result.
     */
    protected ArrayList<Integer> optionIndexes;
    /**
     * Position of the current choice, or -1 when there is none; tapping this position does
     * nothing.
     */
    protected int selectedIndex = -1;

    public class OptionAdapter extends BaseAdapter {
        public OptionAdapter() {
        }

        @Override
        public int getCount() {
            return ZWOptionPopupActivity.this.optionIndexes.size();
        }

        @Override
        public Object getItem(int position) {
            return ZWOptionPopupActivity.this.optionIndexes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, and convertView is not reused.
            View row = LayoutInflater.from(ZWOptionPopupActivity.this).inflate(ZWOptionPopupActivity.this.getItemLayout(), parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.icon = (ZWImageButton) row.findViewById(R.id.imageView);
            viewHolder.title = (TextView) row.findViewById(R.id.titleView);
            viewHolder.checkBox = (CheckBox) row.findViewById(R.id.switchButton);
            // bindItem receives the row's option index, not its list position.
            ZWOptionPopupActivity.this.bindItem(viewHolder, ZWOptionPopupActivity.this.optionIndexes.get(position).intValue());
            return row;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }

    protected class ViewHolder {
        public CheckBox checkBox;
        public ZWImageButton icon;
        public TextView title;

        protected ViewHolder() {
        }
    }

    /**
     * Hook for subclasses; the base class leaves rows unbound.
     */
    protected void bindItem(ViewHolder viewHolder, int pos) {
    }

    /**
     * Subclasses return the row layout resource; the base returns 0.
     */
    protected int getItemLayout() {
        return 0;
    }

    protected void updateLayout() {
        boolean portrait;
        Point point = new Point();
        point.x = getResources().getDisplayMetrics().widthPixels;
        point.y = getResources().getDisplayMetrics().heightPixels;
        // For example, 1080x2340 counts as portrait, while 2340x1080 does not unless
        // forceLandscape is set.
        if (point.y > point.x || this.forceLandscape) {
            portrait = true;
        } else {
            portrait = false;
        }
        if (this.layoutMode == 0) {
            if (portrait) {
                setContentView(R.layout.option_view);
            } else {
                setContentView(R.layout.option_view_land);
            }
        } else if (this.layoutMode == 2) {
            if (portrait) {
                setContentView(R.layout.option_view_withtitle);
            } else {
                setContentView(R.layout.option_view_withtitle_land);
            }
            // Only mode 2 assigns actionBar; the other modes leave it as it was.
            this.actionBar = (ZWCommonActionbarCenter) findViewById(R.id.actionbar);
        } else {
            if (portrait) {
                setContentView(R.layout.option_view_dwg);
            } else {
                setContentView(R.layout.option_view_dwg_land);
            }
            int titleId = getIntent().getIntExtra("OptionTitle", 0);
            if (titleId != 0) {
                TextView textView = (TextView) findViewById(R.id.titleView);
                textView.setVisibility(View.VISIBLE);
                textView.setText(titleId);
                // 44 dp is converted to pixels so that it can be added to the row heights in the
                // height check below.
                this.titleHeight = ElreVan_Api_Utility.dip2px(44.0f);
            }
        }
        // Swallow clicks on the popup background so they do not close it.
        findViewById(R.id.bgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The window fills the screen, so touches outside the list reach onTouchEvent instead of
        // falling outside the window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.listView = (ListView) findViewById(R.id.listView);
        this.listView.setAdapter(new OptionAdapter());
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected position leaves the popup open and sets no result.
                if (position != ZWOptionPopupActivity.this.selectedIndex) {
                    Intent intent = new Intent();
                    intent.putExtra("OptionIndex", ZWOptionPopupActivity.this.optionIndexes.get(position));
                    ZWOptionPopupActivity.this.setResult(RESULT_OK, intent);
                    ZWOptionPopupActivity.this.finish();
                }
            }
        });
        if (getIntent().getBooleanExtra("LongPressEnabled", false)) {
            this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("OptionIndex", ZWOptionPopupActivity.this.optionIndexes.get(position));
                    // Result code 1 is RESULT_FIRST_USER, distinct from RESULT_OK (-1), so the
                    // caller can tell a long press from a tap.
                    ZWOptionPopupActivity.this.setResult(1, intent);
                    ZWOptionPopupActivity.this.finish();
                    return true;
                }
            });
        }
        // Limit the list to 60% of the screen height when it would be taller.
        if (portrait && point.y * 0.6d < this.optionIndexes.size() * ElreVan_Api_Utility.dip2px(48.0f) + this.titleHeight) {
            ViewGroup.LayoutParams layoutParams = this.listView.getLayoutParams();
            // For example, on a 2000 px screen with 48 dp rows of 144 px, 10 rows need 1440 px,
            // which exceeds 1200, so the list is set to 1200 px. Landscape is never capped.
            layoutParams.height = (int) (point.y * 0.6d);
            this.listView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Rebuilds the whole content view, adapter and listeners so that the layout matches the
        // new screen shape.
        updateLayout();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The intent extras are read before super.onCreate; without the "SelectedIndex" extra no
        // row counts as selected.
        this.optionIndexes = getIntent().getIntegerArrayListExtra("OptionIndexArray");
        this.selectedIndex = getIntent().getIntExtra("SelectedIndex", -1);
        super.onCreate(bundle);
        // Must come before setContentView, which updateLayout calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the screen behind show around the popup layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.zw_color_transparent)));
        getTheme().applyStyle(R.style.ZWStylePopupBottom, true);
        updateLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only touches no view consumed get here, so lifting a finger outside the list cancels
        // with result 0.
        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }
}
