/*
 * A modal dialog built from a layout supplied by the caller. It shows a message with one of three
 * button sets: Close alone, Add-to-calendar with Close, or Accept with Reject. Each constructor
 * stores the text and calendar fields first and then calls init, which inflates the layout,
 * applies the shared typeface and wires the buttons to onClick. Touching outside does not cancel
 * it and Back is swallowed, so the user closes it through its buttons. onClick dismisses the
 * dialog on Close, Accept or Reject; on Add it first inserts a calendar event built from the
 * stored fields.
 */
package com.zenrira.softs.fc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrira.softs.fc.utils.CalenderUtil;
import com.zenrira.softs.fc.utils.Utilities;

/**
 * Dialog showing a message with a close button, an add-to-calendar button or
 * accept/reject buttons.
 * 
 */

public class ZenriraDialog extends Dialog implements View.OnClickListener {

    /**
     * These default to empty strings, so constructors that skip them still give init and
     * CalenderUtil non-null values.
     */
    private String title = "";
    private String message = "";
    private String matchVenue = "";
    private String matchDescription = "";
    /**
     * The start and end text and the timezone are passed unchanged to CalenderUtil.insertEvent
     * when Add is pressed.
     */
    private String tempStartdate = "";
    private String tempEndDate = "";
    private String selectedTimeZone = "";
    private String calendarTitle = "";
    private Typeface typeface;
    
    private Activity mActivity = null;

    /**
     * Layout-only form: init(id) sets the content and title but wires no buttons, and the title
     * stays empty.
     */
    public ZenriraDialog(Context pContext, int theme, int id) {
        super(pContext, theme);
        typeface = Utilities.getTypeface(pContext);
        setCanceledOnTouchOutside(false);
        init(id);
    }

    /**
     * Fields are assigned before init because init reads title, message and typeface; type 0 gives
     * the message plus Close.
     */
    public ZenriraDialog(Context pContext, int theme, int id, String title,
            String pMessage) {
        super(pContext, theme);
        setCanceledOnTouchOutside(false);
        this.title = title;
        this.message = pMessage;
        typeface = Utilities.getTypeface(pContext);
        init(id, 0);
    }

    /**
     * Type 1 shows Add and Close, and the calendar fields are kept for onClick.
     */
    public ZenriraDialog(Context pContext, int theme, int id, String title,
            String calendarTitle, String pMessage, String matchVenue,
            String matchDescription, String tempStartdate, String tempEndDate,
            String selectedTimeZone) {
        super(pContext, theme);
        setCanceledOnTouchOutside(false);
        this.title = title;
        this.message = pMessage;
        this.matchVenue = matchVenue;
        this.matchDescription = matchDescription;
        this.tempStartdate = tempStartdate;
        this.tempEndDate = tempEndDate;
        this.selectedTimeZone = selectedTimeZone;
        this.calendarTitle = calendarTitle;
        typeface = Utilities.getTypeface(pContext);
        init(id, 1);
    }

    /**
     * Same as the two-text themed form, but with the default dialog theme.
     */
    public ZenriraDialog(Context pContext, int id, String title, String pMessage) {
        super(pContext);
        setCanceledOnTouchOutside(false);
        this.title = title;
        this.message = pMessage;
        typeface = Utilities.getTypeface(pContext);
        init(id, 0);
    }

    public ZenriraDialog(Context pContext, int id, String title,
            String calendarTitle, String pMessage, String matchVenue,
            String matchDescription, String tempStartdate, String tempEndDate,
            String selectedTimeZone) {
        super(pContext);
        setCanceledOnTouchOutside(false);
        this.title = title;
        this.message = pMessage;
        this.matchVenue = matchVenue;
        this.matchDescription = matchDescription;
        this.tempStartdate = tempStartdate;
        this.tempEndDate = tempEndDate;
        this.selectedTimeZone = selectedTimeZone;
        this.calendarTitle = calendarTitle;
        typeface = Utilities.getTypeface(pContext);
        init(id, 1);
    }

