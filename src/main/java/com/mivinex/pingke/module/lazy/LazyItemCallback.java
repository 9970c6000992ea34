/*
 * Row click callbacks the adapter's listeners call, each with the clicked view and the row's
 * LazyInfo.
 */
package com.mivinex.pingke.module.lazy;

import android.view.View;

import com.mivinex.pingke.model.vo.LazyInfo;

public interface LazyItemCallback {

    void onItemClick(View view, LazyInfo info);

    void onUseClick(View view, LazyInfo info);

    void onPurchaseClick(View view, LazyInfo info);

}
