/*
 * Shows a bottom menu of text items and reports which one the user tapped. The constructors store
 * the item texts, onCreate inflates the layout, fills the first two items and reveals items three
 * to five only when their text is non-empty. onClick maps the tapped view to a 1-based position.
 * The position, the item's text and the dialog itself go to mListener, inherited from
 * BaseBottomDialog, so dismissing is left to the listener.
 */
package com.obranor.student.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseBottomDialog;
import com.obranor.student.android.utils.StringUtil;

public class BottomMenuDialog extends BaseBottomDialog implements View.OnClickListener {

    private String text1;
    private String text2;
    private String text3;
    private String text4;
    private String text5;
    private TextView mText1;
    private TextView mText2;
    private TextView mOtherText3;
    private TextView mOtherText4;
    private TextView mOtherText5;

    public BottomMenuDialog(Context context, String text1, String text2, OnClickBottomItemListener bottomItemListener) {
        super(context, bottomItemListener);
        this.text1 = text1;
        this.text2 = text2;
    }

    public BottomMenuDialog(Context context, String text1, String text2, String text3, OnClickBottomItemListener bottomItemListener) {
        super(context, bottomItemListener);
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_pop_menu_dialog);
        mText1 = (TextView) findViewById(R.id.text1);
        mText2 = (TextView) findViewById(R.id.text2);
        mOtherText3 = (TextView) findViewById(R.id.other_popup_dialog_text3);
        mOtherText4 = (TextView) findViewById(R.id.other_popup_dialog_text4);
        mOtherText5 = (TextView) findViewById(R.id.other_popup_dialog_text5);
        mText1.setText(text1);
        mText2.setText(text2);
        // Items three to five are made visible only here; when StringUtil.isEmpty reports the text
        // empty, the view keeps the visibility the layout gives it.
        if (!StringUtil.isEmpty(text3)) {
            mOtherText3.setVisibility(View.VISIBLE);
            mOtherText3.setText(text3);
        }
        if (!StringUtil.isEmpty(text4)) {
            mOtherText4.setVisibility(View.VISIBLE);
            mOtherText4.setText(text4);
        }

        if (!StringUtil.isEmpty(text5)) {
            mOtherText5.setVisibility(View.VISIBLE);
            mOtherText5.setText(text5);
        }
        // Listeners are attached to all five views, including any left hidden above.
        mText1.setOnClickListener(this);
        mText2.setOnClickListener(this);
        mOtherText3.setOnClickListener(this);
        mOtherText4.setOnClickListener(this);
        mOtherText5.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // For example, tapping R.id.other_popup_dialog_text3 calls mListener.onClickItem(3, text3,
        // this); the dialog does not dismiss itself here.
        switch (v.getId()) {
            case R.id.text1:
                mListener.onClickItem(1, text1, this);
                break;
            case R.id.text2:
                mListener.onClickItem(2, text2, this);
                break;
            case R.id.other_popup_dialog_text3:
                mListener.onClickItem(3, text3, this);
                break;
            case R.id.other_popup_dialog_text4:
                mListener.onClickItem(4, text4, this);
                break;
            case R.id.other_popup_dialog_text5:
                mListener.onClickItem(5, text5, this);
                break;
        }

    }


}
