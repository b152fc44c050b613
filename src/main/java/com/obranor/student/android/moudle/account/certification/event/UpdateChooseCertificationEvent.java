package com.obranor.student.android.moudle.account.certification.event;

/**
 * Empty marker; receivers must reload the certification choice themselves.
 */
public class UpdateChooseCertificationEvent {
    public UpdateChooseCertificationEvent() {
    }
}
