/*
 * PayMarker handed to PayManager by ThemeOperator.initPayHelper. It only holds the operator and
 * declares no methods of its own.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.listener.PayMarker;

class ThemeOperatorPayListener implements PayMarker {

    final ThemeOperator manager;

    ThemeOperatorPayListener(ThemeOperator manager) {
        this.manager = manager;
    }
}
