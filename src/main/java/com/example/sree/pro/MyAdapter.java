/*
 * Fills a grid with one button per date string from the list given at construction, and tapping a
 * button opens disp1 for that date. getCount, getItem and getView all read that one list, and each
 * position maps straight to a list index. The button's text and the date it opens are both taken
 * from the same list entry.
 */
package com.example.sree.pro;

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
    SharedPreferences pr;
    int count;
    ArrayList <String> s1=new ArrayList<>();
    private Context context;
    List<String> newdata;
     String myData = "";

    /**
     * The list is kept as passed in, not copied, so the grid shows whatever the caller's list
     * holds when it redraws.
     */
    public MyAdapter(Context context,List<String>newdata) {
        this.context = context;
        this.newdata=newdata;
    }

    /**
     * True only for a read-only mount; a fully writable mount gives false.
     */
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**
     * True only for a writable mount (MEDIA_MOUNTED); a read-only mount gives false.
     */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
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
        // The position doubles as the id, so ids run from 0 to getCount() - 1.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridView;
        // A null view means there is no cell to reuse, so a fresh grid_list cell is inflated;
        // otherwise the passed cell is reused.
        if(view==null)
        {
            gridView=inflater.inflate(R.layout.grid_list,null);
        }
        else {
            gridView=view;
        }
            // Bound on every call, so a recycled cell shows and opens its new position.
            Button bu=(Button)gridView.findViewById(R.id.b1);
            bu.setText(newdata.get(position));
            bu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position is final, so each listener keeps the position of its own binding;
                    // "currentdate" must match the key disp1 reads.
                    Intent newdisp =new Intent(context ,disp1.class);
                    newdisp.putExtra("currentdate",newdata.get(position));
                    context.startActivity(newdisp);
                }
            });

            if(newdata.isEmpty()) {
                bu.setText("");
            }
            else {
                bu.setText(newdata.get(position));
            }
return gridView;
    }
    private SharedPreferences getSharedPreferences(String date, int modePrivate) {
pr.getString("date","");

        return pr;
    }

}
