package com.obrito.luqizhenhuasuan.mine;

/**
 * Changes the login password: the payment-password screen, with its own title, path and field
 * names. It requests an SMS code for the stored phone, then submits the code and the new password
 * entered twice.
 */
public class AlterLoginPasswordActivity extends AlterPayPasswordActivity {
    {
        titleText = "修改登录密码";
        changeUrl = "/front/user1/changeLoginPwd";
        newPasswordKey = "newPassword";
        reNewPasswordKey = "reNewPassword";
    }
}
