/*
 * Backs the news list by binding NewsItem rows to one of four row layouts chosen by each item's
 * viewType. Titles are coloured by read state, and the first image URL is loaded through an
 * ImageLoader with a news disk-cache directory. For a new row, getView creates a ViewHolder,
 * stores it as the view tag and fills whichever of title, source, image and button that layout
 * has. A second tag, keyed by the image view id, records the URL last requested for the row, so a
 * recycled row showing the same URL is not reloaded. setItems keeps the caller's list itself, so
 * changes to it need notifyDataSetChanged to reach the list.
 */
package com.tencent.qlauncher.news.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.news.model.NewsItem;
import com.tencent.qube.memory.ImageLoader;
import com.tencent.qube.memory.ImageTask;

import java.io.File;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    private Context context;
    /**
     * A List of NewsItem; null makes the adapter report no rows.
     */
    private List items;

    private int imageWidth;
    private int imageHeight;

    private int titleColor;
    private int readTitleColor;

    private ImageLoader imageLoader;
    /**
     * True only when a cache directory was obtained; when false, rows keep the default image and
     * no load is started.
     */
    private boolean useImageCache = false;

    public NewsListAdapter(Context context) {
        this.context = context;

        File imageCacheDir = ImageLoader.getImageCacheDir(this.context, "news", true);
        imageLoader = new ImageLoader(this.context, imageCacheDir);
        useImageCache = (imageCacheDir != null);
        imageLoader.setMemoryCacheRatio(0.2F);
        imageLoader.setDefaultImage(R.drawable.news_default_image);

        titleColor = this.context.getResources().getColor(R.color.news_title_color);
        readTitleColor = this.context.getResources().getColor(R.color.news_title_read_color);

        imageWidth = this.context.getResources()
                .getDimensionPixelSize(R.dimen.news_image_width);
        imageHeight = this.context.getResources()
                .getDimensionPixelSize(R.dimen.news_image_height);
    }

    public final ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Recolours an already bound row in place through its holder. The colour getView applies later
     * comes from the item's own hasRead flag, so that flag must also be set for the row to stay
     * read after recycling.
     */
    public final void updateReadState(boolean hasRead, View view) {
        if (view != null && view.getTag() != null) {
            Object object = view.getTag();
            if (object instanceof ViewHolder) {
                ((ViewHolder) object).titleView.setTextColor(readTitleColor);
            }
        }
    }

    public final void setItems(List list) {
        items = list;
    }

    public final List getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    public final NewsItem getNewsItem(int position) {
        // When items is non-null, the position must be in range, since List.get throws otherwise.
        return items == null ? null : (NewsItem) items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getNewsItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        NewsItem item = getNewsItem(position);
        // Returns the item's own viewType, or -1 when there are no items.
        return item != null ? item.viewType : -1;
    }

    // 视图类型取值为 1 到 4
    @Override
    public int getViewTypeCount() {
        // A count of 5 admits type values 0 to 4, so 0 is never used.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;

        NewsItem item = getNewsItem(position);

        // ListView passes back only a convertView built for the same view type, so the stored
        // holder's fields match this row's layout.
        if (view == null) {
            holder = new ViewHolder();
            switch (getItemViewType(position)) {
                case 1:
                    view = View.inflate(context, R.layout.news_item_common, null);
                    holder.titleView = (TextView) view.findViewById(R.id.news_title);
                    holder.sourceView = (TextView) view.findViewById(R.id.news_source);
                    holder.imageView = (ImageView) view.findViewById(R.id.news_image);
                    break;

                case 2:
                    view = View.inflate(context, R.layout.news_item_action, null);
                    holder.titleView = (TextView) view.findViewById(R.id.news_title);
                    holder.imageView = (ImageView) view.findViewById(R.id.news_image);
                    break;

                case 3:
                    // Types 3 and 4 share one layout; type 3 binds only the image, so its title
                    // and source keep whatever the layout contains.
                    view = View.inflate(context, R.layout.news_item_ad, null);
                    holder.imageView = (ImageView) view.findViewById(R.id.news_image);
                    break;

                case 4:
                    view = View.inflate(context, R.layout.news_item_ad, null);
                    holder.titleView = (TextView) view.findViewById(R.id.news_title);
                    holder.sourceView = (TextView) view.findViewById(R.id.news_source);
                    holder.imageView = (ImageView) view.findViewById(R.id.news_image);
                    holder.buttonView = (TextView) view.findViewById(R.id.news_button);
                    break;

                default:
                    break;
            }
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        // Holder fields missing from the chosen layout stay null and are skipped below.
        if (item != null) {
            if (holder.titleView != null) {
                // 设置标题
                holder.titleView.setText(item.title);
                if (item.hasRead) {
                    holder.titleView.setTextColor(readTitleColor);
                }
                else {
                    holder.titleView.setTextColor(titleColor);
                }
            }
            if (holder.sourceView != null) {
                String source = item.source;
                holder.sourceView.setText(source);
            }
            ImageTask imageTask = buildImageSpec(item);

            if (holder.imageView != null && imageTask != null) {
                String url = (String) view.getTag(R.id.news_image);
                // Example: a recycled row moving from URL A to URL A keeps its image; moving to
                // URL B shows the default image, starts loading B and records B. With the cache
                // off, nothing is recorded, so the next bind tries again.
                if (url == null || !url.equals(imageTask.url)) {
                    holder.imageView.setImageResource(R.drawable.news_default_image);
                    if (useImageCache) {
                        imageLoader.loadImage(imageTask, holder.imageView);
                        view.setTag(R.id.news_image, imageTask.url);
                    }
                }
            }
            else if (imageTask == null) {
                // Without an image URL, the default image is shown and the recorded URL is
                // cleared, so a later item with an image loads it.
                holder.imageView.setImageResource(R.drawable.news_default_image);
                view.setTag(R.id.news_image, null);
            }
            if (holder.buttonView != null) {
                holder.buttonView.setText(item.buttonText);
            }
        }

        return view;
    }

    /**
     * Uses only the first URL, sized to the width and height read from resources in the
     * constructor; returns null when the item has no images.
     */
    private ImageTask buildImageSpec(NewsItem item) {
        ImageTask imageTask = null;
        List images = item.imageUrls;
        if (images != null && images.size() > 0) {
            imageTask = new ImageTask();
            imageTask.url = (String) images.get(0);
            imageTask.width = imageWidth;
            imageTask.height = imageHeight;
        }
        return imageTask;
    }

    public final void refreshCacheDir() {
        // Points the existing loader at the news cache directory again; useImageCache is not
        // changed here and must be set through setUseImageCache.
        if (imageLoader != null) {
            File imageCacheDir = ImageLoader.getImageCacheDir(context, "news", true);
            imageLoader.setCacheDir(imageCacheDir);
        }
    }
    public final void setUseImageCache(boolean useCache) {
        this.useImageCache = useCache;
    }
}
