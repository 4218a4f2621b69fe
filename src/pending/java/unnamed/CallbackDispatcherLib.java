/*
 * This class dispatches callbacks from the bundled ad, analytics and transport libraries to static
 * helpers in those libraries. The only state is the int kind passed at construction. Interfaces
 * with more than one possible helper switch on kind, and the rest ignore it. Each method casts its
 * argument to the type its chosen helper takes, so a kind paired with the wrong argument type
 * fails with ClassCastException. The methods are independent and can be called in any order.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.datatransport.TransportRegistrar;
import com.talnotor.iss_free.activies.WelcomeActivity;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.B0;
import io.appmetrica.analytics.impl.Xd;

import java.util.UUID;

/**
 * The library callback roles (Yandex, AppMetrica, AppLovin, transport) that were merged into
 * CallbackDispatcher; nothing in the app starts them, so they are kept out of the build.
 */
public final class CallbackDispatcherLib implements ResultMapper, PairHandler,
        io.appmetrica.analytics.impl.ge, ObjectConsumer, com.yandex.mobile.ads.impl.tl.a, com.yandex.mobile.ads.impl.ud0, WindowInsetsListener2,
        FunctionWithThrowable, com.yandex.mobile.ads.impl.ps, com.yandex.mobile.ads.impl.lr,
        com.yandex.mobile.ads.impl.ir0.a, com.yandex.mobile.ads.impl.b60.c {
   /**
    * Final, so each instance keeps one kind for all of its interfaces.
    */
   public final int kind;

   public CallbackDispatcherLib(int kind) {
      this.kind = kind;
   }

   /**
    * This ignores kind and always delegates the UUID to hc0.d.
    */
   @Override
   public com.yandex.mobile.ads.impl.b60 a(UUID uuid) {
      return com.yandex.mobile.ads.impl.hc0.d(uuid);
   }

   @Override
   public io.appmetrica.analytics.impl.al a(B0 source) {
      // Only kind 7 takes the first converter; every other kind uses the second.
      switch (this.kind) {
         case 7:
            return Xd.a(source);
         default:
            return Xd.b(source);
      }
   }

   @Override
   public void accept(Object result) {
      // Kinds 24 and 25 each make a different call on the result; all others make a third. A
      // result of another type throws ClassCastException.
      switch (this.kind) {
         case 24:
            ((com.yandex.mobile.ads.impl.w30.a)result).b();
            return;
         case 25:
            ((com.yandex.mobile.ads.impl.w30.a)result).a();
            return;
         default:
            ((com.yandex.mobile.ads.impl.w30.a)result).c();
      }
   }

   /**
    * The kind sets differ between interfaces. Kind 16 is not listed here, so it casts to Activity,
    * while fromBundle sends kind 16 to c22.d.
    */
   @Override
   public Object apply(Object o) {
      // Kinds 9 to 15 and 17 expect a y4 argument, 18 wraps a wo argument, and every other kind
      // casts to Activity.
      switch (this.kind) {
         case 9:
            return com.applovin.impl.sdk.ad.b.O((com.applovin.impl.y4)o);
         case 10:
            return com.applovin.impl.sdk.ad.b.J((com.applovin.impl.y4)o);
         case 11:
            return com.applovin.impl.sdk.ad.b.P((com.applovin.impl.y4)o);
         case 12:
            return com.applovin.impl.sdk.ad.b.I((com.applovin.impl.y4)o);
         case 13:
            return com.applovin.impl.sdk.ad.b.B((com.applovin.impl.y4)o);
         case 14:
            return com.applovin.impl.sdk.ad.b.u((com.applovin.impl.y4)o);
         case 15:
            return com.applovin.impl.sdk.ad.b.z((com.applovin.impl.y4)o);
         case 17:
            return com.applovin.impl.d3.i((com.applovin.impl.y4)o);
         case 18:
            return new com.yandex.mobile.ads.impl.ty((com.yandex.mobile.ads.impl.wo)o);
         default:
            return io.appmetrica.analytics.impl.fn.b((Activity)o);
      }
   }

   @Override
   public void handleResult(Object resultCallback, Object result) {
      // Only kind 1 forwards the error; every other kind throws, NullPointerException for a null
      // callback and ClassCastException otherwise.
      switch (this.kind) {
         case 1:
            ((ResultHandler2)resultCallback).handle((TaskError)result);
            return;
         default:
            if (resultCallback == null) {
               TaskError errorResult = (TaskError)result;
               throw null;
            } else {
               throw new ClassCastException();
            }
      }
   }

   @Override
   public com.yandex.mobile.ads.impl.tl fromBundle(Bundle bundle) {
      // Kinds 16, 20 and 21 each pick their own bundle reader; every other kind uses the default
      // one.
      switch (this.kind) {
         case 16:
            return com.yandex.mobile.ads.impl.c22.d(bundle);
         case 20:
            return com.yandex.mobile.ads.impl.en1.c(bundle);
         case 21:
            return com.yandex.mobile.ads.impl.eq.b(bundle);
         default:
            return com.yandex.mobile.ads.impl.h00.d.b(bundle);
      }
   }

   /**
    * This ignores kind and passes the ColorQuantizer straight to TransportRegistrar.a.
    */
   @Override
   public Object map(ColorQuantizer x) {
      return TransportRegistrar.a(x);
   }

   /**
    * The listener must be a zh1.b, or the cast throws.
    */
   @Override
   public void invoke(Object listener) {
      ((com.yandex.mobile.ads.impl.zh1.b)listener).onRenderedFirstFrame();
   }

   /**
    * This ignores kind and calls fw1.b with no arguments.
    */
   @Override
   public void onInitializationCompleted() {
      com.yandex.mobile.ads.impl.fw1.b();
   }

   /**
    * The view and insets go unchanged to db.b, and its result is returned.
    */
   @Override
   public WindowInsetsData onApplyWindowInsets(View v, WindowInsetsData insets) {
      return com.yandex.mobile.ads.impl.db.b(v, insets);
   }
}
