/*
 * Shows details of one drawing file. newInstance stores the path in the arguments. onCreate reads
 * it, removes the fragment when it is missing, and otherwise takes the DWG viewer bridge from the
 * application context; onCreateView then fills the header and the info rows. Thumbnail, size and
 * modified date come from the bridge for the path, while type, version and the unfound fonts and
 * xrefs come from ZWDwgJni calls that take no path. The temp file path gets fixed placeholder
 * values instead.
 */
package com.ElreVan.Api.Fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ZWString;
import com.ElreVan.Api.View.ZWInfoView;
import com.ElreVan.Api.publicApi.ElreVan_Api_ApplicationContext;
import com.ElreVan.Api.publicApi.ElreVan_Api_DwgViewerBridge;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager;

public class ZWDwgFileInfoFragment extends Fragment {

    private String filePath;
    private ZWInfoView typeView, versionView, sizeView, modifiedTimeView, unfoundFontsView, unfoundXrefsView;
    private ElreVan_Api_DwgViewerBridge dwgViewerBridge;

    /**
     * Use this rather than the constructor so the path travels in the arguments, which the
     * framework keeps when it re-creates the fragment.
     */
    public static ZWDwgFileInfoFragment newInstance(String filePath) {

        ZWDwgFileInfoFragment dwgFileInfoFragment = new ZWDwgFileInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("FilePath", filePath);
        dwgFileInfoFragment.setArguments(bundle);

        return dwgFileInfoFragment;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        // With no path, the fragment removes itself and returns early. dwgViewerBridge then stays
        // null, the instance is not retained and onCreateView makes no view.
        if((this.filePath = getArguments().getString("FilePath"))==null)
        {
            FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
            return;
        }
        dwgViewerBridge = ElreVan_Api_ApplicationContext.getInstance().getDwgViewerBridge();
		// Retained only when a path exists, so the fetched bridge stays with the instance.
		this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        // Matches the early return in onCreate, so no view is built without a path.
        if (filePath == null) return null;

        View result = inflater.inflate(R.layout.dwgfile_infoview, container, false);

        ImageView rowImageView = result.findViewById(R.id.row_fileimage);
        // The header shows the bridge's thumbnail for the path and its last path component as the
        // name.
        rowImageView.setImageResource(dwgViewerBridge.getThumbImageResId(filePath));

        TextView rowTitleView = result.findViewById(R.id.row_filename);
        rowTitleView.setText(ZWString.lastPathComponent(filePath));

        // The temp file path is compared case-insensitively and shown as "Drawing1.dwg" with the
        // generic DWG icon.
        if (filePath.equalsIgnoreCase(ElreVan_Api_FileManager.getTempFilePath())) {
            rowImageView.setImageResource(R.drawable.icon_filetype_dwg);
            rowTitleView.setText("Drawing1.dwg");
        }

        typeView = result.findViewById(R.id.FileInfoType);
        versionView = result.findViewById(R.id.FileInfoVersion);
        sizeView = result.findViewById(R.id.FileInfoSize);
        modifiedTimeView = result.findViewById(R.id.FileInfoModifiedTime);
        unfoundFontsView = result.findViewById(R.id.FileInfoUnfoundFonts);
        unfoundXrefsView = result.findViewById(R.id.FileInfoUnfoundXrefs);

        // These four values come from native calls that take no path, unlike the bridge calls.
        typeView.setInfoContent(ZWDwgJni.getFileTypeString());
        versionView.setInfoContent(ZWDwgJni.getFileVersionString());
        sizeView.setInfoContent(dwgViewerBridge.getFileSizeString(filePath));
        // For the temp file, size and date are overwritten with "---" after the bridge call has
        // already run.
        if (filePath.equalsIgnoreCase(ElreVan_Api_FileManager.getTempFilePath())) {
            sizeView.setInfoContent("---");
        }
        modifiedTimeView.setInfoContent(dwgViewerBridge.getFileModifiedDateString(filePath));
        if (filePath.equalsIgnoreCase(ElreVan_Api_FileManager.getTempFilePath())) {
            modifiedTimeView.setInfoContent("---");
        }
        unfoundFontsView.setInfoContent(ZWDwgJni.getUnfoundFontsString());
        unfoundXrefsView.setInfoContent(ZWDwgJni.getUnfoundXrefsString());

        return result;
    }

}
