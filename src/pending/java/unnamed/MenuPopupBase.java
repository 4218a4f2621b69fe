/*
 * Base for popup menus. Static helpers find the widest item view of a list adapter up to a cap,
 * and check whether any visible menu item has an icon. A shared item-click handler forwards the
 * chosen MenuItem to the menu builder behind the adapter. Placement and display settings are left
 * abstract, while the interface methods implemented here return fixed values or do nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopupBase implements ShowableMenu, ViewStateController, AdapterView.OnItemClickListener {
   public Rect epicenterBounds;

   /**
    * Measures each item with unspecified width and height specs and returns maxWidth as soon as
    * any item reaches it; otherwise it returns the widest width, or 0 for an empty adapter.
    */
   public static int measureContentWidth(ListAdapter adapter, Context context, int maxWidth) {
      int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
      int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
      int count = adapter.getCount();
      FrameLayout parent = null;
      View itemView = null;
      int maxMeasuredWidth = 0;
      int currentViewType = 0;

      for(int position = 0; position < count; ++position) {
         int itemViewType = adapter.getItemViewType(position);
         // A measured view is reused only while consecutive items share a view type; a type change
         // drops it so getView builds a fresh one.
         if (itemViewType != currentViewType) {
            itemView = null;
            currentViewType = itemViewType;
         }

         // A single parent is created on the first item and reused for every getView call.
         if (parent == null) {
            parent = new FrameLayout(context);
         }

         itemView = adapter.getView(position, itemView, parent);
         itemView.measure(widthMeasureSpec, heightMeasureSpec);
         int measuredWidth = itemView.getMeasuredWidth();
         if (measuredWidth >= maxWidth) {
            return maxWidth;
         }

         if (measuredWidth > maxMeasuredWidth) {
            maxMeasuredWidth = measuredWidth;
         }
      }

      return maxMeasuredWidth;
   }

   /**
    * Returns true at the first visible item with an icon; hidden items with icons do not count.
    */
   public static boolean hasMenuIcons(PopupMenuModel menu) {
      int size = menu.items.size();

      for(int index = 0; index < size; ++index) {
         MenuItem item = menu.getItem(index);
         if (item.isVisible() && item.getIcon() != null) {
            return true;
         }
      }

      return false;
   }

   public abstract void setAnchorView(View anchor);

   @Override
   public final boolean isSelectedItem(PopupMenuItem item) {
      return false;
   }

   public abstract void setForceShowIcon(boolean forceShow);

   @Override
   public final int getId() {
      return 0;
   }

   public abstract void setHorizontalOffset(int offset);

   @Override
   public final boolean contains(PopupMenuItem item) {
      return false;
   }

   public abstract void initMenu(PopupMenuModel menu);

   @Override
   public final void attach(Context context, PopupMenuModel menu) {
   }

   public abstract void setGravity(int gravity);

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // A list with headers wraps its adapter in HeaderViewListAdapter, so the wrapper is
      // unwrapped to reach the MenuListAdapter and its menuBuilder.
      Adapter adapter = (ListAdapter)parent.getAdapter();
      MenuListAdapter menuAdapter;
      if (adapter instanceof HeaderViewListAdapter) {
         menuAdapter = (MenuListAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter();
      } else {
         menuAdapter = (MenuListAdapter)adapter;
      }

      int flags;
      // Flag 4 is passed only when this popup is a ListMenuView, otherwise 0.
      if (!(this instanceof ListMenuView)) {
         flags = 0;
      } else {
         flags = 4;
      }

      menuAdapter.menuBuilder.performItemAction((MenuItem)adapter.getItem(position), this, flags);
   }

   public abstract void setShowTitle(boolean showTitle);

   public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

   public abstract void setVerticalOffset(int offset);
}
