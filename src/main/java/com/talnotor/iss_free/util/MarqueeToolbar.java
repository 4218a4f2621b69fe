/*
 * Makes a toolbar's title and subtitle scroll as a marquee instead of being cut off. Each text
 * setter first calls the base Toolbar. It then reaches the base class's private title or subtitle
 * TextView by reflection and sets it to marquee, repeating forever. It selects the view so the
 * scrolling starts. The flags record whether a lookup has succeeded, so later calls can skip the
 * reflection.
 */
package com.talnotor.iss_free.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.lang.reflect.Field;

public class MarqueeToolbar extends Toolbar {
    /**
     * Null until a reflection lookup succeeds. The setters null-check it before selecting.
     */
    public TextView titleView;
    public TextView subtitleView;

    public boolean titleMarqueeEnabled = false;
    public boolean subtitleMarqueeEnabled = false;

    public MarqueeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSubtitle(int resId) {
        super.setSubtitle(resId);
        if (!subtitleMarqueeEnabled) {
            // The Toolbar makes the view on the first non-empty subtitle; until then the lookup
            // returns false and is retried on the next call.
            subtitleMarqueeEnabled = enableSubtitleMarquee();
        }
        if (subtitleView != null) {
            // A marquee TextView only scrolls while selected or focused, so selection is set again
            // after each new subtitle.
            subtitleView.setSelected(true);
        }
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        super.setSubtitle(subtitle);
        if (!subtitleMarqueeEnabled) {
            subtitleMarqueeEnabled = enableSubtitleMarquee();
        }
        if (subtitleView != null) {
            subtitleView.setSelected(true);
        }
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
        if (!titleMarqueeEnabled) {
            titleMarqueeEnabled = enableTitleMarquee();
        }
        if (titleView != null) {
            titleView.setSelected(true);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Unlike the other setters, this one repeats the reflection lookup and setup on every
        // call, whatever the flag says.
        titleMarqueeEnabled = enableTitleMarquee();
        if (titleView != null) {
            titleView.setSelected(true);
        }
    }

    // Reads the Toolbar's private subtitle TextView by reflection and sets it up for marquee scrolling
    public final boolean enableSubtitleMarquee() {
        // If the Toolbar has not yet created its subtitle view, the field reads null. The
        // setEllipsize call then throws a NullPointerException, which is caught, and false is
        // returned with subtitleView left null.
        try {
            final Field d = Toolbar.class.getDeclaredField("mSubtitleTextView");
            d.setAccessible(true);
            subtitleView = (TextView) d.get(MarqueeToolbar.this);
            subtitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A repeat limit of -1 makes the marquee loop indefinitely.
            subtitleView.setMarqueeRepeatLimit(-1);
            subtitleView.setIncludeFontPadding(false);
            return true;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Reads the Toolbar's private title TextView by reflection and sets it up for marquee scrolling
    public final boolean enableTitleMarquee() {
        // Same lookup as for the subtitle. If no title view exists yet, this returns false and
        // leaves titleView null, and setTitle(int) retries on its next call.
        try {
            final Field c = Toolbar.class.getDeclaredField("mTitleTextView");
            c.setAccessible(true);
            titleView = (TextView) c.get(MarqueeToolbar.this);
            titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleView.setMarqueeRepeatLimit(-1);
            titleView.setIncludeFontPadding(false);
            return true;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }
}
