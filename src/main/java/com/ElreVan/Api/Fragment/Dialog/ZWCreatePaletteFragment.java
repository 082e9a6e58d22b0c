/*
 * Collects a palette name and an optional source DWG file, then passes both to
 * ZWBlockPickerActivity.createPalette. The import button asks the viewer bridge to pick a DWG
 * under request code 1. The result comes back through onActivityResult, which stores filePath and
 * prefills the location label and the name field. filePath is saved and restored across fragment
 * recreation. On OK, an empty name falls back to the file's name and a missing file falls back to
 * getDwtFilePath(2).
 */
package com.ElreVan.Api.Fragment.Dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ElreVan.Api.Activity.ZWBlockPickerActivity;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;
import com.ElreVan.Api.publicApi.ElreVan_Api_DwgViewerBridge;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileTypeManager;

public final class ZWCreatePaletteFragment extends ZWBaseInputDialogFragment {
    private TextView locationLabel;
    /**
     * Null means no file has been picked yet. It is public, so the host can read or preset it.
     */
    public String filePath = null;

    @Override
    protected View createView() {
        // Replaces the base layout with createpalettelayout, but still assigns inputField and both
        // buttons so the inherited hideKeyboard keeps working.
        View v = getActivity().
                      getLayoutInflater().
                      inflate(R.layout.createpalettelayout, null, false);

        inputField = (EditText)v.findViewById(R.id.inputField);
        cancelButton = (TextView)v.findViewById(R.id.cancelBtn);
        okButton = (TextView)v.findViewById(R.id.okBtn);

        locationLabel = (TextView)v.findViewById(R.id.locationLabel);
        inputField.setHint(R.string.InputPaletteName);

        View importBtn = v.findViewById(R.id.importBtn);

        importBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the picker when the fragment is detached, since the bridge call needs this
                // fragment as the receiver of the result.
                if(getActivity() == null)
                {
                    return;
                }

                ElreVan_Api_DwgViewerBridge viewerBridge =
                        ElreVan_Api_ApplicationContext.getInstance().getDwgViewerBridge();
                // Request code 1 must match the only case handled in onActivityResult, otherwise
                // the picked file is ignored.
                viewerBridge.selectFile(ZWCreatePaletteFragment.this,
                        ElreVan_Api_FileTypeManager.FileType.DWG,
                        1);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // The keyboard is hidden before dismissing, while inputField still has a window
                // token.
                hideKeyboard();

                getDialog().dismiss();

                String name = inputField.getEditableText().toString();

                // With an empty name and no file, the dialog closes without creating anything.
                // With a file, the name is derived from its last path component with the extension
                // removed.
                if(name == null || name.isEmpty())
                {
                    if(filePath == null)
                        return;

                    name = ZWString.deletePathExtension(ZWString.lastPathComponent(filePath));
                }

                String path = filePath;

                // With no picked file, the palette is built from the path getDwtFilePath(2)
                // returns.
                if(path == null)
                    path = ElreVan_Api_FileManager.getDwtFilePath(2);

                // The activity reads these extras under the keys "InputFieldData" and "FilePath".
                Intent data = new Intent();
                data.putExtra("InputFieldData", name);
                data.putExtra("FilePath", path);

                ((ZWBlockPickerActivity)getActivity()).createPalette(data);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();

                getDialog().dismiss();
            }
        });

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Only request code 1 is handled. On RESULT_OK the intent and its extras are used without
        // a null check.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Bundle extras = data.getExtras();
                        filePath = extras.getString("FilePath");
                        // A returned path fills the label with the picker's description and the
                        // name field with the file name without extension. A null path clears
                        // both.
                        if(filePath != null)
                        {
                            String fileDescription =  extras.getString("FileDescription");
                            locationLabel.setText(fileDescription);

                            String name = ZWString.deletePathExtension(ZWString.lastPathComponent(filePath));
                            inputField.setText(name);
                        }
                        else
                        {
                            locationLabel.setText("");
                            inputField.setText("");
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only filePath is restored here; the label and the field are rebuilt by the view layer
        // itself.
        if(savedInstanceState != null)
        {
            filePath = savedInstanceState.getString("FilePath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        // The key is written only when a file was picked, so a missing key restores as null in
        // onCreate.
        if(filePath != null)
            outState.putString("FilePath", filePath);
    }
}
