package com.talrivel.yingxuetang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talrivel.backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/** Test helpers: the replacement backend with fresh data, and waiting for its answers on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the replacement backend (once) and puts its seed data back. */
    public static Backend backend() throws IOException {
        Backend backend = Backend.start();
        backend.reset();
        return backend;
    }

    /**
     * Runs the main looper until done is true or ten seconds have passed: answers arrive on a worker thread
     * and are posted to the main looper, which Robolectric runs only when told.
     */
    public static boolean waitUntil(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs the main looper for the given real time, for chains of requests with nothing single to wait on. */
    public static void settle(long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Drags a finger down (a pull down) or up (a pull up) across the middle of the view, and holds it
     * a moment before lifting it.
     */
    public static void pull(View view, boolean down) {
        float x = view.getWidth() / 2f;
        float from = view.getHeight() / 2f;
        float to = from + (down ? 300 : -300);
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, from, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves what the activity's window shows as target/screens/name.png (needs @GraphicsMode(NATIVE)). */
    public static File saveScreen(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
