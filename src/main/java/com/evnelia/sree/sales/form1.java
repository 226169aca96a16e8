/*
 * Collects fifteen text entries and a picked date, and saves the entries as one colon-joined line
 * in an external file named after the date. It then adds the date to a running list in
 * datefile.txt and returns to MainActivity. The date button fills datval and datval1 through a
 * DatePickerDialog, and the save button refuses to run until datval1 is set, so a date must be
 * picked first. Saving goes record file, then date list, then a preference; a failed step stops
 * the chain with a toast, while earlier writes stay on disk. disp1 reads the record file back
 * under the same name.
 */
package com.evnelia.sree.sales;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class form1 extends AppCompatActivity {
    EditText p1,p2,p3,p4,p5,q1,q2,q3,q4,q5,r1,r2,r3,r4,r5;
    String s1,s2;
    SharedPreferences pr;
    String val ="";
    /**
     * Both stay empty until a date is picked; datval1 is the one the save handler checks.
     */
    String datval ="";
    String datval1 ="";
    String myData="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form1);
        pr=getSharedPreferences("date", MODE_PRIVATE);
        Button b1=(Button) findViewById(R.id.button);
        Button b2=(Button) findViewById(R.id.button2);
        b2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The dialog opens on today's date. The listener's own year, month and dayOfMonth
                // parameters shadow these locals.
                final int day  = calendar.get(Calendar.DAY_OF_MONTH);
                final int month = calendar.get(Calendar.MONTH);
                final int year = calendar.get(Calendar.YEAR);


                DatePickerDialog dialog = new DatePickerDialog(form1.this,new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // month is zero-based, hence +1. Day and month take two digits each and the
                        // parts are joined without separators, so no two dates share a key: 15
                        // March 2024 gives "15032024:" here and "15032024" on the next line. The
                        // ":" ends the entry in datefile.txt, and the bare form names the record file.
                        datval=String.format(Locale.US,"%02d%02d%d:",dayOfMonth,month+1,year);
                        datval1=String.format(Locale.US,"%02d%02d%d",dayOfMonth,month+1,year);
                        Toast.makeText(form1.this, datval, Toast.LENGTH_SHORT).show();
                    }
                },year,month,day);
                dialog.show();
            }
        });

        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inputs are looked up again on each save click rather than once in onCreate.
                p1 =(EditText)findViewById(R.id.editText);
                p2 =(EditText)findViewById(R.id.editText2);
                p3 =(EditText)findViewById(R.id.editText3);
                p4 =(EditText)findViewById(R.id.editText4);
                p5 =(EditText)findViewById(R.id.editText5);
                r1 =(EditText)findViewById(R.id.editText6);
                r2 =(EditText)findViewById(R.id.editText7);
                r3 =(EditText)findViewById(R.id.editText8);
                r4 =(EditText)findViewById(R.id.editText9);
                r5 =(EditText)findViewById(R.id.editText10);
                q1 =(EditText)findViewById(R.id.editText11);
                q2 =(EditText)findViewById(R.id.editText12);
                q3 =(EditText)findViewById(R.id.editText13);
                q4 =(EditText)findViewById(R.id.editText14);
                q5 =(EditText)findViewById(R.id.editText15);

                String pr1=p1.getText().toString();
                String pr2=p2.getText().toString();
                String pr3=p3.getText().toString();
                String pr4=p4.getText().toString();
                String pr5=p5.getText().toString();
                String rt1=r1.getText().toString();
                String rt2=r2.getText().toString();
                String rt3=r3.getText().toString();
                String rt4=r4.getText().toString();
                String rt5=r5.getText().toString();
                String qt1=q1.getText().toString();
                String qt2=q2.getText().toString();
                String qt3=q3.getText().toString();
                String qt4=q4.getText().toString();
                String qt5=q5.getText().toString();
                // Values go row by row, each row as its p, r and q boxes, giving 15 values and 14
                // colons. An empty box leaves an empty field, while a typed colon adds a field and
                // shifts every later value one view along in disp1.
                val=pr1+":"+rt1+":"+qt1+":"+pr2+":"+rt2+":"+qt2+":"+
                        pr3+":"+rt3+":"+qt3+":"+pr4+":"+rt4+":"+qt4+":"+pr5+":"+rt5+":"
                        +qt5;
                // The check comes before any file access, so nothing is written without a date.
                if (datval1.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Pick a date first", Toast.LENGTH_LONG).show();
                    return;
                }
                String dt = datval1 + ".txt";
                String filepath = "sales";
                File myExternalFile=null;
                if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
                    Toast.makeText(getApplicationContext(), "Storage not available", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    myExternalFile = new File(getExternalFilesDir(filepath), dt);
                }
                try {
                    // Without the append flag the file is truncated, so saving the same date again
                    // replaces its record. The date is still appended to datefile.txt a second
                    // time.
                    FileOutputStream fos = new FileOutputStream(myExternalFile);
                    // getBytes uses the platform default charset, the same one disp1's
                    // InputStreamReader decodes with.
                    fos.write(val.getBytes());
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not saved", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
                } else {
                    myExternalFile = new File(getExternalFilesDir(filepath), "datefile.txt");
                }
                // Append the date to the list of saved dates
                try {

                    // Append mode makes datefile.txt a single line of keys, each ended by its
                    // colon, such as "15032024:16032024:".
                    FileOutputStream fos = new FileOutputStream(myExternalFile,true);
                    fos.write(datval.getBytes());
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Not saved", Toast.LENGTH_LONG).show();
                    return;
                }
                SharedPreferences.Editor e = pr.edit();
                // The saved value keeps its trailing colon; commit writes it synchronously before
                // the screen changes.
                e.putString("data",datval);
                e.commit();
                Toast.makeText(getApplicationContext(), "Saved :-)", Toast.LENGTH_LONG).show();
                Intent i=new Intent(form1.this,MainActivity.class);
                startActivity(i);
                // Finishing after starting MainActivity removes this form from the back stack, so
                // Back does not return to the filled entries.
                form1.this.finish();
            }
        });
    }
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**
     * Saving is allowed only in the MEDIA_MOUNTED state; a read-only mount fails this test and
     * also matches isExternalStorageReadOnly.
     */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }
}
