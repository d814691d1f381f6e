/*
 * Shows a dialog with an optional title, an image loaded with Glide and cancel and ok buttons.
 * Each button reports its index to the registered listener and then dismisses. setText can be
 * called before or after the layout exists: the values are kept in fields, setTextViewText skips
 * views not yet found, and onCreate applies the stored values once the views are looked up.
 */
package com.norlevo.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norlevo.hlibrary.R;

public class DialogPromoteApp extends Dialog {
	// listener called when the dialog is closed with cancel (0) or ok (1)
    public interface FinishDialogPromoteListener {
		void onFinishConfirmDialog(int iIndex);
	}
    /**
     * May stay null; the buttons then only dismiss the dialog.
     */
    private FinishDialogPromoteListener mListener;
	public void setListenerFinishedDialog(FinishDialogPromoteListener listener){
		this.mListener = listener;
	}
	/**
	 * An empty title hides the title view, and an empty link loads no image.
	 */
	private String sTitle = "";
    private String linkImage = "";
    private ImageView img;
    private Button bntCancel, bntOk;
	private TextView tvTitle;
	/**
	 * Both constructors create the dialog with the ThemeDialogCustom style.
	 */
	public DialogPromoteApp(Context context, int theme) {
		super(context, R.style.ThemeDialogCustom);
	}
	public DialogPromoteApp(Context context) {
		this(context, R.style.ThemeDialogCustom);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_promote_app);
		
		img = findViewById(R.id.dialog_promote_app_img);
		tvTitle = findViewById(R.id.dialog_promote_app_tvtitle);
		
		bntCancel = findViewById(R.id.dialog_promote_app_bnt_cancel);
		bntCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is told the result before the dialog is dismissed, so it runs while
				// the dialog is still showing.
				if(mListener != null) mListener.onFinishConfirmDialog(0);
				exitDialog();
			}
		});
		bntOk = findViewById(R.id.dialog_promote_app_bnt_ok);
		bntOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null) mListener.onFinishConfirmDialog(1);
				exitDialog();
			}
		});
		
		// Applies any title and image given through setText before onCreate ran.
		setTextViewText();
	}
	
	public void setText(String sTitle, String simg){
        this.sTitle = sTitle;
        this.linkImage = simg;
        setTextViewText();
	}
	
	/**
	 * The null checks let this run before onCreate. An empty link leaves whatever image the view
	 * already shows.
	 */
	private void setTextViewText(){
		if(tvTitle != null){
			if(!TextUtils.isEmpty(sTitle)){
				tvTitle.setText(sTitle);
				tvTitle.setVisibility(View.VISIBLE);
			}else{
				tvTitle.setVisibility(View.GONE);
			}
		}
        if(img != null){
            if(!TextUtils.isEmpty(linkImage)){
                Glide.with(getContext()).load(linkImage).into(img);
            }
        }
	}
		
	public void exitDialog(){
		this.dismiss();
	}
	
	/**
	 * Hands the index to setSelectItem before showing the dialog.
	 */
	public void showDialog(int iChecked){
		setSelectItem(iChecked);
		this.show();
	}
	
	public void setSelectItem(int iChecked){
	}
	
	
}
