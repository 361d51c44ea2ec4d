/*
 * Reads an asset text file line by line. From the text after each line's first '=', it collects
 * space-separated integers into four-field Records held in entries. Field counting carries across
 * lines through index, so one Record can take values from more than one line.
 */
package com.torlarel.fluffychu;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class LevelData {
    public class Record {
        int f1 = 0;
        int f2 = 0;
        int f3 = 0;
        int f4 = 0;
        /**
         * Positions outside 0 to 3 are ignored.
         */
        public void setValue(int position, int value){
            if(position == 0) f1 = value;
            if(position == 1) f2 = value;
            if(position == 2) f3 = value;
            if(position == 3) f4 = value;
        }
    }
    private ArrayList<Record> entries = new ArrayList<Record>();
    public void clear(){
        entries.clear();
    }
    /**
     * Next field position, from 0 to 3; at 0 a new Record is added before the value is stored.
     */
    private int index = 0;
    // Splits space-separated integers into records of four values each.
    private void parseLine(int i, int size, String line){
        // A number is stored only when a space follows it, which is why loadFromAssets appends one
        // so the last number on a line is kept.
        int start = i;
        while(i<size)
        {
            if(line.charAt(i) ==  ' ')
            {
                if(index == 0){
                    Record record = new Record();
                    entries.add(record);
                }
                // A non-numeric token makes Integer.parseInt throw NumberFormatException, which
                // neither method catches.
                entries.get(entries.size() - 1).setValue(index, Integer.parseInt((String) line.subSequence(start,i)));
                if(++index > 3) index = 0;
                start = i + 1;
            }
            ++i;
        }
    }
    public int size(){
        return entries.size();
    }
    public Record getEntry(int i){
        return entries.get(i);
    }
    public void loadFromAssets(Context pContext, String filename){
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(pContext.getAssets().open(filename), "UTF-8"));
            String line;
            String str;
            while ((line = br.readLine()) != null) {
                // Example: "a = 1 2 3 4" becomes "a = 1 2 3 4 ". The '=' sits at 2 and i += 2
                // skips it and the following space, so parsing starts at 4 and 1, 2, 3 and 4 fill
                // one Record. Lines with no '=' add nothing.
                str = line + " ";
                for(int i = 0; i < str.length(); i++){
                    if(str.charAt(i) == '='){ 
                        i += 2;
                        parseLine(i, str.length(), str);
                        break;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
