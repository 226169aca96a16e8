package com.evnelia.sree.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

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

    Application app;
    File sales;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        sales = app.getExternalFilesDir("sales");
    }

    void write(String name, String text) throws Exception {
        Files.write(new File(sales, name).toPath(), text.getBytes());
    }

    String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(sales, name).toPath()));
    }

    /** Starts the activity that the manifest's launcher intent names, as a phone's launcher does. */
    MainActivity launch() throws Exception {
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
        GridView missing = launch().findViewById(R.id.gridView);
        assertEquals(0, missing.getAdapter().getCount());
        write("datefile.txt", "");
        GridView empty = launch().findViewById(R.id.gridView);
        assertEquals(0, empty.getAdapter().getCount());
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void formSavesRecordForPickedDateAndReturnsToMainScreen() throws Exception {
        write("datefile.txt", "1432024:");
        form1 form = Robolectric.buildActivity(form1.class).setup().get();
        form.findViewById(R.id.button2).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowAlertDialog.getLatestDialog();
        dialog.updateDate(2024, 2, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1532024:", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < FORM_FIELDS.length; i++) {
            ((EditText) form.findViewById(FORM_FIELDS[i])).setText("v" + i);
        }
        form.findViewById(R.id.button).performClick();

        assertEquals("v0:v1:v2:v3:v4:v5:v6:v7:v8:v9:v10:v11:v12:v13:v14", read("1532024.txt"));
        assertEquals("1432024:1532024:", read("datefile.txt"));
        assertEquals("1532024:", app.getSharedPreferences("date", 0).getString("data", ""));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void dateButtonOpensItsRecordWithEmptyLastFields() throws Exception {
        write("datefile.txt", "1532024:");
        write("1532024.txt", "a:b:c:d:e:f:g:h:i:j:k:l:m::");
        GridView grid = launch().findViewById(R.id.gridView);
        grid.getChildAt(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("1532024", open.getStringExtra("currentdate"));

        disp1 shown = Robolectric.buildActivity(disp1.class, open).setup().get();
        String[] expected = "a:b:c:d:e:f:g:h:i:j:k:l:m::".split(":", -1);
        for (int i = 0; i < DISPLAY_VIEWS.length; i++) {
            assertEquals(expected[i], textOf(shown, DISPLAY_VIEWS[i]));
        }
    }

    @Test
    public void recycledCellShowsAndOpensItsNewPosition() throws Exception {
        write("datefile.txt", "412024:9112024:");
        GridView grid = launch().findViewById(R.id.gridView);
        Button cell = (Button) grid.getAdapter().getView(0, null, grid);
        assertEquals(cell, grid.getAdapter().getView(1, cell, grid));
        assertEquals("9112024", cell.getText().toString());
        cell.performClick();
        assertEquals("9112024", shadowOf(app).getNextStartedActivity().getStringExtra("currentdate"));
    }
}
