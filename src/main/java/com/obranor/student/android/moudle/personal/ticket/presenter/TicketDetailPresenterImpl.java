/*
 * Builds two requests, one for a ticket's image data and one for a ticket's detail by order
 * number. Each goes through ITicketDetailModel.Model, and the parsed bean is forwarded to the
 * ITicketDetailView. Each call starts from the base parameters that OkgoUtils.initMap returns for
 * the context and adds its own fields. Results arrive later through callbacks, and an empty
 * response never reaches the view.
 */
package com.obranor.student.android.moudle.personal.ticket.presenter;

import android.content.Context;

import com.obranor.student.android.moudle.personal.ticket.bean.TicketCodeBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketOrderDetailBean;
import com.obranor.student.android.moudle.personal.ticket.model.ITicketDetailModel;
import com.obranor.student.android.moudle.personal.ticket.view.ITicketDetailView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class TicketDetailPresenterImpl {
    private ITicketDetailModel iTicketDetailModel;
    private ITicketDetailView iTicketDetailView;

    public TicketDetailPresenterImpl(ITicketDetailView iTicketDetailView) {
        this.iTicketDetailView = iTicketDetailView;
        this.iTicketDetailModel = new ITicketDetailModel.Model();
    }

    public void getTicketDetailImg(Context context, Object tag, String cacheKey, String type, String data) {
        String url = "https://api.school-app.example/api/qrcode/base64";
        // TreeMap keeps parameters sorted by key, so the added fields sit among the base ones in
        // key order.
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("actionType", type);
        params.put("data", data);
        iTicketDetailModel.getTicketDetailImg(url, tag, cacheKey, params, new ITicketDetailModel.ITicketDetailCallBack() {
            @Override
            public void onTickedDetail(TicketCodeBean resultBean) {
                iTicketDetailView.onTicketDetail(resultBean);
            }
        });
    }

    /**
     * Only orderNo is added to the base parameters. The result goes to
     * onTicketDetailByOrderNoResult rather than onTicketDetail.
     */
    public void getTicketDetailByOrderNo(Context context, Object tag, String cacheKey, String orderNo) {
        String url = "https://api.school-app.example/api/ticket/detail/orderno";
        TreeMap<String, String> params = OkgoUtils.initMap(context);
        params.put("orderNo", orderNo);
        iTicketDetailModel.getTicketDetailByOrderNo(url, tag, cacheKey, params, new ITicketDetailModel.ITicketDetailByOrderCallBack() {
            @Override
            public void onTicketByOrderNo(TicketOrderDetailBean resultBean) {
                iTicketDetailView.onTicketDetailByOrderNoResult(resultBean);
            }
        });
    }
}
