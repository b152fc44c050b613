/*
 * Connects the scan screen to IScanCodeModel. Each public method starts a parameter map with
 * OkgoUtils.initMap(context) and adds its own keys. It then calls the matching model method with a
 * fixed endpoint and forwards the parsed bean to the matching IScanCodeView method. Apart from the
 * view and model references, no state is kept between calls, so the methods can be called in any
 * order.
 */
package com.obranor.student.android.moudle.personal.scan.presenter;

import android.content.Context;

import com.obranor.student.android.bean.CheckTicketBean;
import com.obranor.student.android.bean.UnfinishTrainBean;
import com.obranor.student.android.moudle.personal.scan.bean.AttenderBean;
import com.obranor.student.android.moudle.personal.scan.bean.CheckedTicketBean;
import com.obranor.student.android.moudle.personal.scan.model.IScanCodeModel;
import com.obranor.student.android.moudle.personal.scan.view.IScanCodeView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class ScanCodePresenterImpl {
    private IScanCodeView iScanCodeView;
    private IScanCodeModel iScanCodeModel;

    /**
     * Creates its own model, so the view only has to supply itself.
     */
    public ScanCodePresenterImpl(IScanCodeView iScanCodeView) {
        this.iScanCodeView = iScanCodeView;
        iScanCodeModel = new IScanCodeModel.Model();
    }

    public void scanCode(Context context, Object tag, String cacheKey,
                         String ticketCode, String ownerId, String trainId) {
        // TreeMap keeps the keys sorted by name, alongside whatever initMap already placed there.
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        treeMap.put("targetId", trainId);
        // Target type is fixed at "1" here and in getAttendList, while getCodeSummary takes it
        // from the caller.
        treeMap.put("targetType", "1");
        treeMap.put("ticketCode", ticketCode);
        treeMap.put("ownerUserProfileId", ownerId);

        // The scanned ticket code and owner id are sent together with the train they are checked
        // against.
        iScanCodeModel.scanCode("https://api.school.example/api/ticket/check", tag, cacheKey, treeMap, new IScanCodeModel.IScanCallBack() {
            @Override
            public void onScanResult(CheckTicketBean resultBean) {
                iScanCodeView.scanCodeResult(resultBean);
            }
        });
    }

    /**
     * Only the parameters from initMap are sent, because the type argument is never added to the
     * map.
     */
    public void getTrainList(Context context, Object tag, String cacheKey, String type) {
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);

        iScanCodeModel.getTrainList("https://api.school.example/api/v2/train/unfinished/offline/list", tag, cacheKey, treeMap, new IScanCodeModel.IScanTrainCallBack() {
            @Override
            public void onCourseResult(UnfinishTrainBean resultBean) {
                iScanCodeView.onTrainListResult(resultBean);
            }
        });
    }

    public void getAttendList(Context context, Object tag, String cacheKey,
                             String trainId, String pageNum, String pageSize) {
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        treeMap.put("targetId", trainId);
        // Page number and size are passed through as strings, unchanged, under the keys page and
        // size.
        treeMap.put("page", pageNum);
        treeMap.put("size", pageSize);
        treeMap.put("targetType", "1");

        iScanCodeModel.getAttendList("https://api.school.example/api/ticket/check/result/list", tag, cacheKey, treeMap, new IScanCodeModel.IScanAttendCallBack() {
            @Override
            public void onAttendResult(AttenderBean resultBean) {
                iScanCodeView.onAttendResult(resultBean);
            }
        });
    }

    /**
     * Both target id and target type come from the caller, so the summary can cover target types
     * other than "1".
     */
    public void getCodeSummary(Context context, Object tag, String cacheKey, String targetId, String targetType) {
        TreeMap<String, String> treeMap = OkgoUtils.initMap(context);
        treeMap.put("targetId", targetId);
        treeMap.put("targetType", targetType);

        iScanCodeModel.getScanSummary("https://api.school.example/api/ticket/check/result/summary", tag, cacheKey, treeMap, new IScanCodeModel.IScanSummaryCallBack() {
            @Override
            public void onSummaryResult(CheckedTicketBean resultBean) {
                // Forwards the summary bean unchanged to the view.
                iScanCodeView.onSummaryResult(resultBean);
            }
        });
    }
}
