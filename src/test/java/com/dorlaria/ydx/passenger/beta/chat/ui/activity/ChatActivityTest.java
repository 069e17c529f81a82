/*
 * Checks the chat with the driver end to end. It logs in, gets a ride accepted and opens the chat
 * from the waiting screen. It then sends a typed message, a preset phrase and a held-to-talk voice
 * note, and checks what the backend received, including the uploaded WAV header. Finally it checks
 * that a driver reply appears as a fourth row. A fake microphone feeds the recorder a fixed byte
 * pattern at real-time pace, and the @After hook removes it. The backend is polled with
 * AppRun.until because it answers on its own threads.
 */
package com.dorlaria.ydx.passenger.beta.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.launch.AppRun;
import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;
import com.dorlaria.ydx.passenger.beta.ui.WaitingDriverDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import standin.backend.Backend;
import standin.backend.State;

/** Chatting with the driver of the ride: text with an emoji, a preset phrase, a voice note, the driver's reply. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @After
    public void noMicrophone() {
        // Removes the fake microphone installed by microphone().
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void sendsTextAPhraseAndAVoiceNoteAndShowsTheDriversReply() throws Exception {
        microphone();
        State backend = Backend.state();
        NewMainActivity home = AppRun.loggedIn("13800000723", "abc123");
        WaitingDriverDetailActivity waiting = AppRun.rideAccepted(home, "13800000723", "世界之窗");
        String orderNo = backend.lastOrderNo("13800000723");
        // Waits up to 5 s for the waiting screen's title to show its expected text before the chat
        // button is used.
        AppRun.until(() -> "等待司机接驾".equals(((TextView) waiting.findViewById(R.id.tv_title)).getText().toString()), 5000);
        AppRun.tap(waiting.findViewById(R.id.img_chat));
        ChatActivity chat = AppRun.waitFor(ChatActivity.class, 2000);
        // The chat screen's title must equal the driver name shown on the waiting screen.
        assertEquals(((TextView) waiting.findViewById(R.id.tv_driver_name)).getText().toString(),
                ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        EditText input = chat.findViewById(R.id.edit_text);
        input.setText("师傅您好\uD83D\uDE00");
        // Enter on the input sends the typed text. The text ends in a surrogate pair, which must
        // reach the backend unchanged.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.tap(chat.findViewById(R.id.iv_normal));
        RecyclerView phrases = chat.findViewById(R.id.rv_usual_message);
        // Takes the text of phrase row 1, and the tap then goes to that text's parent view.
        View phrase = AppRun.item(phrases, 1).findViewById(R.id.tv_usual_message);
        AppRun.tap((View) phrase.getParent());
        AppRun.until(() -> backend.chatsToDriver(orderNo).size() == 2, 5000);
        // Order matters here: the typed text comes first, then the phrase's own text.
        assertEquals(Arrays.asList("师傅您好\uD83D\uDE00", ((TextView) phrase).getText().toString()), backend.chatsToDriver(orderNo));

        // hold to talk: the voice note is recorded to a WAV file, uploaded and its address sent
        AppRun.tap(chat.findViewById(R.id.iv_voice));
        View talk = chat.findViewById(R.id.voice_text);
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holding for 2.5 s of real time lets the fake microphone deliver about 2.5 × 88,200 =
        // 220,500 bytes.
        Thread.sleep(2500);
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
        AppRun.until(() -> backend.chatsToDriver(orderNo).size() == 3, 5000);
        // The third entry sent is the voice note's address, and the file it points to is
        // downloaded.
        byte[] wav = download(backend.chatsToDriver(orderNo).get(2));
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(wav, 8, 4, "US-ASCII"));
        // In a 44-byte WAV header, bytes 40–43 hold the data length in little-endian order, so it
        // must equal the file size minus 44.
        int dataLength = ByteBuffer.wrap(wav, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        assertEquals(wav.length - 44, dataLength);
        // 88,200 bytes is one second of audio: 44,100 samples × 2 bytes × 1 channel.
        assertTrue("more than a second of 44.1 kHz 16-bit mono", dataLength > 88200);

        backend.driverSays(orderNo, "好的，马上到");
        // The RecyclerView of messages is the first child of the chat list view.
        RecyclerView rows = (RecyclerView) ((ViewGroup) chat.findViewById(R.id.chat_list)).getChildAt(0);
        // The three messages sent plus the reply make four rows.
        AppRun.until(() -> rows.getAdapter().getItemCount() == 4, 5000);
        // the three sent are marked sent, the reply shows on the driver's side
        for (int i = 0; i < 3; i++) {
            View row = AppRun.item(rows, i);
            assertEquals(View.GONE, row.findViewById(R.id.chat_item_progress).getVisibility());
            assertEquals(View.GONE, row.findViewById(R.id.chat_item_fail).getVisibility());
        }
        View reply = AppRun.item(rows, 3);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.chat_item_content_text).getVisibility());
        assertEquals("好的，马上到", ((TextView) reply.findViewById(R.id.chat_item_content_text)).getText().toString());
        backend.startTrip(orderNo);
        backend.arrive(orderNo);
    }

    /** The device's microphone: a steady tone, delivered at the pace of 44.1 kHz 16-bit mono. */
    private static void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Sleeps as long as the requested bytes take at 88,200 bytes per second, so
                    // recording length follows wall-clock time. For example, 4,410 bytes gives a
                    // 50 ms sleep.
                    Thread.sleep(sizeInBytes * 1000L / 88200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < sizeInBytes; i++) {
                    // Fills the buffer with a repeating 0–63 ramp, which counts from the start of
                    // each request.
                    audioData[offsetInBytes + i] = (byte) (i % 64);
                }
                // Reports the whole request as filled, so the recorder never sees a short read.
                return sizeInBytes;
            }
        });
    }

    private static byte[] download(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, and this loop also stops on a read of zero bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
