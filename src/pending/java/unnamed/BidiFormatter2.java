package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiFormatter2 {
    public static final String leftToRightMark;
    public static final String rightToLeftMark;
    public static final BidiFormatter2 ltrInstance;
    public static final BidiFormatter2 rtlInstance;
    public final boolean isRtl;

    static {
        MultiTypeHolder2 textDirectionDetectorInstance = DirectionHeuristics.DEFAULT_DETECTOR;
        leftToRightMark = Character.toString('\u200e');
        rightToLeftMark = Character.toString('\u200f');
        ltrInstance = new BidiFormatter2(false);
        rtlInstance = new BidiFormatter2(true);
    }

    public BidiFormatter2(boolean rtlContext) {
        MultiTypeHolder2 instance = DirectionHeuristics.LTR;
        this.isRtl = rtlContext;
    }

    // Direction of the first strong character outside any embedding: -1 LTR, 1 RTL, 0 unknown.
    public static int getEntryDirection(CharSequence str) {
        int direction;
        DirectionalityScanner scanner = new DirectionalityScanner(str);
        scanner.index = 0;
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (scanner.index < scanner.length && i3 == 0) {
            CharSequence charSequence = scanner.text;
            if (Character.isHighSurrogate(scanner.lastChar = charSequence.charAt(scanner.index))) {
                int codePointAt = Character.codePointAt(charSequence, scanner.index);
                scanner.index += Character.charCount(codePointAt);
                direction = Character.getDirectionality(codePointAt);
            } else {
                scanner.index++;
                char c = scanner.lastChar;
                direction = c < 1792 ? DirectionalityScanner.DIRECTIONALITY_TABLE[c] : Character.getDirectionality(c);
            }
            if (direction != 0) {
                if (direction != 1 && direction != 2) {
                    if (direction != 9) {
                        switch (direction) {
                            case 14:
                            case 15:
                                i2++;
                                i = -1;
                                break;
                            case 16:
                            case 17:
                                i2++;
                                i = 1;
                                break;
                            case 18:
                                i2--;
                                i = 0;
                                break;
                            default:
                                i3 = i2;
                                break;
                        }
                    }
                } else if (i2 == 0) {
                    return 1;
                } else {
                    i3 = i2;
                }
            } else if (i2 == 0) {
                return -1;
            } else {
                i3 = i2;
            }
        }
        if (i3 != 0) {
            if (i != 0) {
                return i;
            }
            // Walk back to find the embedding that opened the first strong character's level.
            while (scanner.index > 0) {
                switch (scanner.scanBackward()) {
                    case 14:
                    case 15:
                        if (i3 == i2) {
                            return -1;
                        }
                        i2--;
                        continue;
                    case 16:
                    case 17:
                        if (i3 == i2) {
                            return 1;
                        }
                        i2--;
                        continue;
                    case 18:
                        i2++;
                        continue;
                }
            }
        }
        return 0;
    }

    // Direction of the last strong character, scanning from the end: -1 LTR, 1 RTL, 0 unknown.
    public static int getExitDirection(CharSequence str) {
        int direction;
        DirectionalityScanner scanner = new DirectionalityScanner(str);
        scanner.index = scanner.length;
        int i = 0;
        int i2 = 0;
        while (scanner.index > 0) {
            direction = scanner.scanBackward();
            if (direction != 0) {
                if (direction != 1 && direction != 2) {
                    if (direction != 9) {
                        switch (direction) {
                            case 14:
                            case 15:
                                if (i == i2) {
                                    return -1;
                                }
                                i2--;
                                break;
                            case 16:
                            case 17:
                                if (i == i2) {
                                    return 1;
                                }
                                i2--;
                                break;
                            case 18:
                                i2++;
                                break;
                            default:
                                if (i != 0) {
                                    break;
                                }
                                i = i2;
                                break;
                        }
                    }
                } else {
                    if (i2 == 0) {
                        return 1;
                    }
                    if (i != 0) {
                        continue;
                    }
                    i = i2;
                }
            } else {
                if (i2 == 0) {
                    return -1;
                }
                if (i != 0) {
                    continue;
                }
                i = i2;
            }
        }
        return 0;
    }

    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence) {
        MultiTypeHolder2 textDirectionDetector = DirectionHeuristics.DEFAULT_DETECTOR;
        if (charSequence == null) {
            return null;
        }
        boolean isRtlText = textDirectionDetector.isRtlText(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        MultiTypeHolder2 instance = isRtlText ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
        boolean isRtlContext = this.isRtl;
        boolean isRtlText2 = instance.isRtlText(charSequence, charSequence.length());
        boolean isRtl = true;
        boolean isLtr = true;
        boolean isRtl2 = !isRtlContext && (isRtlText2 || getEntryDirection(charSequence) == 1);
        if (!isRtlContext || (isRtlText2 && getEntryDirection(charSequence) != -1)) {
            isLtr = false;
        }
        char c = isRtl2 ? '\u200e' : isLtr ? '\u200f' : (char) 0;
        if (c != '\u0000') {
            spannableStringBuilder.append(c);
        }
        if (isRtlText != isRtlContext) {
            char c2 = isRtlText ? (char) 8235 : (char) 8234;
            spannableStringBuilder.append(c2);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        MultiTypeHolder2 instance2 = isRtlText ? DirectionHeuristics.RTL : DirectionHeuristics.LTR;
        boolean isRtlText3 = instance2.isRtlText(charSequence, charSequence.length());
        boolean isRtl3 = false;
        if (!isRtlContext && (isRtlText3 || getExitDirection(charSequence) == 1)) {
            isRtl3 = true;
        }
        if (!isRtlContext) {
            isRtl = false;
        } else if (isRtlText3 && getExitDirection(charSequence) != -1) {
            isRtl = false;
        }
        char c3 = isRtl3 ? '\u200e' : isRtl ? '\u200f' : (char) 0;
        if (c3 != '\u0000') {
            spannableStringBuilder.append(c3);
        }
        return spannableStringBuilder;
    }
}
