/*
 * Wraps a cloud speech synthesizer as a process-wide singleton that reads text aloud. getInstance
 * creates the one instance with the first context it receives. init must then run to register the
 * app id, create the synthesizer and apply fixed voice settings, and only after that does
 * startSpeaking produce audio. destroy frees the synthesizer and clears the singleton so the next
 * getInstance builds a new one.
 */
package com.dorlaria.ydx.passenger.beta.speech;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

public class TTSController {
    private SpeechSynthesizer mTts;
    private static final String TAG = "TTSController";
    private static TTSController ttsManager;
    private Context mContext;

    private TTSController(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Later calls return the existing instance and ignore their context argument until destroy
     * clears it.
     */
    public static TTSController getInstance(Context context) {
        if (ttsManager == null) {
            ttsManager = new TTSController(context);
        }
        return ttsManager;
    }

    public void init() {
        String app_id = mContext.getString(R.string.app_id);
        String appid = "appid=" + app_id;
        // A resource still holding the demo placeholder stops init with an
        // IllegalArgumentException before the speech utility is created.
        if ("DEMO_APP_ID_PLACEHOLDER".equals(app_id)) {
            throw new IllegalArgumentException(
                    "你不应该用Demo中默认KEY,去讯飞官网申请吧!");
        }
        // 将你的app_id拼接到下面的字符串中一起加入到createUtility中
        SpeechUtility.createUtility(mContext, appid);
        // 步骤1: 创建语音合成对象
        mTts = SpeechSynthesizer.createSynthesizer(mContext, mTtsInitListener);
        // An exception while applying parameters is swallowed, so init still returns normally with
        // the synthesizer already created.
        try {
            initSpeechSynthesizer();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化监听器。
     */
    private InitListener mTtsInitListener = new InitListener() {

        // This listener is a field initializer, so it already exists when init passes it to
        // createSynthesizer.
        @Override
        public void onInit(int code) {
            Log.d("SHIXIN", "InitListener init() code = " + code);
            // Any nonzero code counts as a failed initialization and is shown to the user as a
            // short toast with the code.
            if (code != 0) {
                Toast.makeText(mContext, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    /**
     * 开始说话
     */
    public void startSpeaking(String str) {
        // A null synthesizer means init has not run or failed before creating it, and the text is
        // then dropped with a log entry.
        if (mTts != null) {
            // 步骤2: 合成文字并播放
            mTts.startSpeaking(str, new SynthesizerListener() {
                // Every callback only logs its name; nothing reports completion or errors back to
                // the caller.
                @Override
                public void onSpeakResumed() {
                    LogUtils.error(TAG, "onSpeakResumed");
                }

                @Override
                public void onSpeakProgress(int percent, int beginPos, int endPos) {
                    LogUtils.error(TAG, "onSpeakProgress");
                }

                @Override
                public void onSpeakPaused() {
                    LogUtils.error(TAG, "onSpeakPaused");
                }

                @Override
                public void onSpeakBegin() {
                    LogUtils.error(TAG, "onSpeakBegin");
                }

                @Override
                public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
                    LogUtils.error(TAG, "onEvent");
                }

                @Override
                public void onCompleted(SpeechError arg0) {
                    LogUtils.error(TAG, "onCompleted");
                }

                @Override
                public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                    LogUtils.error(TAG, "onBufferProgress");
                }
            });
        } else {
            LogUtils.error(TAG, "合成失败");
        }
    }

    /**
     * 停止语音合成
     */
    public void stopSpeaking() {
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }



    /**
     * 设置语音合成参数
     */
    private void initSpeechSynthesizer() {

        // 合成参数设置
        // 设置参数
        mTts.setParameter("params", null);
        // 设置使用云端引擎
        mTts.setParameter("engine_type", "cloud");
        // 设置发音人
        mTts.setParameter("voice_name", "xiaoyan");
        // 设置语速
        mTts.setParameter("speed", "50");
        // 设置音调
        mTts.setParameter("pitch", "50");
        // 设置音量
        mTts.setParameter("volume", "50");
        // 设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter("request_audio_focus", "true");
        // 设置音频格式和保存路径
        mTts.setParameter("audio_format", "wav");
        // Synthesized audio is saved as WAV under this one fixed path on external storage.
        mTts.setParameter("tts_audio_path",
                Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }
    public void destroy() {
        // Only a created synthesizer clears the singleton here; without one, the instance stays
        // cached.
        if (mTts != null) {
            mTts.stopSpeaking();
            // 退出时释放连接
            mTts.destroy();
            ttsManager = null;
        }
    }
}
