package com.solralor.pay.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solralor.pay.mall.model.SPProduct;

import java.util.List;

/**
 * The goods of an order being confirmed, one row each: name, then unit price and quantity.
 */
public class ConfirmOrderProductAdapter extends BaseAdapter {
    private final Context context;
    private final List<SPProduct> products;

    /**
     * The third argument is taken as the caller passes it; every row looks the same.
     */
    public ConfirmOrderProductAdapter(Context context, List<SPProduct> products, boolean showNum) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SPProduct product = products.get(position);
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(24, 16, 24, 16);
        row.setText(product.getGoodsName() + "\n\u00a5" + product.getGoodsPrice() + "  x" + product.getGoodsNum());
        return row;
    }
}
