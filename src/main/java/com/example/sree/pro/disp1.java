/*
 * Shows one saved sales record for a date. It takes the date passed as "currentdate", reads the
 * file named after it in the app's external "sales" folder, joins its lines, splits them on ':'
 * and puts fifteen fields into fifteen TextViews. If storage is not mounted writable or the file
 * cannot be read, it shows a toast and finishes without filling any view. The file name and field
 * order must match what form1 writes.
 */
package com.example.sree.pro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

public class disp1 extends AppCompatActivity {
    String currdate;
    TextView tv1;
    SharedPreferences sr1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    TextView tv9;
    TextView tv10;
    TextView tv11;
    TextView tv12;
    TextView tv13;
    TextView tv14;
    TextView tv15;
    String myData = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp1);
        // Expects the starting intent to carry "currentdate", as MyAdapter's click sets it; a
        // value such as "07112000" becomes the file name "07112000.txt".
        Bundle extras=getIntent().getExtras();
        currdate=extras.getString("currentdate");
        String dt=currdate+".txt";

        File myExternalFile = null;

        // Sales records live in the app-specific "sales" folder on external storage.
        if(isExternalStorageAvailable() && !isExternalStorageReadOnly()){
            String filepath="sales";
            // getExternalFilesDir("sales") resolves the same app-specific folder that form1 writes
            // into.
            myExternalFile = new File(getApplicationContext().getExternalFilesDir(filepath), dt);
        } else {
            Toast.makeText(this, "Storage not available", Toast.LENGTH_LONG).show();
            finish();
            // finish() only schedules closing, so this return stops the code from opening a null
            // file below.
            return;
        }
        try {
            // A missing record file raises FileNotFoundException, which is an IOException and so
            // reaches the catch below.
            FileInputStream fis = new FileInputStream(myExternalFile);
            DataInputStream in = new DataInputStream(fis);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            // readLine drops line breaks, so any lines are joined with nothing between them; form1
            // writes its record with no line break of its own.
            while ((strLine = br.readLine()) != null) {
                myData = myData + strLine;
            }
            // Closing the DataInputStream also closes the FileInputStream it wraps.
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot read record", Toast.LENGTH_LONG).show();
            finish();
            // Returning here leaves the views unfilled, since there is no data to split.
            return;
        }
        // Fields come in the order form1 writes them: pr, rt, qt for each of five rows, at indexes
        // 0 to 14. For example, "a:1:2:b:3:4" gives [a, 1, 2, b, 3, 4]. The -1 keeps trailing
        // empty fields, so a record whose last fields were left empty still has all fifteen.
        List<String> display = Arrays.asList(myData.split(":", -1));
        // form1 always writes fourteen ':' separators, so there are at least fifteen fields; any
        // field past index 14 is not shown.
        tv1 = (TextView) findViewById(R.id.textView);
        tv1.setText(display.get(0));
        tv2 = (TextView) findViewById(R.id.textView3);
        tv3 = (TextView) findViewById(R.id.textView4);
        tv2.setText(display.get(1));
        tv3.setText(display.get(2));
        // Layout ids do not follow index order: textView, textView3 and textView4 take indexes 0
        // to 2, and textView2 takes index 3.
        tv4 = (TextView) findViewById(R.id.textView2);
        tv4.setText(display.get(3));
        tv5 = (TextView) findViewById(R.id.textView5);
        tv5.setText(display.get(4));
        tv6 = (TextView) findViewById(R.id.textView6);
        tv6.setText(display.get(5));
        tv7 = (TextView) findViewById(R.id.textView7);
        tv7.setText(display.get(6));
        tv8 = (TextView) findViewById(R.id.textView8);
        tv8.setText(display.get(7));
        tv9 = (TextView) findViewById(R.id.textView9);
        tv9.setText(display.get(8));
        tv10 = (TextView) findViewById(R.id.textView10);
        tv10.setText(display.get(9));
        tv11 = (TextView) findViewById(R.id.textView11);
        tv11.setText(display.get(10));
        tv12 = (TextView) findViewById(R.id.textView12);
        tv12.setText(display.get(11));
        tv13 = (TextView) findViewById(R.id.textView13);
        tv13.setText(display.get(12));
        tv14 = (TextView) findViewById(R.id.textView14);
        tv14.setText(display.get(13));
        tv15 = (TextView) findViewById(R.id.textView15);
        tv15.setText(display.get(14));


    }




    /**
     * True only for a read-only mount; onCreate uses it to reject storage that cannot be written.
     */
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**
     * True only for MEDIA_MOUNTED, the writable state; read-only or missing storage gives false.
     */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }
}
