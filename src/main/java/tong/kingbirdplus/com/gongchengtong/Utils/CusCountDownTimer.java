/*
 * Wraps Android's CountDownTimer so one TimerListener gets tick and finish callbacks. A started
 * timer is reused by later startTimer calls until stopTimer cancels and drops it, and destroy also
 * clears the listener. Callbacks read mListener each time, so setListener takes effect while the
 * timer runs.
 */
package tong.kingbirdplus.com.gongchengtong.Utils;

import android.os.CountDownTimer;

public class CusCountDownTimer {
    private CountDownTimer countDownTimer;
    private TimerListener mListener;

    public CusCountDownTimer(TimerListener listener) {
        mListener = listener;
    }

    public TimerListener getmListener() {
        return mListener;
    }

    public void setListener(TimerListener listener) {
        mListener = listener;
    }

    public void destroy() {
        // Cancel comes first because the callbacks call mListener without a null check.
        stopTimer();
        setListener(null);
    }

    /**
     * 开始计时，传入的参数是秒
     */
    public void startTimer(int milliseconds) {
        // An existing timer keeps its first duration and is just restarted; the argument matters
        // again only after stopTimer. The argument is seconds multiplied in int, so 60 runs 60000
        // ms and a tick with 2500 ms left reports 2.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(milliseconds * 1000, 1000) {
                private boolean isFinish = false;

                @Override
                public void onTick(long millisUntilFinished) {
                    isFinish = false;
                    mListener.onTick(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // isFinish is cleared on each tick, so restarting this timer without stopTimer
                    // calls onTickFinish again.
                    if (!isFinish) {
                        mListener.onTickFinish();
                    }
                    isFinish = true;
                }
            };
        }
        countDownTimer.start();
    }

    public void startTimer(long milliseconds, long interval) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(milliseconds, interval) {
                private boolean isFinish = false;

                @Override
                public void onTick(long millisUntilFinished) {
                    mListener.onTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // Unlike the seconds overload, onTick here never clears isFinish, so after one
                    // finish a restart without stopTimer reports ticks but no second onTickFinish.
                    if (!isFinish) {
                        mListener.onTickFinish();
                    }
                    isFinish = true;
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * 停止计时，并且释放
     */
    public void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface TimerListener {
        // 倒计时每次间隔都会回调
        void onTick(long millisUntilFinished);

        // 倒计时结束回调
        void onTickFinish();
    }

}
