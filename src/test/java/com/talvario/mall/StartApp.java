package com.talvario.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the server stand-in and the app from its launcher
 * activity, as a user would, prints the texts on the screen and saves it as a PNG,
 * target/screens/main.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // the user allows what the home asks for; the fix comes from the AMAP_LOCATION setting
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.talvario.malllib.MallTest.PERMISSIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        waitFor(() -> true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> true);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Server stand-in: " + System.getProperty("talvario.server"));
        System.out.println("On screen (" + activity.getClass().getSimpleName() + "):");
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
        File png = save(screen, "main");
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    static File save(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
