/*
 * Single ValueMapper class whose kind picks one of thirty conversions, each exposed as a shared
 * constant built at class load. Most kinds come in groups per enum: a FromString kind returns the
 * constant whose value equals the input string, a ToString kind returns a constant's value, and
 * for some enums an is kind answers whether the input is an instance of that enum. Kinds 0 and 1
 * instead narrow a ContentItem to a ContainerItem and read a TrackSource's location. A FromString
 * kind and its ToString partner are inverses, so a constant converted to its string and back comes
 * out unchanged, as long as no two constants of one enum share a value.
 */
package unnamed;

public final class ConverterFunction extends LambdaBase implements ValueMapper {

    /**
     * Kind 0 narrows by type check only and never throws for a ContentItem input.
     */
    public final static ConverterFunction toContainerItem = new ConverterFunction(1, 0);
    public final static ConverterFunction locationOf = new ConverterFunction(1, 1);

    /**
     * Three AccessibilityMode constants are tried, DEFAULT first and EXCLUDE last.
     */
    public final static ConverterFunction accessibilityModeFromString = new ConverterFunction(1, 2);
    public final static ConverterFunction accessibilityModeToString = new ConverterFunction(1, 3);

    /**
     * Twelve AccessibilityType constants are tried in the order written in case 4, so an unknown
     * string costs twelve comparisons before null comes back.
     */
    public final static ConverterFunction accessibilityTypeFromString = new ConverterFunction(1, 4);
    public final static ConverterFunction accessibilityTypeToString = new ConverterFunction(1, 5);
    /**
     * Kind 6 tests for an AccessibilityMode instance and returns a Boolean.
     */
    public final static ConverterFunction isAccessibilityMode = new ConverterFunction(1, 6);

    public final static ConverterFunction actionTargetFromString = new ConverterFunction(1, 7);
    public final static ConverterFunction actionTargetToString = new ConverterFunction(1, 8);
    /**
     * Kinds 9, 10 and 11 are plain instanceof tests returning Boolean, so a null argument yields
     * false rather than an exception.
     */
    public final static ConverterFunction isAnimationInterpolator = new ConverterFunction(1, 9);
    public final static ConverterFunction isAnimationDirection = new ConverterFunction(1, 10);
    public final static ConverterFunction isActionTarget = new ConverterFunction(1, 11);
    public final static ConverterFunction overflowModeFromString = new ConverterFunction(1, 12);
    public final static ConverterFunction overflowModeToString = new ConverterFunction(1, 13);
    public final static ConverterFunction isOverflowMode = new ConverterFunction(1, 14);
    /**
     * HttpMethod tries seven constants, GET first and OPTIONS last.
     */
    public final static ConverterFunction httpMethodFromString = new ConverterFunction(1, 15);
    public final static ConverterFunction httpMethodToString = new ConverterFunction(1, 16);
    public final static ConverterFunction isHttpMethod = new ConverterFunction(1, 17);
    public final static ConverterFunction timerCommandFromString = new ConverterFunction(1, 18);
    public final static ConverterFunction timerCommandToString = new ConverterFunction(1, 19);
    public final static ConverterFunction isTimerCommand = new ConverterFunction(1, 20);
    public final static ConverterFunction videoCommandFromString = new ConverterFunction(1, 21);
    public final static ConverterFunction videoCommandToString = new ConverterFunction(1, 22);
    public final static ConverterFunction isVideoCommand = new ConverterFunction(1, 23);
    public final static ConverterFunction horizontalAlignmentFromString = new ConverterFunction(1, 24);
    public final static ConverterFunction horizontalAlignmentToString = new ConverterFunction(1, 25);
    public final static ConverterFunction verticalAlignmentFromString = new ConverterFunction(1, 26);
    public final static ConverterFunction verticalAlignmentToString = new ConverterFunction(1, 27);
    public final static ConverterFunction animationTypeFromString = new ConverterFunction(1, 28);
    /**
     * Kind 29 has no case of its own and is served by the default branch, as is any kind above 29
     * or below 0.
     */
    public final static ConverterFunction animationTypeToString = new ConverterFunction(1, 29);

    // Selects which conversion this instance performs.
    public final int kind;

