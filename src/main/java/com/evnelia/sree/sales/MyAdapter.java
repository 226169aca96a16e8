/*
 * Shows each string of the given list as the label of a button in a grid cell, and a tap on that
 * button starts disp1 with the string as its "currentdate" extra. getCount and getItem read the
 * list by position. getView builds or reuses the cell, sets the label and attaches the click
 * handler each time a cell is bound.
 */
package com.evnelia.sree.sales;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseAdapter {
    private Context context;
    SharedPreferences pr;
    List<String> newdata;
    int count;
    ArrayList<String> s1 = new ArrayList<String>();
    String myData="";
    /**
     * The list is kept by reference, not copied, so it must be non-null and later changes to it
     * appear once the grid redraws.
     */
    public MyAdapter(Context context,List<String> newdt) {
        this.context=context;
        newdata=newdt;
    }
    @Override
    public int getCount() {
        return newdata.size();
    }
    @Override
    public Object getItem(int position) {
        return newdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**
     * True only for MEDIA_MOUNTED, the state in which storage is both readable and writable; a
     * read-only mount returns false here.
     */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater =(LayoutInflater)context.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View gridView;
        // A recycled cell is reused as is, so only the button text and handler below change.
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied.
        if (convertView == null) {
        gridView = inflater.inflate(R.layout.grid_list, null);
        } else {
        gridView = convertView;
        }
        Button bu = (Button) gridView
            .findViewById(R.id.b1);
            bu.setText(newdata.get(position));
            // Opens the saved entry for the date shown on this button
            bu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured each time the cell is bound. The key is looked up again
                    // at click time and passed under "currentdate", the extra name disp1 reads.
                    Intent newdisp=new Intent(context, disp1.class);
                    newdisp.putExtra("currentdate",newdata.get(position));
                    context.startActivity(newdisp);
                }
            });
            if (newdata.isEmpty()) {
                bu.setText("");
            }
            else
            {
                bu.setText(newdata.get(position));
            }
        return gridView;
    }

    private SharedPreferences getSharedPreferences(String date, int modePrivate) {
        pr.getString("date","");
        return pr;
    }
}
