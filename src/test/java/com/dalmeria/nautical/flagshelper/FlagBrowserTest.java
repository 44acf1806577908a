/*
 * Drives the flag browser in a Robolectric-built MainActivity, opened from the main menu's flags
 * button, and checks the two tab grids, the toolbar's sort and images buttons and the details
 * pager. Grids and detail pages are read by asking a pager's adapter to instantiate the page at a
 * position and taking its view. Each click or page change is followed by idling the main looper,
 * so queued fragment transactions and view updates have run before anything is asserted.
 */
package com.dalmeria.nautical.flagshelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeria.nautical.flagshelper.fragment.FlagDetailsSwipeView;
import com.dalmeria.nautical.flagshelper.fragment.FlagsSwipeView;
import com.dalmeria.nautical.flagshelper.model.FlagAdapter;
import com.dalmeria.nautical.flagshelper.util.LetterTileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics mode makes bitmaps hold real pixels, so the sameAs comparisons of thumbnails and
 * letter tiles test what is actually drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlagBrowserTest {
    /**
     * Splitting on the empty pattern gives the letters one at a time, "A" to "Z", the order the
     * Letters grid shows before any shuffle.
     */
    private static final List<String> LETTERS = Arrays.asList("ABCDEFGHIJKLMNOPQRSTUVWXYZ".split(""));
    /**
     * The Numbers tab's unshuffled order: ten digits, then AP and 1S to 4S, 15 flags in all.
     */
    private static final List<String> NUMBERS = Arrays.asList(
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "AP", "1S", "2S", "3S", "4S");

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openFlagBrowser() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.main_flags_button).performClick();
        idle();
    }

    @Test
    public void tabsShowAllFlagsAndSortAndImagesChangeBothGridsAlsoAfterRecreation() {
        assertEquals("Letters", tabText(0));
        assertEquals("Numbers", tabText(1));
        assertEquals(LETTERS, shortNames(grid(0)));
        assertEquals(NUMBERS, shortNames(grid(1)));
        assertThumbnails(grid(0));

        // Each button's label names what its next press does: after shuffling, the sort button
        // offers "Sort", and after switching to tiles the images button offers "Images".
        click(R.id.button_sort);
        assertEquals("Sort", label(R.id.button_sort));
        assertShuffled();
        click(R.id.button_images);
        assertEquals("Images", label(R.id.button_images));
        assertLetterTiles(grid(0));
        assertLetterTiles(grid(1));

        // Recreation must keep both modes: the labels and tiles are checked, and the next press
        // must still sort, giving back the exact unshuffled lists of both tabs.
        controller.recreate();
        activity = controller.get();
        idle();
        assertEquals("Sort", label(R.id.button_sort));
        assertEquals("Images", label(R.id.button_images));
        assertLetterTiles(grid(0));

        click(R.id.button_sort);
        assertEquals("Shuffle", label(R.id.button_sort));
        assertEquals(LETTERS, shortNames(grid(0)));
        assertEquals(NUMBERS, shortNames(grid(1)));
        click(R.id.button_images);
        assertEquals("Characters", label(R.id.button_images));
        assertThumbnails(grid(0));
        assertThumbnails(grid(1));
    }

    @Test
    public void tappingACellOpensItsDetailsAndSwipingWalksAllFlagsInOrder() {
        GridView letters = grid(0);
        // Position 2 of the Letters grid is "C", so the details open on Charlie and show its name
        // as the activity title.
        letters.performItemClick(letters.getChildAt(2), 2, letters.getItemIdAtPosition(2));
        idle();
        assertTrue(current() instanceof FlagDetailsSwipeView);
        assertEquals("Charlie", activity.getTitle().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.details_pager);
        // 41 is 26 letters plus 15 numbers, walked as one list, so position 26 is the first
        // number, "0", and position 36 is AP.
        assertEquals(41, pager.getAdapter().getCount());
        assertDetails(pager, 2, "Charlie", true);

        pager.setCurrentItem(3);
        idle();
        assertEquals("Delta", activity.getTitle().toString());
        assertDetails(pager, 3, "Delta", true);
        pager.setCurrentItem(26);
        idle();
        assertEquals("Zero", activity.getTitle().toString());
        assertDetails(pager, 26, "Zero", true);
        // AP has a flag image but no semaphore or Morse bitmap, so signals is false here.
        pager.setCurrentItem(36);
        idle();
        assertEquals("Answering pennant", activity.getTitle().toString());
        assertDetails(pager, 36, "Answering pennant", false);

        activity.onSupportNavigateUp();
        idle();
        assertTrue(current() instanceof FlagsSwipeView);
        assertEquals("Flags", activity.getTitle().toString());

        // The grid is fetched again rather than reused, so the click reaches the one the browser
        // shows after going up.
        letters = grid(0);
        letters.performItemClick(letters.getChildAt(0), 0, letters.getItemIdAtPosition(0));
        idle();
        assertEquals("Alfa", activity.getTitle().toString());
        activity.onBackPressed();
        idle();
        assertTrue(current() instanceof FlagsSwipeView);
    }

    /**
     * The page's semaphore and Morse views must hold a BitmapDrawable exactly when signals is
     * true; a null drawable also counts as none.
     */
    private void assertDetails(ViewPager pager, int position, String name, boolean signals) {
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        assertEquals(name, text(page, R.id.details_flag_name));
        assertTrue(text(page, R.id.details_flag_description).length() > 0);
        assertTrue(image(page, R.id.details_flag_image) instanceof BitmapDrawable);
        assertEquals(signals, image(page, R.id.details_semaphore_image) instanceof BitmapDrawable);
        assertEquals(signals, image(page, R.id.details_morse_image) instanceof BitmapDrawable);
    }

    /**
     * Shuffled letters must differ from the alphabet yet sort back to it, so they are a reordering
     * of the same 26. Numbers are only counted, since a plain string sort gives "0", "1", "1S",
     * "2", ... and never NUMBERS' own order.
     */
    private void assertShuffled() {
        List<String> letters = shortNames(grid(0));
        List<String> numbers = shortNames(grid(1));
        assertNotEquals(LETTERS, letters);
        assertNotEquals(NUMBERS, numbers);
        assertEquals(LETTERS, sorted(letters));
        assertEquals(NUMBERS.size(), numbers.size());
    }

    /**
     * Only the first cell is checked; sameAs also needs equal width, height and config, so the
     * cell must show the thumbnail's bitmap at its own size.
     */
    private void assertThumbnails(GridView grid) {
        Drawable drawable = cellImage(grid);
        Drawable thumb = activity.getResources().getDrawable(
                ((FlagAdapter) grid.getAdapter()).getItem(0).getThumbId());
        assertTrue(((BitmapDrawable) drawable).getBitmap().sameAs(((BitmapDrawable) thumb).getBitmap()));
    }

    /**
     * LetterTileProvider draws the same pixels for the same text and size, so a tile drawn here
     * for the first item's short name, sized like the shown bitmap, must match it exactly; the
     * width check ties the tile to the grid's column width.
     */
    private void assertLetterTiles(GridView grid) {
        Bitmap shown = ((BitmapDrawable) cellImage(grid)).getBitmap();
        String shortName = ((FlagAdapter) grid.getAdapter()).getItem(0).getShortName();
        Bitmap tile = new LetterTileProvider(activity).getStringTile(shortName, shown.getWidth(), shown.getHeight());
        assertEquals(grid.getColumnWidth(), shown.getWidth());
        assertTrue(shown.sameAs(tile));
    }

    /**
     * getChildAt(0) is the first visible cell, which is item 0 only while the grid is scrolled to
     * the top.
     */
    private Drawable cellImage(GridView grid) {
        return ((ImageView) grid.getChildAt(0).findViewById(R.id.flagItem_image)).getDrawable();
    }

    private GridView grid(int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.flags_pager);
        return (GridView) ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /**
     * Reads from the adapter rather than the cells, so items out of view are counted too.
     */
    private static List<String> shortNames(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((FlagAdapter) grid.getAdapter()).getItem(i).getShortName());
        }
        return names;
    }

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        java.util.Collections.sort(copy);
        return copy;
    }

    private String tabText(int position) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.flags_pager);
        return pager.getAdapter().getPageTitle(position).toString();
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    private static Drawable image(Fragment page, int id) {
        return ((ImageView) page.getView().findViewById(id)).getDrawable();
    }

    private String label(int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private Fragment current() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_frame);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
