/*
 * Callback contract a ticket view implements to receive results: a ticket list, ticket detail from
 * the train module, and a ticket count.
 */
package com.obranor.student.android.moudle.personal.ticket.view;

import com.obranor.student.android.moudle.personal.ticket.bean.TicketCountBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketListBean;
import com.obranor.student.android.moudle.train.bean.TicketBean;

public interface ITicketView {
    void onTicketList(TicketListBean ticketListBean);
    void onTicketDetail(TicketBean ticketBean);
    void onTicketCount(TicketCountBean ticketCountBean);
}
