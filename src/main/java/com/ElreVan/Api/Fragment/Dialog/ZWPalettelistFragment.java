/*
 * Lists palette names from ZcPaletteManager in a titled, styled AlertDialog. Tapping a row sends
 * its position as "selectPaletteIndex" to the target fragment with RESULT_OK, then dismisses.
 * Unlike the other dialogs here, an outside touch cancels it, but BACK is still consumed.
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ZcPaletteManager;

public final class ZWPalettelistFragment extends ZWBaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.ZWDialogStyle)
                .setTitle(R.string.SelectPalette);

        // The names are copied into an array when the dialog is created, so later palette changes
        // are not shown until a new dialog is built.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                ZcPaletteManager.getInstance().getPaletteNames().toArray(new String[0])) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // simple_list_item_1 gives a TextView, so the cast holds. The text colour is set
                // to zw_black for every row, including reused ones.
                TextView itemTextView = (TextView) super.getView(position, convertView, parent);
                itemTextView.setTextColor(getActivity().getResources().getColor(R.color.zw_black));
                return itemTextView;
            }
        };

        builder.setAdapter(adapter, new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent data = new Intent();

                // which is the row position, which is the palette's index in the name list as it
                // was when the dialog was built.
                data.putExtra("selectPaletteIndex", which);

                ZWPalettelistFragment.this
                        .getTargetFragment()
                        .onActivityResult(ZWPalettelistFragment.this.getTargetRequestCode(),
                                Activity.RESULT_OK, data);

                // The result is delivered before dismissing, while the target fragment link is
                // still in use.
                dialog.dismiss();
            }
        });


        AlertDialog dialog = builder.create();
        // Outside touches cancel without a result, so the target fragment gets no callback in that
        // case.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // Returning true swallows BACK, so closing without a choice needs a touch outside
                // the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        return dialog;
    }

}
