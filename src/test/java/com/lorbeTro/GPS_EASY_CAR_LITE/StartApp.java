/*
 * Renders the home activity at 800x480 dp landscape with native graphics and writes what it draws
 * to a PNG. It only saves a screenshot and checks nothing.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.lorbeTro.GPS_EASY_CAR_LITE.activities.ActivityMain;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Starts the launcher activity and saves its screen to target/screenshot.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartApp {
    @Test
    public void start() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Runs pending main-looper work so layout and posted tasks finish before drawing. Without
        // it the decor may be drawn unmeasured or half built.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's measured size, set by the qualifiers above. A zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the test's working directory. The target folder must already
        // exist or FileOutputStream fails.
        File out = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out);
    }
}
