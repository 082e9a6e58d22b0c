/*
 * Shows the bottom bar for the markup tools: an OK and a Cancel button, plus a title that names
 * the current mode. In mode 0 the title also works as a press-and-hold recorder. While it is held,
 * a worker thread reads 44.1 kHz stereo 16-bit microphone audio into a raw file. On release, the
 * worker wraps the raw file in a 44-byte WAV header, writes it to a temp file, and then calls the
 * native finishRecordAudio behind a premium check. The audioRecord field and the recording flag
 * are shared between the UI thread and the worker. They form the only handshake between the two.
 */
package com.ElreVan.Api.Fragment.ToolsBar;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ElreVan.Api.Activity.ZWDwgViewerActivity;
import com.ElreVan.Api.Jni.ZWDwgJni;
import com.ElreVan.Api.R;
import com.ElreVan.Api.Utilities.ToastHelper;
import com.ElreVan.Api.publicApi.ElreVan_Api_FileManager;
import com.ElreVan.Api.publicApi.ElreVan_Api_User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ZWMarkToolsBottombarFragment extends ZWToolsbarFragment{
	/**
	 * Holds a value from startRecording until the worker releases it and sets it back to null. A
	 * non-null value blocks a second recording from starting while the previous one is still being
	 * converted.
	 */
	private volatile AudioRecord audioRecord;
    private int bufferSize;
    /**
     * Written only by the worker and reset by startRecording. It is compared against one second to
     * decide whether the take is kept.
     */
    private double recordedSeconds;
    /**
     * Set true just after startRecording begins capture, and cleared by stopRecording. The
     * worker's read loop runs while this is true.
     */
    private volatile boolean recording;
    private String rawAudioPath;
    private String tempAudioPath;
    private TextView titleView;
    /**
     * 0 is the recording mode and 1 to 8 select a title in setMode. Only mode 0 routes OK through
     * the premium check.
     */
    private int mode;

    public static final int containerId = R.id.markToolsBottombarContainer;

    public ZWMarkToolsBottombarFragment()
    {
        bufferSize = 0;
        recordedSeconds = 0;
        recording = false;
        rawAudioPath = ElreVan_Api_FileManager.getRawAudioFilePath();
        tempAudioPath = ElreVan_Api_FileManager.getTempAudioFilePath();
        // 44100 Hz, stereo, 16-bit PCM. The AudioRecord constructor, the 176400
        // bytes-per-second figure and the WAV header all assume these values, so change them
        // together.
        bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.common_bottombar, container, false);

	    titleView = (TextView)view.findViewById(R.id.common_bottombar_title);

	    View okBtn = view.findViewById(R.id.okBtn);
	    okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In any mode other than 0, OK ends the native command at once and asks the main
				// toolbar for command 0.
				if(mode!=0){
					ZWDwgJni.done();
					mainToolsbar.requestCommand(0);
				}
				else
				{
					ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "MarkTools_SmartVoice_Done", new Runnable() {	
						@Override
						public void run() {
							// The Runnable does not use this instance. It finds the live fragment
							// by the tag "MarkToolsBottombar" through the activity in uiHolder,
							// and it skips requestCommand when no such fragment is found.
							ZWDwgViewerActivity a = (ZWDwgViewerActivity)ZWDwgViewerActivity.uiHolder.getActivity();
							ZWDwgJni.done();
							ZWMarkToolsBottombarFragment f = (ZWMarkToolsBottombarFragment)a.getFragmentManager().findFragmentByTag("MarkToolsBottombar");
							
							if (f!=null)  
						    {
						        f.mainToolsbar.requestCommand(0);
						    }
						}
					});
				}
			}
	    });

	    View cancelBtn = view.findViewById(R.id.cancelBtn);
	    cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ZWDwgJni.cancel();
				mainToolsbar.requestCommand(0);
			}
	    });
	    
	    // setMode only stores the mode while titleView is null, so calling it again here shows the
	    // stored mode's title on the new view.
	    setMode(mode);
	    return view;
	}

    private void startRecording()
    {
        // Ignores a press while an earlier take is still held or being converted.
        if (audioRecord != null)
            return;

        recordedSeconds = 0;
        // Resets the native time display to zero before any audio is read.
        ZWDwgJni.refreshRecordingTime(0);

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        recording = true;
        // Reading and converting run on this thread so the touch handler returns immediately.
        Thread thread = new Thread(new RecordingRunnable());
        thread.start();
    }

    class RecordingRunnable implements Runnable
    {
        @Override
        public void run()
        {
            // Blocks until stopRecording clears the flag and the loop drains its last read.
            writeRawAudio();

            // For example, 150000 bytes give about 0.85 s. That take only shows a toast, so no WAV
            // is produced and finishRecordAudio is not called.
            if (recordedSeconds < 1)
            {
        		ZWDwgViewerActivity.uiHolder.runOnUi(new Runnable() {
    				@Override
    				public void run() {
    					ToastHelper.showToast(R.string.RecordTooShort);
    				}
        		});
            }
            else
            {
	            // Runs on the worker thread before switching to the UI thread. As a result, the
	            // temp WAV is complete before finishRecordAudio is reached.
	            convertToWav(rawAudioPath, tempAudioPath);
	    		ZWDwgViewerActivity.uiHolder.runOnUi(new Runnable() {
    				@Override
    				public void run() {
    					ElreVan_Api_User.shareInstance().checkPremiumFeatureAndRun(getActivity(), "MarkTools_SmartVoice_Done", new Runnable() {	
    						@Override
    						public void run() {
    							ZWDwgJni.finishRecordAudio();
    						}
    					});
    				}
	    		});
            }

            // Runs after both branches. Setting the field to null is what allows the next press to
            // start a new recording.
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void stopRecording()
    {
        // Clears the flag so the worker loop exits after its current read. A release after a press
        // that was ignored during conversion has no recording to stop.
        if (!recording) return;
        recording = false;
        audioRecord.stop();
    }

    private void writeRawAudio()
    {
        // If opening the file fails, os stays null. The loop then keeps reading but writes nothing
        // and never adds time, so the take ends as too short.
        FileOutputStream os = null;

        try
        {
            File file = new File(rawAudioPath);
            // Deleting first means each take starts from an empty raw file.
            if (file.exists())
                file.delete();

            os = new FileOutputStream(file);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        int read = 0;
        // Sized to the minimum buffer from the constructor. Each read asks for at most this many
        // bytes.
        byte[] data = new byte[bufferSize];

        while (recording)
        {
            // Negative error codes, such as -3 (AudioRecord.ERROR_INVALID_OPERATION), and empty
            // reads are skipped; only the bytes read are written.
            read = audioRecord.read(data, 0, bufferSize);

            if (read > 0 && os != null)
            {
                try
                {
                    os.write(data, 0, read);
                    recordedSeconds += read / 176400.0; // (44100 * 16 * 2)/8
                    // Called from the worker thread once per written chunk. For example, 3528
                    // bytes add 0.02 s.
                    ZWDwgJni.refreshRecordingTime(recordedSeconds);
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        if (os != null)
        {
            try
            {
                os.close();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Turns the title into a hold-to-record control. DOWN starts capture, and both UP and CANCEL
     * stop it, so a gesture that is taken over elsewhere still ends the take. Returning true
     * consumes the DOWN event, which is needed for UP to be delivered to this view.
     */
    public void bindRecordButton()
    {
        titleView.setText(R.string.PressToRecord);
        titleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    titleView.setText(R.string.ReleaseToStop);
                    startRecording();
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    titleView.setText(R.string.PressToRecord);
                    stopRecording();
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    titleView.setText(R.string.PressToRecord);
                    stopRecording();
                }

                return true;
            }
        });
    }

    /**
     * Removing the listener disables hold-to-record. The title is set back to the mode 0 text.
     */
    public void unbindRecordButton()
    {
        titleView.setText(R.string.SmartVoice);
        titleView.setOnTouchListener(null);
    }

    //--------------------------------------wave----------------------------------------------------
    private void convertToWav(String inName, String outName)
    {
        // Copies the raw PCM file unchanged after a 44-byte header. Both sizes in the header come
        // from the raw file's length.
        byte[] data = new byte[bufferSize];

        try
        {
            FileInputStream in = new FileInputStream(inName);
            FileOutputStream out = new FileOutputStream(outName);

            long longSampleRate = 44100;
            int channels = 2;
            // 16 bits × 44100 × 2 channels / 8 = 176400 bytes per second. This matches the divisor
            // used in writeRawAudio.
            long byteRate = 16 * 44100 * channels / 8;

            // The length is read before copying starts, so the header's sizes describe the whole
            // raw file.
            long totalAudioLen = in.getChannel().size();
            // 36 is the 44-byte header minus the 8 bytes of the "RIFF" id and its size field. For
            // example, 352800 bytes of audio (2 s) give 352836.
            long totalDataLen = totalAudioLen + 36;

            writeWavHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);

            int read;
            // read returns -1 only at end of file, and each chunk is written with its actual
            // length.
            while ((read = in.read(data)) != -1)
            {
                out.write(data, 0, read);
            }

            in.close();
            out.close();
        }
        catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    /*
	 * 任何一种文件在头部添加相应的头文件才能够确定的表示这种文件的格式，
	 * wave是RIFF文件结构，每一部分为一个chunk，其中有RIFF WAVE chunk，
	 * FMT Chunk，Fact chunk,Data chunk,其中Fact chunk是可以选择的
	 */
    private void writeWavHeader(FileOutputStream out, long totalAudioLen, long totalDataLen, long longSampleRate,
                                      int channels, long byteRate) throws IOException
    {
        // Multi-byte fields are little-endian, lowest byte first. For example, 352836 is
        // 0x00056244, so bytes 4 to 7 become 0x44, 0x62, 0x05, 0x00. Fields wider than 32 bits are
        // cut to their low four bytes.
        byte[] header = new byte[44];
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = (byte)(totalDataLen & 0xff);
        header[5] = (byte)((totalDataLen >> 8) & 0xff);
        header[6] = (byte)((totalDataLen >> 16) & 0xff);
        header[7] = (byte)((totalDataLen >> 24) & 0xff);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';//最后一位空格
        // Bytes 16 to 19 hold the fmt chunk size of 16, the value for plain PCM.
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // Format code 1 marks uncompressed PCM.
        header[20] = 1;
        header[21] = 0;
        header[22] = (byte)channels;
        header[23] = 0;
        header[24] = (byte)(longSampleRate & 0xff);
        header[25] = (byte)((longSampleRate >> 8) & 0xff);
        header[26] = (byte)((longSampleRate >> 16) & 0xff);
        header[27] = (byte)((longSampleRate >> 24) & 0xff);
        header[28] = (byte)(byteRate & 0xff);
        header[29] = (byte)((byteRate >> 8) & 0xff);
        header[30] = (byte)((byteRate >> 16) & 0xff);
        header[31] = (byte)((byteRate >> 24) & 0xff);
        header[32] = (byte)(2 * 16 / 8); // block align
        header[33] = 0;
        header[34] = 16; // bits per sample
        header[35] = 0;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte)(totalAudioLen & 0xff);
        header[41] = (byte)((totalAudioLen >> 8) & 0xff);
        header[42] = (byte)((totalAudioLen >> 16) & 0xff);
        header[43] = (byte)((totalAudioLen >> 24) & 0xff);

        out.write(header, 0, 44);
    }

    /**
     * The mode is kept even before the view exists, and onCreateView applies it later. Values
     * outside 0 to 8 leave the title text unchanged.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
        
        if (titleView == null) {
        	return;
        }

        switch (mode)
        {
			case 0: titleView.setText(R.string.SmartVoice); break;
			case 1: titleView.setText(R.string.AnnotationImage); break;
			case 2: titleView.setText(R.string.Text); break;
			case 3: titleView.setText(R.string.Freeline); break;
			case 4: titleView.setText(R.string.RevCloud); break;
			case 5: titleView.setText(R.string.Arrow);break;
			case 6: titleView.setText(R.string.AreaTextText);break;
			case 7: titleView.setText(R.string.DistanceText); break;
			case 8: titleView.setText(R.string.PositionText); break;
			default: break;
        }
    }
}
