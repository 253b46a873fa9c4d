/*
 * Drives a resend-code label. While counting down, the TextView is greyed, unclickable and shows
 * the remaining seconds. When the countdown ends, it becomes clickable again with the primary
 * colour and reset text. The caller supplies the label, total duration and tick interval, and must
 * call start().
 */
package app.ui.countdown;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;

public class SmsCountDownTimer extends CountDownTimer {

    public TextView textView;

    public SmsCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.textColorGrey));
        // Integer division truncates, so 59400 ms shows 59.
        String time = millisUntilFinished / 1000 + "秒后可重新获取";
        textView.setText(time);
        // The span colours characters 0 to 2. For 59 seconds that is "59", but for 9 seconds it is
        // "9" plus the next character.
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        // s设置部分字体异色
        spannableString.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.colorPrimary))
                , 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
