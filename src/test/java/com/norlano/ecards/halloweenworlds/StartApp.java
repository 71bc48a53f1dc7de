/*
 * Finds the launcher activity the same way WelcomeTest.launch does, but also hands it the resolved
 * launcher intent. It then lets two seconds of main-looper time pass before it captures the whole
 * window. NATIVE graphics mode makes the drawing produce real pixels for the PNG.
 */
package com.norlano.ecards.halloweenworlds;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does, from the manifest's launcher activity (Robolectric is the
 * device), writes the screen to target/screens/welcome.png and prints what it shows. Not part of
 * the test run: see the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The intent is limited to this app's package, so the only match is the app's own
        // launcher; with none declared, info is null and the next line throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
        // This is virtual time: tasks posted with delays of up to two seconds run now, and no real
        // waiting happens.
        shadowOf(activity.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        View screen = activity.getWindow().getDecorView();
        // The decor view has a size only after setup has laid it out; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/welcome.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Started " + info.activityInfo.name);
        System.out.println("Selected text: " + ((TextView) activity.findViewById(R.id.halloweenText)).getText());
        System.out.println("Cards: " + ((Gallery) activity.findViewById(R.id.gallery)).getAdapter().getCount());
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
