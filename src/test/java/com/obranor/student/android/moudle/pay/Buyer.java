package com.obranor.student.android.moudle.pay;

import com.google.gson.JsonObject;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.utils.GsonUtil;

/** The course a buyer sees and the newest order of the stored login, for the order and VIP tests. */
public final class Buyer {
    private Buyer() {
    }

    public static CourseBean course(int id) {
        JsonObject data = TestServer.post("/api/traincourse/course/details", "courseId", id + "").getAsJsonObject("data");
        return GsonUtil.getGsonInstance().fromJson(data, CourseBean.class);
    }

    /** The newest order of the stored login. */
    public static JsonObject lastOrder() {
        return TestServer.post("/api/order/list", "page", "0", "size", "10").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
    }
}
