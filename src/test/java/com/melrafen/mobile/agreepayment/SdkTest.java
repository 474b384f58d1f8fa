/*
 * Base for the SDK screen tests. Before each test it clears the SDK's static dialogs, runs
 * AgreementPay.start from a bare activity with the host order map, waits until a toast has
 * appeared and then clears the toasts. Helpers build the order bean from the same map, launch a
 * screen with extras, and read or drive what is on screen: view texts, the progress spinner, and
 * the texts and buttons of the last alert. The static block brings up the shared stub server when
 * the class loads, before any setup runs.
 */
package com.melrafen.mobile.agreepayment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrafen.mobile.agreepayment.ui.bean.OrderInfoSerializable;
import app.util.DialogUtils;
import com.obrito.luqizhenhuasuan.testutil.TestServer;
import com.obrito.luqizhenhuasuan.testutil.Wait;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shared by the SDK screen tests: the order the host passes, screens started behind the gate, what the user sees. */
public abstract class SdkTest {
    static {
        // Touching the shared server here means it is already running when the first @Before calls
        // start.
        TestServer.get();
    }

    @Before
    public void startFromTheHost() {
        // The SDK keeps its dialogs in static fields; each test starts as a fresh process would.
        DialogUtils.dismissDialog();
        DialogUtils.dismissProgress();
        // The endpoints are set by AgreementPay.start as OrderActivity calls it (production, pointed at the stand-in).
        AgreementPay.getInstance().start(Robolectric.buildActivity(Activity.class).setup().get(), hostMap(), true);
        // Setup is not over until start has shown some toast. Resetting afterwards means each
        // test's toast assertions see only toasts that the test itself caused.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        ShadowToast.reset();
    }

    /** The map OrderActivity.onMelrafenAgreementPay builds. */
    public static Map<String, String> hostMap() {
        Map<String, String> map = new HashMap<>();
        map.put("merchant_id", "100000000000147");
        map.put("order_no", "ORD20261217001");
        map.put("transtime", "2026-12-17 08:00:00");
        // The amount stays in the host's formatted form, with a comma and a trailing space, the
        // same input SdkRulesTest shows toFen accepting.
        map.put("total_fee", "1,234.56 ");
        map.put("title", "有机大米");
        map.put("body", "有机大米 x1");
        map.put("member_id", "13800000001");
        map.put("seller_email", "shop@example.com");
        map.put("notify_url", "http://127.0.0.1/notify");
        map.put("token", "tok123");
        map.put("locked", "1");
        return map;
    }

    public static OrderInfoSerializable order(String bankName, String cardType, String cardNo) {
        OrderInfoSerializable order = new OrderInfoSerializable();
        // The card fields are set after initial, so the values below are the ones a test sees,
        // whatever initial put there.
        order.initial(hostMap());
        order.setBankName(bankName);
        order.setBankCardType(cardType);
        order.setBankCode("CMB");
        order.setCardNo(cardNo);
        order.setPhone("13800000001");
        order.setSignNo("SN001");
        return order;
    }

    public static <T extends Activity> T start(Class<T> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        // setup takes the screen through create, start and resume, so its views exist before the
        // test reads them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Every text shown under a view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown leaves out views that are hidden themselves or sit under a hidden parent. The
        // walk is depth-first, so a parent's text comes before its children's.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static boolean spinnerShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing ProgressDialog counts. If an alert was shown after the spinner, this
        // returns false even while the spinner is still up behind it.
        return dialog instanceof ProgressDialog && dialog.isShowing();
    }

    /** The texts of the alert (DialogHelper) shown last. */
    public static List<String> alertTexts() {
        // Idling the main looper first lets posted dialog work run. With no showing dialog the
        // result is an empty list, never null.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : new ArrayList<>();
    }

    public static void tapAlertButton(String label) {
        // find returns null when no view has exactly that text, so a wrong label fails here with a
        // NullPointerException, as does a call made before any dialog was shown.
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        button.performClick();
    }

    private static View find(View view, String label) {
        // Matches the whole text only, not a substring. Unlike texts, this search also goes
        // through hidden views.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
