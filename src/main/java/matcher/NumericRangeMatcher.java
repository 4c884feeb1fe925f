/*
 * Checks whether a numeric value lies within an inclusive range given as a two-element condition
 * list. Any list it cannot read as a range is passed to the next matcher in the chain.
 */
package matcher;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

public class NumericRangeMatcher extends ValueMatcher {
    public NumericRangeMatcher(@NonNull ValueMatcher next) {
        this.next = next;
    }

    @Override
    public boolean match(String value, List<String> conditions) {
        if (conditions == null || conditions.isEmpty() || TextUtils.isEmpty(value)) {
            return false;
        }

        // Only a pair of conditions can form a range; a non-empty list of any other size defers to
        // next.
        if (conditions.size() != 2) {
            return next.match(value, conditions);
        }
        try {
            float floatValue = Float.parseFloat(value);
            float minValue = Float.parseFloat(conditions.get(0));
            float maxValue = Float.parseFloat(conditions.get(1));
            // Equal or reversed bounds are not a range: value "5" with ["1","10"] gives true,
            // while with ["10","1"] it goes to next.
            if (minValue < maxValue) {
                return floatValue >= minValue && floatValue <= maxValue;
            } else {
               return next.match(value, conditions);
            }
        } catch (NumberFormatException e) {
            // A value or bound that does not parse as a float also defers to next.
            return next.match(value, conditions);
        }
    }

}
