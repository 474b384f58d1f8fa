/*
 * Shows app-wide dialogs from static state: one ProgressDialog and one DialogHelper, each kept in
 * a static field between calls. Every show method builds its dialog only while the field is null
 * and otherwise shows the existing instance again. So the context, text, buttons and listeners of
 * the building call stay in effect until dismissProgress or dismissDialog clears the field. The
 * three DialogHelper methods share one field and widen the window to 80% of the screen after each
 * show.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import com.melrafen.mobile.agreepayment.ui.widget.DialogHelper;

public class DialogUtils {

    /**
     * Shared by showDialog, showConfirm and showConfirmCancel; whichever call builds it decides
     * its content.
     */
    private static DialogHelper dialog;
    private static ProgressDialog progressDialog;

    /**
     * 进度框
     * @param context 上下文
     * @param outSideCanDismiss 外部点击是否可以关闭
     */
    public static void showProgress(Context context, boolean outSideCanDismiss) {
        // An existing dialog keeps the context and outSideCanDismiss of the call that built it; a
        // different value here takes effect only after dismissProgress.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("请稍等...");
            progressDialog.setCancelable(outSideCanDismiss);
            progressDialog.setCanceledOnTouchOutside(outSideCanDismiss);
        }
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Clearing the field makes the next showProgress build a new dialog with its own
            // context and flag.
            progressDialog = null;
        }
    }

    /**
     * Needs dialog to be non-null; each caller builds or reuses it before calling.
     */
    private static void adjustDialogWidth(Context context) {
        if(dialog.getWindow()!=null){
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            Point point = ScreenUtils.getScreenSize(context); //获取屏幕大小

            if(point != null){
                // For example, a screen 1080 pixels wide gives 1080 * 0.8 = 864 pixels.
                layoutParams.width = (int) (point.x * 0.8); //设置对话框width为屏幕的宽的80%
                //设置新的属性
                dialog.getWindow().setAttributes(layoutParams);
            }
        }
    }

    /**
     * 展示一个对话框
     * @param context 上下文
     * @param view 对话框显示的布局文件View
     */
    public static void showDialog(Context context, View view) {
        if (dialog == null) {
            dialog = new DialogHelper.Builder(context)
                    .setPositiveButton("知道了", new DialogHelper.ClickListener() {
                        @Override
                        public void onClick() {

                        }
                    })
                    .setView(view)
                    .setCancelable(false) //点击外部不可以关闭
                    .setCanceledOnTouchOutside(false) //点击外部不可以关闭
                    .build();
        }
        dialog.show();
        // Applied after every show, including when an existing dialog is shown again.
        adjustDialogWidth(context);
    }

    public static void showConfirmCancel(final Context context,
                                         String message,
                                         String okString,
                                         String cancelString,
                                         DialogHelper.ClickListener clickListener,
                                         DialogHelper.CancelListener cancelListener) {
        // Null labels fall back to the default confirm and cancel texts.
        if (okString == null) {
            okString = "确定";
        }
        if (cancelString == null) {
            cancelString = "取消";
        }
        // If a dialog is already held, the message, labels and both listeners given here are
        // ignored.
        if (dialog == null) {
            dialog = new DialogHelper.Builder(context)
                    .setPositiveButton(okString, clickListener)
                    .setNegativeButton(cancelString, cancelListener)
                    .setMessage(message)
                    .setCancelable(false) //点击外部不可以关闭
                    .setCanceledOnTouchOutside(false) //点击外部不可以关闭
                    .build();
        }
        dialog.show();
        adjustDialogWidth(context);
    }

    public static void showConfirm(Context context, String message, DialogHelper.ClickListener ok) {
        // As above, message and ok listener only take effect when no dialog is currently held.
        if (dialog == null) {
            dialog = new DialogHelper.Builder(context)
                    .setPositiveButton("确定", ok)
                    .setMessage(message)
                    .setCancelable(false) //点击外部不可以关闭
                    .setCanceledOnTouchOutside(false) //点击外部不可以关闭
                    .build();
        }
        dialog.show();
        adjustDialogWidth(context);
    }

    public static void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the field lets the next show method build a dialog with new content.
            dialog = null;
        }
    }
}
