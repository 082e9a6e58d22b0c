/*
 * Receives the result of a palette upload, hides the progress, and on success moves the uploaded
 * file into the palette directory and records its server and local times before telling the
 * listener.
 */
package com.ElreVan.Api.Utilities;

import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_PaletteManager;

import java.io.File;
import java.util.Date;

class UploadResultHandler implements ElreVan_Api_PaletteManager.UploadCompleteCallback
{
	final ActivityHolder holder;
	final String sourcePath;
	final ZcPaletteManager.CompletionListener listener;
	
	UploadResultHandler(ActivityHolder holder, String sourcePath, ZcPaletteManager.CompletionListener listener)
	{
		this.holder = holder;
		this.sourcePath = sourcePath;
		this.listener = listener;
	}
	
	@Override
	public void onCompelete(boolean result, String paletteName, String fileId, Date lastModified)
	{
		// Posted before the result is checked so the progress goes away on failure as well as on
		// success.
		holder.runOnUi(new HideProgressRunnable(this));
		if (result)
		{
			String destPath = ElreVan_Api_FileManager.getPaletteFilePath(paletteName);
    		// The old palette file is deleted first so the move replaces it.
    		if (ElreVan_Api_FileManager.fileExistAtPath(destPath))
    			ElreVan_Api_FileManager.deleteFileAtPath(destPath);
        	ElreVan_Api_FileManager.moveItemAtPath(sourcePath, destPath);
        	if (fileId != null && lastModified != null)
        	{
	        	File destFile = new File(destPath);
	        	// Read after the move, so the local time reflects the file now at destPath.
	        	Date localModified = new Date(destFile.lastModified());
	        	ZcPaletteManager.getInstance().recordFileInfo(fileId, paletteName, lastModified, localModified);
        	}
		}
		if (listener != null)
			listener.onCompelete(result);
  	}
}
