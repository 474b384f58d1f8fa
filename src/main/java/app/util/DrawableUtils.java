package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.melrafen.mobile.agreepayment.R;

import config.AppConfig;

public class DrawableUtils {

    /**
     * Transparent fill with 5dp corners and a 1dp outline in the configured theme colour.
     */
    public static GradientDrawable createStrokedBackground(Context context) {
        GradientDrawable gradientDrawable = createCornerBackground(context,
                context.getResources().getColor(android.R.color.transparent), 5);
        gradientDrawable.setStroke(DensityUtils.dpToPx(context, (float) 1), Color.parseColor(AppConfig.themeColor));
        return gradientDrawable;
    }

    private static GradientDrawable createRoundedBackground(Context context, int i) {
        return createCornerBackground(context, i, 5);
    }

    /**
     * Always a rectangle; the radius f is in dp and is converted to pixels for the current screen.
     */
    private static GradientDrawable createCornerBackground(Context context, int i, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(i);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DensityUtils.dpToPx(context, f));
        return gradientDrawable;
    }

    /**
     * The first matching entry wins, so the empty state set must stay last as the fallback.
     * Selected, focused or pressed shows colour i2, anything else shows i.
     */
    private static StateListDrawable createFocusStateDrawable(Context context, int i, int i2) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, createRoundedBackground(context, i2));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, createRoundedBackground(context, i2));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createRoundedBackground(context, i2));
        stateListDrawable.addState(new int[0], createRoundedBackground(context, i));
        return stateListDrawable;
    }

    /**
     * Enabled views get the i/i2 focus drawable; disabled views get a plain rounded fill in colour
     * i3.
     */
    public static StateListDrawable createEnabledStateDrawable(Context context, int i, int i2, int i3) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, createFocusStateDrawable(context, i, i2));
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, createRoundedBackground(context, i3));
        return stateListDrawable;
    }

    public static GradientDrawable createAlertDialogBackground(Context context) {
        return createCornerBackground(context, context.getResources().getColor(R.color.melrafen_alert_dialog_layout_bg), 16.0f);
    }

    /**
     * Entries are tried in the order added, so checked and unchecked are matched before pressed.
     */
    public static StateListDrawable createCheckBoxDrawable(Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, context.getResources().getDrawable(R.drawable.melrafen_icon_checked));
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(R.drawable.melrafen_icon_unckecked));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(R.drawable.melrafen_icon_checked));
        stateListDrawable.addState(new int[0], context.getResources().getDrawable(R.drawable.melrafen_icon_unckecked));
        return stateListDrawable;
    }
}
