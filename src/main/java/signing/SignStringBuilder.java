/*
 * Builds the string that gets signed from a JSON object of parameters: keys in ascending order,
 * each written as key=value and joined with &. Entries with null or empty values are left out, and
 * so are the sign and sign_type keys.
 */
package signing;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import app.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SignStringBuilder {
	
	/**
	 * 创建签名字符串
	 * 
	 * @param parseJson2String
	 *            需要排序并参与字符拼接的参数组的JSON串
	 * @return 拼接后字符串
	 */
	public static String buildLinkString(String parseJson2String) {
		Map<String, String> params= JSON.parseObject(parseJson2String, 
				new TypeReference<TreeMap<String, String>>() {});
		// The string is built twice, once for this log line and once for the return value.
		DebugLog.logWithTag("SignUtils", "creat link String: "+joinSortedParams(params));
		return joinSortedParams(params);
	}


	private static String joinSortedParams(Map<String, String> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder prestr = new StringBuilder();

		for (String key : keys) {
			// For example {"b":"2","a":"1","c":"","sign":"x"} gives "a=1&b=2": c is empty and sign
			// is excluded.
			String value = params.get(key) == null ? null : String.valueOf(params.get(key));

			if (value != null && value.length() > 0) {
				if (!"sign".equals(key) && !"sign_type".equals(key)) {
					prestr.append(key + "=" + value + "&");
				}
			}
		}

		// An empty map or one whose entries are all skipped leaves nothing to trim and returns "".
		if (prestr.length() > 1) {
			// 去掉最后一个&
			prestr.setLength(prestr.length() - 1);
		}

		return prestr.toString();
	}
	
	
	

}
