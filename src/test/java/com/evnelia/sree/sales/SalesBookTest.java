/*
 * Robolectric tests that drive the sales screens as a user would. They write files into the
 * external "sales" directory, launch activities, fill and click views, and then check record
 * files, datefile.txt, shared preferences, toasts and started intents. Form and record tests loop
 * over FORMS and DISPLAYS, so each behaviour is checked both for this package's classes and for
 * their copies in com.example.sree.pro. mountStorage runs before every test. Tests that unmount
 * storage mount it again before the next loop pass.
 */
package com.evnelia.sree.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesBookTest {
    /** form1's fields in the order it writes them: pN, rN, qN for rows one to five. */
    static final int[] FORM_FIELDS = {
        R.id.editText, R.id.editText6, R.id.editText11, R.id.editText2, R.id.editText7, R.id.editText12,
        R.id.editText3, R.id.editText8, R.id.editText13, R.id.editText4, R.id.editText9, R.id.editText14,
        R.id.editText5, R.id.editText10, R.id.editText15};
    /** disp1's views for indexes 0 to 14. */
    static final int[] DISPLAY_VIEWS = {
        R.id.textView, R.id.textView3, R.id.textView4, R.id.textView2, R.id.textView5, R.id.textView6,
        R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11, R.id.textView12,
        R.id.textView13, R.id.textView14, R.id.textView15};
    /** Each form and record screen with its copy in com.example.sree.pro. */
    static final Class<?>[] FORMS = {form1.class, com.example.sree.pro.form1.class};
    static final Class<?>[] DISPLAYS = {disp1.class, com.example.sree.pro.disp1.class};

    /**
     * Set in mountStorage. sales is the directory the app's own getExternalFilesDir("sales")
     * resolves to, so files written here are the ones the activities read.
     */
    Application app;
    File sales;

    @Before
    public void mountStorage() {
        // Storage is marked mounted before the directory lookup, so both that lookup and the app's
        // storage checks see storage as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        sales = app.getExternalFilesDir("sales");
    }

    /**
     * Files.write truncates an existing file, so each call replaces the whole content.
     */
    void write(String name, String text) throws Exception {
        Files.write(new File(sales, name).toPath(), text.getBytes());
    }

    /**
     * Returns the whole file as one string, so separators and any trailing ':' are compared
     * exactly.
     */
    String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(sales, name).toPath()));
    }

    /** Starts the activity that the manifest's launcher intent names, as a phone's launcher does. */
    MainActivity launch() throws Exception {
        // Resolving the class through the launcher intent makes the test fail if the manifest
        // stops naming MainActivity. The cast below throws if it names another activity. setup()
        // drives create, start, resume and visible, so the grid has laid out its children.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(main, intent).setup().get();
    }

    static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherStartsMainScreenWithSavedDates() throws Exception {
        // Two keys, each followed by the ':' that form1 appends, give exactly two buttons because
        // split drops the final empty piece.
        write("datefile.txt", "1532024:1642024:");
        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.gridView);
        assertEquals(2, grid.getChildCount());
        assertEquals("1532024", ((Button) grid.getChildAt(0)).getText().toString());
        assertEquals("1642024", ((Button) grid.getChildAt(1)).getText().toString());

        main.findViewById(R.id.button3).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(form1.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainScreenWithoutDatesShowsEmptyGrid() throws Exception {
        // The first launch has no datefile.txt at all. The second has an empty one. Both must give
        // zero items.
        GridView missing = launch().findViewById(R.id.gridView);
        assertEquals(0, missing.getAdapter().getCount());
        write("datefile.txt", "");
        GridView empty = launch().findViewById(R.id.gridView);
        assertEquals(0, empty.getAdapter().getCount());
        assertEquals(0, empty.getChildCount());
    }

    /** Opens the form, picks the date if one is given, sets field i to prefix + i and saves. */
    static Activity save(Class<?> form, String prefix, int... date) {
        // date is either empty, which leaves the form without a date, or year, zero-based month
        // and day.
        Activity shown = Robolectric.buildActivity(form.asSubclass(Activity.class)).setup().get();
        if (date.length == 3) {
            shown.findViewById(R.id.button2).performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
            dialog.updateDate(date[0], date[1], date[2]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs whatever the positive click posted to the main looper, so the picked date is in
            // place before the fields are filled and saved.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Field i gets prefix + i, so the stored order can be checked: "v0" is row one's pN and
        // "v14" is row five's qN.
        for (int i = 0; i < FORM_FIELDS.length; i++) {
            ((EditText) shown.findViewById(FORM_FIELDS[i])).setText(prefix + i);
        }
        shown.findViewById(R.id.button).performClick();
        return shown;
    }

    @Test
    public void formSavesRecordForPickedDateAndReturnsToMainScreen() throws Exception {
        // An existing key lets the test check that saves append to datefile.txt rather than
        // replace it.
        write("datefile.txt", "14032024:");
        // 1 November and 11 January, one through each copy of the form, must not share a key.
        Activity[] forms = {save(FORMS[0], "v", 2024, 10, 1), save(FORMS[1], "w", 2024, 0, 11)};
        // Picker month 10 becomes 11 in the key and day 1 is padded to 01, giving 01112024.
        // Without padding, 1 November and 11 January would both come out as 1112024.
        assertTrue(ShadowToast.showedToast("01112024:"));

        // The fifteen values are joined by ':' in FORM_FIELDS order, with no trailing separator.
        assertEquals("v0:v1:v2:v3:v4:v5:v6:v7:v8:v9:v10:v11:v12:v13:v14", read("01112024.txt"));
        assertEquals("w0:w1:w2:w3:w4:w5:w6:w7:w8:w9:w10:w11:w12:w13:w14", read("11012024.txt"));
        assertEquals("14032024:01112024:11012024:", read("datefile.txt"));
        // The preference holds only the latest save's key, so it is overwritten, not appended.
        assertEquals("11012024:", app.getSharedPreferences("date", 0).getString("data", ""));
        for (Activity form : forms) {
            Intent next = shadowOf(form).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(form.isFinishing());
        }
    }

    @Test
    public void formStaysOpenAndListsNothingWhenItCannotSave() throws Exception {
        // A directory where the record file would go makes the write for 01112024 fail.
        new File(sales, "01112024.txt").mkdir();
        for (Class<?> form : FORMS) {
            assertFalse(save(form, "v").isFinishing());
            assertEquals("Pick a date first", ShadowToast.getTextOfLatestToast());
            assertFalse(save(form, "v", 2024, 10, 1).isFinishing());
            assertEquals("Not saved", ShadowToast.getTextOfLatestToast());
            // With storage unmounted the save must fail even for 02112024, which has no blocking
            // directory.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
            assertFalse(save(form, "v", 2024, 10, 2).isFinishing());
            assertEquals("Storage not available", ShadowToast.getTextOfLatestToast());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
        // None of the three failures may write a record under an empty key or append to
        // datefile.txt.
        assertFalse(new File(sales, ".txt").exists());
        assertFalse(new File(sales, "datefile.txt").exists());
    }

    @Test
    public void dateButtonOpensItsRecordWithEmptyLastFields() throws Exception {
        write("datefile.txt", "1532024:");
        // The last two fields are empty, so the stored text ends in "::".
        write("1532024.txt", "a:b:c:d:e:f:g:h:i:j:k:l:m::");
        GridView grid = launch().findViewById(R.id.gridView);
        grid.getChildAt(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("1532024", open.getStringExtra("currentdate"));

        // The -1 limit keeps the two trailing empty strings, giving 15 values. The record screens
        // must show "" at indexes 13 and 14.
        String[] expected = "a:b:c:d:e:f:g:h:i:j:k:l:m::".split(":", -1);
        for (Class<?> screen : DISPLAYS) {
            Activity shown = Robolectric.buildActivity(screen.asSubclass(Activity.class), open).setup().get();
            for (int i = 0; i < DISPLAY_VIEWS.length; i++) {
                assertEquals(expected[i], textOf(shown, DISPLAY_VIEWS[i]));
            }
        }
    }

    @Test
    public void recordScreenClosesWhenRecordCannotBeRead() {
        // No record file exists for this key, so both screens must report it and finish. They must
        // do the same again while storage is unmounted.
        Intent open = new Intent().putExtra("currentdate", "01112024");
        for (Class<?> screen : DISPLAYS) {
            Class<? extends Activity> activity = screen.asSubclass(Activity.class);
            assertTrue(Robolectric.buildActivity(activity, open).setup().get().isFinishing());
            assertEquals("Cannot read record", ShadowToast.getTextOfLatestToast());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
            assertTrue(Robolectric.buildActivity(activity, open).setup().get().isFinishing());
            assertEquals("Storage not available", ShadowToast.getTextOfLatestToast());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        }
    }

    @Test
    public void recycledCellShowsAndOpensItsNewPosition() throws Exception {
        write("datefile.txt", "412024:9112024:");
        MainActivity main = launch();
        GridView grid = main.findViewById(R.id.gridView);
        BaseAdapter[] adapters = {(BaseAdapter) grid.getAdapter(),
            new com.example.sree.pro.MyAdapter(main, Arrays.asList("412024", "9112024"))};
        for (BaseAdapter adapter : adapters) {
            // Position 0 with no convertView creates a Button. Passing that Button back for
            // position 1 must reuse the same object, and its text and click target must move to
            // "9112024".
            Button cell = (Button) adapter.getView(0, null, grid);
            assertEquals(cell, adapter.getView(1, cell, grid));
            assertEquals("9112024", cell.getText().toString());
            cell.performClick();
            assertEquals("9112024", shadowOf(app).getNextStartedActivity().getStringExtra("currentdate"));
        }
    }
}
