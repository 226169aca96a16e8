/*
 * Records one day's sales entry. The second button opens a date picker set to today and keeps the
 * chosen date in two forms. The first button reads fifteen text fields, joins them with ':' and
 * writes them to "<date>.txt" in the app's external "sales" folder. It then appends the date to
 * datefile.txt, stores it in preferences under "data", and goes to MainActivity. A date must be
 * picked before saving; otherwise the save stops with a toast, and disp1 later reads the record
 * back in this format.
 */
package com.example.sree.pro;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;
import com.evnelia.sree.sales.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class form1 extends AppCompatActivity {
    /**
     * Preferences file "date", opened once in onCreate and written on each successful save.
     */
    SharedPreferences pr;
    EditText p1, p2, p3, p4,p5, q1, q2, q3, q4,q5, r1, r2, r3, r4,r5;
    /**
     * The last record built by the save handler, as fifteen ':'-joined fields.
     */
    String val = "";

    /**
     * The picked date with a trailing ':'; it stays empty until a date is set.
     */
    String datval = "";

    /**
     * The picked date without the ':'; its emptiness is how the save handler tells that no date
     * was picked.
     */
    String datval1 = "";
    String myData = "";

    String s1, s2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form1);
        pr = getSharedPreferences("date", MODE_PRIVATE);
        Button b1 = (Button) findViewById(R.id.button);
        final Button b2 = (Button) findViewById(R.id.button2);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar months are zero-based, and the dialog takes and reports them the same
                // way, which is why month + 1 is used below.
                Calendar calendar = Calendar.getInstance();
                int d = calendar.get(Calendar.DAY_OF_MONTH);
                int m = calendar.get(Calendar.MONTH);
                int y = calendar.get(Calendar.YEAR);

                DatePickerDialog pickerDialog = new DatePickerDialog(form1.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The key joins day and month + 1, two digits each, and year with no
                        // separator, so no two dates share a key. For example, dayOfMonth 7,
                        // month 10 and year 2000 give "07112000". datval
                        // adds a trailing ':' so that repeated appends to datefile.txt form a
                        // ':'-separated list.
                        datval = String.format(Locale.US, "%02d%02d%d:",
                                dayOfMonth, month + 1, year);
                        // Locale.US keeps the digits ASCII whatever the device locale, so the same
                        // date always gives the same file name, such as "07112000.txt".
                        datval1 = String.format(Locale.US, "%02d%02d%d",
                                dayOfMonth, month + 1, year);
                        Toast.makeText(form1.this, datval, Toast.LENGTH_SHORT).show();


                    }
                }, y, m, d);
                pickerDialog.show();
            }
        });


        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are looked up on each tap, so the text read is whatever is on screen
                // at save time.
                p1 = (EditText) findViewById(R.id.editText);
                p2 = (EditText) findViewById(R.id.editText2);
                p3 = (EditText) findViewById(R.id.editText3);
                p4 = (EditText) findViewById(R.id.editText4);
                p5 = (EditText) findViewById(R.id.editText5);
                r1 = (EditText) findViewById(R.id.editText6);
                r2 = (EditText) findViewById(R.id.editText7);
                r3 = (EditText) findViewById(R.id.editText8);
                r4 = (EditText) findViewById(R.id.editText9);
                r5 = (EditText) findViewById(R.id.editText10);
                // editText6 to editText10 feed the rt values and editText11 to editText15 feed the
                // qt values, while the record orders them pr, rt, qt for each row.
                q1 = (EditText) findViewById(R.id.editText11);
                q2 = (EditText) findViewById(R.id.editText12);
                q3 = (EditText) findViewById(R.id.editText13);
                q4 = (EditText) findViewById(R.id.editText14);
                q5 = (EditText) findViewById(R.id.editText15);


                String pr1 = p1.getText().toString();
                String pr2 = p2.getText().toString();
                String pr3 = p3.getText().toString();
                String pr4 = p4.getText().toString();
                String pr5 = p5.getText().toString();
                String rt1 = r1.getText().toString();
                String rt2 = r2.getText().toString();
                String rt3 = r3.getText().toString();
                String rt4 = r4.getText().toString();
                String rt5 = r5.getText().toString();
                String qt1 = q1.getText().toString();
                String qt2 = q2.getText().toString();
                String qt3 = q3.getText().toString();
                String qt4 = q4.getText().toString();
                String qt5 = q5.getText().toString();
                // Fields are joined with ':' so disp1 can split them back apart.
                val = pr1 + ":" + rt1 + ":" + qt1 + ":" + pr2 + ":" +
                        rt2 + ":" + qt2 + ":" + pr3 + ":" +
                        rt3 + ":" + qt3 + ":" + pr4 + ":" +
                        rt4 + ":" + qt4+":"+pr5+":"+rt5+":"+qt5;
                // This is checked before any storage access, so nothing is written until a date
                // has been picked.
                if (datval1.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Pick a date first", Toast.LENGTH_LONG).show();
                    return;
                }
                String dt=datval1+".txt";

                File myExternalFile = null;

                if(isExternalStorageAvailable() && !isExternalStorageReadOnly()){
                    String filepath="sales";
                    myExternalFile = new File(getExternalFilesDir(filepath), dt);
                } else {
                    Toast.makeText(getApplicationContext(), "Storage not available", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // Without the append flag the file is truncated, so saving the same date again
                    // replaces that day's record.
                    FileOutputStream fos = new FileOutputStream(myExternalFile);
                    // getBytes uses the platform default charset, which is also what disp1's
                    // InputStreamReader uses to decode it.
                    fos.write(val.getBytes());
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not saved", Toast.LENGTH_LONG).show();
                    return;
                }
                // datefile.txt is opened in append mode below, so each save adds an entry such as
                // "07112000:", and saving one date twice lists it twice.
                if(isExternalStorageAvailable() && !isExternalStorageReadOnly()){
                    String filepath="sales";
                    myExternalFile = new File(getExternalFilesDir(filepath), "datefile.txt");
                }
                try {
                    FileOutputStream fos = new FileOutputStream(myExternalFile,true);
                    fos.write(datval.getBytes());
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not saved", Toast.LENGTH_LONG).show();
                    // Returning skips the preference write and the navigation; the record file
                    // written above stays on disk.
                    return;
                }

                // commit writes synchronously, and since each save overwrites "data", only the
                // latest picked date is kept there.
                SharedPreferences.Editor e = pr.edit();
               e.putString("data",datval);
                e.commit();

                Toast.makeText(getApplicationContext(), "Saved :-)", Toast.LENGTH_LONG).show();
                Intent i = new Intent(form1.this, MainActivity.class);
                startActivity(i);
                // finish() takes the form off the back stack, so Back from MainActivity does not
                // return to the filled form.
                finish();




            }
        });
    }
    /**
     * True only for a read-only mount; the save handler uses it to avoid writing to such storage.
     */
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }


    /**
     * True only for MEDIA_MOUNTED, the writable state; any other storage state gives false.
     */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }
}
