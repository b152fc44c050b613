package com.obranor.student.android;

import com.google.gson.JsonElement;

/** Input for the ticket, training and check-in tests, made on the stand-in server as the stored login. */
public final class TicketData {
    private TicketData() {
    }

    /** Orders a course (a paid one is marked paid as its provider would) and returns the order number. */
    public static String buyCourse(int courseId) {
        String orderNo = TestServer.post("/api/order/generate", "productDataType", "3", "productDataId", "" + courseId)
                .getAsJsonObject("data").get("orderNo").getAsString();
        TestServer.get().store().markPaid(orderNo);
        return orderNo;
    }

    /** The base64 PNG of the QR code the server makes for the user's ticket of a course. */
    public static String ticketQr(int courseId) {
        for (JsonElement t : TestServer.post("/api/ticket/list", "page", "0", "size", "40", "all", "true").getAsJsonObject("data").getAsJsonArray("data")) {
            if (t.getAsJsonObject().get("targetId").getAsInt() == courseId) {
                String data = "{ticketId:" + t.getAsJsonObject().get("id").getAsInt() + "}";
                return TestServer.post("/api/qrcode/base64", "actionType", "1", "data", data).get("data").getAsString();
            }
        }
        throw new AssertionError("no ticket for course " + courseId);
    }
}
