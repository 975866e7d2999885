/*
 * Turns a button into a one-minute countdown: startTimer saves the current label, disables the
 * button, shows the seconds left on each one-second tick, and restores the label and re-enables
 * the button when the timer finishes.
 */
package com.ly.mzk.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：startTimer() 后倒计时 60 秒，显示剩余秒数且不可点击，结束后恢复原文字。
 */
public class VerificationCodeButton extends Button {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    public VerificationCodeButton(Context context) {
        super(context);
    }

    public VerificationCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerificationCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startTimer() {
        final CharSequence text = getText();
        setEnabled(false);
        new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 500 rounds to the nearest second, so 59,980 ms left shows 60 rather than
                // 59.
                setText((millisUntilFinished + 500) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                setText(text);
                setEnabled(true);
            }
        }.start();
    }
}
