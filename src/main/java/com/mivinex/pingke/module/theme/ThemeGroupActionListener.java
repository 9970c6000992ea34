/*
 * Selection handler for ThemeActivityGroup: id 0 finishes the group, and id 1 acts according to
 * the selected tab. Other ids and deselection do nothing.
 */
package com.mivinex.pingke.module.theme;

import android.content.Intent;

import com.mivinex.pingke.appwidget.view.SelectionListener;
import com.mivinex.pingke.module.integral.IntegralActivity;

class ThemeGroupActionListener extends SelectionListener {
    ThemeGroupActionListener(ThemeActivityGroup group) {
        this.group = group;
    }

    @Override
    public void onDeselected(int id) {

    }

    @Override
    public void onSelected(int id) {
        switch (id) {
            case 0:
                group.finish();
                break;
            case 1:
                // On the mine tab it flips hasDeleteListener and reports the new value to
                // deleteListener; with no listener set, the flag stays unchanged. On the message
                // tab it opens IntegralActivity, and on any other tab it calls openMessages.
                if (group.tabMine.isSelected()) {
                    if (group.deleteListener != null) {
                        group.hasDeleteListener = !group.hasDeleteListener;
                        group.deleteListener
                                .onResult(group.hasDeleteListener);
                    }
                } else if (group.tabMessage.isSelected()) {
                    group.startActivity(new Intent(group
                            .getApplicationContext(), IntegralActivity.class));
                } else {
                    group.openMessages();
                }

                break;
        }
    }

    final ThemeActivityGroup group;
}
