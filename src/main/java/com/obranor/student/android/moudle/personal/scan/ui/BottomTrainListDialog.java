/*
 * Shows a bottom dialog that lists trains from the given list in a RecyclerView through
 * OfflineTrainAdapter, and marks the entry matching the stored title and trainId as chosen. The
 * constructor only stores its arguments. The views and adapter are built in onCreate, and
 * setDefaultChecked later moves the mark to another train. The dialog passes itself to the adapter
 * as an IScanCodeView, but all four of its callbacks are empty.
 */
package com.obranor.student.android.moudle.personal.scan.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseBottomDialog;
import com.obranor.student.android.bean.CheckTicketBean;
import com.obranor.student.android.bean.TrainBean;
import com.obranor.student.android.bean.UnfinishTrainBean;
import com.obranor.student.android.moudle.personal.scan.adapter.OfflineTrainAdapter;
import com.obranor.student.android.moudle.personal.scan.bean.AttenderBean;
import com.obranor.student.android.moudle.personal.scan.bean.CheckedTicketBean;
import com.obranor.student.android.moudle.personal.scan.view.IScanCodeView;

import java.util.List;

public class BottomTrainListDialog extends BaseBottomDialog implements IScanCodeView {

    /**
     * Kept for the LinearLayoutManager built in onCreate.
     */
    private Context context;
    private List<TrainBean> trainList;

    private ImageView btnClose;
    private RecyclerView mRecy;
    private OfflineTrainAdapter mAdapter;
    /**
     * 选中或更新的班级title
     */
    private String title;
    /**
     * 选中或更新的班级id
     */
    private int trainId;

    /**
     * Nothing is inflated here; title and trainId only seed the adapter once onCreate runs.
     */
    public BottomTrainListDialog(Context context, List<TrainBean> trainList, OnClickBottomItemListener bottomItemListener, String title, int trainId) {
        super(context, bottomItemListener);
        this.trainList = trainList;
        this.context = context;
        this.title = title;
        this.trainId = trainId;
    }

    /**
     * Updates the stored selection and the adapter's mark together. mAdapter is assigned only in
     * onCreate, so this relies on the dialog having been shown at least once.
     */
    public void setDefaultChecked(String title, int trainId) {
        this.title = title;
        this.trainId = trainId;
        mAdapter.updateAdapter(title, trainId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_train_list);
        btnClose = (ImageView) findViewById(R.id.btn_close);
        mRecy = (RecyclerView) findViewById(R.id.mRecy);

        btnClose.setOnClickListener(v -> {
            dismiss();
        });

        // The adapter reads title and trainId at creation time, so the first display marks the
        // train passed to the constructor.
        mAdapter = new OfflineTrainAdapter(R.layout.adapter_offline_traininfo, trainList, this, title, trainId);
        mRecy.setAdapter(mAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(context));

    }

    /**
     * Empty: the dialog acts on none of the scan, train-list, attendee or summary results it is
     * declared to receive.
     */
    @Override
    public void scanCodeResult(CheckTicketBean resultBean) {

    }

    @Override
    public void onTrainListResult(UnfinishTrainBean resultBean) {

    }

    @Override
    public void onAttendResult(AttenderBean resultBean) {

    }

    @Override
    public void onSummaryResult(CheckedTicketBean resultBean) {

    }

}
