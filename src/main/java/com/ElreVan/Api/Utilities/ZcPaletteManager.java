/*
 * Keeps the per-user list of palette drawings, the current palette choice and a map of server file
 * info, all persisted in a SharedPreferences file named after the user's database id. It is a
 * lazily created singleton whose static context must be set through setContext before any
 * preference access. Palette edits (create, delete block, insert block) run native calls on an
 * AsyncTask worker, toggle progress on the UI through an ActivityHolder, then upload the resulting
 * file; UploadResultHandler moves it into place and records its file info back here through
 * recordFileInfo.
 */
package com.ElreVan.Api.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.ElreVan.Api.Activity.ZWBlockPickerActivity;
import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.publicApi.ElreVan_Api_CopyFileManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_PaletteManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ZcPaletteManager
{
    /**
     * Created on the first getInstance call; the static context is shared by every preference read
     * and write.
     */
    private static ZcPaletteManager instance = null;
    private static Context context;
    
    /**
     * Base names, without extension, of the dwg files in the palette directory; rebuilt by
     * reloadPaletteNames and extended by createPalette after a successful upload.
     */
    private ArrayList<String> paletteNames = new ArrayList<String>();
    /**
     * Name of the open palette; deleteBlock and insertBlock clear it to "" so that a following
     * setCurrentPalette with the same name is not skipped.
     */
    private String currentPalette = "";
    /**
     * True between showProgress and hideProgress; set on the calling thread, not on the UI thread.
     */
    private boolean busy = false;
    /**
     * Keyed by palette name; each value pairs the server file id and modification time with the
     * local file time taken after the file was moved into place.
     */
    private Map<String, FileInfo> fileInfos = new HashMap<String, FileInfo>();
    
    public static interface CompletionListener
    {
    	public void onCompelete(boolean result);
    }
    
    /**
     * Stored by Java serialization as part of fileInfos, so its fields and serialVersionUID must
     * stay compatible for a saved map to be read back.
     */
    public static class FileInfo implements Serializable
    {
    	private static final long serialVersionUID = 1L;
    	
    	public String mFileId;
    	public Date mLastModified;
    	public Date mLocalModified;
    	
    	public FileInfo(String fileId, Date lastModified, Date localModified)
    	{
    		mFileId = fileId;
    		mLastModified = lastModified;
    		mLocalModified = localModified;
    	}
    }
    
    /**
     * Writes the whole map in two steps: Java serialization to bytes, then Base64 text stored
     * under key "FileInfoList" in the file "PaletteList_<database id>", for example id 7 gives
     * "PaletteList_7". An IOException is printed and nothing is stored.
     */
    private void saveFileInfos()
    {
    	String cacheName = String.format("%s_%s", "PaletteList", ElreVan_Api_User.shareInstance().getDatebaseId());
    	SharedPreferences preferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		if (editor != null)
		{
			try
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(fileInfos);
				byte[] bytes = baos.toByteArray();
				oos.close();
				baos.close();

				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				Base64OutputStream base64Out = new Base64OutputStream(bos, Base64.DEFAULT);
				base64Out.write(bytes);
				base64Out.close();
				bos.close();

				String s = new String(bos.toByteArray());
				editor.putString("FileInfoList", s);
				// commit writes synchronously, blocking the calling thread until the preference
				// file is saved.
				editor.commit(); 
			}
			catch (IOException e)
			{
				e.printStackTrace();	
			}
		}
    }
    
	public enum FileState
	{
		SYNC,
		SERVERADD,
		SERVERUPDATE,
		SERVERDELETE, //server removed
		LOCALADD,
		LOCALUPDATE,
		LOCALDELETE, //local removed
		UNKOWN,
	}
		
	/**
	 * The first call also loads the stored file info, which needs setContext called beforehand
	 * when a user is logged in.
	 */
	public static ZcPaletteManager getInstance()
    {
    	if (instance == null)
    	{
    		instance = new ZcPaletteManager();
    		instance.loadFileInfos();
    	}
    	return instance;
    }

	public ArrayList<String> getPaletteNames()
	{
		return paletteNames;
	}
	
	public boolean isBusy()
	{
		return busy;
	}

	public boolean isSyncing()
	{
		return ElreVan_Api_PaletteManager.shareInstance().isSyncing();
	}
	
	/**
	 * Replaces the map with an empty one first, so a logged-out user, a missing entry or a
	 * decoding failure all leave fileInfos empty rather than holding earlier data.
	 */
	public void loadFileInfos()
	{
		this.fileInfos = new HashMap<String, FileInfo>();
		if (!ElreVan_Api_User.shareInstance().isLogined())
			return;
		String cacheName = String.format("%s_%s", "PaletteList", ElreVan_Api_User.shareInstance().getDatebaseId());
		SharedPreferences preferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
		if (preferences != null)
		{
			String infoString = preferences.getString("FileInfoList", "");
			byte bytes[] = infoString.getBytes();
			// An empty string, from the "" default, means nothing has been saved yet.
			if (bytes.length == 0)
			{
				return;
			}
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			Base64InputStream base64In = new Base64InputStream(bais, Base64.DEFAULT);
			try
			{
				ObjectInputStream ois = new ObjectInputStream(base64In);
				try
				{
					// Unchecked cast; the stored object is the map written by saveFileInfos.
					this.fileInfos = (Map<String, FileInfo>)ois.readObject();
				}
				catch (ClassNotFoundException e)
				{
				}
			}
			catch (IOException e)
			{
			}
		}
	}
	
	/**
	 * Rebuilds paletteNames from disk, seeding the directory with the default palettes when it
	 * does not exist yet, then makes sure a valid current palette name is stored in preferences.
	 */
	public void reloadPaletteNames()
	{
		// Cleared before the login check, so a logged-out user gets an empty list.
		paletteNames = new ArrayList<String>();
		if (ElreVan_Api_User.shareInstance().isLogined() == false)
			return;

		String dirPath = ElreVan_Api_FileManager.getPaletteDirectory();
		
		if (ElreVan_Api_FileManager.fileExistAtPath(dirPath) == false)
		{
			ElreVan_Api_FileManager.createDirectoryAtPath(dirPath);
			ElreVan_Api_CopyFileManager.copyDefaultPalettes();
		}
		
		File dir = new File(dirPath);
		// Checked again in case the directory could not be created.
		if (dir.exists() == false)
			return;
		
		File[] files = dir.listFiles();
		if (files == null)
			return;
		// Only files whose extension is dwg in any case are kept, by base name:
		// "/x/Mechanical.DWG" becomes "Mechanical", while "notes.txt" is skipped.
		for (File file : files)
		{
			String paletteName = file.getPath();
			paletteName = ZWString.lastPathComponent(paletteName);
			paletteName = ZWString.deletePathExtension(paletteName);
			String pathExtension = ZWString.pathExtension(file.getPath());
			if (pathExtension.compareToIgnoreCase("dwg") == 0)
				paletteNames.add(paletteName);
		}
		String cacheName = String.format("%s_%s", "PaletteList", ElreVan_Api_User.shareInstance().getDatebaseId());
		SharedPreferences preferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
		
		// Local variable; the chosen name goes to the "CurrentPalette" preference only, and the
		// currentPalette field is not assigned here.
		String currentPalette = null;
		if (preferences != null)
			currentPalette = preferences.getString("CurrentPalette", null);
		// Fallback when the stored name is missing or not listed: Mechanical, Architecture,
		// Electrical, each only if its file exists, then the first listed palette, then "".
		if (currentPalette == null || paletteNames.contains(currentPalette) == false)
		{
			currentPalette = "Mechanical";
			if (ElreVan_Api_FileManager.fileExistAtPath(ElreVan_Api_FileManager.getPaletteFilePath(currentPalette)) == false)
			{
				currentPalette = "Architecture";
				if (ElreVan_Api_FileManager.fileExistAtPath(ElreVan_Api_FileManager.getPaletteFilePath(currentPalette)) == false)
				{
					currentPalette = "Electrical";
					if (ElreVan_Api_FileManager.fileExistAtPath(ElreVan_Api_FileManager.getPaletteFilePath(currentPalette)) == false)
					{
						if (paletteNames.size() == 0)
							currentPalette = "";
						else
							currentPalette = paletteNames.get(0);
					}
				}
			}
			// The fallback is written back so later reads find a valid name.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("CurrentPalette", currentPalette);
			editor.commit();
		}
	}
	
	/**
	 * Reaches the same fallback choice as reloadPaletteNames but only reads: nothing is written to
	 * preferences, and it relies on paletteNames already being loaded.
	 */
	public String resolveCurrentPalette() //与reloadPaletteNames中功能部分相同
	{
		String cacheName = String.format("%s_%s", "PaletteList", ElreVan_Api_User.shareInstance().getDatebaseId());
		SharedPreferences preferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
		String currentPalette = null;
		if (preferences != null)
			currentPalette = preferences.getString("CurrentPalette", "");
		if (currentPalette == null || paletteNames.contains(currentPalette) == false)
		{
			currentPalette = "Mechanical";
			if (ElreVan_Api_FileManager.fileExistAtPath(ElreVan_Api_FileManager.getPaletteFilePath(currentPalette)) == false)
			{
				currentPalette = "Architecture";
				if (ElreVan_Api_FileManager.fileExistAtPath(ElreVan_Api_FileManager.getPaletteFilePath(currentPalette)) == false)
				{
					currentPalette = "Electrical";
					if (ElreVan_Api_FileManager.fileExistAtPath(ElreVan_Api_FileManager.getPaletteFilePath(currentPalette)) == false)
					{
						if (paletteNames.size() == 0)
							currentPalette = "";
						else
							currentPalette = paletteNames.get(0);
					}
				}
			}
		}
		return currentPalette;
	}

    public static void setContext(Context context)
    {
    	ZcPaletteManager.context = context;
    }

	/**
	 * Replaces any earlier entry for the same palette name and saves the whole map; the lock on
	 * this instance keeps concurrent callers from interleaving the put and the save.
	 */
	public void recordFileInfo(String fileId, String paletteName, Date lastModified, Date localModified)
	{
		synchronized(this)
		{
			fileInfos.put(paletteName, new FileInfo(fileId, lastModified, localModified));
			saveFileInfos();
		}
	}
    
    /**
     * Switches the UI to an "Uploading" message, then hands the file to the public palette
     * manager; UploadResultHandler hides the progress, moves sourcePath into the palette directory
     * on success and then calls listener.
     */
    private void uploadPalette(ActivityHolder holder, String sourcePath, final String paletteName, final CompletionListener listener)
    {
    	holder.runOnUi(new Runnable()
		{
			@Override
			public void run()
			{
				Activity activity = holder.getActivity();
				if (activity instanceof ZWDwgViewerActivity)
				{
					ZWDwgViewerActivity zwDwgViewerActivity = (ZWDwgViewerActivity)activity;
					zwDwgViewerActivity.finishProgress();
					zwDwgViewerActivity.onDrawingUpdate(R.string.Uploading);
				}
					
				else
				{
					ZWBlockPickerActivity zwBlockPickerActivity = (ZWBlockPickerActivity)activity;
					zwBlockPickerActivity.showProgress();
					zwBlockPickerActivity.setProgressMessage(activity.getString(R.string.Uploading));
				}
			}
		});
    	ElreVan_Api_PaletteManager.shareInstance().uploadPalette(paletteName, sourcePath, new UploadResultHandler(holder, sourcePath, listener));
    }
    
    /**
     * busy is set at once on the caller's thread while the UI change is posted through the holder;
     * a viewer activity gets finishProgress, any other activity is cast to ZWBlockPickerActivity.
     */
    private void showProgress(ActivityHolder holder)
    {
    	busy = true;
    	holder.runOnUi(new Runnable()
		{
			@Override
			public void run()
			{
				Activity activity = holder.getActivity();
				if (activity instanceof ZWDwgViewerActivity)
					((ZWDwgViewerActivity)activity).finishProgress();
				else
					((ZWBlockPickerActivity)activity).showProgress();
			}
		});
    }

    /**
     * Counterpart of showProgress: clears busy and hides the progress on whichever activity the
     * holder has.
     */
    private void hideProgress(ActivityHolder holder)
    {
    	busy = false;
    	holder.runOnUi(new Runnable()
		{
			@Override
			public void run()
			{
				Activity activity = holder.getActivity();
				if (activity instanceof ZWDwgViewerActivity)
					((ZWDwgViewerActivity)activity).hideProgressOnly();
				else
					((ZWBlockPickerActivity)activity).hideProgress();
			}
		});
    }

    /**
     * Rescans the palette directory before the sync starts and again when the public manager
     * reports completion, so files added or removed by the sync appear in paletteNames; callback
     * is invoked without a null check, so it must not be null.
     */
    public void syncPalettes(final ElreVan_Api_PaletteManager.SyncCompleteCallback callback)
	{
		reloadPaletteNames();
		ElreVan_Api_PaletteManager.shareInstance().startSyncPaletteFiles(new ElreVan_Api_PaletteManager.SyncCompleteCallback()
		{
			@Override
			public void onCompelete()
			{
				reloadPaletteNames();
				callback.onCompelete();
			}
		});
	}

	public String getCurrentPalette()
	{
		return currentPalette;
	}

	/**
	 * The comparison ignores case, so switching from "Mechanical" to "mechanical" does nothing.
	 * The new name is saved to preferences only for a logged-in user, and the palette is opened
	 * natively only if its file exists, between showProgress and hideProgress on the block
	 * picker's holder.
	 */
	public void setCurrentPalette(String newPalette)
    {
    	if (newPalette.compareToIgnoreCase(currentPalette) == 0)
    		return;
    	currentPalette = newPalette;
    	
    	if (ElreVan_Api_User.shareInstance().isLogined())
    	{
	        String cacheName = String.format("%s_%s", "PaletteList", ElreVan_Api_User.shareInstance().getDatebaseId());
	    	
	    	SharedPreferences preferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("CurrentPalette", currentPalette);
			editor.commit();
    	}
			
        String paletteFilePath = ElreVan_Api_FileManager.getPaletteFilePath(newPalette);
        
        if (ElreVan_Api_FileManager.fileExistAtPath(paletteFilePath) == false)
        	return;
    	
    	showProgress(ZWBlockPickerActivity.uiHolder);
    	// Runs on the calling thread; deleteBlock calls this method from an AsyncTask worker.
    	ZWDwgJni.openPalette(paletteFilePath);
    	hideProgress(ZWBlockPickerActivity.uiHolder);
    }
    
    /**
     * index must lie in 0..paletteNames.size()-1, otherwise get throws IndexOutOfBoundsException.
     */
    public String getPaletteName(int index)
	{
		return paletteNames.get(index);
	}

    /**
     * Asks the native layer each time; nothing is cached here.
     */
    public String getBlockDefName(int index)
	{
		return ZWDwgJni.getBlockDefNameByIndex(index,0);
	}
    
	/**
	 * Builds a new palette drawing on a worker thread from sourcePath and the template path from
	 * getDwtFilePath(2), then uploads the returned file; the name joins paletteNames only after
	 * the upload succeeds.
	 */
	public void createPalette(String paletteName, String sourcePath, final CompletionListener listener)
	{	
		class CreatePaletteTask extends AsyncTask<String, Integer, String> {
	    	private String paletteName;
	    	
	    	public CreatePaletteTask(String paletteName)
			{
				this.paletteName = paletteName;
			}
	        
	        @Override
	        public String doInBackground(String... params) {
		        String dwtFilePath = ElreVan_Api_FileManager.getDwtFilePath(2);
		        // The native call gets the name with ".dwg" appended, so "Pipes" becomes
		        // "Pipes.dwg", and returns the path of the file to upload.
		        return ZWDwgJni.createPalette(ZWString.stringByAppendPathExtension(paletteName, "dwg"), params[0], dwtFilePath);
	        }
	        
	        @Override
	        protected void onPreExecute() {
	        	showProgress(ZWBlockPickerActivity.uiHolder);
	        }
	        
	        @Override
	        public void onPostExecute(final String result)
	        {
	        	// The creation progress is hidden before uploadPalette shows its own uploading
	        	// message.
	        	hideProgress(ZWBlockPickerActivity.uiHolder);
	        	uploadPalette(ZWBlockPickerActivity.uiHolder, result, paletteName, new CompletionListener()
	        	{
					@Override
					public void onCompelete(boolean result)
					{
						if (result)
							paletteNames.add(paletteName);
						if (listener != null)
							listener.onCompelete(result);
					}
				});
	        }
	        
	        @Override
	        protected void onCancelled()
	        {
	        	hideProgress(ZWBlockPickerActivity.uiHolder);
	        }
	    }
		new CreatePaletteTask(paletteName).execute(sourcePath);
	}
	
	
	/**
	 * Removes the block at blockIndex from the open palette natively, uploads the changed file
	 * under the current palette's name, and on success reopens that palette so the picker shows
	 * the new content.
	 */
	public void deleteBlock(int blockIndex, final CompletionListener listener)
	{
		class DeleteBlockTask extends AsyncTask<String, Integer, String>
		{
	    	private int blockIndex;
	    	
	    	public DeleteBlockTask(int blockIndex)
			{
	        	super();
				this.blockIndex = blockIndex;
			}
	    	
	        @Override
	        public String doInBackground(String... params)
	        {
	        	return ZWDwgJni.deletBlock(blockIndex);
	        }
	        
	        @Override
	        protected void onCancelled()
	        {
	        	hideProgress(ZWBlockPickerActivity.uiHolder);
	        }
	        
	        @Override
	        protected void onPreExecute()
	        {
	        	showProgress(ZWBlockPickerActivity.uiHolder);
	        }
	        
	        @Override
	        public void onPostExecute(final String result)
	        {
	        	hideProgress(ZWBlockPickerActivity.uiHolder);
	        	// A null path from the native call means the deletion failed; no upload is
	        	// attempted.
	        	if (result == null)
	        	{
	        		if (listener != null)
	        			listener.onCompelete(false);
	        		return;
	        	}
	        	// Captured now because currentPalette is cleared below before reopening.
	        	final String paletteName = currentPalette;
				uploadPalette(ZWBlockPickerActivity.uiHolder, result, paletteName, new CompletionListener()
				{
					@Override
					public void onCompelete(boolean result)
					{
						if (result)
						{
							// Clearing the field makes it differ from paletteName, so
							// setCurrentPalette does not return early and reopens the uploaded
							// file.
							currentPalette = "";
							class UpdateCurrentPaletteTask extends AsyncTask<String, Integer, String> {
				                @Override
				                public String doInBackground(String... params)
				                {
				                	// Runs on a worker thread; setCurrentPalette posts its
				                	// progress changes to the UI through the holder.
				                	setCurrentPalette(params[0]);
			        				return null;
				                }
				                
				                @Override
				                public void onPostExecute(String result)
				                {
				                	// Success is reported only after the palette has been
				                	// reopened.
				                	if (listener != null)
				                		listener.onCompelete(true);
				                }
				            }
				    		new UpdateCurrentPaletteTask().execute(paletteName);
						}
						else
						{
							if (listener != null)
								listener.onCompelete(result);
						}
					}
				});
			}
		};
		new DeleteBlockTask(blockIndex).execute();
	}
	
	
	/**
	 * Passes the named palette's file path to the native insert on a worker thread, uploads the
	 * returned file, and, when that palette is the one open, closes it natively and clears
	 * currentPalette so choosing it again reopens the updated file.
	 */
	public void insertBlock(String paletteName, final CompletionListener listener)
	{
		final String paletteFilePath = ElreVan_Api_FileManager.getPaletteFilePath(paletteName);
    	
		class InsertBlockTask extends AsyncTask<String, Integer, String> {
	    	private String name;
	    	
	    	public InsertBlockTask(String name) {
	        	super();
				this.name = name;
			}
	    	
	        @Override
	        public String doInBackground(String... params) {
	        	String srcPath = params[0];

	        	return ZWDwgJni.insertBlockIntoPalette(srcPath);
	        }
	        
	        @Override
	        protected void onPreExecute() {
	        	showProgress(ZWDwgViewerActivity.uiHolder);
	        }
	        
	        @Override
	        public void onPostExecute(final String destPath) {
	        	hideProgress(ZWDwgViewerActivity.uiHolder);
	        	if (destPath != null)
	        	{
	        		uploadPalette(ZWDwgViewerActivity.uiHolder, destPath, name, new CompletionListener()
	            	{
	    				@Override
	    				public void onCompelete(boolean result)
	    				{
	        				// Runs whether or not the upload succeeded; the name comparison
	        				// ignores case.
	        				if (currentPalette.compareToIgnoreCase(name) == 0)
	        				{
	        					ZWDwgJni.closePalette();
	        					currentPalette = "";
	        				}
	        				if (listener != null)
	            				listener.onCompelete(result);
	    				}
	    			});
	        		return;
	        	}
	    		
	    		// On a null path the native side reports the reason: 1 shows the InsertBlockFailed
	    		// message, 2 the BlockExist message, any other value shows nothing, and the
	    		// listener then gets false.
	    		int insertBlockResult = ZWDwgJni.getInsertBlockResult();
	    		if (insertBlockResult == 1)
	    			ToastHelper.show(R.string.InsertBlockFailed);
				else if (insertBlockResult == 2)
					ToastHelper.show(R.string.BlockExist);
	    		if (listener != null)
	    			listener.onCompelete(false);
	        }
	        
	        @Override
	        protected void onCancelled() {
	        	hideProgress(ZWBlockPickerActivity.uiHolder);
	        }
	    }
    	new InsertBlockTask(paletteName).execute(paletteFilePath);
	}
}
