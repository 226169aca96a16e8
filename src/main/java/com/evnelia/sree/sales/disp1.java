/*
 * Loads the record saved for one date key and shows its fifteen colon-separated values in fifteen
 * text views. The key arrives as the "currentdate" intent extra and names the file key.txt in the
 * app's external "sales" folder, the same place form1 writes it. onCreate runs every step in
 * sequence: read the extra, check storage, read the file, split it and fill the views. If storage
 * is unusable or the read fails, it shows a toast and finishes before any view is touched.
 */
package com.evnelia.sree.sales;

import android.content.Intent;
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
    TextView tv1;
    SharedPreferences sr1;
    String currdate;
    String myData="";
    TextView tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv13,tv14,tv15;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disp1);
        Intent ndisp1 = getIntent();
        Bundle b = ndisp1.getExtras();
        // For a key of "15032024" the file read below is sales/15032024.txt.
        currdate = b.getString("currentdate");
        String dt = currdate + ".txt";
        String filepath = "sales";
        File myExternalFile = null;
        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Toast.makeText(this, "Storage not available", Toast.LENGTH_LONG).show();
            // finish only schedules the close, so the return is what keeps the rest of onCreate
            // from running.
            finish();
            return;
        } else {
            myExternalFile = new File(getApplicationContext().getExternalFilesDir(filepath), dt);
        }
        try {
            FileInputStream fis = new FileInputStream(myExternalFile);
            DataInputStream in = new DataInputStream(fis);
            BufferedReader br =
                    new BufferedReader(new InputStreamReader(in));
            String strLine;
            // Lines are joined with no separator, so a file with line breaks would fuse the last
            // value of one line with the first of the next. form1 writes a single line, so its
            // records read back unchanged.
            while ((strLine = br.readLine()) != null) {
                myData = myData + strLine;
            }
            // Closing the DataInputStream also closes the FileInputStream it wraps.
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Cannot read record", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Keep trailing empty fields so all 15 values are present
        List<String> display = Arrays.asList(myData.split(":", -1));
        tv1=(TextView)findViewById(R.id.textView);
        // The file must hold at least fifteen fields, since get(14) is read. Fields come in groups
        // of three per form row, in the order form1 joins them. Index 3 goes to textView2, and
        // indexes 1 and 2 go to textView3 and textView4.
        tv1.setText(display.get(0));
        tv2=(TextView)findViewById(R.id.textView3);
        tv3=(TextView)findViewById(R.id.textView4);
        tv2.setText(display.get(1));
        tv3.setText(display.get(2));
        tv4=(TextView)findViewById(R.id.textView2);
        tv4.setText(display.get(3));
        tv5=(TextView)findViewById(R.id.textView5);
        tv5.setText(display.get(4));
        tv6=(TextView)findViewById(R.id.textView6);
        tv6.setText(display.get(5));
        tv7=(TextView)findViewById(R.id.textView7);
        tv7.setText(display.get(6));
        tv8=(TextView)findViewById(R.id.textView8);
        tv8.setText(display.get(7));
        tv9=(TextView)findViewById(R.id.textView9);
        tv9.setText(display.get(8));
        tv10=(TextView)findViewById(R.id.textView10);
        tv10.setText(display.get(9));
        tv11=(TextView)findViewById(R.id.textView11);
        tv11.setText(display.get(10));
        tv12=(TextView)findViewById(R.id.textView12);
        tv12.setText(display.get(11));
        tv13=(TextView)findViewById(R.id.textView13);
        tv13.setText(display.get(12));
        tv14=(TextView)findViewById(R.id.textView14);
        tv14.setText(display.get(13));
        tv15=(TextView)findViewById(R.id.textView15);
        tv15.setText(display.get(14));
    }
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }
}
