package com.evrinex.talvario.shared.components.common.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer of Alipay's PayTask.pay: key={value} pairs separated by ';', e.g.
 * "resultStatus={9000};memo={...};result={...}". resultStatus "9000" means paid, "8000" the
 * result is still being confirmed, "6001" cancelled by the member; anything else failed.
 */
public class PayResult {
    private final Map<String, String> values = new HashMap<>();

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String pair : rawResult.split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String value = pair.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            values.put(pair.substring(0, eq).trim(), value);
        }
    }

    /**
     * null when the answer carried none.
     */
    public String getResultStatus() {
        return values.get("resultStatus");
    }
}
