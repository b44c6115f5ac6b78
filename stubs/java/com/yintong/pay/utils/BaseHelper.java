// Stand-in for LianLian pay's BaseHelper (not the SDK): the order as sorted "key=value&..." text to sign, and as JSON.
package com.yintong.pay.utils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

public final class BaseHelper {

    private BaseHelper() {
    }

    /** The order's non-empty fields but sign, sorted by name, as key=value joined by '&'. */
    public static String sortParam(PayOrder order) {
        Map<String, String> sorted = new TreeMap<String, String>();
        try {
            for (Field field : PayOrder.class.getFields()) {
                Object value = field.get(order);
                if (value != null && !"".equals(value) && !"sign".equals(field.getName())) {
                    sorted.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
