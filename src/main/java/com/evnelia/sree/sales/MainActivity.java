/*
 * Reads the date keys saved in datefile.txt under the app's external "sales" directory and turns
 * them into a grid of buttons through MyAdapter. It joins all lines of the file and splits the
 * result on ':'. A separate button starts form1 to enter a new record.
 */
package com.evnelia.sree.sales;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main screen. Shows one button per date key in sales/datefile.txt, in saved order, and a button
 * that opens form1 for a new record.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Starts empty and onCreate appends to it, so a missing or unreadable file leaves no keys.
     */
    String myData="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        File myExternalFile = new File(getExternalFilesDir("sales"), "datefile.txt");
        try {
            BufferedReader br = new BufferedReader(new FileReader(myExternalFile));
            String strLine;
            while ((strLine = br.readLine()) != null) {
                // Lines are joined with no separator, so only the ':' delimiters split keys and
                // line breaks are ignored.
                myData = myData + strLine;
            }
            br.close();
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, which is an IOException, so the screen
            // still opens with an empty grid.
            e.printStackTrace();
        }
        // form1 appends "<key>:" on every save. No file, or an empty one, gives no keys.
        List<String> dates = myData.isEmpty() ? new ArrayList<String>() : Arrays.asList(myData.split(":"));
        // String.split drops trailing empty pieces, so "a:b:" gives two keys. The isEmpty check
        // matters because "".split(":") yields one empty string, which would show one blank
        // button.
        GridView grid = (GridView) findViewById(R.id.gridView);
        grid.setAdapter(new MyAdapter(this, dates));
        Button b3 = (Button) findViewById(R.id.button3);
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, form1.class));
            }
        });
    }
}
