/*
 * Shows a bottom menu with a title and three rows, identified by their ids as album choice, photo
 * taking and cancel. It reports the tapped row to mListener, inherited from BaseBottomDialog.
 */
package com.obranor.student.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseBottomDialog;

public class PictureDialog extends BaseBottomDialog implements View.OnClickListener {

    private RelativeLayout albumContainer, takePhotoContainer, cancelContainer;
    private String title;
    private TextView titleTxt;


    public PictureDialog(Context context, String title, OnClickBottomItemListener bottomItemListener) {
        super(context, bottomItemListener);
        this.title = title;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_dialog_menu_layout);
        albumContainer = (RelativeLayout) findViewById(R.id.picture_choose_item_container);
        takePhotoContainer = (RelativeLayout) findViewById(R.id.picture_take_photo_item_container);
        cancelContainer = (RelativeLayout) findViewById(R.id.picture_item_cancel_container);
        titleTxt = (TextView) findViewById(R.id.picture_dialog_menu_title);
        // The title comes from the constructor argument and has no setter, so it stays fixed for
        // the life of the dialog.
        titleTxt.setText(title);
        albumContainer.setOnClickListener(this);
        takePhotoContainer.setOnClickListener(this);
        cancelContainer.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Each row reports a fixed code with an empty text: 1 for the album row, 2 for the
        // take-photo row, 3 for cancel. Even cancel does not dismiss here; the listener receives
        // the dialog as its third argument to do that.
        switch (v.getId()) {
            case R.id.picture_choose_item_container:
                mListener.onClickItem(1, "", this);
                break;
            case R.id.picture_take_photo_item_container:
                mListener.onClickItem(2, "", this);
                break;
            case R.id.picture_item_cancel_container:
                mListener.onClickItem(3, "", this);
                break;
        }

    }


}
