package com.evdarix.mlks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host (see README): the launcher activity on the publisher server stand-in, past the first
 * start's tutorial; prints what its screen holds and saves a screenshot. Not a test of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public KioskApp app = new KioskApp();

    @Test
    public void start() throws Exception {
        List<String> modules = new ArrayList<>();
        Menu menu = ((NavigationView) app.activity.findViewById(R.id.nav_view_left)).getMenu();
        // Drawer entries in menu order.
        for (int i = 0; i < menu.size(); i++) modules.add(menu.getItem(i).getTitle().toString());
        View screen = app.activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory; made absolute so the printed path can be opened.
        File file = new File("target/kiosk.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + app.activity.getSupportFragmentManager().findFragmentById(R.id.app_main_container).getClass().getSimpleName()
                + "\nTexts: " + app.texts() + "\nDrawer: " + modules + "\nScreenshot: " + file);
    }
}
