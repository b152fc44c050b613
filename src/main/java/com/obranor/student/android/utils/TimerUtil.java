/*
 * Runs a 60-second countdown on a verification-code TextView. startTimer disables the view and
 * schedules a java.util.Timer task that ticks once a second on a background thread and posts
 * messages to handler. The handler updates the label, and when the count reaches zero it calls
 * stopTimerThreadRunning to restore the view and cancel the timer.
 */
package com.obranor.student.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.obranor.student.android.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs TimerUtil, which
     * is why view changes go through it instead of the TimerTask thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                mTimerTextView.setText(context.getString(R.string.get_verification_code)+"("+second_timer+")");
            }else {
                stopTimerThreadRunning();
            }
        }
    };
    private Timer timer;
    private Context context;
    private TextView mTimerTextView;
    private TimerTask timerTask;
    private int second_timer;

    public TimerUtil(Context context,TextView mTimerTextView) {
        this.second_timer=60;
        this.context = context;
        this.mTimerTextView = mTimerTextView;
    }


    public void startTimer(){
        timer = new Timer();
        mTimerTextView.setClickable(false);
        mTimerTextView.setTextColor(context.getResources().getColor(R.color.silvery));

        timerTask=new TimerTask() {
            @Override
            public void run() {
                // The first run is immediate, so the label shows 59 at once; after 60 ticks
                // second_timer is 0 and message 0 ends the countdown.
                second_timer--;
                if (second_timer<=0){
                    handler.sendEmptyMessage(0);
                }else{
                    handler.sendEmptyMessage(1);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }
    public  void stopTimerThreadRunning(){
        // Resets the count so a later startTimer starts again from 60.
        second_timer=60;
        mTimerTextView.setClickable(true);
        mTimerTextView.setTextColor(context.getResources().getColor(R.color.white));
        mTimerTextView.setText(context.getString(R.string.get_verification_code));
        stopTimer();
    }
    public void stopTimer(){
        if(timer!=null){
            timer.cancel();
        }
        if(timerTask!=null){
            timerTask.cancel();
        }
        timer=null;
        timerTask=null;
    }
}
