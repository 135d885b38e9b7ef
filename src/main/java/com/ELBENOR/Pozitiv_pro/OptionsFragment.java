/*
 * Builds the options screen. onCreateView inflates the layout and initializes the SettingsStore
 * and AppInitializer. It then wires the category checks, the melody button, the weekday toggles
 * and the time, format, interval and alert controls, each preloaded from its stored key with a
 * default. The fragment is its own click listener, and onClick writes each control's new state
 * back to the same key. Changing the 24-hour box or the interval restarts the activity so every
 * label is redrawn. A picked time goes to TimeSetListener, and a picked ringtone comes back
 * through onActivityResult.
 */
package com.ELBENOR.Pozitiv_pro;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.ELBENOR.Pozitiv_PRO.R;

import java.text.DecimalFormat;

public class OptionsFragment extends Fragment implements View.OnClickListener  {
    static String twelveHourValue = "12";
    /**
     * Bound in initDayToggles; each toggle is saved under its own weekday key in onClick.
     */
    ToggleButton thursdayToggle;
    ToggleButton fridayToggle;
    ToggleButton mondayToggle;
    ToggleButton tuesdayToggle;
    ToggleButton wednesdayToggle;
    ToggleButton sundayToggle;
    ToggleButton saturdayToggle;

    /**
     * Built in the constructor with this fragment; it reads prefs, format24Check and timeButton
     * back from here when a time is set.
     */
    TimePickerDialog.OnTimeSetListener timeSetListener;
    /**
     * Created in the constructor, but it is read only after initPreferences runs in onCreateView.
     */
    SettingsStore prefs;
    AppInitializer starter;
    /**
     * Position is stored under APP_PREFERENCES_Spinner; IntervalSelectionListener handles changes.
     */
    Spinner intervalSpinner;

    Button melodyButton;

    /**
     * Alert switches. Vibration, alarm and notification default to on, and the note window
     * defaults to off.
     */
    CheckBox vibroCheck, alarmCheck, notificationCheck, noteWindowCheck;

    Button timeButton;
    /**
     * Category checks default to on, on, on and off, the same defaults that randomNoteType in
     * QuoteFragment uses when it draws a category.
     */
    CheckBox noteType1Check, noteType2Check, noteType3Check, noteTypeAllCheck;
    /**
     * Read by createTimeDialog and TimeSetListener to choose between 24-hour and AM/PM display.
     */
    CheckBox format24Check;

    Button adButton;

    /**
     * Created in onCreateView; until then startAlarm and stopAlarm do nothing.
     */
    private AlarmManagerBroadcastReceiver alarmReceiver;

    /**
     * Only objects are built here; nothing can read prefs until onCreateView passes it a context.
     */
    public OptionsFragment() {
        this.timeSetListener = new TimeSetListener(this);
        this.prefs = new SettingsStore();
        this.starter = new AppInitializer();
    }

