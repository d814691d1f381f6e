/*
 * A confirmation dialog in the app's custom theme. Its texts can be set before or after the dialog
 * is shown: setText stores them, and they are copied into the views whenever the views exist. Both
 * buttons go through finish, which calls the listener and then dismisses. Closing with back on a
 * cancelable dialog dismisses it without reaching the listener.
 */
package com.norlevo.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norlevo.hlibrary.R;

/**
 * Dialog with a title, a message, ok and cancel. The listener gets 1 for ok or 0 for cancel, and the
 * dialog is dismissed after it returns. Type 1 is the forced form: no cancel, and back does not
 * close it.
 */
public class DialogConfirm extends Dialog {
    public interface FinishDialogConfirmListener {
        void onFinishConfirmDialog(int iIndex);
    }

    private FinishDialogConfirmListener mListener;
    /**
     * 2 is the default; in onCreate only the value 1 changes behavior.
     */
    private int type = 2;
    private String sTitle = "";
    private String sMessage = "";
    private TextView tvTitle, tvMessage;

    public DialogConfirm(Context context) {
        this(context, 2);
    }

    public DialogConfirm(Context context, int type) {
        super(context, R.style.ThemeDialogCustom);
        this.type = type;
    }

    public void setListenerFinishedDialog(FinishDialogConfirmListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        tvTitle = findViewById(R.id.dialog_confirm_tvtitle);
        tvMessage = findViewById(R.id.dialog_confirm_tvmessage);
        Button bntCancel = findViewById(R.id.dialog_confirm_bnt_cancel);
        bntCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(0);
            }
        });
        Button bntOk = findViewById(R.id.dialog_confirm_bnt_ok);
        bntOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(1);
            }
        });
        // Without cancel and with setCancelable(false), back and outside touches cannot close the
        // dialog, so ok is the only way out and the listener always gets 1.
        if (type == 1) {
            bntCancel.setVisibility(View.GONE);
            setCancelable(false);
        }
        setTextViewText();
    }

    public void setText(String sTitle, String sMessage) {
        this.sTitle = sTitle;
        this.sMessage = sMessage;
        setTextViewText();
    }

    private void setTextViewText() {
        // tvTitle is null before onCreate, so text set earlier is only stored, and onCreate
        // applies it later.
        if (tvTitle != null) {
            tvTitle.setText(sTitle);
            // A null or empty title hides the title view; the message view's visibility is never
            // changed here.
            tvTitle.setVisibility(sTitle == null || sTitle.isEmpty() ? View.GONE : View.VISIBLE);
            tvMessage.setText(sMessage);
        }
    }

    private void finish(int value) {
        // The listener runs before dismiss, so during the callback the dialog is still showing.
        if (mListener != null) mListener.onFinishConfirmDialog(value);
        dismiss();
    }
}
