package com.ElreVan.Api.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import com.ElreVan.Api.publicApi.ElreVan_Api_Utility;

/**
 * Picks one of the nine standard index colours. In: "Color" (long; the current colour, an index
 * when "IsIndexColor"), "PickForEntity". Out: "PickedColor" (the index, 1 to 9) and "Color" (the
 * current colour as given, negative when it was an index).
 */
public class ZWColorPickerActivity extends ZWBaseActivity {
    /** RGB of the index colours 1 to 9, red in the low byte. */
    private static final int[] RGB = {0x0000ff, 0x00ffff, 0x00ff00, 0xffff00, 0xff0000, 0xff00ff, 0xffffff, 0x808080, 0xc0c0c0};

    public static int rgbOfIndex(int index) {
        return index >= 1 && index <= RGB.length ? RGB[index - 1] : 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long color = getIntent().getLongExtra("Color", 0);
        final int given = (int) (getIntent().getBooleanExtra("IsIndexColor", false) ? -color : color);
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        int size = ElreVan_Api_Utility.dip2px(64);
        for (int i = 1; i <= RGB.length; i++) {
            final int index = i;
            View swatch = new View(this);
            GradientDrawable shape = new GradientDrawable();
            int rgb = RGB[i - 1];
            shape.setColor(0xff000000 | (rgb & 0xff) << 16 | (rgb & 0xff00) | (rgb >> 16));
            shape.setStroke(ElreVan_Api_Utility.dip2px(index == -given ? 3 : 1), 0xff2f80ed);
            swatch.setBackground(shape);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent();
                    data.putExtra("PickedColor", index);
                    data.putExtra("Color", given);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = lp.height = size;
            lp.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(swatch, lp);
        }
        setContentView(grid);
    }
}
