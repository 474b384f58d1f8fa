package app.util;

import android.content.Context;
import android.os.Build;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    /**
     * The order amount in yuan as the host formats it ("1,234.56 ") to whole fen ("123456"),
     * rounding half up.
     */
    public static String toFen(String yuan) {
        BigDecimal fen = new BigDecimal(yuan.replace(",", "").trim()).multiply(new BigDecimal(100));
        return String.valueOf(fen.setScale(0, BigDecimal.ROUND_HALF_UP).longValue());
    }

    /**
     * A fee in fen as the gateway sends it ("150") shown in yuan ("1.50").
     */
    public static String formatAmount(String fen) {
        return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Maker, model and Android release of this device, with no identifier that needs a permission.
     */
    public static String getTerminalInfo(Context context) {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE;
    }

    /**
     * The first IPv4 address of a network interface that is up and not loopback; 127.0.0.1 when
     * there is none. Reads local interfaces only, so it is safe on the main thread.
     */
    public static String getLocalIp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log("读取IP失败：" + e);
        }
        return "127.0.0.1";
    }
}
