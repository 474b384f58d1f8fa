/*
 * Builds random strings of letters and digits from one shared SecureRandom.
 */
package app.util;

import java.security.SecureRandom;
import java.util.Random;

public class RandomUtil {

    private static Random random = new SecureRandom();

    /**
     * 生成随机字母、数字字符串
     */
    public static String randomString(int size) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // Each position flips for letter or digit, then picks base 65 ('A') or 97 ('a') plus 0
            // to 25; for example, base 97 with offset 2 gives 'c'. A size of 0 or less returns an
            // empty string.
            if ((random.nextInt(2) % 2) == 0) {// 输出字母还是数字
                int larger_small = (random.nextInt(2) % 2 == 0) ? 65 : 97;
                builder.append((char) (random.nextInt(26) + larger_small));
            } else {
                builder.append(Integer.toString(random.nextInt(10)));
            }
        }
        return builder.toString();
    }

}
