/*
 * Feeds the restaurant list of a YiyaFoodView into a ListView. A row is inflated from the food
 * item layout only when none is recycled, bound through its YiyaFoodListGroupView, and tagged with
 * its position. The owning view supplies the data, the selected position, the click listeners and
 * the typeface for the index glyph. As in the other list adapters here, the selected row has its
 * own view type.
 */
package com.tencent.yiya.view;

import TIRI.YiyaMeishiShopInfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;

final class FoodListAdapter extends BaseAdapter
{
  final YiyaFoodView foodView;

  FoodListAdapter(YiyaFoodView foodView)
  {
    this.foodView = foodView;
  }

  public final int getCount()
  {
    return this.foodView.shopInfos != null ? this.foodView.shopInfos.size() : 0;
  }

  public final Object getItem(int paramInt)
  {
    return getShop(paramInt);
  }

  private YiyaMeishiShopInfo getShop(int paramInt)
  {
    // A missing list or a position past the end yields null, which getView treats as a row with no
    // shop bound.
    return this.foodView.shopInfos != null && paramInt < this.foodView.shopInfos.size() ? (YiyaMeishiShopInfo)this.foodView.shopInfos.get(paramInt) : null;
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final int getViewTypeCount()
  {
    return 2;
  }

  public final int getItemViewType(int paramInt)
  {
    return paramInt == this.foodView.selectedPosition ? 1 : 0;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.food_list_item, null);
    YiyaFoodListGroupView foodGroupView = (YiyaFoodListGroupView)paramView.findViewById(IdRes.food_group_view);
    YiyaMeishiShopInfo shopInfo = getShop(paramInt);

    if (shopInfo != null)
    {
      // Only data source type 1 shown in list mode gets the business button. The shop's business
      // URL is stored under a tag key, where the shared click listener can read it.
      if ((this.foodView.dataFromType == 1) && (this.foodView.isFoodList))
      {
        View localView = paramView.findViewById(IdRes.food_business_button);
        localView.setTag(IdRes.tag_business_url, shopInfo.sBusinessUrl);
        localView.setOnClickListener(foodView.clickListener);
        localView.setVisibility(View.VISIBLE);
      }
      foodGroupView.bind(this.foodView.isFoodList, shopInfo);
    }

    TextView localTextView = (TextView)paramView.findViewById(IdRes.food_index_icon);
    localTextView.setTypeface(this.foodView.manager.getBubbleManager().getTypeface(this.foodView.manager.context));
    // The index glyph is drawn in the bubble typeface, and the selected row shows a different
    // character from the others.
    if (paramInt != this.foodView.selectedPosition)
      localTextView.setText("S");
    else
      localTextView.setText("T");

    paramView.findViewById(IdRes.food_item_detail).setOnClickListener(this.foodView);
    // The row keeps its list position as its tag.
    paramView.setTag(paramInt);
    return paramView;
  }
}
