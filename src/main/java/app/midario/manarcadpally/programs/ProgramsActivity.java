/*
 * Lists programmes with reminder toggles, backed by alarm rows that DBHelper stores. onCreate sets
 * the toolbar title and then calls prepareProgramsData. That method builds two fixed JSON entries
 * and gives each an integer alarm id. It then syncs the database against them and reloads every
 * stored row into programsArrayList for the inner adapter. Toggling a row writes status 1 or 0
 * back to the database and the list. When HomeActivity.alarm is non-null, it also sets or cancels
 * that shared alarm.
 */
package app.midario.manarcadpally.programs;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.midario.manarcadpally.R;
import app.midario.manarcadpally.activity.BaseActivity;
import app.midario.manarcadpally.activity.HomeActivity;
import app.midario.manarcadpally.utils.AppConstants;
import app.midario.manarcadpally.utils.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramsActivity extends BaseActivity {


    /**
     * Filled only from database rows at the end of prepareProgramsData, so row order follows
     * getAllAlarms. Nothing clears it, so each call appends.
     */
    ArrayList<Program> programsArrayList = new ArrayList<>();
    ListView lv_programslist;
    DBHelper dbHelper;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programs);
        // A missing or failing title is only logged, and the screen still loads.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                setToolBar(extras.getString("title"));
            }
        } catch (Exception e) {
            Log.e("toolbar", e.toString());
        }
        // Must run before prepareProgramsData, which reads and writes alarms through it.
        dbHelper = new DBHelper(getApplicationContext());
        lv_programslist = findViewById(R.id.lv_programslist);
        prepareProgramsData();
    }

    private void prepareProgramsData() {

        try {
            // Two fixed entries, both on Monday, with times written as hour.minute.
            JSONArray programsJsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("description","program");
            jsonObject.put("day","Monday");
            jsonObject.put("time","11.28");
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("description","program");
            jsonObject1.put("day","Monday");
            jsonObject1.put("time","11.30");
            programsJsonArray.put(0,jsonObject);
            programsJsonArray.put(1,jsonObject1);
            int i;
            ArrayList<Program> programsArrayListTemp = new ArrayList<>();
            for (i = 0; i < programsJsonArray.length(); i++) {
                JSONObject programsJsonObject = programsJsonArray.getJSONObject(i);
                String day = programsJsonObject.getString("day");
                String time = programsJsonObject.getString("time");
                Program program = new Program(programsJsonObject.getString("description"), day.toLowerCase(), time);
                // Splits on a literal dot, so "11.28" gives hour "11" and minute "28". A time with
                // no dot throws ArrayIndexOutOfBoundsException, which the JSONException handler
                // does not catch.
                String[] timeparts = time.split("\\.");
                program.setHour(timeparts[0]);
                program.setMinute(timeparts[1]);
                // Alarm id: weekday number followed by hour and minute
                String alarmid = String.valueOf(AppConstants.weekDayNumbers.get(day.toLowerCase()))+program.getHour()+program.getMinute();
                // The parsed digits form the id. With a weekday number of 2, "11.28" would give
                // 21128. A day missing from weekDayNumbers yields "null…", and parseInt then
                // throws NumberFormatException.
                program.setAlarmId(Integer.parseInt(alarmid));
                programsArrayListTemp.add(program);
            }
            // Stored ids come back as strings, so each comparison parses them back to int.
            ArrayList<String> allAlarms = dbHelper.getAllAlarms();
            // Pass one deletes stored alarms whose id no longer matches any entry, so a dropped
            // programme loses its row and its saved status.
            if (allAlarms != null && allAlarms.size() != 0) {
                for (i = 0; i < allAlarms.size(); i++) {
                    boolean found = false;
                    int j;
                    for (j = 0; j < programsArrayListTemp.size(); j++) {
                        if (Integer.parseInt(allAlarms.get(i)) == programsArrayListTemp.get(j).getAlarmId()) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        dbHelper.deleteAlarm(Integer.parseInt(allAlarms.get(i)));
                    }
                }
            }
            // Pass two inserts only entries absent from the earlier id list. Existing rows are
            // left untouched, so a reminder switched on stays on across visits.
            for (i = 0; i < programsArrayListTemp.size(); i++) {
                boolean found = false;
                for (int j = 0; j < allAlarms.size(); j++) {
                    if (Integer.parseInt(allAlarms.get(j)) == programsArrayListTemp.get(i).getAlarmId()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // Checks again by id before inserting. The cursor is closed whether or not a
                    // row was found.
                    Cursor cursor = dbHelper.getData(programsArrayListTemp.get(i).getAlarmId());
                    if (cursor.getCount() == 0) {
                        // New rows start at status 0, with the reminder off.
                        dbHelper.insertAlarm(programsArrayListTemp.get(i).getAlarmId(), programsArrayListTemp.get(i).getDescription(), programsArrayListTemp.get(i).getDay(), programsArrayListTemp.get(i).getTime(), programsArrayListTemp.get(i).getHour(), programsArrayListTemp.get(i).getMinute(), 0);
                    }
                    cursor.close();
                }
            }

            // Rebuilt from the database after the sync, so each Program carries its stored status
            // rather than the fresh entry's.
            ArrayList<String> allAlarmsNew = dbHelper.getAllAlarms();
            for (i = 0; i < allAlarmsNew.size(); i++) {
                Program program = dbHelper.getDataObject(Integer.parseInt(allAlarmsNew.get(i)));
                programsArrayList.add(program);
            }
            // Created only after the list is filled, because the adapter reads the outer
            // programsArrayList directly.
            Programsadapter programsadapter = new Programsadapter(getApplicationContext());
            lv_programslist.setAdapter(programsadapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Adapter over the activity's programsArrayList, with rows indexed by list position. It holds
     * the application context passed in.
     */
    public class Programsadapter extends BaseAdapter {
        Context context;

        public Programsadapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return programsArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the Program.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView. The holder stored as the
            // tag is never read back.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_item_programs, null);
            ViewHolder holder = new ViewHolder();
            holder.toggleButton = rowView.findViewById(R.id.toggle_reminder);
            holder.tv_program_title = rowView.findViewById(R.id.tv_program_title);
            rowView.setTag(holder);
            holder.tv_program_title.setText(programsArrayList.get(position).getDescription());
            // The check state is set before the listener is attached, so drawing a row does not
            // write to the database. Any status other than 1 leaves the toggle as inflated.
            if (programsArrayList.get(position).getStatus() == 1) {
                holder.toggleButton.setChecked(true);
            }
            holder.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Updates the database first, then the in-memory status, so later redraws of
                    // this row match what is stored.
                    if (!isChecked) {
                        dbHelper.updateAlarm(programsArrayList.get(position).getAlarmId(), 0);
                        programsArrayList.get(position).setStatus(0);
                        if(HomeActivity.alarm !=null){
                            // Cancels the one shared alarm object and passes no programme details.
                            HomeActivity.alarm.cancelAlarm(getApplicationContext());
                            Log.e("alarm","set");
                        }
                    } else {
                        dbHelper.updateAlarm(programsArrayList.get(position).getAlarmId(), 1);
                        programsArrayList.get(position).setStatus(1);
                        if (HomeActivity.alarm != null) {
                            // The day was stored in lower case, matching the keys used when the id
                            // was built. Hour and minute are parsed back to int here.
                            HomeActivity.alarm.setAlarm(getApplicationContext(), AppConstants.weekDayNumbers.get(programsArrayList.get(position).getDay()), Integer.parseInt(programsArrayList.get(position).getHour()), Integer.parseInt(programsArrayList.get(position).getMinute()));
                        }
                    }
                }
            });
            return rowView;
        }

        class ViewHolder {
            private TextView tv_program_title, tv_program_desc;
            private ToggleButton toggleButton;
        }
    }
}
