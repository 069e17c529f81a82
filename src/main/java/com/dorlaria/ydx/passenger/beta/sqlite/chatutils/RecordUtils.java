/*
 * Records microphone audio as 44100 Hz mono 16-bit PCM into a file named after uuid, then converts
 * it to WAV and reports the result through a listener. startRecord starts the recorder and a
 * reader thread that appends each buffer to the .pcm file. On its first pass the thread also
 * schedules a one-second timer that reports a level and the elapsed time on the UI thread, and
 * stops the recorder itself after 20 s. stopRecord ends the loop, waits for the thread, then sorts
 * the duration with getDuration to convert, keep or discard the audio. setUuid and the listener
 * must be set before startRecord, since every path uses them directly.
 */
package com.dorlaria.ydx.passenger.beta.sqlite.chatutils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordUtils {

    private static final String TAG = "RecordUtils";
    /**
     * Holds both the .pcm and .wav files; the constructor sets it to the app's external music
     * directory.
     */
    private File mExternalFilesDir;

    /**
     * Read and nulled by the caller's thread, the reader thread and the timer's UI callback; the
     * reader loop ends when it sees null.
     */
    private AudioRecord audioRecord;
    /**
     * Created once per recording by the reader thread; cancelled and nulled by the 20 s limit, at
     * loop exit and in cancelRecord.
     */
    private Timer timer;
    private Thread recordThread;

    private Activity mainActivity;

    RecordUtils mRecordUtils;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    /**
     * Base name of both files; it must stay the same from startRecord until stopRecord or
     * cancelRecord so the names match.
     */
    String uuid;

    public File getExternalFilesDir() {
        return mExternalFilesDir;
    }

    public void setExternalFilesDir(File mExternalFilesDir) {
        this.mExternalFilesDir = mExternalFilesDir;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    /**
     * Set true only after startRecording succeeds; stopRecord and cancelRecord clear it to end the
     * reader loop.
     */
    boolean isRecording;

    /**
     * stopRecord takes endTime - startTime as the recording length.
     */
    private long startTime;
    /**
     * Set when the recorder is stopped, either by stopRecord or by the 20 s limit; a failed stop
     * sets it to startTime, giving a zero length.
     */
    private long endTime;

    /**
     * True only for the first loop pass after a successful start, so the timer is scheduled once
     * per recording.
     */
    private boolean first;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * onUpdate gets a level and elapsed milliseconds about once a second, onStop gets the length
     * and WAV path, and onError gets an error code or STATUS_SHORT.
     */
    public interface OnAudioStatusUpdateListener{
        public void onUpdate(double db,long time);//音量(分贝),录音时长
        public void onStop(long time,String filePath);//回调时间,路径
        void onError(int error);
    }

    public RecordUtils(Activity activity){
        this.mainActivity=activity;
        //创建文件夹
        mExternalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
    }

    /**
     * 外部设置接口
     */
    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener){
        this.audioStatusUpdateListener=audioStatusUpdateListener;

    }

    //开始录音
    public void startRecord(){
        Log.e(TAG, "startRecord()");
        //缓冲器字节大小
        int bufferSizeInBytes = AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        // Only the reference is dropped here; stopping and releasing happen in stopRecord,
        // cancelRecord or the timer callback.
        if (audioRecord != null) {
            audioRecord = null;
        }


        //创建AudioRecord对象
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                bufferSizeInBytes);

        //定义缓冲器
        final byte[] data = new byte[bufferSizeInBytes];

        //自定义目录及保存名称文件，通过IO的方式和AudioRecord的读取音频的方法传递数据
        final File pcmFile = new File(mExternalFilesDir,uuid+".pcm");

        File pcmDir = pcmFile.getParentFile();
        // A failed mkdirs reports RECORD_ERROR_START, but startup goes on regardless.
        if (pcmDir != null && !pcmDir.isDirectory() && !pcmDir.mkdirs()) {
            audioStatusUpdateListener.onError(RecordUtils.RECORD_ERROR_START);
            Log.e(TAG, "Directory not created");
        }

        // Removes a file left from an earlier recording with the same uuid.
        if (pcmFile.exists()) {
            pcmFile.delete();
        }

        // If the recorder fails to start, both flags stay false, so the thread below opens the
        // file and leaves its loop at once, and a dialog offers the settings screen.
        try {
            //开始录制音频
            audioRecord.startRecording();
            //开始时间
            startTime=System.currentTimeMillis();
            first=true;
            isRecording=true;
        } catch (Exception e) {
            first=false;
            isRecording = false;
            Log.e(TAG, "StartRecording is Error (permisson)");
            new AlertDialog.Builder(mainActivity)
                    .setTitle("提示")
                    .setMessage("经检测语音权限未开启,请至设置中心找到应用设置权限")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the system list of installed applications.
                            mainActivity.startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                        }
                    })
                    .show();
        }
        Log.e(TAG, " startTime : " + startTime);
        //新建一个线程，不断地读取音频数据
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                //新建一个数据输出流来保存从缓冲区读取的音频数据
                FileOutputStream fullAudioDataFileOutputStream = null;
                try {
                    // Creates or truncates the .pcm file; if that fails, RECORD_NO_PERMISSION is
                    // reported on the UI thread and the loop is skipped.
                    fullAudioDataFileOutputStream = new FileOutputStream(pcmFile);//打开或创建一个给定的文件对象
                } catch (final FileNotFoundException e) {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            audioStatusUpdateListener.onError(RecordUtils.RECORD_NO_PERMISSION);
                        }
                    });
                    e.printStackTrace();
                }
                if (null != fullAudioDataFileOutputStream) {
                    while (isRecording) {
                        // stopRecord, cancelRecord or the 20 s timer callback may have nulled the
                        // recorder, which ends the loop.
                        if (audioRecord == null) {
                            break;
                        }
                        // Blocks until audio arrives; only positive counts are written, so
                        // negative error codes are skipped.
                        int read = audioRecord.read(data, 0, bufferSizeInBytes);
                        if (read > 0) {
                            try {
                                fullAudioDataFileOutputStream.write(data, 0, read);
                            } catch (IOException e) {
                                mainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        audioStatusUpdateListener.onError(RecordUtils.RECORD_NO_PERMISSION);
                                    }
                                });
                                e.printStackTrace();
                            }
                        }
                        // The timer starts at once and repeats every 1000 ms, reading whatever the
                        // shared data array holds at each tick.
                        if (first && timer == null) {
                            timer = new Timer();
                        }
                        if (first) {
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                //byte[] data即为录制数据，根据AudioRecord的使用说明，为防止录制数据有滞后，
                                // 读取数据应保持连贯性，声音体现为一句话很长时，AudioRecord.read()方法只能读到其中一段数据
                                // ，这时候第二次读取的数据并不是接第一次的数据
                                long v = 0;
                                // 将 buffer 内容取出，进行平方和运算
                                for (int i = 0; i < data.length; i++) {
                                    // Sums the squares of the signed bytes; if every byte is 10
                                    // and read equals data.length, mean is 100 and volume is 20,
                                    // while an all-zero buffer gives log10 of 0, negative
                                    // infinity.
                                    v += data[i] * data[i];
                                }
                                // 平方和除以读取的数据长度，得到音量大小。
                                double mean = v / (double) read;
                                final double volume = 10 * Math.log10(mean);
                                mainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //录音时长
                                        long duration = System.currentTimeMillis() - startTime;

                                        // Past 20000 ms the callback stops and releases the
                                        // recorder and sets endTime, which ends the reader loop;
                                        // no onUpdate is sent for that tick, and stopRecord is
                                        // still needed to convert and report.
                                        if(duration > 20000L ){//长时间录音
                                            if(audioRecord!=null){
                                                audioRecord.stop();
                                                audioRecord.release();
                                                audioRecord=null;
                                                endTime=System.currentTimeMillis();

                                                if(timer!=null){
                                                    timer.cancel();
                                                    timer=null;
                                                }
                                            }
                                        }else {
                                            // From 19980 ms up to 20000 ms the elapsed time is
                                            // also stored under "duration" in SPUtils' default
                                            // store.
                                            if(duration >= 19980L ){//接近最长录音时间时保存时长
                                                SPUtils.getInstance().put("duration",duration);
                                            }
                                            audioStatusUpdateListener.onUpdate(volume,duration);
                                        }
                                    }
                                });
                            }
                        }, 0,1000);
                        }
                        // Cleared after the first pass so the timer is scheduled only once.
                        first=false;
                    }
                    // Runs when the loop exits through isRecording going false or through the
                    // null recorder check.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    try {
                        Log.i(TAG, "run: close file output stream !");
                        fullAudioDataFileOutputStream.close();
                    } catch (IOException e) {
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                audioStatusUpdateListener.onError(RecordUtils.RECORD_NO_PERMISSION);
                            }
                        });
                        e.printStackTrace();
                    }
                }
            }
        });
        recordThread.start();

    }

    /**
     * getDuration returns STATUS_ERROR for too long and STATUS_SHORT for too short; STATUS_SHORT
     * is also passed to onError.
     */
    private static final int STATUS_ERROR = -1;
    private static final int STATUS_SHORT = -2;

    /**
     * Sample rate given to the WAV converter; it must match the 44100 used in startRecord.
     */
    private static final int Fequency = 44100;

    /**
     * Codes passed to onError.
     */
    private static final int RECORD_ERROR_START = 1;
    private static final int RECORD_NO_PERMISSION = 2;
    private static final int RECORD_ERROR = 3;

    /**
     * Reads the "mm:ss" text from TimeUtil.timeParse by character position, so input needs at
     * least five characters with the colon at index 2. "00:25" gives 25, "00:01" gives
     * STATUS_SHORT, and "00:30" or "01:05" gives STATUS_ERROR.
     */
    public static int getDuration(String str) {
        String prefix =str.substring(0,1);//分钟十位
        String s =str.substring(1,2);//分钟个位
        int second =Integer.parseInt(str.substring(3,4));//秒数十位
        String minute =str.substring(4);//秒数个位
        if(prefix.equals("0") && s.equals("0")&& second <=2){//分钟部分为00&&秒数十位小于等于2
            if(second==0 && Integer.valueOf(minute) <= 1){//秒数十位为0&&个位小于等于1
                return STATUS_SHORT;//录音时间太短
            }else if(second==0 && Integer.valueOf(minute) > 1){//秒数十位为0&&个位大于1
                int num = Integer.valueOf(minute);
                return num;
            }else {
                String joined = second +""+minute;
                // Joins the tens digit and the rest, so 2 and "5" give 25.
                int num =Integer.valueOf(second +""+minute);
                return num;
            }
        }else {
            return STATUS_ERROR;//超过时长
        }
    }
    //取消录音
    public void cancelRecord(){
        // Clearing the flag first ends the reader loop; both files for the current uuid are then
        // deleted, and no listener callback is made.
        isRecording = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (audioRecord!=null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        //自定义目录及保存名称
        File pcmFile = new File(mExternalFilesDir, uuid+".pcm");
        if (pcmFile.exists()) {
            pcmFile.delete();
        }
        File wavFile = new File(mExternalFilesDir, uuid+".wav");
        if (wavFile.exists()) {
            wavFile.delete();
        }
    }
    //停止录音
    public void stopRecord(String list) {
        Log.e(TAG, " endTime : " + endTime);
        // 设置标识为false
        isRecording = false;
        // The recorder is already null if the 20 s limit released it; then the endTime set there
        // is kept.
        if (audioRecord != null) {
            try {
                //终止录制
                audioRecord.stop();
                // 释放资源
                audioRecord.release();
                audioRecord = null;
                // 记录结束时间
                endTime = System.currentTimeMillis();
            } catch (Exception e) {
                // After a failed stop, endTime becomes startTime, so the length is 0, "00:00",
                // which getDuration treats as too short.
                Log.e(TAG, "Stop is Error (permisson) " + e.toString());
                audioRecord.release();
                audioRecord = null;
                endTime = startTime;
            }
        }
        if (recordThread != null) {
            try {
                // Waits until the reader thread has written and closed the .pcm file, so the
                // conversion reads a complete file; an interrupt is restored rather than
                // swallowed.
                recordThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            recordThread = null;
        }
        //PCM转换为WAV的工具
        PcmToWavUtil pcmToWavUtil = new PcmToWavUtil(Fequency, AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);
        //pcm的存储目录
        File pcmFile = new File(mExternalFilesDir, uuid+".pcm");
        //自定义目录及保存名称
        File wavFile = new File(mExternalFilesDir, uuid+".wav");
        File wavDir = wavFile.getParentFile();
        if (wavDir != null && !wavDir.isDirectory() && !wavDir.mkdirs()) {
            audioStatusUpdateListener.onError(RecordUtils.RECORD_ERROR);
            Log.e(TAG, "wavFile Directory not created");

        }
        if (wavFile.exists()) {
            wavFile.delete();
        }
        Log.e("RecordUtils", pcmFile.getAbsolutePath() + "  " + wavFile.getAbsolutePath());
        //根据录音时长判断状态
        int maxDuration = getDuration(TimeUtil.timeParse(endTime - startTime));
        Log.e(TAG, " duration : " + maxDuration);
        if (maxDuration==-1) {//超过时长
            Log.e(TAG, " duration : long time");
            //此处toast返回
            Toast.makeText(mainActivity,"录音已达最大时间",Toast.LENGTH_SHORT).show();
            // The too-long case converts and reports, but keeps the .pcm file, unlike the normal
            // case.
            if (!pcmToWavUtil.pcmToWav(pcmFile.getAbsolutePath(),wavFile.getAbsolutePath())) {
                audioStatusUpdateListener.onError(RecordUtils.RECORD_ERROR);
                return;
            }
            audioStatusUpdateListener.onStop(endTime - startTime,wavFile.getAbsolutePath());
        } else if (maxDuration == STATUS_SHORT) {//短时间录音
            Log.e(TAG, " duration : short time");
            //此处toast返回
            audioStatusUpdateListener.onError(RecordUtils.STATUS_SHORT);
            FileUtils.clearFile(pcmFile.getAbsolutePath());
            Toast.makeText(mainActivity,"录音时间太短!",Toast.LENGTH_SHORT).show();
            FileUtils.clearFile(wavFile.getAbsolutePath());
        } else {
            Log.e(TAG, " duration : nomal time");
            if (!pcmToWavUtil.pcmToWav(pcmFile.getAbsolutePath(),wavFile.getAbsolutePath())) {
                audioStatusUpdateListener.onError(RecordUtils.RECORD_ERROR);
                return;
            }
            // The .pcm file is cleared only after a successful conversion, before onStop.
            FileUtils.clearFile(pcmFile.getAbsolutePath());
            audioStatusUpdateListener.onStop(endTime-startTime,wavFile.getAbsolutePath());
        }
    }


}
