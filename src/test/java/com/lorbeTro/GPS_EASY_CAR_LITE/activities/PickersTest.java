/*
 * Drives each settings picker screen in the simulated Android runtime. For every picker it checks
 * that each row previews its choice, that tapping a row closes the picker, and that the row index
 * or package name is saved in default shared preferences. The home-screen tests first build
 * ActivityMain and stop it, change a setting through a picker, then restart and resume it. Those
 * checks rely on home picking up the new preferences on return. The app-choosing pickers see fake
 * launchable packages registered with the shadow package manager before they open.
 */
package com.lorbeTro.GPS_EASY_CAR_LITE.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbeTro.GPS_EASY_CAR_LITE.R;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BACKGROUNDS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.BUTTONS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.COLORS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.FONTS;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.LOCALE;
import com.lorbeTro.GPS_EASY_CAR_LITE.customization.MAINBUTTONS;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BiConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    /**
     * Default preferences of the test application; the empty-list and missing-key checks rely on
     * Robolectric giving each test a fresh application.
     */
    private SharedPreferences sp;
    /**
     * The same home instance is stopped by leaveHome and later restarted by backHome.
     */
    private ActivityController<ActivityMain> home;

    @Before
    public void setUp() {
        sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static ListActivity open(Class<? extends ListActivity> c) {
        // setup() runs create, start, post-create, resume and visible, so the list adapter is in
        // place before any row is read.
        return Robolectric.buildActivity(c).setup().get();
    }

    private static View row(ListActivity a, int i) {
        ListView lv = a.getListView();
        // Asks the adapter for a new view with nothing to reuse, so the row is freshly bound
        // rather than taken from the ListView's own children.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Taps row i; the picker closes. */
    private static void tap(ListActivity a, int i) {
        ListView lv = a.getListView();
        // The fresh row view is passed as the clicked view, with both position and id set to i.
        lv.performItemClick(row(a, i), i, i);
        assertTrue(a.isFinishing());
    }

    private static GradientDrawable grad(View v) {
        // getCurrent gives the drawable for the view's current state when the background is a
        // state list; anything other than a GradientDrawable there fails the cast.
        return (GradientDrawable) v.getBackground().getCurrent();
    }

    private static boolean inPalette(GradientDrawable g, int palette) {
        // Passes only if every colour stop matches some palette entry on the low 24 RGB bits, so
        // the alpha applied by the alpha setting is ignored; a gradient with no stops passes.
        for (int c : g.getColors()) {
            boolean found = false;
            for (int p : COLORS._COLORS[palette]) found |= (p & 0xFFFFFF) == (c & 0xFFFFFF);
            if (!found) return false;
        }
        return true;
    }

    private void leaveHome() {
        home = Robolectric.buildActivity(ActivityMain.class).setup();
        // Pausing and stopping stands in for the user leaving home to open a picker.
        home.pause().stop();
    }

    private ActivityMain backHome() {
        // Restart then resume mirrors the user coming back, which is when the tests expect the
        // saved settings to show.
        return home.restart().resume().get();
    }

    private void check(Class<? extends ListActivity> c, int count, BiConsumer<Integer, View> preview,
                       int tapped, String key) {
        // Each call opens a fresh picker activity, so the row tapped in one call does not carry
        // into the next.
        ListActivity a = open(c);
        // The picker's class name is the failure message, so a mismatch points at the picker
        // concerned.
        assertEquals(c.getSimpleName(), count, a.getListView().getAdapter().getCount());
        for (int i = 0; i < count; i++) preview.accept(i, row(a, i));
        tap(a, tapped);
        // The default of -1 tells a missing key apart from a saved index of 0, as when background
        // colour 0 is tapped.
        assertEquals(c.getSimpleName(), tapped, sp.getInt(key, -1));
    }

    @Test
    public void buttonAndBackgroundPickersPreviewEachChoiceAndSaveTheTappedOne() {
        // Row i's first colour stop must carry the alpha in BUTTONS._ALPHA_VALUES[i], and tapping
        // row 2 must save 2 under keyButtonAlpha.
        check(ActivitySetButtonAlpha.class, BUTTONS._ALPHA_VALUES.length,
                (i, v) -> assertEquals(BUTTONS._ALPHA_VALUES[i], Color.alpha(grad(v).getColors()[0])), 2, "keyButtonAlpha");
        check(ActivitySetButtonColor.class, COLORS._COLORS.length,
                (i, v) -> assertTrue(inPalette(grad(v), i)), 7, "keyButtonColor");
        check(ActivitySetButtonStroke.class, BUTTONS._STROKE_WIDTHS.length,
                (i, v) -> assertEquals(BUTTONS._STROKE_WIDTHS[i], shadowOf(grad(v)).getStrokeWidth()), 9, "keyButtonStrokeWidth");
        // Row radii come out scaled by a display factor, which is measured from row 1 as its drawn
        // radius divided by the table radius; for example, 8 drawn as 16 gives 2. This needs
        // BUTTONS._CORNERS[1][0] to be non-zero.
        float scale = grad(row(open(ActivitySetButtonStyle.class), 1)).getCornerRadii()[0] / BUTTONS._CORNERS[1][0];
        check(ActivitySetButtonStyle.class, BUTTONS._CORNERS.length, (i, v) -> {
            float[] r = grad(v).getCornerRadii();
            // GradientDrawable keeps eight radii, an x and y pair for each corner, and each must
            // match within 0.01.
            for (int k = 0; k < 8; k++) assertEquals(BUTTONS._CORNERS[i][k] * scale, r[k], 0.01f);
        }, 20, "keyButtonCorners");
        // The HashSet drops duplicates, so the size check after this call fails if two font rows
        // share one Typeface.
        Set<Typeface> faces = new HashSet<>();
        check(ActivitySetButtonFont.class, FONTS._FONTS_NAMES.length, (i, v) -> {
            TextView t = v.findViewById(R.id.item_adapter_button_text);
            assertEquals(FONTS._FONTS_NAMES[i], t.getText().toString());
            faces.add(t.getTypeface());
        }, 3, "keyButtonFont");
        assertEquals(FONTS._FONTS_NAMES.length, faces.size());
        // The background picker reuses the button palette table; tapping row 0 checks that index 0
        // is actually written.
        check(ActivitySetBackgroundColor.class, COLORS._COLORS.length,
                (i, v) -> assertTrue(inPalette(grad(v), i)), 0, "keyBackgroundColor");
        // Each row must preview a gradient with the orientation found at the same index in
        // BACKGROUNDS._GRADIENT_ORIENTATIONS.
        check(ActivitySetBackgroundStyle.class, BACKGROUNDS._GRADIENT_ORIENTATIONS.length,
                (i, v) -> assertEquals(BACKGROUNDS._GRADIENT_ORIENTATIONS[i], grad(v).getOrientation()), 5, "keyBackgroundOrientation");
    }

    @Test
    public void buttonColourShowsOnHomeButtonsAndToolbar() {
        leaveHome();
        tap(open(ActivitySetButtonColor.class), 9);
        ActivityMain m = backHome();
        // Every colour stop of every main button must belong to palette 9.
        for (int id : MAINBUTTONS._IDS) assertTrue(inPalette(grad(m.findViewById(id)), 9));
        // The toolbar gets a plain ColorDrawable instead, and it must equal palette 9's first
        // entry with alpha included, since the whole int is compared.
        assertEquals(COLORS._COLORS[9][0], ((ColorDrawable) ((Toolbar) m.findViewById(R.id.toolbar)).getBackground()).getColor());
    }

    @Test
    public void fontShowsOnHomeButtons() {
        leaveHome();
        ListActivity picker = open(ActivitySetButtonFont.class);
        // The Typeface is taken from the picker's own preview row, and assertSame later requires
        // the home buttons to use that very instance, not an equal copy.
        Typeface impact = ((TextView) row(picker, 3).findViewById(R.id.item_adapter_button_text)).getTypeface();
        tap(picker, 3);
        ActivityMain m = backHome();
        for (int id : MAINBUTTONS._IDS) assertSame(impact, ((TextView) m.findViewById(id)).getTypeface());
    }

    @Test
    public void backgroundColourAndStyleShowOnHome() {
        leaveHome();
        tap(open(ActivitySetBackgroundColor.class), 0);
        // The two pickers change separate keys, and both changes must be applied on a single
        // return home.
        tap(open(ActivitySetBackgroundStyle.class), 5);
        GradientDrawable g = grad(backHome().findViewById(R.id.main_panel));
        assertTrue(inPalette(g, 0));
        // Orientation entry 5, tapped above, is expected to be top to bottom.
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, g.getOrientation());
    }

    @Test
    public void languageListsFlagsAndNamesSavesAndHomeAppliesIt() {
        leaveHome();
        ListActivity picker = open(ActivitySetLanguage.class);
        assertEquals(LOCALE._LOCALE_FLAGS.length, picker.getListView().getAdapter().getCount());
        for (int i = 0; i < LOCALE._LOCALE_FLAGS.length; i++) {
            // The shadow records the resource a drawable was created from, and row i must use
            // LOCALE._LOCALE_FLAGS[i].
            ImageView flag = row(picker, i).findViewById(R.id.item_adapter_app_info_image_view);
            assertEquals(LOCALE._LOCALE_FLAGS[i], shadowOf(flag.getDrawable()).getCreatedFromResId());
        }
        assertEquals("français", ((TextView) row(picker, 3).findViewById(R.id.item_adapter_app_info_text_view)).getText().toString());
        tap(picker, 3);
        assertEquals(3, sp.getInt("keyPrefLocale", -1));
        // Returning home must switch the activity's resource configuration to the saved language,
        // here row 3's French.
        assertEquals("fr", backHome().getResources().getConfiguration().locale.getLanguage());
    }

    private static void install(String pkg) {
        // Registers an installed package so the pickers' package queries find it.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label is the package name itself, which is what label() later matches on.
        info.applicationInfo.nonLocalizedLabel = pkg;
        pm.setApplicationIcon(pkg, new ColorDrawable());
        pm.installPackage(info);
        ComponentName c = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter("android.intent.action.MAIN");
        f.addCategory("android.intent.category.LAUNCHER");
        // The MAIN action with the LAUNCHER category makes the fake app count as launchable.
        pm.addIntentFilterForActivity(c, f);
    }

    /** Row i's view, reused for row more once row i's icon load has ended, keeps the more icon. */
    private static void assertReusedRowKeepsItsIcon(ListActivity a, int i, int more) throws InterruptedException {
        // Threads alive before the row is built are remembered, so only those started by binding
        // row i are joined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        View v = row(a, i);
        // Each new thread gets at most five seconds, so a load that hangs does not block the test
        // forever.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t)) t.join(5000);
        // Rebinds the same view object to row more, as a ListView does when it recycles a row that
        // has scrolled out.
        a.getListView().getAdapter().getView(more, v, a.getListView());
        ImageView icon = v.findViewById(R.id.item_adapter_app_info_image_view);
        Drawable moreIcon = icon.getDrawable();
        // Runs whatever row i's finished load posted to the main thread; that late result must not
        // replace the icon row more has already set.
        ShadowLooper.idleMainLooper();
        assertSame(moreIcon, icon.getDrawable());
    }

    private static String label(ListActivity a, int i) {
        return ((TextView) row(a, i).findViewById(R.id.item_adapter_app_info_text_view)).getText().toString();
    }

    @Test
    public void navigatorPickerListsInstalledNavigatorsThenAllAppsAndStoresTheTappedPackage() throws Exception {
        // With one recognised navigator and one unrelated app installed, the first list shows the
        // navigator and a More… row but not the other app.
        install("com.sygic.aura");
        install("org.example.notes");
        ListActivity a = open(ActivitySetNavigator.class);
        assertEquals(2, a.getListView().getAdapter().getCount());
        assertEquals("More…", label(a, 1));
        assertReusedRowKeepsItsIcon(a, 0, 1);
        tap(a, 0);
        assertEquals("com.sygic.aura", sp.getString("keyNavigatorName", ""));

        a = open(ActivitySetNavigator.class);
        // More… is clicked directly rather than through tap, because the picker stays open and
        // refills its list with every launchable app.
        a.getListView().performItemClick(row(a, 1), 1, 1);
        int n = a.getListView().getAdapter().getCount();
        assertEquals(3, n); // this app, the navigator and the notes app
        for (int i = 0; i < n; i++) {
            // Tapping the matching row closes the picker; later iterations only read labels.
            if (label(a, i).equals("org.example.notes")) tap(a, i);
        }
        assertEquals("org.example.notes", sp.getString("keyNavigatorName", ""));
    }

    @Test
    public void musicPickerListsDefaultPlayersAndMoreAndStoresTheTappedPackage() throws Exception {
        // With a recognised player and an unrelated app installed, the first list is Default, then
        // the player, then More….
        install("com.maxmpz.audioplayer");
        install("org.example.notes");
        ListActivity a = open(ActivitySetMusicPlayer.class);
        assertEquals(3, a.getListView().getAdapter().getCount());
        assertEquals("Default", label(a, 0));
        assertEquals("More…", label(a, 2));
        assertReusedRowKeepsItsIcon(a, 1, 2);
        tap(a, 1);
        assertEquals("com.maxmpz.audioplayer", sp.getString("keyMusicPlayerName", ""));
        tap(open(ActivitySetMusicPlayer.class), 0);
        // Default saves an empty string; the fallback "x" proves that the key was written rather
        // than left missing.
        assertEquals("", sp.getString("keyMusicPlayerName", "x"));

        a = open(ActivitySetMusicPlayer.class);
        a.getListView().performItemClick(row(a, 2), 2, 2);
        assertEquals(3, a.getListView().getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            if (label(a, i).equals("org.example.notes")) tap(a, i);
        }
        assertEquals("org.example.notes", sp.getString("keyMusicPlayerName", ""));
    }

    @Test
    public void bluetoothPickerListsKnownDevicesAndMakesTheTappedOneTheCar() {
        // With no stored connections the list is empty.
        assertEquals(0, open(ActivitySetBluetooth.class).getListView().getAdapter().getCount());
        // Records are stored as MAC-count-last entries joined by "/", here for two devices seen
        // once and twice.
        sp.edit().putString("keyBluetoothConnectionsInfo", "AA:AA:AA:AA:AA:AA-1-0/BB:BB:BB:BB:BB:BB-2-0").commit();
        ListActivity a = open(ActivitySetBluetooth.class);
        assertEquals(2, a.getListView().getAdapter().getCount());
        // The row text is the MAC, followed by the connection count on a second line.
        assertEquals("BB:BB:BB:BB:BB:BB\n2 times",
                ((TextView) row(a, 1).findViewById(R.id.item_adapter_button_text)).getText().toString());
        tap(a, 1);
        assertEquals("BB:BB:BB:BB:BB:BB", sp.getString("keyBluetoothConnectionSelected", ""));
    }
}
