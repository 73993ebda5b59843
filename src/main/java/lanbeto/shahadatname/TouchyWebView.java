package lanbeto.shahadatname;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

final class TouchyWebView extends WebView {
    public TouchyWebView(Context ctx) {
            super(ctx);
    }
    public MainActivity activity=null;
    float lastx,lasty;
    
    // passes every touch on to the activity as well, for swiping
    @Override 
    public boolean onTouchEvent(MotionEvent touchevent) {
            super.onTouchEvent(touchevent);
            activity.onTouchEvent(touchevent);
            // Always reports the event as consumed.
            return true;
    }
}
