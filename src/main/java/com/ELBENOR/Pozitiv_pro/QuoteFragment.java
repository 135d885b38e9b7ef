/*
 * Runs the main quote screen. onCreateView initializes settings, sets the start/stop button from
 * the saved timer flag and shows the saved quote. The quote comes from one of four string arrays,
 * chosen by the saved category number and indexed by a saved position. pickRandomQuote draws a new
 * enabled category and index and saves both. The button flips the timer flags and schedules or
 * cancels the alarm, and addFavorite adds the shown text to a saved string set.
 */
package com.ELBENOR.Pozitiv_pro;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ELBENOR.Pozitiv_PRO.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class QuoteFragment extends Fragment implements View.OnClickListener {

    /**
     * Alarm hour used when none is saved; OptionsFragment and TimeSetListener read it as their
     * default too.
     */
    public static int defaultHour = 10;
    public static int defaultInterval = 30;

    SettingsStore prefs;
    AppInitializer starter;
    Button startButton;
    TextView quoteView;
    /**
     * Created in onCreateView; startAlarm and stopAlarm skip while it is null.
     */
    public AlarmManagerBroadcastReceiver alarmReceiver;

    public QuoteFragment() {
        this.prefs = new SettingsStore();
        this.starter = new AppInitializer();
    }

    //add string to favorites
    public void addFavorite() {
        // The saved set is copied into a new set before adding. If the read yields null, addAll
        // throws and the catch leaves the set empty, so the first favourite starts a fresh set.
        Set<String> favorites = new HashSet<String>();
        try  {
            favorites.addAll(prefs.getStringSetSetting("APP_FAVORITES", null));
        }
        catch(Exception Ex)  {
        }
        // Saving the same text twice stores it once, since a set holds each string only once.
        favorites.add(quoteView.getText().toString());
        prefs.putStringSetSetting("APP_FAVORITES", favorites);
        // The toast appears even when the text was already a favourite.
        Toast.makeText(getActivity().getApplicationContext(),  getResources().getString(R.string.addFavorites), Toast.LENGTH_LONG).show();
    }

    public void startAlarm(Context context) {
        if(alarmReceiver != null)
            alarmReceiver.scheduleAlarm(context);
    }

    // show current quote
    public void showQuote(View view) {
        // quoteView is assigned only here, so pickRandomQuote and addFavorite depend on showQuote
        // having run through onCreateView.
        quoteView = (TextView) view.findViewById(R.id.txtQuote);
        // defaults to the first quote set
        String[] quotes = getResources().getStringArray(R.array.NotiInterval);
        // Type 0 and any value outside 1 to 4 keep the first set.
        switch (prefs.getIntSetting("numberNoteType", 0)) {
            case 1:
                quotes = getResources().getStringArray(R.array.NotiInterval);
                break;
            case 2:
                quotes = getResources().getStringArray(R.array.NotiInterval1);
                break;
            case 3:
                quotes = getResources().getStringArray(R.array.NotiInterval2);
                break;
            case 4:
                quotes = getResources().getStringArray(R.array.NotiInterval3);
                break;
        }
        // A saved index past the chosen array's end is replaced by a random valid one and saved
        // before use. For example, 40 with a 30-item array becomes some value from 0 to 29.
        if (prefs.getIntSetting("numberNote", 0) >= quotes.length) {
            Random random = new Random();
            prefs.putIntSetting("numberNote", random.nextInt(quotes.length));
        }
        quoteView.setText(quotes[prefs.getIntSetting("numberNote", 0)]);
    }

    // pick random quote
    public void pickRandomQuote() {
        // randomNoteType also saves the category it draws, so a later showQuote opens the same
        // array that this index belongs to.
        String[] quotes = getResources().getStringArray(R.array.NotiInterval);
        switch (randomNoteType()) {
            case 1:
                quotes = getResources().getStringArray(R.array.NotiInterval);
                break;
            case 2:
                quotes = getResources().getStringArray(R.array.NotiInterval1);
                break;
            case 3:
                quotes = getResources().getStringArray(R.array.NotiInterval2);
                break;
            case 4:
                quotes = getResources().getStringArray(R.array.NotiInterval3);
                break;
        }
        Random random = new Random();
        // nextInt gives 0 to length minus 1, so the saved index always fits this array.
        prefs.putIntSetting("numberNote", random.nextInt(quotes.length));
        quoteView.setText(quotes[prefs.getIntSetting("numberNote", 0)]);
    }

    public void stopAlarm(Context context) {
        if(alarmReceiver != null)
            alarmReceiver.cancelAlarm(context);
    }

    // select random category
    public int randomNoteType() {
        // This collects the enabled categories 1 to 4. Categories 1 to 3 count as enabled when
        // never saved, category 4 as off, as on the Settings page.
        List<Integer> clist = new ArrayList<Integer>();
        if (prefs.getBooleanSetting("APP_PREFERENCES_cb1", true))
            clist.add(1);
        if (prefs.getBooleanSetting("APP_PREFERENCES_cb2", true))
            clist.add(2);
        if (prefs.getBooleanSetting("APP_PREFERENCES_cb3", true))
            clist.add(3);
        if (prefs.getBooleanSetting("APP_PREFERENCES_cbAll", false))
            clist.add(4);
        // With no category enabled the result is 1, and numberNoteType keeps its previous value.
        int noteType = 1;
        if (clist.size() == 0) {
            noteType = 1;
        } else {
            // Shuffling and taking the first item gives each enabled category the same chance. For
            // example, with 1 and 3 enabled, each is picked half the time.
            Collections.shuffle(clist);
            prefs.putIntSetting("numberNoteType", clist.get(0));
            noteType = clist.get(0);
        }
        return noteType;
    }

    // start or stop the alarm timer
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetQuotes:
                // Running state is read from the button's text: the start label means the timer is
                // off.
                if (startButton.getText().equals(getResources().getString(R.string.start))) {
                    Toast.makeText(v.getContext(),  getResources().getString(R.string.timerON), Toast.LENGTH_SHORT).show();
                    startButton.setText(getResources().getString(R.string.stop));
                    startButton.setBackgroundColor(getResources().getColor(R.color.btnRun));
                    prefs.putBooleanSetting("APP_PREFERENCES_AlarmTimer",true);
                    // Both flags are set before scheduling and cleared before cancelling, so the
                    // stored state matches the button.
                    prefs.putBooleanSetting("APP_PREFERENCES_FirstAlarm", true);

                    startAlarm(getActivity().getApplicationContext());
                } else {
                    Toast.makeText(v.getContext(),  getResources().getString(R.string.timerOFF), Toast.LENGTH_SHORT).show();
                    startButton.setText(getResources().getString(R.string.start));
                    startButton.setBackgroundColor(getResources().getColor(R.color.btnColor));
                    prefs.putBooleanSetting("APP_PREFERENCES_AlarmTimer",false);
                    prefs.putBooleanSetting("APP_PREFERENCES_FirstAlarm", false);
                    stopAlarm(v.getContext());
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_main, null);
        prefs.initPreferences(view.getContext());
        starter.initialize(view.getContext().getApplicationContext());
        alarmReceiver = new AlarmManagerBroadcastReceiver();
        startButton = (Button) view.findViewById(R.id.btnGetQuotes);
        startButton.setOnClickListener(this);
        // The label must follow the saved flag, because onClick decides between start and stop by
        // comparing this text.
        if (!prefs.getBooleanSetting("APP_PREFERENCES_AlarmTimer", false)) {
            startButton.setText(getResources().getString(R.string.start));
            startButton.setBackgroundColor(getResources().getColor(R.color.btnColor));
        } else {
            startButton.setText(getResources().getString(R.string.stop));
            startButton.setBackgroundColor(getResources().getColor(R.color.btnRun));
        }

        // set current quote
        showQuote(view);
        return view;
    }
}
