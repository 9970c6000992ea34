package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.model.vo.StyleDetail;

/**
 * Theme grid callbacks. viewPosition is the row index and itemPosition the index within that row.
 */
public interface ThemeGridActionListener {
    void onItemClicked(int viewPosition, int itemPosition,
                       StyleDetail styleDetail);

    void onItemButtonClicked(int viewPosition, int itemPosition,
                             StyleDetail styleDetail);

    void onItemBuyRequested(int viewPosition, int itemPosition,
                            StyleDetail styleDetail);
}
