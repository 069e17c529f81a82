package com.dorlaria.ydx.passenger.beta.launch;

import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The device's log buffer, which its logcat command dumps (stubs/bin/logcat, on the tests' PATH through pom.xml).
 * Robolectric hands each line the app logs to ShadowLog.stream: here it goes to target/device/logcat, with the time
 * in front as logcat's "time" format has it, and on to where robolectric.logging sends it.
 */
final class DeviceLog {

    static final File BUFFER = new File("target/device/logcat");

    private static boolean started;
    /** Where robolectric.logging sends the log, null for nowhere. */
    private static PrintStream shown;
    private static PrintStream buffer;

    private DeviceLog() {
    }

    /** A new process starts on an empty buffer. */
    static void clear() throws IOException {
        if (!started) {
            shown = ShadowLog.stream;
            started = true;
        }
        if (buffer != null) {
            buffer.close();
        }
        BUFFER.getParentFile().mkdirs();
        buffer = new PrintStream(new Tee(new FileOutputStream(BUFFER)), true, "UTF-8");
        ShadowLog.stream = buffer;
        ShadowLog.setTimeSupplier(() -> new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
    }

    /** Writes to the buffer file and to the log shown; closing closes the file alone. */
    private static final class Tee extends FilterOutputStream {
        Tee(OutputStream file) {
            super(file);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            if (shown != null) {
                shown.write(b);
            }
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            if (shown != null) {
                shown.write(b, off, len);
            }
        }

        @Override
        public void flush() throws IOException {
            out.flush();
            if (shown != null) {
                shown.flush();
            }
        }
    }
}
