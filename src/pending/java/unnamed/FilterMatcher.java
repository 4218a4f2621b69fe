/*
 * Evaluates audience filter conditions on strings and numbers against zzew filter messages,
 * returning a three-state Boolean: true or false for a decided match, and null when the filter is
 * incomplete, unparsable or of unknown type. evaluateLong wraps a long in a BigDecimal and
 * delegates to matchNumber with zero tolerance, and xorBoolean applies negation while letting null
 * pass through. Subclasses supply the key and index and implement the negation, priority and
 * exactness queries.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzew;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Базовый класс фильтра аудитории
 */
public abstract class FilterMatcher {
    public final String key;

    public final int index;
    public Boolean negate;
    public Long longThreshold;
    public Long doubleThreshold;
    public Boolean matched;

    /**
     * Конструктор фильтра
     * @param key Ключ
     * @param index Индекс
     */
    public FilterMatcher(String key, int index) {
        this.key = key;
        this.index = index;
    }

    public abstract boolean isNegated();

    public abstract int getPriority();

    public abstract boolean isExact();

    /**
     * Сравнивает целое число с числовым фильтром
     */
    public static Boolean evaluateLong(long value, zzew.zzd filter) {
        try {
            // Zero tolerance makes EQUAL an exact compareTo check.
            return matchNumber(new BigDecimal(value), filter, 0.0);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Инвертирует результат, если invert истинно; null остаётся null
     */
    public static Boolean xorBoolean(Boolean result, boolean invert) {
        // Null means undecided and stays undecided whatever invert is; otherwise, for example,
        // true with invert true yields false.
        if (result == null) {
            return null;
        }
        return Boolean.valueOf(result.booleanValue() ^ invert);
    }

    /**
     * Проверяет строку по строковому фильтру; возвращает null, если фильтр неприменим
     */
    public static Boolean matchString(String value, zzew.zzf filter, AppLogger appLogger) {
        zzew.zzf.zza matchType;
        String regex;
        boolean hasOperand;
        String filterExpression;
        NullChecks.checkNotNull(filter);
        // A missing value cannot be judged, so the result is null rather than false.
        if (value == null) {
            return null;
        }
        // Requires zzj() and a known match type; IN_LIST then needs a non-zero zza() count, while
        // the other types need zzi().
        if (filter.zzj() && filter.zzb() != zzew.zzf.zza.UNKNOWN_MATCH_TYPE) {
            if (filter.zzb() == zzew.zzf.zza.IN_LIST) {
                if (filter.zza() == 0) {
                    return null;
                }
            } else if (!filter.zzi()) {
                return null;
            }
            zzew.zzf.zza filterMatchType = filter.zzb();
            boolean caseSensitive = filter.zzg();
            // For case-insensitive matching the expression is upper-cased with the English locale.
            // REGEXP is excepted because it relies on pattern flags instead, and IN_LIST because
            // it compares against the list.
            if (caseSensitive || filterMatchType == zzew.zzf.zza.REGEXP || filterMatchType == zzew.zzf.zza.IN_LIST) {
                filterExpression = filter.zze();
            } else {
                filterExpression = filter.zze().toUpperCase(Locale.ENGLISH);
            }
            String expression = filterExpression;
            List<String> values = filter.zza() == 0 ? null : filter.zzf();
            if (values == null || caseSensitive) {
                matchType = filterMatchType;
            } else {
                // Case-insensitive lists are copied upper-cased into an unmodifiable list, so that
                // contains() can compare them against the upper-cased value.
                ArrayList upperValues = new ArrayList(values.size());
                for (String item : values) {
                    upperValues.add(item.toUpperCase(Locale.ENGLISH));
                }
                matchType = filterMatchType;
                values = Collections.unmodifiableList(upperValues);
            }
            if (matchType == zzew.zzf.zza.REGEXP) {
                regex = expression;
            } else {
                regex = null;
            }
            // An operand must exist, a non-empty list for IN_LIST and a non-null expression
            // otherwise; without one the result is null.
            if (matchType == zzew.zzf.zza.IN_LIST) {
                hasOperand = !(values == null || values.isEmpty());
            } else {
                if (expression != null) {
                    hasOperand = true;
                } else {
                    hasOperand = false;
                }
            }
            if (!hasOperand) {
                return null;
            }
            // Upper-cases the value to line up with the upper-cased expression: PARTIAL with
            // expression abc and value xAbCy compares XABCY against ABC and yields true.
            if (!caseSensitive && matchType != zzew.zzf.zza.REGEXP) {
                value = value.toUpperCase(Locale.ENGLISH);
            }
            // 66 = CASE_INSENSITIVE | UNICODE_CASE
            int flags = 66;
            switch (matchType) {
                case UNKNOWN_MATCH_TYPE:
                    break;
                case REGEXP:
                    if (regex == null) {
                        return null;
                    }
                    // Case-sensitive filters compile with no flags; otherwise the default flags
                    // make the whole-string matches() ignore case.
                    if (caseSensitive) {
                        flags = 0;
                    }
                    try {
                        return Boolean.valueOf(Pattern.compile(regex, flags).matcher(value).matches());
                    } catch (PatternSyntaxException e) {
                        // An invalid pattern is logged, then falls out of the switch and returns
                        // null.
                        appLogger.error.log("Invalid regular expression in REGEXP audience filter. expression", regex);
                        break;
                    }
                case BEGINS_WITH:
                    return Boolean.valueOf(value.startsWith(expression));
                case ENDS_WITH:
                    return Boolean.valueOf(value.endsWith(expression));
                case PARTIAL:
                    return Boolean.valueOf(value.contains(expression));
                case EXACT:
                    return Boolean.valueOf(value.equals(expression));
                case IN_LIST:
                    // Uses the possibly upper-cased list built above, so membership is exact or
                    // case-insensitive to match the filter.
                    if (values == null) {
                        return null;
                    }
                    return Boolean.valueOf(values.contains(value));
                default:
                    return null;
            }
            return null;
        }
        return null;
    }

    /**
     * Сравнивает число с числовым фильтром с учётом допуска
     */
    public static Boolean matchNumber(BigDecimal value, zzew.zzd filter, double tolerance) {
        BigDecimal upperBound;
        BigDecimal lowerBound;
        BigDecimal threshold;
        NullChecks.checkNotNull(filter);
        // Requires zzh() and a known comparison type; BETWEEN then needs both zzl() and zzk(),
        // while the other types need zzi().
        if (filter.zzh() && filter.zza() != zzew.zzd.zzb.UNKNOWN_COMPARISON_TYPE) {
            if (filter.zza() == zzew.zzd.zzb.BETWEEN) {
                if (!filter.zzl() || !filter.zzk()) {
                    return null;
                }
            } else if (!filter.zzi()) {
                return null;
            }
            zzew.zzd.zzb comparisonType = filter.zza();
            if (filter.zza() == zzew.zzd.zzb.BETWEEN) {
                // Bound strings that fail ParseUtils.isNumeric, or that BigDecimal rejects, give
                // null rather than an exception.
                if (!ParseUtils.isNumeric(filter.zzf()) || !ParseUtils.isNumeric(filter.zze())) {
                    return null;
                }
                try {
                    // zzf() is read as the lower bound and zze() as the upper bound; both are set
                    // in the same try, so either both are present or the method has returned.
                    lowerBound = new BigDecimal(filter.zzf());
                    upperBound = new BigDecimal(filter.zze());
                    threshold = null;
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                if (!ParseUtils.isNumeric(filter.zzd())) {
                    return null;
                }
                try {
                    threshold = new BigDecimal(filter.zzd());
                    lowerBound = null;
                    upperBound = null;
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if (comparisonType == zzew.zzd.zzb.BETWEEN) {
                if (lowerBound == null) {
                    return null;
                }
            } else if (threshold == null) {
                return null;
            }
            switch (comparisonType) {
                case LESS_THAN:
                    return Boolean.valueOf(value.compareTo(threshold) < 0);
                case GREATER_THAN:
                    return Boolean.valueOf(value.compareTo(threshold) > 0);
                case EQUAL:
                    if (threshold != null) {
                        if (tolerance != 0.0d) {
                            // A non-zero tolerance widens EQUAL to an open interval reaching twice
                            // the tolerance on each side: threshold 10 with tolerance 0.5 accepts
                            // values strictly between 9 and 11.
                            return Boolean.valueOf((value.compareTo(threshold.subtract(new BigDecimal(tolerance).multiply(new BigDecimal(2)))) > 0) && (value.compareTo(threshold.add(new BigDecimal(tolerance).multiply(new BigDecimal(2)))) < 0));
                        }
                        return Boolean.valueOf(value.compareTo(threshold) == 0);
                    }
                    return null;
                case BETWEEN:
                    if (lowerBound != null) {
                        // Both bounds are inclusive: lower 1 and upper 5 accept both 1 and 5.
                        return Boolean.valueOf((value.compareTo(lowerBound) >= 0) && (value.compareTo(upperBound) <= 0));
                    }
                    return null;
                default:
                    return null;
            }
        }
        return null;
    }
}