    /**
     * The first argument goes to LambdaBase unchanged; every constant here passes 1, and the
     * second argument sets kind.
     */
    public ConverterFunction(int i, int kind) {
        super(i);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        // Each call switches on kind; a p1 of the wrong type for that kind fails at the cast with
        // ClassCastException.
        switch (kind) {
            case 0: {
                ContentItem item = (ContentItem) p1;
                // A null item also yields null, because instanceof is false for null.
                return item instanceof ContainerItem ? (ContainerItem) item : null;
            }
            case 1: {
                TrackSource source = (TrackSource) p1;
                // The array comes straight from the source, so a null source throws
                // NullPointerException here.
                return source.getLocation();
            }
            case 2: {
                String s = (String) p1;
                // The getClass call has no effect on the result; it only dereferences the static
                // Converter field, so a null Converter would throw NullPointerException. The same
                // call appears in every string case below.
                AccessibilityMode.Converter.getClass();
                AccessibilityMode h = AccessibilityMode.DEFAULT;
                // Each constant's value is compared in turn and the first hit is kept, so a string
                // equal to MERGE's value returns MERGE after two comparisons. Matching is exact
                // and case-sensitive, and a null string throws NullPointerException at s.equals.
                if (!s.equals(h.value)) {
                    h = AccessibilityMode.MERGE;
                    if (!s.equals(h.value)) {
                        h = AccessibilityMode.EXCLUDE;
                        if (!s.equals(h.value)) {
                            h = null;
                        }
                    }
                }
                return h;
            }
            case 3: {
                AccessibilityMode h = (AccessibilityMode) p1;
                AccessibilityMode.Converter.getClass();
                // A null mode throws NullPointerException when value is read.
                return h.value;
            }
            case 4: {
                String s = (String) p1;
                AccessibilityType.Converter.getClass();
                AccessibilityType j = AccessibilityType.NONE;
                if (!s.equals(j.value)) {
                    j = AccessibilityType.BUTTON;
                    if (!s.equals(j.value)) {
                        j = AccessibilityType.IMAGE;
                        if (!s.equals(j.value)) {
                            j = AccessibilityType.TEXT;
                            if (!s.equals(j.value)) {
                                j = AccessibilityType.EDIT_TEXT;
                                if (!s.equals(j.value)) {
                                    j = AccessibilityType.HEADER;
                                    if (!s.equals(j.value)) {
                                        j = AccessibilityType.TAB_BAR;
                                        if (!s.equals(j.value)) {
                                            j = AccessibilityType.LIST;
                                            if (!s.equals(j.value)) {
                                                j = AccessibilityType.SELECT;
                                                if (!s.equals(j.value)) {
                                                    j = AccessibilityType.CHECKBOX;
                                                    if (!s.equals(j.value)) {
                                                        j = AccessibilityType.RADIO;
                                                        if (!s.equals(j.value)) {
                                                            // AUTO is tried last, after the eleven others.
                                                            j = AccessibilityType.AUTO;
                                                            if (!s.equals(j.value)) {
                                                                j = null;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // An unmatched string gives null here rather than an exception or a default
                // constant.
                return j;
            }
            case 5: {
                AccessibilityType j = (AccessibilityType) p1;
                AccessibilityType.Converter.getClass();
                return j.value;
            }
            case 6:
                // instanceof is false for null, and the boolean is boxed to Boolean because invoke
                // returns Object.
                return p1 instanceof AccessibilityMode;
            case 7: {
                String s = (String) p1;
                ActionTarget.Converter.getClass();
                // Only SELF and BLANK are known targets; any other string yields null.
                ActionTarget r = ActionTarget.SELF;
                if (!s.equals(r.value)) {
                    r = ActionTarget.BLANK;
                    if (!s.equals(r.value)) {
                        r = null;
                    }
                }
                return r;
            }
            case 8: {
                ActionTarget r = (ActionTarget) p1;
                ActionTarget.Converter.getClass();
                return r.value;
            }
            case 9:
                return p1 instanceof AnimationInterpolator;
            case 10:
                return p1 instanceof AnimationDirection;
            case 11:
                return p1 instanceof ActionTarget;
            case 12: {
                String s = (String) p1;
                OverflowMode.Converter.getClass();
                // Two overflow modes; a miss returns null rather than a default, so callers must
                // treat null as unknown input.
                OverflowMode s2 = OverflowMode.CLAMP;
                if (!s.equals(s2.value)) {
                    s2 = OverflowMode.RING;
                    if (!s.equals(s2.value)) {
                        s2 = null;
                    }
                }
                return s2;
            }
            case 13: {
                OverflowMode s2 = (OverflowMode) p1;
                OverflowMode.Converter.getClass();
                return s2.value;
            }
            case 14:
                return p1 instanceof OverflowMode;
            case 15: {
                String s = (String) p1;
                HttpMethod.Converter.getClass();
                // At most seven comparisons: an unmatched string passes OPTIONS and then gets
                // null.
                HttpMethod p = HttpMethod.GET;
                if (!s.equals(p.value)) {
                    p = HttpMethod.POST;
                    if (!s.equals(p.value)) {
                        p = HttpMethod.PUT;
                        if (!s.equals(p.value)) {
                            p = HttpMethod.PATCH;
                            if (!s.equals(p.value)) {
                                p = HttpMethod.DELETE;
                                if (!s.equals(p.value)) {
                                    p = HttpMethod.HEAD;
                                    if (!s.equals(p.value)) {
                                        p = HttpMethod.OPTIONS;
                                        if (!s.equals(p.value)) {
                                            p = null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return p;
            }
            case 16: {
                HttpMethod p = (HttpMethod) p1;
                HttpMethod.Converter.getClass();
                return p.value;
            }
            case 17:
                return p1 instanceof HttpMethod;
            case 18: {
                String s = (String) p1;
                TimerCommand.Converter.getClass();
                // TimerCommand order is START, STOP, PAUSE, RESUME, CANCEL, RESET; the first match
                // wins.
                TimerCommand g = TimerCommand.START;
                if (!s.equals(g.value)) {
                    g = TimerCommand.STOP;
                    if (!s.equals(g.value)) {
                        g = TimerCommand.PAUSE;
                        if (!s.equals(g.value)) {
                            g = TimerCommand.RESUME;
                            if (!s.equals(g.value)) {
                                g = TimerCommand.CANCEL;
                                if (!s.equals(g.value)) {
                                    g = TimerCommand.RESET;
                                    if (!s.equals(g.value)) {
                                        g = null;
                                    }
                                }
                            }
                        }
                    }
                }
                return g;
            }
            case 19: {
                TimerCommand g = (TimerCommand) p1;
                TimerCommand.Converter.getClass();
                return g.value;
            }
            case 20:
                return p1 instanceof TimerCommand;
            case 21: {
                String s = (String) p1;
                VideoCommand.Converter.getClass();
                // Only START and PAUSE are recognised for video commands.
                VideoCommand h = VideoCommand.START;
                if (!s.equals(h.value)) {
                    h = VideoCommand.PAUSE;
                    if (!s.equals(h.value)) {
                        h = null;
                    }
                }
                return h;
            }
            case 22: {
                VideoCommand h = (VideoCommand) p1;
                VideoCommand.Converter.getClass();
                return h.value;
            }
            case 23:
                return p1 instanceof VideoCommand;
            case 24: {
                String s = (String) p1;
                HorizontalAlignment.Converter.getClass();
                // Five alignments are tried, LEFT first and END last.
                HorizontalAlignment p = HorizontalAlignment.LEFT;
                if (!s.equals(p.value)) {
                    p = HorizontalAlignment.CENTER;
                    if (!s.equals(p.value)) {
                        p = HorizontalAlignment.RIGHT;
                        if (!s.equals(p.value)) {
                            p = HorizontalAlignment.START;
                            if (!s.equals(p.value)) {
                                p = HorizontalAlignment.END;
                                if (!s.equals(p.value)) {
                                    p = null;
                                }
                            }
                        }
                    }
                }
                return p;
            }
            case 25: {
                HorizontalAlignment p = (HorizontalAlignment) p1;
                HorizontalAlignment.Converter.getClass();
                return p.value;
            }
            case 26: {
                String s = (String) p1;
                VerticalAlignment.Converter.getClass();
                // Four vertical alignments, TOP first and BASELINE last.
                VerticalAlignment r = VerticalAlignment.TOP;
                if (!s.equals(r.value)) {
                    r = VerticalAlignment.CENTER;
                    if (!s.equals(r.value)) {
                        r = VerticalAlignment.BOTTOM;
                        if (!s.equals(r.value)) {
                            r = VerticalAlignment.BASELINE;
                            if (!s.equals(r.value)) {
                                r = null;
                            }
                        }
                    }
                }
                return r;
            }
            case 27: {
                VerticalAlignment r = (VerticalAlignment) p1;
                VerticalAlignment.Converter.getClass();
                return r.value;
            }
            case 28: {
                String s = (String) p1;
                AnimationType.Converter.getClass();
                // Six animation types are tried, FADE first and NO_ANIMATION last.
                AnimationType t = AnimationType.FADE;
                if (!s.equals(t.value)) {
                    t = AnimationType.TRANSLATE;
                    if (!s.equals(t.value)) {
                        t = AnimationType.SCALE;
                        if (!s.equals(t.value)) {
                            t = AnimationType.NATIVE;
                            if (!s.equals(t.value)) {
                                t = AnimationType.SET;
                                if (!s.equals(t.value)) {
                                    t = AnimationType.NO_ANIMATION;
                                    if (!s.equals(t.value)) {
                                        t = null;
                                    }
                                }
                            }
                        }
                    }
                }
                return t;
            }
            default: {
                // Default serves kind 29 and every unlisted kind by casting p1 to AnimationType,
                // so an unlisted kind given another input type fails with ClassCastException.
                AnimationType t = (AnimationType) p1;
                AnimationType.Converter.getClass();
                return t.value;
            }
        }
    }
}
