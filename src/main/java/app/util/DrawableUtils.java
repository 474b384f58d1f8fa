/*
 * Builds view backgrounds in code: rounded rectangles with dp radii, an outline in the theme
 * color, and state lists that swap fills by enabled, selected, focused, pressed or checked state.
 * Every rounded shape comes from createCornerBackground, which converts the dp radius through
 * DensityUtils. createRoundedBackground fixes that radius at 5 dp, and the two state-list builders
 * nest so that an enabled view then picks between its normal and pressed fills.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.melrafen.mobile.agreepayment.R;

import config.AppConfig;

public class DrawableUtils {

    /**
     * Returns a transparent rectangle with 5 dp corners and a 1 dp outline, so only the border
     * shows. AppConfig.themeColor must be a string that Color.parseColor accepts, such as
     * "#RRGGBB", or the call throws IllegalArgumentException.
     */
    public static GradientDrawable createStrokedBackground(Context context) {
        GradientDrawable gradientDrawable = createCornerBackground(context,
                context.getResources().getColor(android.R.color.transparent), 5);
        gradientDrawable.setStroke(DensityUtils.dpToPx(context, 1), Color.parseColor(AppConfig.themeColor));
        return gradientDrawable;
    }

    /**
     * Uses one 5 dp radius so every state fill in the state lists has matching corners.
     */
    private static GradientDrawable createRoundedBackground(Context context, int color) {
        return createCornerBackground(context, color, 5);
    }

    /**
     * Always a rectangle; the radius is in dp and is converted to pixels for the current screen.
     */
    private static GradientDrawable createCornerBackground(Context context, int color, float radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(DensityUtils.dpToPx(context, radius));
        return gradientDrawable;
    }

    /**
     * The first matching entry wins, so the empty state set must stay last as the fallback.
     * Selected, focused or pressed shows pressedColor, anything else shows normalColor.
     */
    private static StateListDrawable createFocusStateDrawable(Context context, int normalColor, int pressedColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, createRoundedBackground(context, pressedColor));
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, createRoundedBackground(context, pressedColor));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, createRoundedBackground(context, pressedColor));
        stateListDrawable.addState(new int[0], createRoundedBackground(context, normalColor));
        return stateListDrawable;
    }

    /**
     * Enabled views get the normalColor/pressedColor focus drawable; disabled views get a plain
     * rounded fill in disabledColor.
     */
    public static StateListDrawable createEnabledStateDrawable(Context context, int normalColor, int pressedColor, int disabledColor) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Because this entry is itself a state list, an enabled view is checked again for
        // selected, focused and pressed before a fill is chosen.
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, createFocusStateDrawable(context, normalColor, pressedColor));
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, createRoundedBackground(context, disabledColor));
        return stateListDrawable;
    }

    /**
     * Uses a larger 16 dp radius, with the fill taken from the alert dialog background color
     * resource.
     */
    public static GradientDrawable createAlertDialogBackground(Context context) {
        return createCornerBackground(context, context.getResources().getColor(R.color.melrafen_alert_dialog_layout_bg), 16.0f);
    }

    /**
     * Entries are matched in order, so the checked icon shows when state_checked is set and the
     * unchecked icon shows otherwise.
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