    /**
     * Only id 1 is known, and any other id returns null, so callers must pass 1 before calling
     * show(). The picker opens at the saved time, or 10:30 when none is saved, in the format of
     * the 24-hour checkbox.
     */
    public Dialog createTimeDialog(int id) {
        switch (id) {
            case 1:
                // open time picker dialog
                return new TimePickerDialog(getActivity(), R.style.AppTheme, this.timeSetListener, prefs.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour), prefs.getIntSetting("APP_PREFERENCES_timePicker_M", 30), format24Check.isChecked());
        }
        return null;
    }

    /**
     * Reports the device's system 24-hour setting. It is used as the 24-hour box's value when the
     * user has saved no choice.
     */
    public Boolean is24HourFormat(Context context){
        return DateFormat.is24HourFormat(context);
    }

    // init data time pickers
    public void initTimeControls(View view) {

        //Options - 24 hour mode
        format24Check = (CheckBox) view.findViewById(R.id.ch24);
        // The box gets its value before the time label is built below, because the label's format
        // depends on isChecked.
        format24Check.setOnClickListener(this);
        format24Check.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_time24", is24HourFormat(view.getContext())));

        // optios - alarm time
        timeButton = (Button) view.findViewById(R.id.btnData);
        // A click opens the picker through onClick and createTimeDialog(1).
        timeButton.setOnClickListener(this);
        // Hours are stored 0 to 23. In 12-hour mode 15:05 shows as "03:05 PM", 12:30 as "12:30 PM",
        // 9:00 as "09:00 AM" and 0:10 as "12:10 AM". The three checks are mutually exclusive.
        // DecimalFormat("00") pads single digits to two.
        if (!format24Check.isChecked()) {
            if (prefs.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour) > 12)
                timeButton.setText(new DecimalFormat("00").format(prefs.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour) - 12) + ":" + new DecimalFormat("00").format(prefs.getIntSetting("APP_PREFERENCES_timePicker_M", 30)) + " " + getResources().getString(R.string.pm));
            if (prefs.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour) == 12)
                timeButton.setText(new DecimalFormat("00").format(prefs.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour)) + ":" + new DecimalFormat("00").format(prefs.getIntSetting("APP_PREFERENCES_timePicker_M", 30)) + " " + getResources().getString(R.string.pm));
            if (prefs.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour) < 12)
                timeButton.setText(new DecimalFormat("00").format(prefs.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour) == 0 ? 12 : prefs.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour)) + ":" + new DecimalFormat("00").format(prefs.getIntSetting("APP_PREFERENCES_timePicker_M", 30)) + " " + getResources().getString(R.string.am));
        }
        else
            timeButton.setText(new DecimalFormat("00").format(prefs.getIntSetting("APP_PREFERENCES_timePicker_H", QuoteFragment.defaultHour)) + ":" + new DecimalFormat("00").format(prefs.getIntSetting("APP_PREFERENCES_timePicker_M", 30)));


        // spinner for notification intervals
        intervalSpinner = (Spinner) view.findViewById(R.id.spinner);
        // Restores the saved position, default 2, before the listener is attached.
        intervalSpinner.setSelection(prefs.getIntSetting("APP_PREFERENCES_Spinner", 2));
        // Any later change of position is saved and may restart the activity; see
        // IntervalSelectionListener.
        intervalSpinner.setOnItemSelectedListener(new IntervalSelectionListener(this));

        // switches for notes options
        vibroCheck = (CheckBox) view.findViewById(R.id.checkVibro);
        // Vibration defaults to on when never saved.
        vibroCheck.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_Vibro", true));
        vibroCheck.setOnClickListener(this);
        alarmCheck = (CheckBox) view.findViewById(R.id.checkAlarm);
        // Alarm sound defaults to on when never saved.
        alarmCheck.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_Alarm", true));
        alarmCheck.setOnClickListener(this);
        notificationCheck = (CheckBox) view.findViewById(R.id.checkNot);
        // Notification defaults to on when never saved.
        notificationCheck.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_Not", true));
        notificationCheck.setOnClickListener(this);


        noteWindowCheck = (CheckBox) view.findViewById(R.id.checkNoteWindow);
        // Unlike the other three alerts, the note window defaults to off.
        noteWindowCheck.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_NotWindow", false));
        noteWindowCheck.setOnClickListener(this);

        // ad button
        adButton = (Button) view.findViewById(R.id.checkAdmod);
        // The ad button has its own listener, so onClick has no case for it.
        adButton.setOnClickListener(new AdmodButtonListener(this));
    }


    /**
     * Does nothing until onCreateView has created alarmReceiver. TimeSetListener calls it after
     * changing the time while the timer runs.
     */
    public void startAlarm(Context context) {
        if(alarmReceiver != null)
            alarmReceiver.scheduleAlarm(context);
    }

    // init buttons for weekdays
    public void initDayToggles(View view) {
        // Monday to Friday default to on. Each checked day shows accent text and each unchecked
        // day shows white, and onClick keeps the colour in step with later taps.
        mondayToggle = (ToggleButton) view.findViewById(R.id.BtnMo);
        mondayToggle.setOnClickListener(this);
        mondayToggle.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_Mo", true));
        if (mondayToggle.isChecked())
            mondayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
        else
            mondayToggle.setTextColor(getResources().getColor(R.color.White));

        tuesdayToggle = (ToggleButton) view.findViewById(R.id.btnTu);
        tuesdayToggle.setOnClickListener(this);
        tuesdayToggle.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_Tu", true));
        if (tuesdayToggle.isChecked())
            tuesdayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
        else
            tuesdayToggle.setTextColor(getResources().getColor(R.color.White));

        wednesdayToggle = (ToggleButton) view.findViewById(R.id.btnWe);

        wednesdayToggle.setOnClickListener(this);
        wednesdayToggle.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_We", true));
        if (wednesdayToggle.isChecked())
            wednesdayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
        else
            wednesdayToggle.setTextColor(getResources().getColor(R.color.White));

        thursdayToggle = (ToggleButton) view.findViewById(R.id.btnTh);
        thursdayToggle.setOnClickListener(this);
        thursdayToggle.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_Th", true));
        if (thursdayToggle.isChecked())
            thursdayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
        else
            thursdayToggle.setTextColor(getResources().getColor(R.color.White));

        fridayToggle = (ToggleButton) view.findViewById(R.id.btnFr);
        fridayToggle.setOnClickListener(this);
        fridayToggle.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_Fr", true));
        if (fridayToggle.isChecked())
            fridayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
        else
            fridayToggle.setTextColor(getResources().getColor(R.color.White));

        saturdayToggle = (ToggleButton) view.findViewById(R.id.btnSa);
        saturdayToggle.setOnClickListener(this);
        // Weekend days default to off, unlike the five weekdays.
        saturdayToggle.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_Sa", false));
        if (saturdayToggle.isChecked())
            saturdayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
        else
            saturdayToggle.setTextColor(getResources().getColor(R.color.White));

        sundayToggle = (ToggleButton) view.findViewById(R.id.btnSu);
        sundayToggle.setOnClickListener(this);
        sundayToggle.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_Su", false));

        if (sundayToggle.isChecked())
            sundayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
        else
            sundayToggle.setTextColor(getResources().getColor(R.color.White));

    }

    /**
     * Like startAlarm, this is a no-op before onCreateView.
     */
    public void stopAlarm(Context context) {
        if(alarmReceiver != null)
            alarmReceiver.cancelAlarm(context);
    }

    /**
     * Any request code is accepted. Only an OK result that carries a ringtone URI is stored, as a
     * string; a null URI, which the ringtone picker uses for silent, keeps the previous value.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // With RESULT_OK, the intent is expected to be present and to hold the picked-ringtone
            // extra.
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                prefs.putStringSetting("APP_PREFERENCES_RingtoneManager", uri.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves every control that registered this fragment. The melody and ad
        // buttons use their own listeners and never reach it.
        switch (v.getId()) {
            case R.id.btnData:
                // on click show data time picker
                createTimeDialog(1).show();
                break;
            case R.id.ch24:
                // The choice is saved before the restart so the recreated screen and its picker
                // open in the new format.
                prefs.putBooleanSetting("APP_PREFERENCES_time24", format24Check.isChecked());
                getActivity().finish();
                startActivity(getActivity().getIntent());
                break;
            // A ToggleButton has already flipped when onClick runs, so isChecked gives the new
            // state for both the colour and the saved value.
            case R.id.BtnMo:
                if (mondayToggle.isChecked()) {
                    mondayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    mondayToggle.setTextColor(getResources().getColor(R.color.White));
                }
                prefs.putBooleanSetting("APP_PREFERENCES_Mo", mondayToggle.isChecked());
                break;
            case R.id.btnTu:
                if (tuesdayToggle.isChecked()) {
                    tuesdayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    tuesdayToggle.setTextColor(getResources().getColor(R.color.White));
                }
                prefs.putBooleanSetting("APP_PREFERENCES_Tu", tuesdayToggle.isChecked());
                break;
            case R.id.btnWe:
                if (wednesdayToggle.isChecked()) {
                    wednesdayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    wednesdayToggle.setTextColor(getResources().getColor(R.color.White));
                }
                prefs.putBooleanSetting("APP_PREFERENCES_We", wednesdayToggle.isChecked());
                break;
            case R.id.btnTh:
                if (thursdayToggle.isChecked()) {
                    thursdayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    thursdayToggle.setTextColor(getResources().getColor(R.color.White));
                }
                prefs.putBooleanSetting("APP_PREFERENCES_Th", thursdayToggle.isChecked());
                break;
            case R.id.btnFr:
                if (fridayToggle.isChecked()) {
                    fridayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    fridayToggle.setTextColor(getResources().getColor(R.color.White));
                }
                prefs.putBooleanSetting("APP_PREFERENCES_Fr", fridayToggle.isChecked());
                break;
            case R.id.btnSa:
                if (saturdayToggle.isChecked()) {
                    saturdayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    saturdayToggle.setTextColor(getResources().getColor(R.color.White));
                }
                prefs.putBooleanSetting("APP_PREFERENCES_Sa", saturdayToggle.isChecked());
                break;
            case R.id.btnSu:
                if (sundayToggle.isChecked()) {
                    sundayToggle.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    sundayToggle.setTextColor(getResources().getColor(R.color.White));
                }
                prefs.putBooleanSetting("APP_PREFERENCES_Su", sundayToggle.isChecked());
                break;
            // Each check box, like the toggles, reports its new state here, and that state is
            // stored directly.
            case R.id.checkVibro:
                prefs.putBooleanSetting("APP_PREFERENCES_Vibro", vibroCheck.isChecked());
                break;
            case R.id.checkAlarm:
                prefs.putBooleanSetting("APP_PREFERENCES_Alarm", alarmCheck.isChecked());
                break;
            case R.id.checkNoteWindow:
                prefs.putBooleanSetting("APP_PREFERENCES_NotWindow", noteWindowCheck.isChecked());
                break;
            case R.id.checkNot:
                prefs.putBooleanSetting("APP_PREFERENCES_Not", notificationCheck.isChecked());
                break;
            // Category keys here are the same keys randomNoteType reads in QuoteFragment.
            case R.id.cb1:
                prefs.putBooleanSetting("APP_PREFERENCES_cb1", noteType1Check.isChecked());
                break;
            case R.id.cb2:
                prefs.putBooleanSetting("APP_PREFERENCES_cb2", noteType2Check.isChecked());
                break;
            case R.id.cb3:
                prefs.putBooleanSetting("APP_PREFERENCES_cb3", noteType3Check.isChecked());
                break;
            case R.id.cbAll:
                prefs.putBooleanSetting("APP_PREFERENCES_cbAll", noteTypeAllCheck.isChecked());
                break;
        }
    }

    // options tab view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied from a
        // container.
        View view = inflater.inflate(R.layout.frag_options, null);
        // Must run before any setting is read below, including in initDayToggles and
        // initTimeControls.
        prefs.initPreferences(view.getContext());
        // Runs AppInitializer with the application context each time the view is built.
        starter.initialize(view.getContext().getApplicationContext());
        // From here on, startAlarm and stopAlarm reach a receiver.
        alarmReceiver = new AlarmManagerBroadcastReceiver();
        // options - categories
        noteType1Check = (CheckBox) view.findViewById(R.id.cb1);
        // Categories 1 to 3 default to on and category 4 to off.
        noteType1Check.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_cb1", true));
        noteType1Check.setOnClickListener(this);
        noteType2Check = (CheckBox) view.findViewById(R.id.cb2);
        noteType2Check.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_cb2", true));
        noteType2Check.setOnClickListener(this);
        noteType3Check = (CheckBox) view.findViewById(R.id.cb3);
        noteType3Check.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_cb3", true));
        noteType3Check.setOnClickListener(this);
        noteTypeAllCheck = (CheckBox) view.findViewById(R.id.cbAll);
        noteTypeAllCheck.setChecked(prefs.getBooleanSetting("APP_PREFERENCES_cbAll", false));
        noteTypeAllCheck.setOnClickListener(this);

        melodyButton = (Button) view.findViewById(R.id.btnMelody);
        // The melody button gets a separate listener holding this fragment; its ringtone result
        // returns to onActivityResult.
        melodyButton.setOnClickListener(new MelodyButtonListener(this));

        // Both methods need prefs already initialized and bind their own views from the inflated
        // layout.
        initDayToggles(view);
        initTimeControls(view);

        return view;
    }

}
