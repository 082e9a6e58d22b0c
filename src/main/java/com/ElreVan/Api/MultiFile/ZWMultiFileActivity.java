/*
 * Lists the drawings that ElreVan_Api_MultiFileManager reports as open; each row shows the
 * drawing's snapshot at 72dp square and the last component of its path. Tapping a row returns
 * RESULT_OK with that drawing's path and metadata type and closes the screen. Backing out sets no
 * result intent. The list is read once in onCreate, so drawings opened or closed later appear only
 * when the screen is created again.
 */
package com.ElreVan.Api.MultiFile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ElreVan.Api.Activity.ZWBaseActivity;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.publicApi.ElreVan_Api_MultiFileManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

import java.util.List;

/**
 * The open drawings with their snapshots; picking one answers with its "FilePath" and
 * "MetaDataType". ("ActivityStyle" 1 is the switcher opened from the viewer.)
 */
public class ZWMultiFileActivity extends ZWBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<ElreVan_Api_MultiFileManager.OpenFile> files = ElreVan_Api_MultiFileManager.shareInstance().getFiles();
        ListView list = new ListView(this);
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return files.size(); }

            public Object getItem(int position) { return files.get(position); }

            public long getItemId(int position) { return position; }

            // Builds a new row on every call and ignores convertView, so nothing from a recycled
            // row carries over.
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(ZWMultiFileActivity.this);
                int size = ElreVan_Api_Utility.dip2px(72);
                ImageView snapshot = new ImageView(ZWMultiFileActivity.this);
                snapshot.setImageBitmap(files.get(position).snapshot);
                TextView name = new TextView(ZWMultiFileActivity.this);
                name.setText(ZWString.lastPathComponent(files.get(position).path));
                row.addView(snapshot, new LinearLayout.LayoutParams(size, size));
                row.addView(name);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Both extras are read from the same list the adapter shows, so the position
                // matches the row that was tapped.
                data.putExtra("FilePath", files.get(position).path);
                data.putExtra("MetaDataType", files.get(position).metaDataType);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        setContentView(list);
    }
}
