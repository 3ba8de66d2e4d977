// Stand-in for the support library's text view of this name, which no reachable registry serves:
// a plain TextView with the one constructor that VASTextView calls.
package android.support.v7.widget;

import android.content.Context;
import android.widget.TextView;

public class I extends TextView {
    public I(Context context) {
        super(context);
    }
}
