/*
 * Runs the app from its launcher activity as a single Robolectric test and records the screen it
 * settles on. The launcher activity is resolved through the package manager and built, and then
 * each activity it starts is built in turn until one starts nothing more. Every hop gets one
 * second of virtual looper time, so delayed starts such as a splash timer can fire. The last
 * screen's texts are printed and its window is rendered into an image file.
 */
package com.selnelin.cargoapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Robolectric is the app's host here. It launches the manifest's launcher activity with
 * the server setting (-Dcargoapp.server=...), follows it to the screen it opens, prints that
 * screen's texts and writes a PNG of it to target/start.png. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.selnelin.cargoapp");
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0)
                .activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next;
        // A screen that starts nothing within its second ends the loop, so the last activity built
        // is the one that gets reported.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        for (String text : AppTestBase.texts(root)) {
            System.out.println("  " + text);
        }
        // The decor view is measured and laid out at exactly 1080 by 1920 pixels, and drawn into a
        // bitmap of the same size, so the whole window appears in the image.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG at quality 100; FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
