package uz.futuresoft.durable.Utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds error toasts: the message in white on a red background. Callers call show().
 */
public class Toasty {

    private static final int ERROR_COLOR = 0xFFD32F2F;

    public static Toast error(Context context, CharSequence message, int duration) {
        // makeText keeps the message as the toast's text; the view below replaces only its look.
        Toast toast = Toast.makeText(context, message, duration);

        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(ERROR_COLOR);
        textView.setPadding(padding, padding, padding, padding);

        toast.setView(textView);
        return toast;
    }
}
