/*
 * Declares no methods, so implementing it only tags a class with this type.
 */
package com.mivinex.pingke.appwidget.view;

public interface PlaceholderInterface {
}