    /**
     * The cancelable flag and listener go to the base Dialog; like the first constructor, this
     * form wires no buttons.
     */
    public ZenriraDialog(Context pContext, boolean cancelable,
            DialogInterface.OnCancelListener pCancelListener, int id) {
        super(pContext, cancelable, pCancelListener);
        typeface = Utilities.getTypeface(pContext);
        setCanceledOnTouchOutside(false);
        init(id);
    }

    /**
     * whichDialog is passed straight to init as the type, so 3 selects Accept and Reject. Values
     * other than 0, 1 or 3 only set the content and title.
     */
    public ZenriraDialog(ActionBarActivity pActivity, int theme, int id, String title,
            String pMessage,int whichDialog,FragmentManager fragmentManager) {
        super(pActivity, theme);
        setCanceledOnTouchOutside(false);
        this.mActivity = pActivity;
        this.title = title;
        this.message = pMessage;
        typeface = Utilities.getTypeface(mActivity);
        init(id, whichDialog);
    }

    private void init(int id) {
        setContentView(id);
        setTitle(title);
    }

    /**
     * The layout must contain the views the chosen type looks up: textMessage with btnClose,
     * btnAdd or btnAccept and btnReject. Otherwise findViewById returns null and the following
     * setText call throws.
     */
    private void init(int id, int type) {
        setContentView(id);
        setTitle(title);
        Button buttonClose = null;
        TextView tMessage = null;
        if (type == 0) {
            tMessage = (TextView) findViewById(R.id.textMessage);
            tMessage.setText(message);
            tMessage.setTypeface(typeface);
            buttonClose = (Button) findViewById(R.id.btnClose);
            buttonClose.setText(R.string.close);
            buttonClose.setTypeface(typeface);
            buttonClose.setOnClickListener(this);
        } else if (type == 1) {
            tMessage = (TextView) findViewById(R.id.textMessage);
            tMessage.setText(message);
            tMessage.setTypeface(typeface);
            Button buttonAdd = (Button) findViewById(R.id.btnAdd);
            buttonAdd.setText(R.string.add);
            buttonAdd.setTypeface(typeface);
            buttonAdd.setOnClickListener(this);
            buttonClose = (Button) findViewById(R.id.btnClose);
            buttonClose.setText(R.string.close);
            buttonClose.setTypeface(typeface);
            buttonClose.setOnClickListener(this);
        } else if (type == 3) {
            tMessage = (TextView) findViewById(R.id.textMessage);
            tMessage.setText(message);
            tMessage.setTypeface(typeface);
            Button buttonAdd = (Button) findViewById(R.id.btnAccept);
            buttonAdd.setText(R.string.accept);
            buttonAdd.setTypeface(typeface);
            buttonAdd.setOnClickListener(this);
            buttonClose = (Button) findViewById(R.id.btnReject);
            buttonClose.setText(R.string.reject);
            buttonClose.setTypeface(typeface);
            buttonClose.setOnClickListener(this);
        }

    }

    public void onClick(View pView) {

        // Accept and Reject dismiss exactly as Close does; this class records no choice.
        if (R.id.btnClose == pView.getId() || R.id.btnAccept == pView.getId()
                || R.id.btnReject == pView.getId()) {
            dismiss();
            
        } else if (R.id.btnAdd == pView.getId()) {
            // Uses the calendar fields stored by the type-1 constructors; with any other
            // constructor they are empty strings.
            CalenderUtil.insertEvent(getContext(), calendarTitle,
                    matchDescription, matchVenue, tempStartdate, tempEndDate,
                    selectedTimeZone);
            Toast.makeText(getContext(), "Reminder added successfully!",
                    Toast.LENGTH_SHORT).show();
            dismiss();
            
        } 
    }
    
    public void onBackPressed() {
        // Back press is ignored so the dialog stays open.
    }

}
