/*
 * Lists offline trainings inside a bottom dialog and puts a check mark on the row whose id matches
 * the currently selected train. Tapping a row closes the dialog and posts an UpdateAttenderEvent
 * with that row's train id and title on the default EventBus, so a subscriber can switch the
 * attendee list to it. updateAdapter changes the selection and redraws every row, which moves the
 * check mark.
 */
package com.obranor.student.android.moudle.personal.scan.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.student.android.R;
import com.obranor.student.android.bean.AddressBean;
import com.obranor.student.android.bean.TrainBean;
import com.obranor.student.android.moudle.personal.scan.event.UpdateAttenderEvent;
import com.obranor.student.android.moudle.personal.scan.ui.BottomTrainListDialog;
import com.obranor.student.android.utils.ObranorUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OfflineTrainAdapter extends BaseQuickAdapter<TrainBean, BaseViewHolder> {

    /**
     * Same list handed to the base adapter, so a row's adapter position indexes it directly when a
     * click is handled.
     */
    private List<TrainBean> dataBeanList;
    private BottomTrainListDialog dialog;
    private String title;
    /**
     * Id of the selected train, compared against each row's id on binding.
     */
    private int trainId;

    public OfflineTrainAdapter(@LayoutRes int layoutResId,
                               @Nullable List<TrainBean> data,
                               BottomTrainListDialog dlg, String oldTitle, int oldId) {
        super(layoutResId, data);
        dataBeanList = data;
        dialog = dlg;
        title = oldTitle;
        trainId = oldId;
    }

    public void updateAdapter(String oldTitle, int oldId) {
        title = oldTitle;
        trainId = oldId;
        // Rebinds every visible row so the old row loses its check mark and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, TrainBean dataBean) {
        ImageView checkedImg = helper.getView(R.id.item_train_checked_img);
        // Only an exact id match shows the mark. GONE, rather than INVISIBLE, frees the image's
        // space on the other rows.
        if (dataBean.getTrainId() == trainId) {
            checkedImg.setVisibility(View.VISIBLE);
        } else {
            checkedImg.setVisibility(View.GONE);
        }
        helper.setText(R.id.item_train_title_txt, dataBean.getTitle());
        TextView addressTxt = helper.getView(R.id.item_train_address_txt);
        AddressBean addressBean = dataBean.getAddress();
        // Visibility is reset both ways because a recycled row may have hidden this view for a
        // train without an address.
        if (addressBean != null) {
            addressTxt.setVisibility(View.VISIBLE);
            String province = addressBean.getProvince();//省
            String city = addressBean.getCity();//市
            String region = addressBean.getRegion();//区
            // ObranorUtil.formatAddress joins province, city, region and detail into one line. The
            // line is hidden when the train has no address.
            String address = ObranorUtil.formatAddress(province, city, region, addressBean.getDetail());
            addressTxt.setText(address);
        } else {
            addressTxt.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on every bind, so a recycled view never acts for its
        // previous item.
        helper.getView(R.id.item_train_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the event is posted.
                dialog.dismiss();
                // The position is read at click time rather than captured at bind time, so the row
                // clicked is looked up by where it sits now.
                TrainBean trainBean = dataBeanList.get(helper.getAdapterPosition());
                UpdateAttenderEvent event = new UpdateAttenderEvent(trainBean.getTrainId(), trainBean.getTitle());
                EventBus.getDefault().post(event);
            }
        });
    }
}
