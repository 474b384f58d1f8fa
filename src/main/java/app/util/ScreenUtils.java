/*
 * Returns the default display's size in pixels as a Point, or null when the window service cannot
 * be obtained.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    //获取屏幕尺寸
    public static Point getScreenSize(Context context) {
        Point size = null;

        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if(wm != null){
            Display display = wm.getDefaultDisplay();
            size = new Point();
            display.getSize(size);
        }

        return size;
    }
}
