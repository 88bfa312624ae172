// Stand-in for ParfoisDecimalTextView: a TextView holding a decimal number rounded half-up to two
// places, shown without trailing zeros (12.5, 3, 0.35).
package com.parfoismeng.decimaltextviewlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ParfoisDecimalTextView extends TextView {
    private double decimalValue;

    public ParfoisDecimalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDecimalValue(double value) {
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        decimalValue = rounded.doubleValue();
        setText(rounded.stripTrailingZeros().toPlainString());
    }

    public void setDecimalValue(String value) {
        setDecimalValue(value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.trim()));
    }

    public Double getDecimalValue() {
        return decimalValue;
    }
}
