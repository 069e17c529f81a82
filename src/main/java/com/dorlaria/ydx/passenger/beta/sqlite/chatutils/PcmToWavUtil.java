/*
 * Turns a raw PCM file into a WAV file. The constructor fixes the audio format, and pcmToWav
 * writes a 44-byte header built from that format and the input size, then copies the PCM bytes
 * after it unchanged. writeWaveFileHeader lays out the header, and putInt and putShort store its
 * numbers little-endian.
 */
package com.dorlaria.ydx.passenger.beta.sqlite.chatutils;

import android.media.AudioFormat;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * PCM 转 WAV：在原始 PCM 数据前加 44 字节的 RIFF/WAVE 文件头
 * The header must describe the same rate, channels and sample size the PCM was recorded with.
 */
public class PcmToWavUtil {

    private static final int BUFFER_SIZE = 4096;

    private final int mSampleRate;
    private final int mChannels;
    private final int mBitsPerSample;

    /**
     * @param sampleRate 采样率，例如 44100
     * @param channel    AudioFormat.CHANNEL_IN_MONO 或 CHANNEL_IN_STEREO
     * @param encoding   AudioFormat.ENCODING_PCM_16BIT 或 ENCODING_PCM_8BIT
     */
    public PcmToWavUtil(int sampleRate, int channel, int encoding) {
        this.mSampleRate = sampleRate;
        // Any channel mask other than CHANNEL_IN_MONO counts as two channels, and any encoding
        // other than ENCODING_PCM_8BIT counts as 16 bits per sample.
        this.mChannels = channel == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
        this.mBitsPerSample = encoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    /**
     * 把 inFilename 的 PCM 数据写成 outFilename 的 WAV 文件; false when reading or writing failed
     */
    public boolean pcmToWav(String inFilename, String outFilename) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(inFilename);
            out = new FileOutputStream(outFilename);
            // The data size comes from the input file length before copying, so the header sizes
            // match only if the file does not change during the copy.
            long audioLength = in.getChannel().size();
            // Bytes per second, computed in long arithmetic, e.g. 44100 Hz, mono, 16 bit gives
            // 44100 * 1 * 16 / 8 = 88200.
            long byteRate = (long) mSampleRate * mChannels * mBitsPerSample / 8;
            // The RIFF size counts everything after its own 8 bytes: the remaining 36 header bytes
            // plus the data, e.g. 1000 PCM bytes give 1036.
            writeWaveFileHeader(out, audioLength, audioLength + 36, byteRate);
            byte[] data = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(data)) != -1) {
                out.write(data, 0, read);
            }
        } catch (IOException e) {
            // On failure outFilename may already hold a partly written file, and it is left in
            // place.
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // Close failures are only printed and do not change the true result.
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Canonical 44-byte header, little-endian: RIFF chunk, "fmt " chunk (PCM = 1), "data" chunk.
     */
    private void writeWaveFileHeader(FileOutputStream out, long audioLength, long riffLength, long byteRate)
            throws IOException {
        // Bytes per sample frame, e.g. stereo 16 bit gives 2 * 16 / 8 = 4.
        int blockAlign = mChannels * mBitsPerSample / 8;
        byte[] header = new byte[44];
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        putInt(header, 4, riffLength);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        putInt(header, 16, 16);          // fmt 块长度
        putShort(header, 20, 1);         // PCM
        putShort(header, 22, mChannels);
        putInt(header, 24, mSampleRate);
        putInt(header, 28, byteRate);
        putShort(header, 32, blockAlign);
        putShort(header, 34, mBitsPerSample);
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        putInt(header, 40, audioLength);
        out.write(header, 0, 44);
    }

    /**
     * Writes the low 32 bits of value, least significant byte first; higher bits are dropped.
     */
    private static void putInt(byte[] b, int offset, long value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
        b[offset + 2] = (byte) ((value >> 16) & 0xff);
        b[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    private static void putShort(byte[] b, int offset, int value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
    }
}
