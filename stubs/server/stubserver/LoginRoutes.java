/*
 * Shop API stand-in (see ShopServer): SMS codes, log in, forgotten password and the app version.
 * SMS codes are random per phone and never sent anywhere; tests read them with ShopServer.lastSmsCode.
 */
package stubserver;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class LoginRoutes {
    static void register(ShopServer s) {
        Set<String> validated = new HashSet<>();
        s.on("/ajax/sendCode", req -> {
            String phone = req.param("phoneEmail");
            if (phone == null || phone.trim().isEmpty()) throw new ShopServer.Refusal("请输入手机号");
            s.smsCodes.put(phone, String.format("%06d", ShopServer.RANDOM.nextInt(1000000)));
            return null;
        });
        s.on("/ajax/validateCode", req -> {
            String phone = req.param("phoneEmail");
            String code = s.smsCodes.get(phone);
            if (code == null || !code.equals(req.param("code"))) throw new ShopServer.Refusal("验证码错误");
            validated.add(phone);
            return null;
        });
        s.on("/front/login", req -> {
            Map<String, Object> user = s.store.find("users", "phone", req.param("phone"));
            if (user == null) throw new ShopServer.Refusal("该手机号未注册");
            if (!String.valueOf(user.get("password")).equals(req.param("password"))) throw new ShopServer.Refusal("密码错误");
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("token", s.issueToken(req.param("phone")));
            obj.put("phone", user.get("phone"));
            return obj;
        });
        s.on("/front/forgetPassword", req -> {
            String phone = req.param("name");
            Map<String, Object> user = s.store.find("users", "phone", phone);
            if (user == null) throw new ShopServer.Refusal("该手机号未注册");
            if (!validated.remove(phone)) throw new ShopServer.Refusal("请先验证手机号");
            String pwd = req.param("pwd");
            if (pwd == null || pwd.length() < 6) throw new ShopServer.Refusal("密码至少应为6个字符");
            user.put("password", pwd);
            s.smsCodes.remove(phone);
            return null;
        });
        s.on("/front/appVersion", req -> {
            Map<String, Object> row = s.store.find("appVersion", "type", req.intParam("type", 0));
            if (row == null) throw new ShopServer.Refusal("暂无版本信息");
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("appVersion", row.get("appVersion"));
            obj.put("appAddress", row.get("appAddress"));
            return obj;
        });
    }
}
