/*
 * Callback contract for a ticket detail view, receiving a ticket code bean or an
 * order-number-based detail bean.
 */
package com.obranor.student.android.moudle.personal.ticket.view;

import com.obranor.student.android.moudle.personal.ticket.bean.TicketCodeBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketOrderDetailBean;

public interface ITicketDetailView {
    void onTicketDetail(TicketCodeBean bean);
    void onTicketDetailByOrderNoResult(TicketOrderDetailBean bean);
}
