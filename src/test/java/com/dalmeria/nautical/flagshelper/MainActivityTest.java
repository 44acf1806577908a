/*
 * Launches MainActivity as the launcher would and walks the main menu: the flags button, up again,
 * then the quiz button, checking after each step which fragment fills container_frame and whether
 * the toolbar shows an up arrow. The first screen is also drawn to target/screen.png, and its path
 * is printed.
 */
package com.dalmeria.nautical.flagshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalmeria.nautical.flagshelper.fragment.FlagsSwipeView;
import com.dalmeria.nautical.flagshelper.fragment.MainActivityFragment;
import com.dalmeria.nautical.flagshelper.fragment.QuizSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Test
    public void launcherStartsTheMainMenuWhoseButtonsOpenTheirScreens() throws Exception {
        // Resolving the launch intent through the package manager makes the test fail if the
        // manifest's launcher activity is not MainActivity or a subclass; asSubclass throws
        // ClassCastException in that case.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalmeria.nautical.flagshelper");
        MainActivity activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        saveScreen(activity);

        assertTrue(current(activity) instanceof MainActivityFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_flags_button).getVisibility());
        // The menu shows no navigation icon; opening a screen adds the up arrow, and going back up
        // removes it.
        assertNull(toolbar(activity).getNavigationIcon());

        activity.findViewById(R.id.main_flags_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof FlagsSwipeView);
        assertNotNull(toolbar(activity).getNavigationIcon());

        activity.onSupportNavigateUp();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof MainActivityFragment);
        assertNull(toolbar(activity).getNavigationIcon());
        activity.findViewById(R.id.main_quiz_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof QuizSelection);
    }

    private static Toolbar toolbar(MainActivity activity) {
        return (Toolbar) activity.findViewById(R.id.toolbar);
    }

    private static Object current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_frame);
    }

    /** Draws the window as the user sees it and saves it as a PNG. */
    private static void saveScreen(MainActivity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException for a zero width or height, so this must
        // run after the decor view has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if its folder is missing.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + file.getAbsolutePath());
    }
}
