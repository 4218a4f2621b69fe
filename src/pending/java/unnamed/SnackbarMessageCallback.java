/*
 * Handles Handler messages, with kind choosing among three message sets. Kind 0 drives a snackbar:
 * what 0 shows it and what 1 hides it. Showing attaches the view to its target parent when the
 * view is detached, then shows it at once or after layout. Hiding animates out unless
 * accessibility services are enabled, or else calls onViewHidden directly. Kind 1 passes a Target
 * to its source, and any other kind releases a CachedResource. A false return tells the Handler
 * the message was not handled here.
 */
package unnamed;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar$Behavior;

import java.util.List;
import java.util.WeakHashMap;

public final class SnackbarMessageCallback implements Handler.Callback {
   /**
    * Fixed at construction; selects which message set handleMessage understands.
    */
   public final int kind;

   public SnackbarMessageCallback(int kind) {
       this.kind = kind;
   }

   @Override
   public final boolean handleMessage(Message msg) {
      boolean handled = true;
      switch (kind) {
         case 0: {
            switch (msg.what) {
               case 0: {
                  BaseSnackbar snackbar = (BaseSnackbar) msg.obj;
                  snackbar.getClass();
                  CallbackAdapter3 attachListener = new CallbackAdapter3(snackbar);
                  SnackbarLayout view = snackbar.view;
                  view.setOnAttachStateChangeListener(attachListener);
                  // The view is attached only when it has no parent; a view that is already
                  // attached skips the layout setup and addView.
                  if (view.getParent() == null) {
                     ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                     // Only AnchoredLayoutParams get the swipe behavior, whose callbacks are wired
                     // to the snackbar's managerCallback.
                     if (layoutParams instanceof AnchoredLayoutParams) {
                        AnchoredLayoutParams anchoredParams = (AnchoredLayoutParams) layoutParams;
                        BaseTransientBottomBar$Behavior behavior = new BaseTransientBottomBar$Behavior();
                        MultiCallbackHolder callbackHolder = behavior.h;
                        callbackHolder.getClass();
                        callbackHolder.target = snackbar.managerCallback;
                        behavior.b = new BehaviorCallback(snackbar, 2);
                        anchoredParams.setBehavior(behavior);
                        anchoredParams.gravityEdge = 80;
                     }

                     snackbar.prepareLayout();
                     // Added as INVISIBLE, so the view takes part in layout but is not drawn until
                     // showView runs.
                     view.setVisibility(4);
                     snackbar.targetParent.addView(view);
                  }

                  WeakHashMap animatorMap = ViewCompatHelper.animatorMap;
                  // A view that is not yet laid out waits for a layout change before showView is
                  // called.
                  if (view.isLaidOut()) {
                     snackbar.showView();
                  } else {
                     view.setOnLayoutChangeListener(new MultiListener(snackbar, 2));
                  }
                  break;
               }
               case 1: {
                  BaseSnackbar snackbar = (BaseSnackbar) msg.obj;
                  // The dismiss event travels in arg1 and is passed on to the hide listener or to
                  // onViewHidden.
                  int event = msg.arg1;
                  AccessibilityManager accessibilityManager = snackbar.accessibilityManager;
                  // Animate the hide only when no spoken-feedback accessibility service is enabled.
                  hideWithAnimation: {
                     if (accessibilityManager != null) {
                        List<AccessibilityServiceInfo> services = accessibilityManager.getEnabledAccessibilityServiceList(1);
                        // A null list is treated like a non-empty one, so the hide is not
                        // animated.
                        if (services == null || !services.isEmpty()) {
                           break hideWithAnimation;
                        }
                     }

                     SnackbarLayout view = snackbar.view;
                     // Only a VISIBLE view is animated; any other view goes straight to
                     // onViewHidden.
                     if (view.getVisibility() == 0) {
                        // Mode 1 fades alpha from 1 to 0 over 75 ms; any other mode slides over
                        // 250 ms.
                        if (view.getAnimationMode() == 1) {
                           ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
                           fadeAnimator.setInterpolator(Interpolators.fadeInterpolator);
                           fadeAnimator.addUpdateListener(new SnackbarAnimationUpdateListener(snackbar, 0, (byte) 0));
                           fadeAnimator.setDuration(75L);
                           fadeAnimator.addListener(new HideAnimatorListener(snackbar, event, 0));
                           fadeAnimator.start();
                           // Returns without calling onViewHidden here; the event goes to
                           // HideAnimatorListener.
                           return handled;
                        }

                        ValueAnimator slideAnimator = new ValueAnimator();
                        int height = view.getHeight();
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // The slide distance includes the bottom margin, e.g. a height of 120 and
                        // a margin of 16 give an animation from 0 to 136.
                        slideAnimator.setIntValues(0,
                              layoutParams instanceof ViewGroup.MarginLayoutParams
                              ? height + ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin
                              : height);
                        slideAnimator.setInterpolator(Interpolators.slideInterpolator);
                        slideAnimator.setDuration(250L);
                        slideAnimator.addListener(new HideAnimatorListener(snackbar, event, 1));
                        slideAnimator.addUpdateListener(new SnackbarAnimationUpdateListener(snackbar, 3, (byte) 0));
                        slideAnimator.start();
                        return handled;
                     }
                  }

                  // Reached only when no hide animation was started.
                  snackbar.onViewHidden(event);
                  break;
               }
               default:
                  handled = false;
            }

            return handled;
         }
         case 1:
            // Kind 1 handles only what 1; for any other what it returns false.
            if (msg.what == 1) {
               Target target = (Target) msg.obj;
               target.source.handleTarget(target);
            } else {
               handled = false;
            }

            return handled;
         default:
            // Every kind other than 0 and 1 lands here.
            if (msg.what == 1) {
               ((CachedResource) msg.obj).release();
            } else {
               handled = false;
            }

            return handled;
      }
   }
}
