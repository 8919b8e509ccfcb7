package finance.economy.ministry.com.economydictionary.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView that the about screen's layout holds for its thank-you text.
 */
public class KhmerKeb extends TextView {

    public KhmerKeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
