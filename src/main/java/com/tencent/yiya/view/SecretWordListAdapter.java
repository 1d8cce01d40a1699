/*
 * Lists the fragment's secret word pairs. Each row shows the secret word after a leading image
 * span, the real word, and a fixed text drawn in the fragment's word typeface. The row count comes
 * from fragment.secretWords, while each row's pair is fetched through fragment.getSecretWordPair.
 * Rows are recycled with a view holder kept in the view tag, so findViewById runs only when a row
 * is first inflated.
 */
package com.tencent.yiya.view;

import TIRI.SecretWordPair;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.manager.AppContextHolder;

import qrom.component.log.QRomLog;

final class SecretWordListAdapter extends BaseAdapter {
    final SecretWordListFragment fragment;

    SecretWordListAdapter(SecretWordListFragment secretWordListFragment) {
        this.fragment = secretWordListFragment;
    }

    @Override
    public final int getCount() {
        // A null word list counts as empty.
        return this.fragment.secretWords != null ? this.fragment.secretWords.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return this.fragment.getSecretWordPair(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Writes a debug log entry each time a row is bound.
        QRomLog.d("1111", new StringBuilder("get view").toString());
        SecretWordViewHolder secretWordViewHolder;
        if (view == null) {
            view = View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.secret_word_list_item, null);
            SecretWordViewHolder secretWordViewHolder2 = new SecretWordViewHolder();
            secretWordViewHolder2.secretWordView = (TextView) view.findViewById(IdRes.secret_word);
            secretWordViewHolder2.realWordView = (TextView) view.findViewById(IdRes.real_word);
            secretWordViewHolder2.typeView = (TextView) view.findViewById(IdRes.type_icon);
            view.setTag(secretWordViewHolder2);
            secretWordViewHolder = secretWordViewHolder2;
        } else {
            // Recycled views come from this adapter, so their tag is always the holder stored when
            // they were inflated.
            secretWordViewHolder = (SecretWordViewHolder) view.getTag();
        }
        SecretWordPair secretWordPair = this.fragment.getSecretWordPair(i);
        // If the pair is null, a recycled row keeps whatever text it showed last.
        if (secretWordPair != null) {
            // Of the two leading spaces, the first is covered by the fragment's imageSpan (range 0
            // to 1) and the second separates the image from the word.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("  ");
            spannableStringBuilder.append(secretWordPair.sSecretWord);
            spannableStringBuilder.setSpan(this.fragment.imageSpan, 0, 1, 17);
            secretWordViewHolder.secretWordView.setText(spannableStringBuilder);
            secretWordViewHolder.realWordView.setText(secretWordPair.sRealWord);
            secretWordViewHolder.typeView.setTypeface(this.fragment.wordTypeface);
            // Every row gets the same text "U"; what appears depends on wordTypeface.
            secretWordViewHolder.typeView.setText("U");
        }
        return view;
    }
}
