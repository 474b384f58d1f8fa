/*
 * Maps a bank's display name to a drawable resource name and loads that drawable from the app's
 * own package. Names are matched exactly against a fixed set of Chinese bank names, each giving a
 * name with the melrafen_bank_ prefix; null, "?" and any name outside the set give "unknown". The
 * resource id is looked up by name at run time rather than taken from a generated R constant.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class BankIconLoader {

    /**
     * 获取银行Icon
     */
    public static Drawable getBankIcon(Context context, String bankName) {
        // Stays "unknown" when bankName is null, because the switch is skipped then.
        String iconName = "unknown";
        if (bankName != null) {
            try {
                // A String switch compares with equals, so a name with extra spaces or different
                // wording goes to default.
                switch (bankName) {
                    case "?":
                        iconName = "unknown";
                        break;
                    case "北京银行":
                        iconName = "melrafen_bank_bj";
                        break;
                    case "光大银行":
                        iconName = "melrafen_bank_gd";
                        break;
                    case "广发银行":
                        iconName = "melrafen_bank_gf";
                        break;
                    case "工商银行":
                        iconName = "melrafen_bank_gs";
                        break;
                    case "华夏银行":
                        iconName = "melrafen_bank_hx";
                        break;
                    case "建设银行":
                        iconName = "melrafen_bank_js";
                        break;
                    case "交通银行":
                        iconName = "melrafen_bank_jt";
                        break;
                    case "民生银行":
                        iconName = "melrafen_bank_ms";
                        break;
                    case "农业银行":
                        iconName = "melrafen_bank_ny";
                        break;
                    case "平安银行":
                        iconName = "melrafen_bank_pa";
                        break;
                    case "浦发银行":
                        iconName = "melrafen_bank_pf";
                        break;
                    case "上海银行":
                        iconName = "melrafen_bank_sh";
                        break;
                    case "兴业银行":
                        iconName = "melrafen_bank_xy";
                        break;
                    case "邮政储蓄":
                        iconName = "melrafen_bank_yz";
                        break;
                    case "中国银行":
                        iconName = "melrafen_bank_zg";
                        break;
                    case "招商银行":
                        iconName = "melrafen_bank_zs";
                        break;
                    case "中信银行":
                        iconName = "melrafen_bank_zx";
                        break;
                    default:
                        iconName = "unknown";
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Searches the drawable type in this app's package; getIdentifier returns 0 when no
        // resource has that name, so a drawable named unknown has to exist for unmatched banks.
        int result = context.getResources().getIdentifier(iconName, "drawable",
                context.getPackageName());

        // API 21 and later take the two-argument getDrawable with a null theme; older versions
        // only have the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //noinspection deprecation
            return context.getResources().getDrawable(result, null);
        } else {
            //noinspection deprecation
            return context.getResources().getDrawable(result);
        }
    }
}
