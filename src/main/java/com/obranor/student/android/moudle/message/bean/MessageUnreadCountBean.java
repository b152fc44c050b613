package com.obranor.student.android.moudle.message.bean;

import java.io.Serializable;

public class MessageUnreadCountBean implements Serializable {
}
