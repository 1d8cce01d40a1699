/*
 * A grid that puts header views above its cells. When headers exist, setAdapter wraps the adapter
 * in HeaderAdapter, which reserves one full row of cells per header before the wrapped items. The
 * first cell of each such row is a HeaderRow sized to the grid's inner width, and the rest of the
 * row gets invisible fillers. Wrapping is decided in setAdapter, so headers must be added before
 * it.
 */
package com.tencent.qlauncher.beautify.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * A grid that can carry header views above its cells (as ListView does): each header spans a
 * whole row. The adapter set is wrapped so that the headers come first.
 */
public class GridViewV2 extends GridView {
    private final ArrayList headers = new ArrayList();

    public GridViewV2(Context context) {
        super(context);
    }

    public GridViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void addHeaderView(View header) {
        headers.add(header);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // With no headers the adapter is passed through unwrapped.
        if (headers.isEmpty()) {
            super.setAdapter(adapter);
            return;
        }
        super.setAdapter(new HeaderAdapter(adapter));
    }

    /** Each header takes the first cell of a row and the row's other cells stay empty. */
    private final class HeaderAdapter extends android.widget.BaseAdapter implements WrapperListAdapter {
        final ListAdapter inner;

        HeaderAdapter(ListAdapter inner) {
            this.inner = inner;
            // The wrapped adapter's data changes are forwarded, so the grid refreshes through the
            // wrapper.
            inner.registerDataSetObserver(new android.database.DataSetObserver() {
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int headerCells() {
            // Each header takes a whole row. For example, 2 headers in 3 columns take 6 cells, so
            // inner item 0 sits at position 6. The max guards against a column count below 1.
            return headers.size() * Math.max(1, getNumColumns());
        }

        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        public int getCount() {
            return headerCells() + inner.getCount();
        }

        public Object getItem(int position) {
            return position < headerCells() ? null : inner.getItem(position - headerCells());
        }

        public long getItemId(int position) {
            return position < headerCells() ? -1 : inner.getItemId(position - headerCells());
        }

        public int getViewTypeCount() {
            // One extra type is for header cells and one for fillers, so the inner adapter's
            // recycled views never reach them.
            return inner.getViewTypeCount() + 2;
        }

        public int getItemViewType(int position) {
            if (position < headerCells()) {
                return position % Math.max(1, getNumColumns()) == 0 ? inner.getViewTypeCount() : inner.getViewTypeCount() + 1;
            }
            return inner.getItemViewType(position - headerCells());
        }

        public boolean isEnabled(int position) {
            // Header and filler cells can't be tapped or selected.
            return position >= headerCells() && inner.isEnabled(position - headerCells());
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return inner.getView(position - headerCells(), convertView, parent);
            }
            int columns = Math.max(1, getNumColumns());
            if (position % columns == 0) {
                // The row index picks the header: with 3 columns, position 3 is header 1.
                View header = (View) headers.get(position / columns);
                return new HeaderRow(getContext(), header);
            }
            // Fillers reuse convertView, which only comes from the filler view type.
            View empty = convertView != null ? convertView : new View(getContext());
            empty.setVisibility(View.INVISIBLE);
            return empty;
        }
    }

    /** A cell that lays its header out at the grid's full width. */
    private final class HeaderRow extends android.widget.FrameLayout {
        HeaderRow(Context context, View header) {
            super(context);
            // A view can have only one parent, so the header is detached from the row that held it
            // before.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            addView(header);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's width minus padding, so the header spans every column instead of one
            // cell. It is clamped to 0 before the grid is laid out.
            int width = GridViewV2.this.getWidth() - GridViewV2.this.getPaddingLeft() - GridViewV2.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }
}
