package com.dorlaria.ydx.passenger.beta.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.ui.NewMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * "Start the app": brings up the stand-in backend, starts the LAUNCHER activity from the manifest the way a home
 * screen would, lets the app go on by itself (splash ads and countdown, then the home screen), prints the view tree
 * of each screen and renders it to target/launch/NAME.png.
 * Not named *Test, so a plain `mvn test` skips it. Run: mvn test -Dtest=LaunchApp  (or mvn test-compile exec:exec@launch).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Activity welcome = AppRun.launch();
        AppRun.settle(1500);
        show(welcome);
        show(AppRun.waitFor(NewMainActivity.class, 10000));
    }

    private static void show(Activity activity) throws Exception {
        AppRun.settle(500);
        View root = activity.getWindow().getDecorView();
        System.out.println("LAUNCH " + activity.getClass().getName());
        dump(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("launch.out", "target/launch"), activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("LAUNCH screenshot " + out.getAbsolutePath() + " " + root.getWidth() + "x" + root.getHeight());
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? " @" + safeName(v) : "";
        System.out.println(indent + v.getClass().getName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
