/*
 * Builds ticket detail, paged list, requestAuditionTicketList and count requests on top of the
 * base parameters from OkgoUtils.initMap. Each runs through ITicketModel.Model, and the parsed
 * bean goes to the ITicketView given at construction. Both list-style requests report through
 * onTicketList, so the view cannot tell which one produced a result unless it tracks that itself.
 */
package com.obranor.student.android.moudle.personal.ticket.presenter;

import android.content.Context;

import com.obranor.student.android.moudle.personal.ticket.bean.TicketCountBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketListBean;
import com.obranor.student.android.moudle.personal.ticket.model.ITicketModel;
import com.obranor.student.android.moudle.personal.ticket.view.ITicketView;
import com.obranor.student.android.moudle.train.bean.TicketBean;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class TicketPresenterImpl implements ITicketPresenter {
    private ITicketModel iTicketModel;//数据

    private ITicketView iTicketView;//显示

    public TicketPresenterImpl(ITicketView iTicketView) {
        this.iTicketView = iTicketView;
        this.iTicketModel = new ITicketModel.Model();
    }

    /**
     * The response is parsed as the train module's TicketBean, not as a bean from this package.
     */
    @Override
    public void getTicketDetail(Context context, Object tag, String cacheKey, String productDataId, String productDataType) {
        String url = "https://api.school-app.example/api/ticket/detail";
        TreeMap<String, String> paramsMap = OkgoUtils.initMap(context);
        paramsMap.put("targetId", productDataId);
        paramsMap.put("targetType", productDataType);
        iTicketModel.getTicketDetail(url, tag, cacheKey, paramsMap, new ITicketModel.ITicketCallBack() {
            @Override
            public void onTicketDetail(TicketBean resultBean) {
                iTicketView.onTicketDetail(resultBean);
            }
        });
    }

    /**
     * Page number and size are sent as decimal strings; for example, pageNumber 2 and pageSize 40
     * become "2" and "40". isAll is sent as given. The page base is whatever the caller passes,
     * and the list activity starts at 0.
     */
    public void getTicketList(Context context, Object tag, String cacheKey, int pageNumber, int pageSize, String isAll) {
        String url = "https://api.school-app.example/api/ticket/list";
        TreeMap<String, String> paramsMap = OkgoUtils.initMap(context);
        paramsMap.put("page", pageNumber + "");
        paramsMap.put("size", pageSize + "");
        paramsMap.put("all", isAll);
        iTicketModel.getTicketList(url, tag, cacheKey, paramsMap, new ITicketModel.ITicketListCallBack() {
            @Override
            public void onTicketList(TicketListBean resultBean) {
                iTicketView.onTicketList(resultBean);
            }

            // Left empty because getTicketList only ever invokes onTicketList.
            @Override
            public void onTicketCount(TicketCountBean ticketCountBean) {

            }
        });
    }

    /**
     * Sends targetId and targetType with no paging fields. It reuses the model's list path, so its
     * parsed TicketListBean arrives at the same view method as getTicketList.
     */
    public void requestAuditionTicketList(Context context, Object tag, String cacheKey, String productType, String productId) {
        String url = "https://api.school-app.example/api/student/list/class";
        TreeMap<String, String> paramsMap = OkgoUtils.initMap(context);
        paramsMap.put("targetId", productId);
        paramsMap.put("targetType", productType);
        iTicketModel.getTicketList(url, tag, cacheKey, paramsMap, new ITicketModel.ITicketListCallBack() {
            @Override
            public void onTicketList(TicketListBean resultBean) {
                iTicketView.onTicketList(resultBean);
            }

            @Override
            public void onTicketCount(TicketCountBean ticketCountBean) {

            }
        });
    }

    /**
     * Sends only the base parameters, and the result reaches the view through onTicketCount.
     * onTicketList stays empty because getTicketCount never calls it.
     */
    @Override
    public void getTicketCount(Context context, Object tag, String cacheKey) {
        String url = "https://api.school-app.example/api/ticket/count/valid";
        TreeMap<String, String> paramsMap = OkgoUtils.initMap(context);
        iTicketModel.getTicketCount(url, tag, cacheKey, paramsMap, new ITicketModel.ITicketListCallBack() {
            @Override
            public void onTicketList(TicketListBean resultBean) {
            }

            @Override
            public void onTicketCount(TicketCountBean ticketCountBean) {
                iTicketView.onTicketCount(ticketCountBean);
            }
        });
    }
}
