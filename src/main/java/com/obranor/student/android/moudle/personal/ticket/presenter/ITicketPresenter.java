/*
 * Contract for presenters that fetch a ticket count and one ticket's detail for a given target.
 */
package com.obranor.student.android.moudle.personal.ticket.presenter;

import android.content.Context;

public interface ITicketPresenter {
    void getTicketCount(Context context, Object tag, String cacheKey);

    void getTicketDetail(Context context, Object tag, String cacheKey, String productDataId, String productDataType);
}
